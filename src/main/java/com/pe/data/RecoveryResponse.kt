package com.pe.data

/**
 * Holds an optional error type and message, both null by default.
 */
data class RecoveryResponse(
    val errorType: String? = null,
    val errorMessage: String? = null
)
