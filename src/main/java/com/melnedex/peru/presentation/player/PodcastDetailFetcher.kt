package com.melnedex.peru.presentation.player

import com.pe.data.PodcastDetail
import com.pe.data.domain.extra.Result

/**
 * Loads the detail of a podcast from the podcast repository.
 */
class PodcastDetailFetcher(val activity: PlayerActivity, val podcastId: Int) {
    /**
     * This does not switch dispatcher; PodcastActionHandler calls it inside Dispatchers.IO.
     */
    suspend fun invoke(): Result<PodcastDetail?> = activity.podcastRepository.getPodcastDetail(podcastId)
}
