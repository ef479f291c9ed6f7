/*
 * Shows OnBoard4Fragment in a screen with a back button and logs a screen view on each resume.
 */
package com.melnedex.peru.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.analytics.OTHER_STATION_ACTIVITY_SCREEN_CLASS
import com.melnedex.peru.analytics.OTHER_STATION_ACTIVITY_SCREEN_NAME
import com.melnedex.peru.databinding.ActivityOtherStationBinding
import com.melnedex.peru.ui.fragment.OnBoard4Fragment
import org.koin.android.ext.android.inject

/**
 * Start-station picker opened from More options. OnBoard4Fragment, outside onboarding, sets the
 * result ("rpId") and finishes this activity.
 */
class OtherStationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOtherStationBinding
    private val analytics: AudioPlayerAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherStationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Added only on first creation. After a recreation the restored fragment is kept, and
        // another replace would build a new one and drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fLayout.id, OnBoard4Fragment.newInstance(false))
                .commit()
        }

        // Leaving by the back button sets no result, so the caller gets RESULT_CANCELED.
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts as another view.
        analytics.logScreenView(OTHER_STATION_ACTIVITY_SCREEN_NAME, OTHER_STATION_ACTIVITY_SCREEN_CLASS)
    }
}
