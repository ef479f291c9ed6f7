package com.pe.data.repository

/**
 * Values are read back only by their exact key, so changing any key string here leaves data stored
 * under the old string unreachable.
 */
private const val PREF_STATIONS = "com.melnedex.peru.stations"
private const val PREF_STATIONS_UPDATED_TIME = "com.melnedex.peru.stations.updated.time.v2"
private const val PREF_AUTH_TOKEN = "auth_token"
private const val PREF_AUTH_ANONYMOUS_USER = "auth_anonymous_user"
private const val PREF_USER_INFORMATION = "auth_user_information"
private const val PREF_USER_TEMATIC = "user_tematic"
private const val PREF_BIGQUERY_TEMATIC = "bigquery_tematic"
private const val PREF_DEVICE_TEMATIC = "device_tematic"
private const val PREF_DEMOGRAPHIC_STATUS = "demographic_completed"
private const val PREF_OUTSTANDINGS = "outstandings"
private const val PREF_LAST_VERIFY = "auth_last_verify"
private const val IS_LAST_TYPE_RADIO = "is_last_type_radio"
private const val BOTTOM_SHEET_STATE_EXPANDED = "bottom_sheet_state_expanded"
private const val SHOW_LOGIN_TOOLTIP = "show_login_tooltip"
private const val PREF_MY_START_STATION_ID = "PRID.v2"
private const val PREF_AUTO_PLAY_ENABLED = "AUTOPLAY"
private const val SHOW_WELCOME_MESSAGE = "show_welcome_message"
private const val SHOW_PERMISSION_NOTIFICATIONS = "show_permission_notifications"
private const val PREF_PODCAST_DETAIL = "porcast_detail"
private const val PREF_PROGRAM_DETAIL = "program_detail"
private const val DOWNLOADING_EPISODE_PREFIX = "downloading_episode_"
private const val OFFLINE_EPISODE_PREFIX = "offline_episode_"
private const val PREF_ALERTS_ENABLED = "alerts_"
private const val PREF_LAST_RECOMMENDED = "last_recommended"
private const val PREF_LAST_BIGQUERY = "last_bigquery"
private const val PREF_LAST_PLAYER_MANAGER = "last_player_manager"
private const val PREF_PODCASTS_UPDATED_TIME = "program_updated_time"
private const val PREF_PROGRAM_UPDATED_TIME = "program_updated_time"
private const val PREF_PROGRAMS_BY_STATION_UPDATED_TIME = "programs_by_station_updated_time"
private const val REMOTE_MILLI_TOKEN_VERIFY = "milli_token_verify"
private const val REMOTE_MILLI_STATION_REFRESH = "milli_station_refresh"
private const val REMOTE_FORCE_LOGIN = "force_login"
/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
 */
private const val TIME_MILLI_VERIFY_TOKEN = 24 * 60 * 60 * 1000L
/**
 * 7 × 86,400,000 = 604,800,000 ms. The L suffix keeps the product Long, so a larger multiplier
 * cannot overflow Int.
 */
private const val TIME_MILLI_VERIFY_BIGQUERY = 7 * 24 * 60 * 60 * 1000L // Every week

private const val PREF_HOME_PLAYLISTS = "home_playlists"
private const val PREF_HOME_PODCASTS = "home_podcasts"
private const val PREF_HOME_NOTES = "home_notes"
private const val PREF_HOME_RECENT_EPISODES = "home_episodes"
private const val PREF_HOME_RECOMMENDED = "home_recommended"
private const val PREF_HOME_YOUTUBE = "home_youtube"

private const val KEY_FIRST_LAUNCH = "first_launch"

private const val PREF_LAST_HOUR_SUMMARY = "last_hour_summary"
private const val PREF_LAST_HOUR_SUMMARY_UPDATED_TIME = "last_hour_summary_updated_time"
private const val PREF_PROGRAMS_BY_STATION = "programs_by_station"
private const val PREF_CATEGORIES = "categories"

private const val PREF_DEVICE_UID = "deviceUID_"

// USER ID
private const val PREF_MSCUSTOMER_ID = "mscustomer_id"

private const val PREF_TOKEN_FB = "tokenfb_"
private const val PREF_USER_FCM = "user_fcm"
private const val PREF_USER_ID = "user_id"

// Remote config values
private const val REMOTE_POPUP_TEXT = "popup_text"

// refresh millis
private const val REFRESH_STATION_MILLIS = 30 * 60 * 1000L
/**
 * One hour: 60 × 60 × 1000 = 3,600,000 ms, twice the station refresh of 1,800,000 ms.
 */
private const val PROGRAM_BY_STATION_REFRESH_TIMEOUT_MILLIS = 60 * 60 * 1000L
/**
 * One day, 86,400,000 ms, the same span as TIME_MILLI_VERIFY_TOKEN.
 */
private const val PROGRAM_DETAIL_REFRESH_TIMEOUT_MILLIS = 24 * 60 * 60 * 1000L
