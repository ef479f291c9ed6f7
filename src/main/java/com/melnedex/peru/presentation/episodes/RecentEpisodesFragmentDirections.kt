/*
 * Wraps the two navigation action ids that lead away from the recent-episodes screen as
 * NavDirections with no arguments; the private constructor leaves only the companion factories.
 */
package com.melnedex.peru.presentation.episodes

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

class RecentEpisodesFragmentDirections private constructor() {
  companion object {
    fun actionRecentEpisodesFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_recentEpisodesFragment_to_searchFragment)

    fun actionRecentEpisodesFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_recentEpisodesFragment_to_downloadsFragment)
  }
}
