/*
 * Stand-in for the Mediastream player SDK's MediastreamMiniPlayerConfig, which no registry here
 * serves: what the media notification shows. Only the members the code uses.
 */
package am.mediastre.mediastreamplatformsdkandroid

class MediastreamMiniPlayerConfig {
    var songName: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var albumName: String? = null
    /** The notification's small icon, a drawable resource id. */
    var imageIconUrl: Int = androidx.media3.session.R.drawable.media3_notification_small_icon
    var color: Int = 0
    var setStateNext: Boolean = false
    var setStatePrev: Boolean = false
}
