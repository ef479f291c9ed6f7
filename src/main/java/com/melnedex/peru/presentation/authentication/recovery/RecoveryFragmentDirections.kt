/*
 * Provides the typed navigation action from the recovery form to its success screen; the private
 * constructor leaves only the companion factory for callers.
 */
package com.melnedex.peru.presentation.authentication.recovery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

class RecoveryFragmentDirections private constructor() {
  companion object {
    fun actionRecoveryFragmentToRecoverySuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_recoveryFragment_to_recoverySuccessFragment)
  }
}
