/*
 * For radio stations only, asks the view model to refresh the current program in a lifecycle-bound
 * coroutine; it runs once per posting and never reposts itself.
 */
package com.melnedex.peru.presentation.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class UpdateProgramRunnable(
    private val activity: PlayerActivity,
) : Runnable {
    override fun run() {
        if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            activity.lifecycleScope.launch {
                activity.playerViewModel.updateProgramRadio(PlayerManager.getInstance().stationId)
            }
        }
    }
}
