/*
 * Drives the login screen. Click listeners start the Facebook, Google, email or sign-up flows, or
 * skip to anonymous use, while LoginViewModel turns provider results into LiveData that this
 * fragment observes. Facebook results reach the view model through the registered callback. Google
 * results arrive in onActivityResult under request code 100. A successful login passes the
 * provider to AuthActivity.navigateToMainScreen, and a request for more information opens the
 * add-info screen with the emitted SignUpRequest.
 */
package com.melnedex.peru.presentation.authentication.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentLoginBinding
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.showSnackBar
import com.melnedex.peru.ktx.startWebUrlActivity
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.authentication.AuthFragment
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Used only to recognise the Google result in onActivityResult; other request codes are ignored
 * there.
 */
private const val GOOGLE_SIGN_IN_REQUEST_CODE = 100

class LoginFragment : AuthFragment(R.layout.fragment_login) {

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private var binding by autoCleared<FragmentLoginBinding>()
    private val viewModel by viewModel<LoginViewModel>()
    private val preferences: UserPreferences by inject()
    /**
     * Created once per fragment instance and shared by every Facebook attempt from this screen.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLoginBinding.bind(view)

        setupShowErrorMessageObserver(viewModel)

        binding.setOnClickListeners()
        setupViewModelObservers()
    }

    private fun FragmentLoginBinding.setOnClickListeners() {
        imgSignupFacebook.setSafeOnClickListener {
            // The Facebook result comes back through the activity's result registry to callbackManager.
            LoginManager.getInstance().run {
                // The callback is registered again on the LoginManager singleton each time the
                // icon is tapped. A cancel does nothing, and an error without a message shows an
                // empty snackbar.
                registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) = viewModel.processFacebookLoginResult(result)
                    override fun onCancel() {}
                    override fun onError(error: FacebookException) = requireActivity().showSnackBar(error.message ?: "")
                })
                // Asks for the email and public_profile permissions, with this fragment as the
                // caller that receives the result.
                logInWithReadPermissions(this@LoginFragment, callbackManager, listOf("email", "public_profile"))
            }
        }
        imgSignupGoogle.setSafeOnClickListener {
            // Asks for the email scope on top of the default sign-in.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)
        }
        imgSignupForFree.setSafeOnClickListener {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToSignUpFragment())
        }
        tvLogin.setSafeOnClickListener {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToLoginWithEmailFragment())
        }
        tvSkip.setSafeOnClickListener {
            // Anonymous login is recorded first; calling navigateToMainScreen without a provider
            // then stores demographic status as false and sends no login event.
            preferences.setAnonymousLogin()
            // The safe call does nothing if the fragment has already been detached when the click
            // is handled.
            authActivity?.navigateToMainScreen()
        }
        tvTermsAndPrivacy.setSafeOnClickListener {
            // The URL comes from the view's tag in the layout; a missing tag becomes the string
            // "null".
            requireActivity().startWebUrlActivity(tvTermsAndPrivacy.tag.toString())
        }
    }

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner ties each observer to the view, so they are added
        // again when the view is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.lyLoading.visibility = it.toVisibility() }
        // The emitted value is the provider name, which goes on to the analytics event.
        viewModel.loginIsSuccessful.observe(viewLifecycleOwner) { authActivity?.navigateToMainScreen(it) }
        viewModel.requestMoreInformation.observe(viewLifecycleOwner) {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToSignUpAddInfoFragment(it))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            // The result code is not checked, so every Google result, including one with null
            // data, goes to the view model.
            viewModel.processGoogleLoginResult(data)
        }
    }
}
