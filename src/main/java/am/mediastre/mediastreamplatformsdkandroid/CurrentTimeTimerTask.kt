/*
 * Each timer tick posts a UI-thread update of player.playerCurrentTime. Live media gets
 * currentPosition made relative to the current timeline period, and other types get
 * currentPosition unchanged. If the posting call throws, the error is logged and the time is reset
 * to 0.
 */
package am.mediastre.mediastreamplatformsdkandroid

import android.util.Log
import java.util.TimerTask

/*
 * TimerTask to update the player current time; on live streaming type
 * the position is taken relative to the current period
 */
class CurrentTimeTimerTask(
    private val player: MediastreamPlayer
) : TimerTask() {
    override fun run() {
        try {
            player.runOnUiThread {
                if (player.currentMediaConfig?.type == MediastreamPlayerConfig.VideoTypes.LIVE) {
                    var currentTime = player.currentPosition
                    val currentTimeline = player.msPlayer?.currentTimeline
                    // With a null or empty timeline on live media, playerCurrentTime keeps its
                    // previous value.
                    if (currentTimeline != null && !currentTimeline.isEmpty) {
                        if (player.msPlayer?.currentPeriodIndex != null) {
                            // For example, currentPosition 95000 and period positionInWindowMs
                            // 90000 give 5000.
                            currentTime = currentTime - currentTimeline.getPeriod(
                                player.msPlayer?.currentPeriodIndex!!,
                                player.period
                            ).positionInWindowMs
                        }
                        player.playerCurrentTime = currentTime
                    }
                } else {
                    player.playerCurrentTime = player.currentPosition
                }
            }
        } catch (e: Exception) {
            Log.e(player.TAG, e.toString())
            player.playerCurrentTime = 0
        }
    }
}
