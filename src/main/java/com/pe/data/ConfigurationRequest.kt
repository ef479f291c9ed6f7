package com.pe.data

/**
 * uid and token may be null; Gson then leaves them out of the body.
 */
data class ConfigurationRequest(
    val uid: String?,
    val token: String?
)
