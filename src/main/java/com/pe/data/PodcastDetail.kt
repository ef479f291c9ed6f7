package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * The seasons and social links may be absent, so both are nullable.
 */
data class PodcastDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("canal")
    val channel: String?,
    @SerializedName("descripcion")
    val description: String?,
    @SerializedName("imgCover")
    val imgCover: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("temporadas")
    val seasons: List<PodcastSeason>?,
    @SerializedName("social")
    val social: PodcastSocial?
)
