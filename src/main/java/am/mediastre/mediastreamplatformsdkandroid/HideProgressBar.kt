package am.mediastre.mediastreamplatformsdkandroid

/*
 * This function hides the progress bar on the Player UI
 */
fun MediastreamPlayer.hideProgressBar() {
    setProgressBarVisibility(false)
}
