package com.pe.data

/**
 * Only an exact, case-sensitive "podcast" type counts.
 */
val SearchMediaResult.isPodcast get() = type == "podcast"

/**
 * img fills both imagePath and image.
 */
fun SearchMediaResult.toProgramBroadcast() = ProgramBroadcast(
    id = id,
    title = title,
    imagePath = img,
    mediastream = ProgramBroadcastMediastream(
        mid = mediastream.mid,
        durationSecs = mediastream.durationSecs,
        url = mediastream.url
    ),
    summary = summary,
    podcast = podcast,
    image = img,
    createdAt = createdAt
)
