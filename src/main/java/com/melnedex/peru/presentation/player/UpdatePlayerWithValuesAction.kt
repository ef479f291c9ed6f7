package com.melnedex.peru.presentation.player

/**
 * Updates the player values of the activity.
 */
class UpdatePlayerWithValuesAction(val activity: PlayerActivity) {
    /**
     * DefaultIntentHandler switches to Dispatchers.Main before calling this.
     */
    operator fun invoke() {
        activity.updatePlayerWithValues()
    }
}
