/*
 * A sealed set of playable sources: a live station, one broadcast, one episode, a last-hour
 * summary, or a playlist of broadcasts or episodes. In the playlists, the mutable
 * `currentPosition` indexes into the mutable list. The `hasNext` helpers in Constants read both
 * values.
 */
package com.melnedex.peru

import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.ProgramBroadcast
import com.pe.data.network.response.radio.LiveRadio

sealed class StreamingType {

    data class StationType(val liveRadio: LiveRadio) : StreamingType()
    data class SingleProgramBroadcastType(val broadcast: ProgramBroadcast) : StreamingType()
    /**
     * `currentPosition` and `broadcasts` are vars, and they count in data-class equality, so
     * changing either one changes `equals`.
     */
    data class AllProgramBroadcastsType(val programId: Int,
                                        var currentPosition: Int = 0,
                                        var broadcasts: List<ProgramBroadcast>) : StreamingType()
    data class SingleEpisodeType(val episode: Episode) : StreamingType()
    data class AllEpisodesBySeasonType(
        val podcastId: Int,
        val seasonId: Int,
        var currentPosition: Int = 0,
        var episodes: List<Episode>) : StreamingType()
    data class LastHourSummaryType(val lastHourSummary: LastHourSummary) : StreamingType()
}
