/*
 * Gson-mapped program on air; its start and end seconds become the schedule text.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

data class ShowOnAir(
    @SerializedName("id")
    val id: Int,
    @SerializedName("canal")
    val channel: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("horaIniSec")
    val startTimeSecs: Long,
    @SerializedName("horaFinSec")
    val endTimeSecs: Long
)
