package com.pe.data

/**
 * Both uid and token are required and non-null when building a request.
 */
data class ConfigurationRequest(
    val uid: String,
    val token: String
)
