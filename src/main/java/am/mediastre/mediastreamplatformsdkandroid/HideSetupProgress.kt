/*
 * Hides the player's progress indicator by turning off its visibility.
 */
package am.mediastre.mediastreamplatformsdkandroid

internal fun MediastreamPlayer.hideSetupProgress() {
    setProgressBarVisibility(false)
}
