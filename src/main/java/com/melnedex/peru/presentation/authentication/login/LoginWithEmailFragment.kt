/*
 * Runs the email-and-password login screen: once the view exists it binds the layout, wires the
 * toolbar and two buttons, and starts observing the view model. Tapping continue sends both field
 * texts to viewModel.login. The results come back through observers that toggle the loading
 * overlay, hand off to the auth activity, or open the add-info screen with the emitted request.
 */
package com.melnedex.peru.presentation.authentication.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentLoginWithEmailBinding
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.authentication.AuthFragment
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginWithEmailFragment : AuthFragment(R.layout.fragment_login_with_email) {

    private var binding by autoCleared<FragmentLoginWithEmailBinding>()
    private val viewModel by viewModel<LoginWithEmailViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the setup calls below, because the click and observer lambdas
        // read binding.
        binding = FragmentLoginWithEmailBinding.bind(view)

        setupShowErrorMessageObserver(viewModel)

        binding.setupToolbar()
        binding.setOnClickListeners()
        setupViewModelObservers()
    }

    private fun FragmentLoginWithEmailBinding.setupToolbar() = toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

    private fun FragmentLoginWithEmailBinding.setOnClickListeners() {
        tvForgotPassword.setSafeOnClickListener {
            findNavController().navigate(LoginWithEmailFragmentDirections.actionLoginWithEmailFragmentToRecoveryFragment())
        }
        btnContinue.setSafeOnClickListener {
            requireActivity().hideKeyboard()
            // The texts are read at tap time and passed as they are, so empty fields reach login
            // as empty strings.
            viewModel.login(etEmail.text.toString(), etPassword.text.toString())
        }
    }

    /**
     * Observing with viewLifecycleOwner ties each subscription to the view's lifecycle, so a
     * re-created view does not keep observers from the previous one.
     */
    private fun setupViewModelObservers() {
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.lyLoading.visibility = it.toVisibility() }
        // The emitted value is ignored, and the ?. call does nothing when authActivity is null.
        viewModel.isLoggedInSuccessfully.observe(viewLifecycleOwner) { authActivity?.navigateToMainScreen("password") }
        viewModel.requestMoreInformation.observe(viewLifecycleOwner) {
            // The emitted value is the SignUpRequest that becomes the destination's argument.
            findNavController().navigate(LoginWithEmailFragmentDirections.actionLoginWithEmailFragmentToSignUpAddInfoFragment(it))
        }
    }

}
