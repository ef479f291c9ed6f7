package am.mediastre.mediastreamplatformsdkandroid

/*
 * This function hides the progress bar on the Player UI
 */
fun MediastreamPlayer_OLD.hideProgressBar() {
    setProgressBarVisibility(false)
}
