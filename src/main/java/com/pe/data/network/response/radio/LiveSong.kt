/*
 * Gson-mapped song now playing; secBack defaults to -1.0 when omitted in Kotlin construction.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

data class LiveSong(
    @SerializedName("autor")
    val author: String,
    @SerializedName("descripcion")
    val description: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("duracion_segundos")
    val duration: Long,
    @SerializedName("sec_back")
    val secBack: Double = -1.0
)
