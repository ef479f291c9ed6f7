package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import com.pe.data.domain.model.Station

/**
 * Fills the Mediastream mini player config with the station's data.
 */
class MediaStreamConfigInit(val station: Station) : (MediastreamMiniPlayerConfig) -> Unit {
    /**
     * Only song name, description and image URL are overwritten; other config fields keep their
     * values.
     */
    override fun invoke(config: MediastreamMiniPlayerConfig) {
        config.songName = station.name
        config.description = station.description
        config.imageUrl = station.image
    }
}
