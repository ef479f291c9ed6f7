/*
 * Wraps the UserInformation that the JSON carries under the key usuario.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class UserResponse (
    @SerializedName("usuario")
    val user: UserInformation
)
