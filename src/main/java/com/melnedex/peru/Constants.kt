/*
 * Shared bundle and argument keys, request codes, timing values and text for the app, plus
 * `hasNext` helpers for the two playlist streaming types.
 */
package com.melnedex.peru

/**
 * `ARG_STATION_ID` holds the same "rpId" string, so either constant reads a value written with the
 * other.
 */
const val BUNDLE_STATION_ID = "rpId"
const val BUNDLE_PODCAST_SEASON = "BUNDLE_PODCAST_SEASON"
const val BUNDLE_POSITION_PODCAST_SEASON = "BUNDLE_POSITION_PODCAST_SEASON"
const val BUNDLE_LIST_PODCAST_SEASON = "BUNDLE_LIST_PODCAST_SEASON"
const val BUNDLE_BOTTOM_PODCAST_SEASON = "BUNDLE_BOTTOM_PODCAST_SEASON"
const val BUNDLE_PODCAST_SOCIAL = "BUNDLE_PODCAST_SOCIAL"
const val BUNDLE_ALERT_HASH = "alert_hash"
const val BUNDLE_ALERT_SITE = "sitio"

/**
 * 7000 ms is 7 seconds.
 */
const val OUTSTANDING_ANIMATION_TIME_MILLIS = 7000L
const val REQUEST_CODE_STATION = 5
const val REQUEST_CODE_OPEN_MORE_OPTIONS = 104
const val REQUEST_CODE_OPEN_YOUTUBE = 1001

const val ARG_STATION_ID = "rpId"
const val ARG_SHOW_DOWNLOADS_SCREEN = "show_downloads_screen"
const val ARG_SHOW_COUNTDOWN_SCREEN = "show_countdown_screen"
const val ARG_END_ON_BOARDING = "END_ON_BOARDING"
const val ARG_REFRESH_LOGIN_INFORMATION = "refresh_login_information"
const val ARG_ERROR_MESSAGE = "arg_error_message"
const val BUNDLE_CLICK_ACTION = "click_action"
const val BUNDLE_NEW_VERSION = "newVersion"

/**
 * The progress bar updates once per second.
 */
const val PLAYER_PROGRESS_BAR_UPDATE_TIME_MILLIS = 1000L
const val DEFAULT_START_PLAYED_TIME = "0:00"
const val DEFAULT_REMAINING_PLAYER_TIME = "0:00"

const val MEDIASTREAM_APP_NAME = "Audioplayer_android"
const val MEDIA_STREAM_ACCOUNT_ID = "YOUR_MEDIASTREAM_ACCOUNT_ID"

/**
 * Error text that is paired with the Spanish user message on the next line.
 */
const val ERROR_INVALID_JWT = "User is not authorized to access this resource with an explicit deny"
const val MESSAGE_INVALID_JWT = "Lo sentimos, solicitud no disponible"

const val LOCAL_RECEIVER = "LOCAL_RECEIVER"

const val CATALOG_TOTAL_SPANS_COUNT = 2

const val STATION_GRID_SIZE = 4

const val LOG_EVENT_NAME_PLAY_GRH = "play_GRH"

/**
 * This is true while an item remains after `currentPosition`. With 3 broadcasts, position 1 gives
 * 2 < 3, which is true, and position 2 gives false. An empty list always gives false.
 */
fun StreamingType.AllProgramBroadcastsType.hasNext(): Boolean {
    return (currentPosition + 1) < broadcasts.size
}

/**
 * This works the same way as the broadcast version, but over `episodes`.
 */
fun StreamingType.AllEpisodesBySeasonType.hasNext(): Boolean {
    return (currentPosition + 1) < episodes.size
}
