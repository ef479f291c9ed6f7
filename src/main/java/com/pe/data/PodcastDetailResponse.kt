package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * The detail object arrives nested under the JSON key podcast.
 */
data class PodcastDetailResponse(@SerializedName("podcast") val podcast: PodcastDetail?)
