/*
 * Supplies the navigation actions from the program detail screen to the search and downloads
 * screens as NavDirections with no arguments.
 */
package com.melnedex.peru.presentation.program.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

/**
 * The private constructor leaves only the companion functions for use.
 */
class ProgramDetailFragmentDirections private constructor() {
    companion object {

        fun actionProgramDetailFragmentToSearchFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_programDetailFragment_to_searchFragment)

        fun actionProgramDetailFragmentToDownloadsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_programDetailFragment_to_downloadsFragment)
    }
}
