package com.melnedex.peru.presentation.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logic to handle a default intent.
 *
 * Restores the last player manager instance and refreshes the player on the main thread.
 */
class DefaultIntentHandler(private val lastPlayerManager: String, val activity: PlayerActivity) {
    suspend fun run() {
        // The manager instance is set first, so the refresh below sees the restored one.
        PlayerManager.setInstance(lastPlayerManager)
        withContext(Dispatchers.Main) {
            UpdatePlayerWithValuesAction(activity).invoke()
        }
    }
}
