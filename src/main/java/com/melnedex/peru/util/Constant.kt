/*
 * Groups string keys in three nested objects. Commons holds dialog bundle arguments, Splash holds
 * splash bundle arguments, and Remote holds lowercase setting names. Every value is a const val,
 * so callers compile the string in directly instead of reading it at runtime.
 */
package com.melnedex.peru.util

@Deprecated("Do not use this anymore, please use com.melnedex.peru.Constants.kt")
class Constant {

    object Commons {

        const val BUNDLE_DIALOG_TITLE = "BUNDLE_DIALOG_TITLE"
        const val BUNDLE_DIALOG_MESSAGE = "BUNDLE_DIALOG_MESSAGE"
        const val BUNDLE_DIALOG_BUTTON_TEXT = "BUNDLE_DIALOG_BUTTON_TEXT"
        const val BUNDLE_DIALOG_IS_CANCELABLE = "BUNDLE_DIALOG_IS_CANCELABLE"
        const val BUNDLE_DIALOG_IS_POSITIVE = "BUNDLE_DIALOG_IS_POSITIVE"
        const val BUNDLE_DIALOG_ACTION_ACCEPT = "BUNDLE_DIALOG_ACTION_ACCEPT"
        const val BUNDLE_DIALOG_ACTION_ENABLE = "BUNDLE_DIALOG_ACTION_ENABLE"

    }

    object Splash {
        const val BUNDLE_IS_HAS_ERROR = "BUNDLE_IS_HAS_ERROR"
        const val BUNDLE_VIEW_PAGER_POSITION = "BUNDLE_VIEW_PAGER_POSITION"
    }

    /**
     * Unlike the bundle keys, these values do not match their constant names.
     */
    object Remote {
        const val REMOTE_MILLI_TOKEN_VERIFY = "milli_token_verify"
        const val REMOTE_MILLI_STATION_REFRESH = "milli_station_refresh"
        const val REMOTE_ANDROID_VERSION = "audioplayer_android_version"
        const val REMOTE_POPUP_TEXT = "audioplayer_popup_text"
        const val REMOTE_FORCE_LOGIN = "force_login"
    }
}
