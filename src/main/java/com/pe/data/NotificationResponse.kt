package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * status is read from the body, not the HTTP code; body carries the server's message.
 */
data class NotificationResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("body")
    val body: String?
)
