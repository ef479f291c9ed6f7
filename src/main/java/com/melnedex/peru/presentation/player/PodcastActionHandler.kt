/*
 * Fetches a podcast's detail on the IO dispatcher, then either opens its landing screen or resets
 * the player to the main station. Only the fetch leaves the caller's coroutine context; the season
 * check, navigation and reset run back in the caller's context.
 */
package com.melnedex.peru.presentation.player

import androidx.navigation.findNavController
import com.pe.data.domain.extra.Result
import com.melnedex.peru.R
import com.melnedex.peru.presentation.main.MainFragmentDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the landing screen of a podcast, or falls back to the main station when the podcast
 * or the requested season can't be found.
 */
class PodcastActionHandler(
    val seasonId: Int,
    val activity: PlayerActivity,
    val podcastId: Int,
    val episodeId: Int
) {
    suspend fun run() {

        val resultRequest = withContext(Dispatchers.IO) {
            PodcastDetailFetcher(activity, podcastId).invoke()
        }
        if (resultRequest is Result.Success) {
            if (resultRequest.response != null) {
                val exsitsSeason = resultRequest.response?.seasons?.firstOrNull {
                    it.id == seasonId
                }
                // A seasonId of -1 skips the season check, so the fallback happens only when a
                // specific season was asked for and is missing. For example, seasonId 5 with
                // seasons [1, 2] resets, while -1 navigates.
                if (seasonId != -1 && exsitsSeason == null) {
                    activity.resetMediaStreamToLoadMainStation()
                } else {
                    val navController = activity.findNavController(R.id.nav_host_fragment)
                    // Skips navigating when the landing screen is already shown, so a second copy
                    // is not pushed.
                    if (navController.currentDestination?.id != R.id.landingFragment) {
                        navController.navigate(
                            MainFragmentDirections.actionMainFragmentToLandingFragment(
                                podcastId,
                                seasonId,
                                episodeId,
                                true
                            )
                        )
                    }
                }
            } else {
                // A successful result with no body falls back the same way as a failed request.
                activity.resetMediaStreamToLoadMainStation()
            }
        } else {
            activity.resetMediaStreamToLoadMainStation()
        }
    }

}
