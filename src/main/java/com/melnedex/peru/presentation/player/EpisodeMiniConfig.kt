/*
 * Fills a mini-player config from an episode: its title becomes songName, its program becomes the
 * description and its imageUrl is copied across as is.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig

import com.pe.data.Episode

private class EpisodeMiniConfig(private val currentEpisode: Episode) :
        (MediastreamMiniPlayerConfig) -> Unit {
    override fun invoke(config: MediastreamMiniPlayerConfig) {
        config.songName = currentEpisode.title
        config.description = currentEpisode.program
        config.imageUrl = currentEpisode.imageUrl
    }

}
