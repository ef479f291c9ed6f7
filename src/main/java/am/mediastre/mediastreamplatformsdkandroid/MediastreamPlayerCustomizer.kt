/*
 * Configures the controls inside a media3 PlayerView for a MediastreamPlayer. Each public entry
 * point picks a mode (on-demand, live or DVR) and passes it to one shared routine. That routine
 * looks up views by id, sets their visibility from the config, the API media info and the player's
 * current state, and attaches click listeners that call back into the player. The volume read at
 * setup time is captured by the unmute listener, so the player should already exist when this is
 * called. Time bar colors come from the local base color, unless it is white; then the API color
 * is used.
 */
package am.mediastre.mediastreamplatformsdkandroid

import am.mediastre.mediastreamplatformsdkandroid.model.config.ConfigMain
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView

object MediastreamPlayerCustomizer {

    /**
     * Passes prev and next through with neither live nor DVR mode, so the ten-second seek buttons
     * and the seek bar keep their layout state.
     */
    fun customizeForVodAod(
        msConfig: MediastreamPlayerConfig?,
        playerView: PlayerView?,
        mdstrm: MediastreamPlayer?,
        mediaInfo: ConfigMain?,
        prev: Boolean,
        next: Boolean
    ) {
        setNormalButtons(msConfig, playerView, mdstrm, mediaInfo, false, false, prev, next)
    }

    /**
     * Ignores prev and next and passes false for both, so if automatic loading is on, both buttons
     * are shown gray with no listener. Live mode also hides the seek controls.
     */
    fun customizeForLive(
        msConfig: MediastreamPlayerConfig?,
        playerView: PlayerView?,
        mdstrm: MediastreamPlayer,
        mediaInfo: ConfigMain?,
        prev: Boolean,
        next: Boolean
    ) {
        setNormalButtons(msConfig, playerView, mdstrm, mediaInfo, true, false, false, false)
    }

    /**
     * DVR mode keeps the seek buttons and also reveals the live button. As in live mode, prev and
     * next are forced to false.
     */
    fun customizeForDvr(
        msConfig: MediastreamPlayerConfig?,
        playerView: PlayerView?,
        mdstrm: MediastreamPlayer,
        mediaInfo: ConfigMain?,
        prev: Boolean,
        next: Boolean
    ) {
        setNormalButtons(msConfig, playerView, mdstrm, mediaInfo, false, true, false, false)
    }

