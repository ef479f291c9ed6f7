/*
 * Hides the progress bar, then prepares the player when called from setup, or reruns setup unless
 * the sync service is driving it.
 */
package am.mediastre.mediastreamplatformsdkandroid

internal fun MediastreamPlayer.completeSetupConfig(isFromSetup: Boolean) {
    setProgressBarVisibility(false)
    if (isFromSetup){
        checkAndPreparePlayer(msConfig!!)
    } else {
        if (!isFromSyncService) {
            setup(msConfig!!,false)
        }
    }
}
