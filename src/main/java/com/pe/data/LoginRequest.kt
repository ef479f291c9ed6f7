/*
 * Only provider is required; the other credentials default to null.
 */
package com.pe.data

data class LoginRequest(

    val email: String? = null,

    val password: String? = null,

    val facebookId: String? = null,

    val gmailId: String? = null,

    val provider: String

)
