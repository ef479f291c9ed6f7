/*
 * Every property has a default, null or an empty tematic list, so the class can also be built with
 * no arguments.
 */
package com.pe.data

data class AuthTokenResponse(
    val userId :String? = null,
    val token: String? = null,
    val msCustomerId: String? = null,
    val demographicCompleted: Boolean? = null,
    val tematic: List<String> = emptyList(),
    val errorType: String? = null,
    val errorMessage: String? = null
)
