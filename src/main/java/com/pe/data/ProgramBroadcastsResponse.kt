/*
 * Gson wrapper whose JSON key emisiones holds the list of broadcasts.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class ProgramBroadcastsResponse(
    @SerializedName("emisiones")
    val broadcasts: List<ProgramBroadcast>,
)
