/*
 * Refreshes the repository's last-hour summary in the background on a WorkManager schedule.
 * startPeriodicallyUpdates enqueues the periodic request, and each run then executes doWork, which
 * gets HomeRepository from Koin and calls updateLastHourSummary on the IO dispatcher.
 */
package com.melnedex.peru.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pe.data.repository.HomeRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LastHourSummaryWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {
  override suspend fun doWork(): Result {
    // Koin resolves this lazily on each run, so HomeRepository must be registered with Koin before
    // the worker executes.
    val repository: HomeRepository by inject()
    withContext(Dispatchers.IO) { repository.updateLastHourSummary() }
    return Result.success()
  }

  companion object {
    fun startPeriodicallyUpdates(context: Context) {
      // With no constraints set, runs do not wait for network or charging state.
      val constraints = Constraints.Builder().build()

      val request =
        PeriodicWorkRequestBuilder<LastHourSummaryWorker>(
            repeatInterval = LAST_HOUR_SUMMARY_TIME_FREQUENCY_MINUTES,
            repeatIntervalTimeUnit = TimeUnit.MINUTES,
          )
          .setInitialDelay(DELAY_HOUR_SUMMARY_SECONDS, TimeUnit.SECONDS)
          .setConstraints(constraints)
          .build()

      // Under REPLACE, each call cancels any queued work with this unique name and restarts the
      // 20-minute cycle after the 2-second delay.
      WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
          "last_hour_summary_worker",
          ExistingPeriodicWorkPolicy.REPLACE,
          request,
        )
    }
  }
}
