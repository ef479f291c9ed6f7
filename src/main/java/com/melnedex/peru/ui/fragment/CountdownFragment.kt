/*
 * Runs the sleep timer screen from CountdownActivity's shared remainingMillis LiveData. Start and
 * stop call the timer functions on that class. Each emitted value and each slider move goes
 * through showTime, which redraws the visor and enables only the button that applies.
 */
package com.melnedex.peru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.analytics.EVENT_COUNTDOWN_START
import com.melnedex.peru.databinding.FragmentCountBinding
import com.melnedex.peru.ui.activities.CountdownActivity
import org.koin.android.ext.android.inject

/**
 * The sleep timer's screen (the countdownFragment destination): the slider picks the minutes,
 * start runs CountdownActivity's timer, stop cancels it, and the visor shows the time left.
 */
class CountdownFragment : Fragment() {

    private var binding: FragmentCountBinding? = null
    private val analytics: AudioPlayerAnalytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val countBinding = FragmentCountBinding.inflate(inflater, container, false)
        binding = countBinding
        return countBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countBinding = binding ?: return

        // While a countdown runs, showTime still prefers the remaining time, so moving the slider
        // changes the visor only when no timer is active.
        countBinding.rangeSlider.addOnChangeListener { _, _, _ ->
            showTime(CountdownActivity.remainingMillis.value ?: 0L)
        }
        countBinding.btnStart.setOnClickListener {
            // The slider's float value is truncated to whole minutes.
            val minutes = countBinding.rangeSlider.value.toInt()
            analytics.submitEvent(EVENT_COUNTDOWN_START, minutes.toString())
            CountdownActivity.startCountDown(minutes)
        }
        countBinding.btnStop.setOnClickListener { CountdownActivity.destroyCountDown() }

        // Observing is tied to the view's lifecycle and stops with the view. The value already
        // held is delivered when observing starts, which sets the first visor text and button
        // states.
        CountdownActivity.remainingMillis.observe(viewLifecycleOwner) { showTime(it) }
    }

    /** While no timer runs, the visor shows the minutes chosen on the slider. */
    private fun showTime(remainingMillis: Long) {
        val countBinding = binding ?: return
        val counting = remainingMillis > 0
        // Milliseconds round up, so 1500 gives 2 seconds. Zero or less shows the slider instead:
        // 30 minutes gives 1800 seconds.
        val seconds = if (counting) (remainingMillis + 999) / 1000 else countBinding.rangeSlider.value.toLong() * 60
        // For example, 3725 seconds prints 01:02:05.
        countBinding.textVisor.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        countBinding.btnStart.isEnabled = !counting
        countBinding.btnStop.isEnabled = counting
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is dropped, a late showTime call returns early instead of touching a
        // destroyed view.
        binding = null
    }
}
