/*
 * Gson-mapped response holding a list of strings under the tematicList key.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class TematicBigqueryResponse(
    @SerializedName("tematicList")
    val tematicList: List<String>
)
