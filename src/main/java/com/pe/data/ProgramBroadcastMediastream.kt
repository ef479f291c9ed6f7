/*
 * Gson-read stream data nested in ProgramBroadcast: an id, a duration in seconds and a stream URL.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class ProgramBroadcastMediastream(
    @SerializedName("mid")
    val mid: String,

    @SerializedName("duracionSec")
    val durationSecs: Long,

    @SerializedName("urlmds")
    val urlMediastream: String,
)
