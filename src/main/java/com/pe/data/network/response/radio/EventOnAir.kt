/*
 * Gson-mapped event on air: title, image, start time, expiry and sponsor link.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

/**
 * eventOrShowScheduling multiplies expireTimeInSecs by 1000 to reach the event's end time.
 */
data class EventOnAir(
    @SerializedName("id")
    val id: Int,
    @SerializedName("titulo")
    val title: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("fechaInicio")
    val startTimeMillis: Long,
    @SerializedName("expiracion")
    val expireTimeInSecs: Long,
    @SerializedName("url_sponsor")
    val urlSponsor: String
)
