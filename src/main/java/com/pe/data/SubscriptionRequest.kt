/*
 * Request body for Gson; stationId is serialized under the key estacionId.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest (
    val uid: String?,
    val token: String?,
    @SerializedName("estacionId")
    val stationId: Int,
)
