/*
 * Gson maps each JSON key named in a property's annotation onto that property, and a nested
 * ProgramBroadcastMediastream describes the episode's stream.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * isDescriptionExpanded is the only var and has no annotation; it starts false.
 */
data class ProgramBroadcast(
    @SerializedName("id")
    val id: Int,

    @SerializedName("titulo")
    val title: String,

    @SerializedName("hash_img")
    val hashImg: String,

    @SerializedName("media")
    val mediastream: ProgramBroadcastMediastream,

    @SerializedName("resumen")
    val summary: String,

    @SerializedName("programa")
    val program: String,

    @SerializedName("img")
    val img: String,

    @SerializedName("createdTime")
    val createdAt: Long,

    var isDescriptionExpanded: Boolean = false,
)