    /**
     * Any exception is swallowed. A failure partway through leaves the earlier views configured
     * and the later ones untouched.
     */
    private fun setNormalButtons(msConfig: MediastreamPlayerConfig?, playerView: PlayerView?, mdstrm: MediastreamPlayer?, mediaInfo: ConfigMain?, live: Boolean, dvr: Boolean, prev: Boolean, next: Boolean) {
        try {

            if (mdstrm == null) return

            // Volume restored when unmuting; a muted player restores to 100
            val oldVolume: Float = if (mdstrm.msPlayer != null && mdstrm.msPlayer!!.volume == 0.0f)
                100.0f
            else if (mdstrm.msPlayer != null)
                mdstrm.msPlayer!!.volume
            else {
                // The value is captured once here, so unmute restores it rather than any later
                // volume. For example, 0.6 at setup gives 0.6 on unmute, and muted at setup gives
                // 100. With no player it is 0, so unmute would restore silence.
                0.0f
            }
            // Each lookup yields null when playerView is null, and every later use is null-safe.
            val dismiss = playerView?.findViewById<ImageButton>(R.id.ic_dismiss)
            val btnBackTen = playerView?.findViewById<ImageButton>(R.id.btn_back_ten)
            val btnFwdTen = playerView?.findViewById<ImageButton>(R.id.btn_fwd_ten)
            val btnVolumeOn = playerView?.findViewById<ImageButton>(R.id.btn_volume_on)
            val btnVolumeOff = playerView?.findViewById<ImageButton>(R.id.btn_volume_off)
            val btnSettings = playerView?.findViewById<ImageButton>(R.id.btn_settings)
            val btnFullscreenOn = playerView?.findViewById<ImageButton>(R.id.btn_fullscreen_on)
            val btnFullscreenOff = playerView?.findViewById<ImageButton>(R.id.btn_fullscreen_off)
            val btnSubtitles = playerView?.findViewById<ImageButton>(androidx.media3.ui.R.id.exo_subtitle)
            val timeBar = playerView?.findViewById<DefaultTimeBar>(androidx.media3.ui.R.id.exo_progress)
            val txMediaName = playerView?.findViewById<TextView>(R.id.txt_title)

            // Only an explicit true shows the button, so a null config hides it.
            if (msConfig?.showDismissButton == true) {
                dismiss?.visibility = View.VISIBLE
                dismiss?.setOnClickListener { mdstrm.dismissButton() }
            } else {
                dismiss?.visibility = View.GONE
            }

            // The WHITE fallback counts as "no local color", so the API base color applies.
            setupTimeBarColors(timeBar, mediaInfo?.player?.base_color, msConfig?.baseColor ?: Color.WHITE)
            // With no player, volume is null, not 0, so the volume-on icon is shown.
            if (mdstrm.msPlayer?.volume == 0.0f) {
                btnVolumeOn?.visibility = View.GONE
                btnVolumeOff?.visibility = View.VISIBLE
            } else {
                btnVolumeOn?.visibility = View.VISIBLE
                btnVolumeOff?.visibility = View.GONE
            }
            btnBackTen?.setOnClickListener {
                val currentPosition = mdstrm.msPlayer?.currentPosition ?: 0L
                // Example: at position 4000, the result of -6000 is clamped to 0.
                val newPosition = (currentPosition - 10000).coerceAtLeast(0)
                mdstrm.msPlayer?.seekTo(newPosition)
            }
            btnFwdTen?.setOnClickListener {
                val currentPosition = mdstrm.msPlayer?.currentPosition ?: 0L
                // Example: at position 55000 with a duration of 60000, the result of 65000 is
                // clamped to 60000.
                val newPosition = (currentPosition + 10000).coerceAtMost(mdstrm.msPlayer?.duration ?: 0)
                mdstrm.msPlayer?.seekTo(newPosition)
            }
            // The volume-on icon mutes when clicked. Focus moves to the icon that just became
            // visible, because this one is now gone.
            btnVolumeOn?.setOnClickListener {
                btnVolumeOff?.visibility = View.VISIBLE
                btnVolumeOn.visibility = View.GONE
                if (mdstrm.msPlayer != null) {
                    mdstrm.msPlayer!!.volume = 0.0f
                }

                btnVolumeOff?.requestFocus()
            }
            btnVolumeOff?.setOnClickListener {
                btnVolumeOff.visibility = View.GONE
                btnVolumeOn?.visibility = View.VISIBLE
                if (mdstrm.msPlayer != null) {
                    mdstrm.msPlayer!!.volume = oldVolume
                }

                btnVolumeOn?.requestFocus()
            }
            btnSettings?.setOnClickListener { mdstrm.showSettingsMenu() }
            btnFullscreenOn?.setOnClickListener(View.OnClickListener {
                // Checking isOnFullscreen keeps repeated clicks from entering fullscreen twice.
                if (mdstrm.isOnFullscreen) return@OnClickListener
                mdstrm.enterFullscreen()
                btnFullscreenOn.visibility = View.GONE
                btnFullscreenOff?.visibility = View.VISIBLE
            })
            btnFullscreenOff?.setOnClickListener(View.OnClickListener {
                if (!mdstrm.isOnFullscreen) return@OnClickListener
                mdstrm.exitFullscreen()
                btnFullscreenOn?.visibility = View.VISIBLE
                btnFullscreenOff.visibility = View.GONE
            })
            // Live mode hides the seek buttons and the seek bar. Nothing here makes them visible
            // again for the other modes.
            if (live) {
                btnBackTen?.visibility = View.GONE
                btnFwdTen?.visibility = View.GONE
                val seekBar = playerView?.findViewById<LinearLayout>(R.id.seek_bar_layout)
                seekBar?.visibility = View.GONE
            }
            if (dvr) {
                val btnLive = playerView?.findViewById<ImageButton>(R.id.ic_live)
                btnLive?.visibility = View.VISIBLE
                // Seeking to the duration jumps to the end of the current window.
                btnLive?.setOnClickListener { mdstrm.msPlayer?.seekTo(mdstrm.msPlayer!!.duration) }
            }
            // Prev and next are touched only when automatic loading is configured; otherwise they
            // keep their layout state.
            if (mdstrm.currentMediaConfig != null && mdstrm.currentMediaConfig!!.loadNextAutomatically) {
                if (prev) {
                    val prevImageButton = playerView?.findViewById<ImageButton>(R.id.prev_btn)
                    prevImageButton?.visibility = View.VISIBLE
                    prevImageButton?.isEnabled = true
                    prevImageButton?.setColorFilter(Color.WHITE)
                    prevImageButton?.setOnClickListener { mdstrm.playPrev() }
                } else {
                    val prevImageButton = playerView?.findViewById<ImageButton>(R.id.prev_btn)
                    prevImageButton?.visibility = View.VISIBLE
                    prevImageButton?.setColorFilter(Color.GRAY)
                }
                if (next) {
                    val nextImageButton = playerView?.findViewById<ImageButton>(R.id.next_btn)
                    nextImageButton?.visibility = View.VISIBLE
                    nextImageButton?.isEnabled = true
                    nextImageButton?.setColorFilter(Color.WHITE)
                    nextImageButton?.setOnClickListener { mdstrm.playNext() }
                } else {
                    val nextImageButton = playerView?.findViewById<ImageButton>(R.id.next_btn)
                    nextImageButton?.visibility = View.VISIBLE
                    nextImageButton?.setColorFilter(Color.GRAY)
                }
            }
            val title: String = mediaInfo?.title ?: ""
            txMediaName?.text = title
            // A local ENABLE or DISABLE wins, NONE defers to the API show_title, and a null config
            // gives false.
            val  showTitle = when (msConfig?.showTitle) {

                MediastreamPlayerConfig.FlagStatus.ENABLE -> true
                MediastreamPlayerConfig.FlagStatus.DISABLE -> false
                MediastreamPlayerConfig.FlagStatus.NONE -> mediaInfo?.player?.show_title ?: false
                else -> false
            }
            txMediaName?.visibility = if (showTitle) View.VISIBLE else View.GONE

            // Uses the same resolution order as the title: local flag first, then the API
            // subtitles value for NONE, else false.
            val showSubtitles = when (msConfig?.showSubtitles) {
                MediastreamPlayerConfig.FlagStatus.ENABLE -> true
                MediastreamPlayerConfig.FlagStatus.DISABLE -> false
                MediastreamPlayerConfig.FlagStatus.NONE -> mediaInfo?.player?.subtitles ?: false
                else -> false
            }
            btnSubtitles?.visibility = if (showSubtitles) View.VISIBLE else View.GONE
        } catch (e: Exception) {

        }
    }

    /**
     * White works as an "unset" marker, so a local color that is really white still defers to the
     * API color. If both are unset, the method returns and the time bar keeps its default colors.
     * Color.parseColor throws on an unrecognised string; inside setNormalButtons that is caught,
     * and every later step is skipped.
     */
    fun setupTimeBarColors(
        defaultTimeBar: DefaultTimeBar?,
        apiBaseColor: String?,
        localBaseColor: Int,
        opacityPercentage: Float = 30f // Default opacity is 30%
    ) {
        val colorToUse = if (localBaseColor != Color.WHITE) {
            localBaseColor
        } else {
            if (apiBaseColor.isNullOrEmpty()) return // Keep default if no API color
            Color.parseColor(apiBaseColor)
        }

        // Calculate buffered color with custom opacity
        val alphaValue = (opacityPercentage / 100f * 255).toInt()
        val bufferedColor = ColorUtils.setAlphaComponent(colorToUse, alphaValue)
        defaultTimeBar?.apply {
            setScrubberColor(colorToUse)      // Main color (knob and progress)
            setPlayedColor(colorToUse)        // Progress bar color
            setBufferedColor(bufferedColor)   // Buffer color with custom opacity
        }
    }
}
