package com.pe.data

/**
 * Body of a recovery request, holding just the email address.
 */
data class RecoveryRequest(
    val email: String
)
