/*
 * Gson-mapped response holding a list of strings under the tematic key.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class TematicResponse(
    @SerializedName("tematic")
    val tematic: List<String>
)
