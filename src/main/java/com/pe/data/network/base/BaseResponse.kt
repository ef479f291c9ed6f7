/*
 * Generic envelope mapped by Gson from status, message and data; a status from 200 to 299 counts
 * as success.
 */
package com.pe.data.network.base

import com.google.gson.annotations.SerializedName

open class BaseResponse<T>(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: T
) {
    fun isProcessedSuccessfully(): Boolean {
        return status in 200..299
    }
}
