/*
 * Maps JSON "configuracion" to the nullable configuration string, alongside uid.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("configuracion")
    val configuration: String?,
    val uid: String
)
