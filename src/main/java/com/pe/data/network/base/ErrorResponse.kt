/*
 * Envelope variant that carries only a status and message, with null data.
 */
package com.pe.data.network.base

class ErrorResponse(
    status: Int,
    message: String,
) : BaseResponse<Any?>(
    status = status,
    message = message,
    data = null,
)
