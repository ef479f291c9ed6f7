/*
 * Token check result; every field defaults to null or an empty list.
 */
package com.pe.data

data class VerifyTokenResponse(
    val diff: Int? = null,
    val demographicCompleted: Boolean? = null,
    val tematic: List<String> = emptyList()
)
