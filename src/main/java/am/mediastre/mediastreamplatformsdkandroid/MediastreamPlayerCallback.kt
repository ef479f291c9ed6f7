/*
 * Listener contract for player users to receive lifecycle, cast session, fullscreen, ad, error and
 * now-playing events. None of the methods has a default body, so implementers must override all of
 * them.
 */
package am.mediastre.mediastreamplatformsdkandroid

import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent

import org.json.JSONObject

interface MediastreamPlayerCallback {
    fun playerViewReady(msplayerView: PlayerView?)
    fun onCastAvailable(state: Boolean?)
    fun onCastSessionStarting()
    fun onCastSessionStarted()
    fun onCastSessionStartFailed()
    fun onCastSessionEnding()
    fun onCastSessionEnded()
    fun onCastSessionResuming()
    fun onCastSessionResumed()
    fun onCastSessionResumeFailed()
    fun onCastSessionSuspended()
    /**
     * Receives a JSON object with artist, poster and song keys, sent only when the song code
     * changes.
     */
    fun onLiveAudioCurrentSongChanged(data: JSONObject?)
    fun onFullscreen()
    fun offFullscreen()
    fun onError(error: String?)
    fun onConfigChange(config: MediastreamMiniPlayerConfig?)
    fun onPlay()
    fun onPause()
    fun onReady()
    fun onEnd()
    fun onNext()
    fun onPrevious()
    fun onEmbedErrors(error: JSONObject?)
    fun onPlaybackErrors(error: JSONObject?)
    fun onAdErrorEvent(error: AdError)
    fun onAdEvents(type: AdEvent.AdEventType)
    fun onNewSourceAdded()
    fun onLocalSourceAdded()
    fun onDismissButton()
    fun onPlayerClosed()
    fun onBuffering()
}
