package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.content.Context
import com.melnedex.peru.ktx.isServiceRunning

/**
 * Checks if the Mediastream player service is running.
 */
class PlayerServiceRunningCheck(val context: Context) {
    /**
     * Only MediastreamPlayerService is checked; other services of the app don't count.
     */
    suspend operator fun invoke() =
        context.isServiceRunning(MediastreamPlayerService::class.java)
}
