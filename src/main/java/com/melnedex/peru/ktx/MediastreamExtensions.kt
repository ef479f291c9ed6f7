/*
 * Builds Mediastream player configurations. One is a live ICECAST config, one is an on-demand MP3
 * config with autoplay and a start position, and one is a mini-player config with a notification
 * icon and an orange colour. The live and VOD builders set fixed account and app values, an
 * optional customer ID, the media ID, tracking on and controls hidden.
 */
package com.melnedex.peru.ktx

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import android.content.Context
import androidx.core.content.ContextCompat
import com.melnedex.peru.R

fun createLiveStreamMediastreamConfig(
    context: Context,
    mediastreamId: String?,
    mscustomerId: String?,
) = MediastreamPlayerConfig().apply {
    accountID = "YOUR_MEDIASTREAM_ACCOUNT_ID"
    appName = "Audioplayer_android"
    // When mscustomerId is null, customerID keeps its default from MediastreamPlayerConfig.
    if (mscustomerId != null) {
        customerID = mscustomerId
    }
    // The id is assigned even when mediastreamId is null.
    id = mediastreamId
    type = MediastreamPlayerConfig.VideoTypes.LIVE
    videoFormat = MediastreamPlayerConfig.AudioVideoFormat.ICECAST
    isTrackEnable = true
    isShowControls = false
    adURL = "/"
}

fun createVodStreamMediastreamConfig(
    context: Context,
    mediastreamId: String?,
    mscustomerId: String?,
    autoplay: Boolean = true,
    startAt: Int = 0,
    apply: (MediastreamPlayerConfig.() -> Unit),
) = MediastreamPlayerConfig().apply {
    accountID = "YOUR_MEDIASTREAM_ACCOUNT_ID"
    appName = "Audioplayer_android"
    if (mscustomerId != null) {
        customerID = mscustomerId
    }
    id = mediastreamId
    type = MediastreamPlayerConfig.VideoTypes.VOD
    videoFormat = MediastreamPlayerConfig.AudioVideoFormat.MP3
    isTrackEnable = true
    isShowControls = false
    isAutoplay = autoplay
    this.startAt = startAt
    // The caller's block runs last, so it can override any field set above, including autoplay and
    // startAt.
    apply()
}

fun createMediaStreamMiniPlayerConfig(
    context: Context,
    config: MediastreamMiniPlayerConfig.() -> Unit,
) = MediastreamMiniPlayerConfig().apply {
    imageIconUrl = R.drawable.ic_notification_small

    color = ContextCompat.getColor(context, R.color.colorOrange)

    // Runs after the icon and colour are set, so the caller can replace either one.
    config()
}
