package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * A podcast or playlist card, as listed by the catalog and home endpoints.
 */
data class Podcast(
    @SerializedName("id")
    val id: Int,
    @SerializedName("canal")
    val channel: String?,
    @SerializedName("descripcion")
    val description: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("url")
    val url: String?
)
