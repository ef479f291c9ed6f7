/*
 * Wraps the episode list found under the "episodios" JSON key.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class EpisodesResponse(

    @field:SerializedName("episodios")
    val episodes: List<Episode>

)
