/*
 * Converts a PlayerControlView's playback state into whole seconds and display strings. The total
 * length comes from the StreamingType, except for the last-hour summary, which reads it from the
 * player. Both string helpers format through secsToHoursMinutesAndSecondsAsString without leading
 * zeros.
 */
package com.melnedex.peru.ktx

import androidx.media3.ui.PlayerControlView

import com.melnedex.peru.StreamingType

fun PlayerControlView.getTotalTimeInSeconds(type: StreamingType?): Long {
    return when (type) {
        is StreamingType.LastHourSummaryType -> player?.contentDuration?.div(1000) ?: 0L
        is StreamingType.SingleEpisodeType -> type.episode.mediaStreamData.durationInSeconds.toLong()
        is StreamingType.AllEpisodesBySeasonType -> {
            // The duration is read from the item at currentPosition, so that list index has to
            // point at the item being played.
            val episode = type.episodes[type.currentPosition]
            episode.mediaStreamData.durationInSeconds.toLong()
        }
        is StreamingType.SingleProgramBroadcastType -> type.broadcast.mediastream.durationSecs.toLong()
        is StreamingType.AllProgramBroadcastsType -> {
            val broadcast = type.broadcasts[type.currentPosition]
            broadcast.mediastream.durationSecs.toLong()
        }
        else -> 0L
    }
}

fun PlayerControlView.getPlayedTime(): Int {
    return player?.currentPosition?.div(1000)?.toInt() ?: 0
}

fun PlayerControlView.getPlayedTimeAsString(): String {
    return (player?.currentPosition?.div(1000) ?: 0L).secsToHoursMinutesAndSecondsAsString(false)
}

fun PlayerControlView.getRemainingTimeAsString(type: StreamingType): String {
    val seconds = player?.currentPosition?.div(1000) ?: 0L
    val secondsTotal = this.getTotalTimeInSeconds(type)
    // With no known total the result is "0:00". Otherwise the value is played minus total, so 30 s
    // played of 90 gives -60, shown as "-1:00".
    return if (secondsTotal == 0L) {
        0L.secsToHoursMinutesAndSecondsAsString(false)
    } else {
        (seconds - secondsTotal).secsToHoursMinutesAndSecondsAsString(false)
    }
}
