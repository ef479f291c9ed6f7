/*
 * Hosts CountdownFragment in a screen with a back button and logs a screen view on each resume.
 * The companion keeps one process-wide CountDownTimer and publishes the remaining milliseconds as
 * LiveData. startCountDown replaces any running timer and destroyCountDown stops it. When the time
 * runs out, the service's player is paused.
 */
package com.melnedex.peru.ui.activities

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.analytics.COUNTDOWN_ACTIVITY_SCREEN_CLASS
import com.melnedex.peru.analytics.COUNTDOWN_ACTIVITY_SCREEN_NAME
import com.melnedex.peru.databinding.ActivityCountdownBinding
import com.melnedex.peru.ui.fragment.CountdownFragment
import org.koin.android.ext.android.inject

/**
 * Sleep timer opened from More options. The timer lives in the companion, so it keeps counting
 * after this screen closes; at zero it pauses the player of the media service.
 */
class CountdownActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCountdownBinding
    private val analytics: AudioPlayerAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountdownBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is added only on first creation. After a recreation the FragmentManager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.cdLayout.id, CountdownFragment())
                .commit()
        }

        // Closing the screen leaves the timer running.
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(COUNTDOWN_ACTIVITY_SCREEN_NAME, COUNTDOWN_ACTIVITY_SCREEN_CLASS)
    }

    companion object {
        private var countDownTimer: CountDownTimer? = null

        private val _remainingMillis = MutableLiveData(0L)

        /** Milliseconds left; 0 when no timer runs. */
        val remainingMillis: LiveData<Long> = _remainingMillis

        /**
         * Example: minutes = 15 gives 15 * 60_000L = 900_000 ms, updated about once a second. The
         * Long literal keeps the product from overflowing Int. LiveData.setValue must run on the
         * main thread, and the timer posts its callbacks to the calling thread's looper, so call
         * this and destroyCountDown on the main thread.
         */
        fun startCountDown(minutes: Int) {
            // Any running timer is cancelled first, so at most one ever counts.
            countDownTimer?.cancel()
            _remainingMillis.value = minutes * 60_000L
            countDownTimer = object : CountDownTimer(minutes * 60_000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    _remainingMillis.value = millisUntilFinished
                }

                override fun onFinish() {
                    countDownTimer = null
                    _remainingMillis.value = 0L
                    // The field is cleared before pausing. If the service has no player, nothing
                    // is paused.
                    MediastreamPlayerService.getMsPlayer()?.pause()
                }
            }.start()
        }

        fun destroyCountDown() {
            countDownTimer?.cancel()
            countDownTimer = null
            _remainingMillis.value = 0L
        }
    }
}
