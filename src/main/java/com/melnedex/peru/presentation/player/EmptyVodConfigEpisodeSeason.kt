/*
 * A single shared player-config callback whose invoke does nothing, so every field of the passed
 * config stays as it was.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig

private object EmptyVodConfigEpisodeSeason : (MediastreamPlayerConfig) -> Unit {
    override fun invoke(config: MediastreamPlayerConfig) {}
}
