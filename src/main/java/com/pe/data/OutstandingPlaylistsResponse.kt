/*
 * Wraps the Podcast list that Gson reads from the JSON key destacados.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class OutstandingPlaylistsResponse(
    @SerializedName("destacados")
    val outstandings: List<Podcast>
)
