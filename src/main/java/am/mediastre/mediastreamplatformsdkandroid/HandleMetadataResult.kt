/*
 * Turns a successful now-playing metadata response into an artist, poster and song payload and
 * sends it to every registered callback, but only when the song code differs from the last one
 * seen. The poster is a crop URL chosen by environment, or the configured notification image when
 * the response has no image.
 */
package am.mediastre.mediastreamplatformsdkandroid

import java.net.MalformedURLException
import java.net.URL

import okhttp3.ResponseBody

import org.json.JSONObject

internal fun MediastreamPlayer.handleMetadataResult(result: Triple<Boolean, ResponseBody?, String>) {
    val (success, responseBody, _) = result

    if (success) {
        responseBody?.let {
            val jsonObject = JSONObject(it.string())
            val conf_code = jsonObject.optString("song_code", "")
            val data = JSONObject()

            // The title is the song code itself; mediaTitle is used only when the key is missing,
            // or later when the code is empty.
            var title: String? = jsonObject.optString("song_code", mediaTitle)
            val thumbURL = jsonObject.optString("image_src", "")
            data.put("artist", jsonObject.optString("artist_code", ""))

            // Storing the code before notifying means a repeated code never fires the callbacks
            // twice.
            if (conf_code != lastFetchedSongCode) {
                lastFetchedSongCode = conf_code
                if (jsonObject.has("image_src")) {
                    val imageSrc = when (msConfig?.environment ) {
                        MediastreamPlayerConfig.Environment.DEV -> MediastreamPlayer.NowPlayingCropUrl.DEV
                        else -> MediastreamPlayer.NowPlayingCropUrl.PRODUCTION
                    }
                    try {
                        data.put("poster", URL(imageSrc.toString() + "/" + jsonObject.getString("image_src")))
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                } else {
                    data.put("poster", msConfig?.notificationImageUrl)
                }
                if (title.isNullOrEmpty()) {
                    title = mediaTitle
                }
                // An empty image_src replaces the crop URL built above with the notification
                // image, or an empty string.
                if (thumbURL.isEmpty()) {
                    data.put("poster", msConfig?.notificationImageUrl ?: "")
                }
                data.put("song", title)
                for (callback in msCallbacks) {
                    callback?.onLiveAudioCurrentSongChanged(data)
                }
            }
        }
    }
}
