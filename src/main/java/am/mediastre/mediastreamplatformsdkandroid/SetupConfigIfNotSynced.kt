package am.mediastre.mediastreamplatformsdkandroid

/*
 * This function sets the player up with the current config,
 * unless it comes from the sync service
 */
fun MediastreamPlayer.setupConfigIfNotSynced() {
    // Throws if msConfig is null when not from the sync service.
    if (!isFromSyncService) setup(
        msConfig!!, false
    )
}
