/*
 * Holds string constants for custom analytics event names, screen names and screen classes. The
 * event names fit the eventName argument of submitEvent. Each screen name and class pair fits the
 * two arguments of logScreenView.
 */
package com.melnedex.peru.analytics

//Notification Customized Events
const val EVENT_NOTIFICATION_SUBSCRIBE = "notification_subscribe"
const val EVENT_NOTIFICATION_UNSUBSCRIBE = "notification_unsubscribe"
const val EVENT_NOTIFICATION_RECEIVED_STATION = "notification_receivedStation"
const val EVENT_NOTIFICATION_OPENED_STATION = "notification_openStation"
/**
 * Reports show the string values, not the constant names; this one appears as
 * notification_receivedHash.
 */
const val EVENT_NOTIFICATION_RECEIVED_CLICK_ACTION = "notification_receivedHash"
const val EVENT_NOTIFICATION_OPENED_CLICK_ACTION = "notification_openHash"
const val EVENT_NEW_VERSION = "notification_receivedVersion"
const val EVENT_OPEN_NEW_VERSION = "notification_openVersion"

// Customized Events
const val EVENT_LIVE_STATION_PLAY = "playback_playStart"
const val EVENT_EVENT_OPENURL = "event_openUrl"
const val EVENT_TOPIC_TAP = "topic_tap"
const val EVENT_TOPIC_FAVOURITE = "topic_favourite"
const val EVENT_DOWNLOAD_SUCCESS = "download_success"
const val EVENT_COUNTDOWN_START = "countdown_start"
const val EVENT_ALARM_CREATED = "alarm_create"
const val EVENT_LOGIN_TAP = "login_tap"
const val EVENT_NOTE_TAP = "note_tap"
const val EVENT_YOUTUBE_TAP = "youtube_tap"
const val EVENT_LANDING_VIEW = "landing_view"
const val EVENT_LANDING_PLAY_ALL = "landing_playAll"
/**
 * These three constants share the value home_tap, so reports cannot separate them by event name
 * alone, only by the extra parameters sent with them.
 */
const val EVENT_HOME_TAP = "home_tap"
const val EVENT_HOME_VIEW_MORE = "home_tap"
const val EVENT_HOME_PROGRAM_TAP = "home_tap"
const val EVENT_HOME_STATION_TAP = "homeStation_tap"
const val EVENT_LAST_HOUR_SUMMARY_PLAY = "home_playStart"
const val EVENT_RECOMMENDED_PODCAST = "recommended_podcast"
const val EVENT_OUTSTANDING_PODCAST = "outstanding_podcast"
const val EVENT_HOME_RECOMMENDED_TAP = "recommended_tap"
// Screen Names
const val COUNTDOWN_ACTIVITY_SCREEN_NAME = "CountdownScreen"
const val AUTH_ACTIVITY_SCREEN_NAME = "AuthScreen"
const val MORE_OPTION_ACTIVITY_SCREEN_NAME = "MoreOptionScreen"
const val ONBOARDING_ACTIVITY_SCREEN_NAME = "OnBoardingScreen"
const val OTHER_STATION_ACTIVITY_SCREEN_NAME = "OtherStationScreen"
const val PLAYER_ACTIVITY_SCREEN_NAME = "PlayerScreen"
const val PROFILE_ACTIVITY_SCREEN_NAME = "ProfileScreen"
const val SPLASH_ACTIVITY_SCREEN_NAME = "SplashScreen"
// Screen Classes
const val COUNTDOWN_ACTIVITY_SCREEN_CLASS = "CountdownActivity"
const val AUTH_ACTIVITY_SCREEN_CLASS = "AuthActivity"
const val MORE_OPTION_ACTIVITY_SCREEN_CLASS = "MoreOptionActivity"
const val ONBOARDING_ACTIVITY_SCREEN_CLASS = "OnBoardingActivity"
const val OTHER_STATION_ACTIVITY_SCREEN_CLASS = "OtherStationActivity"
const val PLAYER_ACTIVITY_SCREEN_CLASS = "PlayerActivity"
const val PROFILE_ACTIVITY_SCREEN_CLASS = "ProfileActivity"
const val SPLASH_ACTIVITY_SCREEN_CLASS = "SplashActivity"
