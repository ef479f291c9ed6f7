/*
 * User profile parsed by Gson; lastName, birthday, documentType and document are read from the
 * short keys sname, bday, doc and ndoc.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class UserInformation (
    val name: String,
    @SerializedName("sname")
    val lastName: String,
    val gender: String,
    @SerializedName("bday")
    val birthday: String,
    @SerializedName("doc")
    val documentType: String,
    @SerializedName("ndoc")
    val document: String,
    val phone: String,
    val department: String,
    val district: String,
    val emailConfirmed: Boolean = false
)
