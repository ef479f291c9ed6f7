package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this list from the "playlists" key.
 */
data class PlayListsCatalog(
    @SerializedName("playlists")
    val playlists: List<Podcast>
)
