/*
 * Builds NavDirections for the three navigation actions that leave the programs screen. The class
 * cannot be instantiated, so callers use the companion factory functions.
 */
package com.melnedex.peru.presentation.program

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

class ProgramsFragmentDirections private constructor() {
  /**
   * Only the detail action carries an argument. It is packed into a fresh Bundle under the key
   * "programId" each time arguments is read. Being a data class, two directions with the same id
   * compare equal.
   */
  private data class ActionProgramsFragmentToProgramDetailFragment(
    public val programId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_programsFragment_to_programDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("programId", this.programId)
        return result
      }
  }

  companion object {
    public fun actionProgramsFragmentToProgramDetailFragment(programId: Int): NavDirections =
        ActionProgramsFragmentToProgramDetailFragment(programId)

    /**
     * Actions without arguments use ActionOnlyNavDirections, which carries just the action id.
     */
    public fun actionProgramsFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_programsFragment_to_searchFragment)

    public fun actionProgramsFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_programsFragment_to_downloadsFragment)
  }
}
