/*
 * Shows the confirmation after a recovery email is sent; its continue button returns the user to
 * the email login screen.
 */
package com.melnedex.peru.presentation.authentication.recovery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentRecoverySuccessBinding
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.util.setSafeOnClickListener

class RecoverySuccessFragment : Fragment(R.layout.fragment_recovery_success) {

    private var binding: FragmentRecoverySuccessBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentRecoverySuccessBinding.bind(view)
        binding.apply {
            btnContinue.setSafeOnClickListener {
                // Pops back to loginWithEmailFragment with inclusive false, so that screen stays
                // on the stack and the recovery screens above it are removed.
                findNavController().popBackStack(R.id.loginWithEmailFragment, false)
            }
        }
    }
}
