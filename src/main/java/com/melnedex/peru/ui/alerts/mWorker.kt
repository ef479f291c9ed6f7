/*
 * Defines a WorkManager worker whose doWork reports success immediately without reading input or
 * doing any work.
 */
package com.melnedex.peru.ui.alerts

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class mWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }

    companion object {
        private val TAG = "FirebaseCloudMessagingW"
    }

}
