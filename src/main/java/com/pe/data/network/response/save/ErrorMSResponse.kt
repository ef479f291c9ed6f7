/*
 * Maps the Gson-parsed success flag onto the domain ErrorMessage, treating a missing or null flag
 * as false.
 */
package com.pe.data.network.response.save

import com.google.gson.annotations.SerializedName
import com.pe.data.domain.model.ErrorMessage

data class ErrorMSResponse(
    @SerializedName("success")
    val success: Boolean?
) {
    companion object {
        fun toErrorMS(response: ErrorMSResponse): ErrorMessage {
            return ErrorMessage(response.success ?: false)
        }
    }
}
