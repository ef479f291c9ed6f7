/*
 * Reloads stations and outstandings on the IO dispatcher, saves successful station data to the
 * view model on the main thread, and reposts itself on the activity's handler every
 * milliStationRefresh milliseconds.
 */
package com.melnedex.peru.presentation.player

import androidx.lifecycle.lifecycleScope
import com.pe.data.domain.extra.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UpdateRadiosAndOutstandingsRunnable(
    private val activity: PlayerActivity,
) : Runnable {
    override fun run() {
        val milliStationRefresh = activity.preferences.milliStationRefresh

        activity.lifecycleScope.launch {
            val (stationsResult, outstandingsResult) =
                withContext(Dispatchers.IO) {
                    // The two loads run one after the other, not in parallel.
                    val s = activity.stationsRepository.loadStations()
                    val o = activity.homeRepository.loadOutstandings()
                    s to o
                }
            withContext(Dispatchers.Main) {
                if (stationsResult is Result.Success) {
                    // The !! throws if a success carries a null response.
                    activity.playerViewModel.saveStationsData(stationsResult.response!!)
                } else if (stationsResult is Result.Failure) {
                }

                if (outstandingsResult is Result.Success) {
                } else if (outstandingsResult is Result.Failure) {
                }
            }
        }

        // Reprograma la siguiente actualización
        activity.updateRadiosAndOutstandingsHandler.removeCallbacks(this)
        // Rescheduling happens right away, before the loads finish, so with 60000 the next run
        // starts a minute after this one began; the removeCallbacks call just before it keeps only
        // one pending copy.
        activity.updateRadiosAndOutstandingsHandler.postDelayed(this, milliStationRefresh)
    }
}
