/*
 * Hosts the password recovery form. The continue button hides the keyboard and asks
 * RecoveryViewModel to send a recovery email for the typed address. Observers mirror the loading
 * state onto an overlay and move to the success screen once the email is sent.
 */
package com.melnedex.peru.presentation.authentication.recovery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentRecoveryBinding
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecoveryFragment : Fragment(R.layout.fragment_recovery) {

    private val viewModel: RecoveryViewModel by viewModel()

    /**
     * Reassigned in each onViewCreated, because the view and its binding are recreated with the
     * view lifecycle.
     */
    private var binding: FragmentRecoveryBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentRecoveryBinding.bind(view)
        binding.apply {
            btnContinue.setSafeOnClickListener {
               requireActivity().hideKeyboard(view)
                viewModel.sendRecoveryEmail(etEmail.text.toString())
            }
        }
        with(viewModel) {
           this@RecoveryFragment.setupShowErrorMessageObserver(this)
            // Observing with viewLifecycleOwner stops these observers with the view, so they are
            // not duplicated when the view is recreated.
            isLoading.observe(viewLifecycleOwner) {
                binding.lyLoading.visibility = it.toVisibility()
            }
            isEmailSentSuccessfully.observe(viewLifecycleOwner) {
                findNavController()
                    .navigate(RecoveryFragmentDirections.actionRecoveryFragmentToRecoverySuccessFragment())
            }
        }
    }
}
