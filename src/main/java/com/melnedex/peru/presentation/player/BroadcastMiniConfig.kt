/*
 * Fills a mini-player config from one program broadcast: invoking it copies the broadcast's title
 * into songName, its program into description and its img into imageUrl.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig

import com.pe.data.ProgramBroadcast

private class BroadcastMiniConfig(private val currentBroadcast: ProgramBroadcast) :
        (MediastreamMiniPlayerConfig) -> Unit {
    override fun invoke(config: MediastreamMiniPlayerConfig) {
        config.songName = currentBroadcast.title
        config.description = currentBroadcast.program
        config.imageUrl = currentBroadcast.img
    }

}
