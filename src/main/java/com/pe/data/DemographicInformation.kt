/*
 * Demographic fields that all default to null; birthday travels as JSON "bday".
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class DemographicInformation(
    val gender: String? = null,
    @SerializedName("bday")
    val birthday: String? = null,
    val department: String? = null
)
