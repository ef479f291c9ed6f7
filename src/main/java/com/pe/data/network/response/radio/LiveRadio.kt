package com.pe.data.network.response.radio

import com.pe.data.domain.model.Station

/**
 * Current radio state for a specified station
 */
data class LiveRadio(
    val station: Station,
    var liveSong: LiveSong?,
    val currentEvent: EventOnAir?,
    val currentShow: ShowOnAir?,
    var autoPlay: Boolean = true,
    var isNeedToReset: Boolean = false
)
