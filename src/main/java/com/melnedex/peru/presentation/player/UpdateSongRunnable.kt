/*
 * For radio stations only, launches a lifecycle-bound coroutine that asks the view model to update
 * the current song; it never reposts itself.
 */
package com.melnedex.peru.presentation.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class UpdateSongRunnable(
    private val activity: PlayerActivity,
) : Runnable {
    override fun run() {
        if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            activity.lifecycleScope.launch {
                activity.playerViewModel.updateSongRadio(PlayerManager.getInstance().stationId)
            }
        }
    }
}
