/*
 * Extensions on SearchMediaResult: one flags results whose type is "podcast", and the other copies
 * a result into a ProgramBroadcast, with the media url stored as urlMediastream.
 */
package com.pe.data

val SearchMediaResult.isPodcast get() = type == "podcast"

/**
 * img fills both hashImg and img.
 */
fun SearchMediaResult.toProgramBroadcast() = ProgramBroadcast(
    id = id,
    title = title,
    hashImg = img,
    mediastream = ProgramBroadcastMediastream(
        mid = mediastream.mid,
        durationSecs = mediastream.durationSecs,
        urlMediastream = mediastream.url
    ),
    summary = summary,
    program = podcast,
    img = img,
    createdAt = createdAt
)
