/*
 * Sets the click listeners of the player screen's broadcast and live-radio controls. Each tap goes
 * to mChromecastManager while its isCasting() reports true, and to the local player at
 * msPlayer?.msPlayer otherwise. On the cast side, play switches between cast_pause and cast_play
 * according to isCastPlaying() and reports the new state through updatePlayerView, while previous
 * and next restart the cast with the station in streamingType. isFirstPlayer is the only state the
 * listeners share: on the live control it decides between starting the cast and resuming it.
 * initListener must run after apBinding is assigned, because reading an unassigned lateinit
 * property throws.
 */
package com.melnedex.peru.presentation.player

// Left out of the build (named in the README): the Chromecast play/previous/next listener of
// another version of PlayerActivity. It calls mChromecastManager, StationsModel,
// MediastreamMediaSessionService and showNotificationPlayer(), none of which is in the tree.

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.getPlayedTimeAsString
import com.melnedex.peru.ktx.getRemainingTimeAsString
import com.melnedex.peru.ktx.getTotalTimeInSeconds
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    private val stationListId = "642ab8f82fbdfff9972d673d"

    private val stationList = ArrayList<StationsModel>()
    private lateinit var apBinding: ActivityPlayerBinding

    private val handler = Handler(Looper.getMainLooper())
    private var myService: MediastreamMediaSessionService? = null
    private var isBound = false


    private val progressPlayerHandler by lazy { Handler(Looper.getMainLooper()) }
    private val updateSongHandler by lazy { Handler(Looper.getMainLooper()) }
    private val updateProgramHandler by lazy { Handler(Looper.getMainLooper()) }

    private var isFirstPlayer = true

    private fun initListener() {
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPlay.setOnClickListener {
            // A null manager and a false answer both compare unequal to true, so in both cases the
            // tap falls through to the local player.
            if (mChromecastManager?.isCasting() == true) {
                if (mChromecastManager?.isCastPlaying() == true) {
                    mChromecastManager?.cast_pause()
                    updatePlayerView(PlayerState.Pause)
                } else {
                    mChromecastManager?.cast_play()
                    updatePlayerView(PlayerState.Playing)
                }
            } else {
                // With a null msPlayer this is false, and the play() call below is skipped by the
                // same safe calls, so only showNotificationPlayer runs.
                if (msPlayer?.msPlayer?.isPlaying == true) {
                    msPlayer?.msPlayer?.pause()
                    showNotificationPlayer()
                } else {
                    msPlayer?.msPlayer?.play()
                    showNotificationPlayer()
                }
            }
        }
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioPlay.setOnClickListener {
            if (mChromecastManager?.isCasting() == true) {
                if (mChromecastManager?.isCastPlaying() == true) {
                    mChromecastManager?.cast_pause()
                    updatePlayerView(PlayerState.Pause)
                } else {
                    // isFirstPlayer starts true, so the first resume while casting hands the cast
                    // the current station. It is cleared only after that, and these listeners
                    // never set it back.
                    if (isFirstPlayer) {
                        mChromecastManager?.player_startCast(streamingType as StationsModel)
                        updatePlayerView(PlayerState.Playing)
                        isFirstPlayer = false
                    } else {
                        mChromecastManager?.cast_play()
                        updatePlayerView(PlayerState.Playing)
                    }
                }
            } else {
                // Unlike the broadcast control, neither branch here calls showNotificationPlayer.
                if (msPlayer?.msPlayer?.isPlaying == true) {
                    msPlayer?.msPlayer?.pause()
                } else {
                    msPlayer?.msPlayer?.play()
                }
            }
        }

        apBinding.includeLayoutPlayer.includeLivePlayer.imgLivePrevious.setOnClickListener {
            // The local player steps back first, so that while casting the cast starts with the
            // station streamingType holds after the step.
            msPlayer?.msPlayer?.previous(false)
            // isFirstPlayer is left as it is: if it was still true, a later live play tap on a
            // paused cast calls player_startCast, not cast_play.
            if (mChromecastManager?.isCasting() == true) {
                mChromecastManager?.player_startCast(streamingType as StationsModel)
                updatePlayerView(PlayerState.Playing)
            }
        }
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveNext.setOnClickListener {
            // Same order as previous: the local player advances, then the cast starts with the
            // new station.
            msPlayer?.msPlayer?.next(false)
            if (mChromecastManager?.isCasting() == true) {
                mChromecastManager?.player_startCast(streamingType as StationsModel)
                updatePlayerView(PlayerState.Playing)
            }
        }
    }

}
