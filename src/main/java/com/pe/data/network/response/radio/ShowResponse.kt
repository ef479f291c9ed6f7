/*
 * Wraps the current event and program, each defaulting to null.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

data class ShowResponse(
    @SerializedName("eventoActual")
    val eventOnAir: EventOnAir? = null,
    @SerializedName("programaActual")
    val showOnAir: ShowOnAir? = null
)
