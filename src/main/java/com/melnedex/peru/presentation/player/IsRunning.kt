/*
 * Asks the activity whether its media stream service is running, passing that same activity as the
 * argument.
 */
package com.melnedex.peru.presentation.player

private suspend fun isRunning(activity: PlayerActivity) = activity.isMediastreamServiceRunning(activity)
