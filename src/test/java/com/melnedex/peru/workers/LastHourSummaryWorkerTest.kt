/*
 * Starts LastHourSummaryWorker's periodic work and lets WorkManager run it under Robolectric until
 * UserPreferences holds a last-hour summary. It then checks the stored summary and its timestamp.
 * The loop is bounded to 15 s of wall time and advances the main looper by 100 ms each turn, so
 * WorkManager's main-thread steps run while the worker's request proceeds.
 */
package com.melnedex.peru.workers

import android.os.Looper
import com.pe.data.ServerTest
import com.pe.data.repository.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The summary worker as the splash schedules it, run by WorkManager against the server. */
class LastHourSummaryWorkerTest : ServerTest() {

    @Test
    fun storesTheSummaryTheServerReturns() {
        LastHourSummaryWorker.startPeriodicallyUpdates(app)
        val preferences = get<UserPreferences>()
        val end = System.currentTimeMillis() + 15_000
        while (preferences.lastHourSummary == null) {
            check(System.currentTimeMillis() < end) { "no summary stored" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val summary = preferences.lastHourSummary!!
        // mid and title must be the values the server returns for the summary.
        assertEquals("ms-resumen", summary.mid)
        assertEquals("El gran resumen de la hora", summary.title)
        // createdTime is in seconds and the stored time is in milliseconds: a createdTime of 60 is
        // stored as 60000.
        assertEquals(summary.createdTime!! * 1000, preferences.lastHourSummaryTimeMillis)
    }
}
