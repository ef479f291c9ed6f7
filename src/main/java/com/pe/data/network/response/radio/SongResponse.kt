/*
 * Gson fills data from the JSON "body" field as one string.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

data class SongResponse(
    @SerializedName("body")
    val data: String,
)
