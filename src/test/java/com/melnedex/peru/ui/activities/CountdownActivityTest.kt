/*
 * Tests the sleep timer in CountdownActivity using the main looper's fake clock. startTimer sets
 * the slider in minutes and presses Start. idleFor then moves the clock forward, and the test
 * reads the visor as hours, minutes and seconds. The countdown's state is held on
 * CountdownActivity itself (remainingMillis, destroyCountDown), so every test cancels it
 * afterwards.
 */
package com.melnedex.peru.ui.activities

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import com.google.android.material.slider.Slider
import com.pe.data.ServerTest
import com.melnedex.peru.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sleep timer: set, count down, stop; at zero the player stops. */
class CountdownActivityTest : ServerTest() {

    /**
     * The timer lives in CountdownActivity's shared state rather than in one activity, so a
     * countdown left running would carry into the next test.
     */
    @After
    fun cancelTimer() = CountdownActivity.destroyCountDown()

    private fun startTimer(minutes: Int): CountdownActivity {
        val activity = Robolectric.buildActivity(CountdownActivity::class.java).setup().get()
        activity.findViewById<Slider>(R.id.rangeSlider).value = minutes.toFloat()
        activity.findViewById<Button>(R.id.btnStart).performClick()
        return activity
    }

    @Test
    fun setCountDownAndStop() {
        val activity = startTimer(10)
        val visor = activity.findViewById<TextView>(R.id.textVisor)
        val start = activity.findViewById<Button>(R.id.btnStart)
        assertEquals("00:10:00", visor.text.toString())
        assertFalse(start.isEnabled)

        // Advancing the looper clock by one minute takes ten minutes down to 00:09:00 without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("00:09:00", visor.text.toString())

        activity.findViewById<Button>(R.id.btnStop).performClick()
        // Stop shows the slider's chosen time again, not the time remaining, and it clears
        // remainingMillis to 0.
        assertEquals("00:10:00", visor.text.toString())
        assertTrue(start.isEnabled)
        assertEquals(0L, CountdownActivity.remainingMillis.value)
    }

    @Test
    fun atZeroThePlayerStops() {
        // The service is created so that getMsPlayer returns the player this test starts and
        // checks.
        val service = Robolectric.buildService(MediastreamPlayerService::class.java).create()
        val player = MediastreamPlayerService.getMsPlayer()
        player.play()
        startTimer(5)

        // After four of the five minutes the player still plays. The fifth minute brings the
        // countdown to zero, and playWhenReady turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        assertTrue(player.msPlayer.playWhenReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(player.msPlayer.playWhenReady)
        service.destroy()
    }
}
