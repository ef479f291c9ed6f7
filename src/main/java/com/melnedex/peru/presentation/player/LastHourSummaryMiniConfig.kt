/*
 * Fills a mini-player config from a last-hour summary plus a separate update-time string, which
 * becomes the description and may be null.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig

import com.pe.data.LastHourSummary

private class LastHourSummaryMiniConfig(
        private val lastHourSummary: LastHourSummary,
        private val lastHourSummaryUpdatedTime: String?
) : (MediastreamMiniPlayerConfig) -> Unit {
    override fun invoke(config: MediastreamMiniPlayerConfig) {
        config.songName = lastHourSummary.title.toString()
        config.description = lastHourSummaryUpdatedTime
        // If img is null, img?.web is null, and toString on that null gives the four-letter text
        // "null" rather than a null URL.
        config.imageUrl = lastHourSummary.img?.web.toString()
    }
}
