/*
 * A featured article; Gson fills each field from the JSON key named in its annotation, such as
 * titulo for title.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class Note(
    @SerializedName("id")
    val id: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("titulo")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("imagenPortada")
    val imagenPortada: ImagenPortada
)
