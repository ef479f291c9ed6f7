package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * A subscription card shown among the catalog podcasts at the given list position.
 */
data class NewsLetter(
    @SerializedName("titulo")
    val title: String?,
    @SerializedName("descripcion")
    val description: String?,
    @SerializedName("textoBoton")
    val textButton: String?,
    @SerializedName("urlBoton")
    val buttonUrl: String,
    @SerializedName("posicion")
    val position: Int
)
