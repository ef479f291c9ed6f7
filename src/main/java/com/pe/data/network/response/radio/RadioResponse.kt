/*
 * Derives display text and images for a LiveRadio, trying event, show and song in a fixed order
 * and falling back to the station.
 */
package com.pe.data.network.response.radio

import com.melnedex.peru.ktx.millisToHour
import com.melnedex.peru.ktx.secsToHourAndMinutesAsString
import com.melnedex.peru.ktx.unixTimeToHour
import com.melnedex.peru.ktx.unixToMillis

/**
 * A blank but non-null event image skips the show image and goes straight to station.image.
 */
val LiveRadio.eventOrShowImage: String
    get() = (currentEvent?.img ?: currentShow?.img).takeUnless { it.isNullOrBlank() } ?: station.image

val LiveRadio.eventOrShowName: String
    get() = (currentEvent?.title ?: currentShow?.channel ?: liveSong?.description)
        .takeUnless { it.isNullOrBlank() } ?: station.name

/**
 * ifBlank turns each blank value into null, so the next source is tried.
 */
val LiveRadio.songEventOrShowImg: String
    get() = liveSong?.cover?.ifBlank { null } ?: currentEvent?.img?.ifBlank { null }
        ?: currentShow?.img?.ifBlank { null } ?: station.image

val LiveRadio.eventOrShowScheduling: String
    get() {
        // The local copy lets the nullable property smart-cast.
        val currentEvent = currentEvent
        return if (currentEvent != null) {
            val start = currentEvent.startTimeMillis.unixTimeToHour()
            // For example, 3600 expiry seconds add 3,600,000 ms to the start.
            val end = (currentEvent.startTimeMillis.unixToMillis() + currentEvent.expireTimeInSecs * 1000).millisToHour()
            "$start - $end"
        } else {
            // With neither event nor show, this yields "".
            currentShow?.let { completeShow ->
                val startTime = completeShow.startTimeSecs.secsToHourAndMinutesAsString()
                val endTime = completeShow.endTimeSecs.secsToHourAndMinutesAsString()
                "$startTime - $endTime"
            } ?: ""
        }
    }

val LiveRadio.eventUrl: String
    get() {
        return currentEvent?.urlSponsor.takeUnless { it.isNullOrBlank() }
            .orEmpty()
    }

val LiveRadio.miniPlayerTitle: String
    get() {
        // With a non-blank song, this yields "Show • author - description"; otherwise it yields
        // the show name alone.
        return eventOrShowName.let { showName ->
            showName + (liveSong?.titleWithAuthor.takeUnless { it.isNullOrBlank() }?.let { song -> " • $song" }
                ?: return@let showName)
        }
    }

val LiveSong.titleWithAuthor: String
    get() {
        // A blank author drops the " - " separator.
        return if (author.isNotBlank()) "$author - $description"
        else description
    }
