/*
 * Exposes the two navigation actions that leave the landing screen as argument-free NavDirections
 * built from the action ids. The private constructor leaves only the companion functions to call.
 */
package com.melnedex.peru.presentation.landing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

@Suppress("ClassName")
public class LandingFragmentDirections private constructor() {
  public companion object {
    public fun actionLandingFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_landingFragment_to_searchFragment)

    public
        fun actionLandingFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_landingFragment_to_downloadsFragment)
  }
}
