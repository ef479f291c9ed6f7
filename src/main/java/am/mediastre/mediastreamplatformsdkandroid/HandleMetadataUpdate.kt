/*
 * Parses a now-playing JSON body and, only when its song_code differs from lastFetchedSongCode,
 * passes an artist, poster and song object to each non-null callback. A failed result or a null
 * body does nothing.
 */
package am.mediastre.mediastreamplatformsdkandroid

import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

/*
 * This function parses fetched now-playing metadata and notifies
 * the callbacks when the current live audio song changes
 */
suspend fun MediastreamPlayer.handleMetadataUpdate(result: Triple<Boolean, ResponseBody?, String?>) {
    if (result.first && result.second != null) {
        // string() consumes the body, and a non-JSON payload makes JSONObject throw out of this
        // function.
        val data = JSONObject(result.second!!.string())
        val songCode = data.optString("song_code", "")
        val nowPlayingInfo = JSONObject()
        // song_code doubles as the title, with mediaTitle used when the key is absent and an empty
        // value replaced further down.
        var title = data.optString("song_code", mediaTitle)
        // An absent image_src reads as an empty string.
        val artwork = data.optString("image_src", "")

        nowPlayingInfo.put("artist", data.optString("artist_code", ""))

        if (songCode != lastFetchedSongCode) {
            // This is stored before the callbacks run, so later fetches with the same code are
            // skipped.
            lastFetchedSongCode = songCode

            if (data.has("image_src")) {
                val baseUrl = if (msConfig?.environment == MediastreamPlayerConfig.Environment.DEV) {
                    MediastreamPlayer.NowPlayingCropUrl.DEV.toString()
                } else {
                    MediastreamPlayer.NowPlayingCropUrl.PRODUCTION.toString()
                }

                try {
                    nowPlayingInfo.put("poster", URL("$baseUrl/${data.getString("image_src")}"))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
            } else {
                nowPlayingInfo.put("poster", msConfig?.notificationImageUrl)
            }

            if (title.isNullOrEmpty()) {
                title = mediaTitle
            }

            // An image_src that is present but empty first gets a crop URL ending in a slash, and
            // this put replaces it.
            if (artwork.isNullOrEmpty()) {
                nowPlayingInfo.put("poster", msConfig?.notificationImageUrl ?: "")
            }

            nowPlayingInfo.put("song", title)

            msCallbacks.forEach { callback ->
                callback?.onLiveAudioCurrentSongChanged(nowPlayingInfo)
            }
        }
    }
}
