/*
 * Sign-up screen. On continue it hides the keyboard and passes eight form values to
 * SignUpViewModel.signup. It then follows the view model's loading and success LiveData to show
 * the loading layer and leave the screen. Error messages come through
 * setupShowErrorMessageObserver, and on success the host authActivity moves to the main screen
 * with "password".
 */
package com.melnedex.peru.presentation.authentication.signup

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.melnedex.peru.R
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.presentation.authentication.AuthFragment
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : AuthFragment(R.layout.fragment_signup) {

    private val viewModel: SignUpViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupShowErrorMessageObserver(viewModel)

        // Reads the current text of an EditText as a plain String. Blank fields are passed on as
        // empty strings, and this code checks nothing before the call.
        fun text(id: Int) = view.findViewById<EditText>(id).text.toString()
        view.findViewById<View>(R.id.btn_continue).setSafeOnClickListener {
            requireActivity().hideKeyboard(view)
            // Arguments go in a fixed order: name, last name, email, password, confirmation,
            // birthday, department, then the gender string.
            viewModel.signup(
                text(R.id.et_name),
                text(R.id.et_last_name),
                text(R.id.et_email),
                text(R.id.et_password),
                text(R.id.et_confirm_password),
                text(R.id.et_birthday),
                text(R.id.et_department),
                if (view.findViewById<RadioButton>(R.id.btn_woman).isChecked) "Femenino" else "Masculino"
            )
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.lyLoading).visibility = it.toVisibility()
        }
        viewModel.signUpSuccessfully.observe(viewLifecycleOwner) {
            // If authActivity is null, the success event does nothing.
            authActivity?.navigateToMainScreen("password")
        }
    }
}
