/*
 * Fills a mini-player config from an episode with the fields swapped compared with
 * EpisodeMiniConfig: program becomes songName and title becomes the description.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig

import com.pe.data.Episode

private class SingleEpisodeMiniConfig(private val episode: Episode) :
        (MediastreamMiniPlayerConfig) -> Unit {
    override fun invoke(config: MediastreamMiniPlayerConfig) {
        config.songName = episode.program
        config.description = episode.title
        config.imageUrl = episode.imageUrl
    }
}
