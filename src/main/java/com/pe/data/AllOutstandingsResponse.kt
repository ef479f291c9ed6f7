/*
 * Gson reads the JSON "destacados" array into this wrapper's outstandings list.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class AllOutstandingsResponse(
    @SerializedName("destacados")
    val outstandings: List<Outstanding>
)
