/*
 * Groups an optional newsletter with a list of podcasts, mapped by Gson from the named JSON keys.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class PodcastsCatalog(
    @SerializedName("newsletter")
    val newsLetter: NewsLetter?,
    @SerializedName("podcasts")
    val podcasts: List<Podcast>
)
