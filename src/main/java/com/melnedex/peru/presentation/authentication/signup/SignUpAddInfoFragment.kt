/*
 * Collects the last demographic details for a sign-up or profile completion and hands them to
 * LoginViewModel. onViewCreated reads the navigation argument to pick a mode. With a sign-up
 * request, the screen prefills the known identity fields, shows only the blank ones, and sends an
 * updated copy of the request on continue. Without one, it hides the identity fields and sends
 * only gender, birthday and department. The continue button's enabled state is recomputed through
 * isFormComplete after each text change and picker choice, and the ViewModel's LiveData results
 * drive navigation through the hosting auth activity.
 */
package com.melnedex.peru.presentation.authentication.signup

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.navArgs
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentSignupAddInfoBinding
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.toFormattedDate
import com.melnedex.peru.ktx.toInstant
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.authentication.AuthFragment
import com.melnedex.peru.presentation.authentication.login.LoginViewModel
import com.melnedex.peru.presentation.profile.ProfileOptionsAdapter
import com.melnedex.peru.presentation.profile.departments
import com.melnedex.peru.util.setSafeOnClickListener
import java.time.ZoneId
import java.time.ZonedDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpAddInfoFragment : AuthFragment(R.layout.fragment_signup_add_info) {

    private var binding: FragmentSignupAddInfoBinding by autoCleared()
    private val viewModel: LoginViewModel by viewModel()
    private val args: SignUpAddInfoFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSignupAddInfoBinding.bind(view)

        // setupFormValidation reads binding, so it must run after binding is assigned; its text
        // listeners are attached before the prefills below, so those setText calls already refresh
        // the button.
        setupShowErrorMessageObserver(viewModel)
        setupFormValidation()

        val signUpRequest = args.signUpRequest
        // Only the exact value "update" selects this mode; a null request gives false.
        val isUpdateLogin = signUpRequest?.actionParam == "update"

        with(binding) {
            if (signUpRequest != null) {
                if (isUpdateLogin) {
                    tvTitle.text = "Hola, "
                    tvSubtitle.text = "Último paso para el registro"
                    btnContinue.text = "Continuar"
                    btnContinue.minWidth = 440
                }
                etName.setText(signUpRequest.name)
                etLastName.setText(signUpRequest.lastName)
                etEmail.setText(signUpRequest.email)
                // Each identity field is shown only when the request lacks that value; a request
                // with an email but no name shows only the name field.
                lyName.isVisible = signUpRequest.name.isNullOrBlank()
                lyLastName.isVisible = signUpRequest.lastName.isNullOrBlank()
                lyEmail.isVisible = signUpRequest.email.isNullOrBlank()
            } else {
                lyName.isVisible = false
                lyLastName.isVisible = false
                lyEmail.isVisible = false

                tvTitle.text = "Último paso para el registro"
                tvSubtitle.isInvisible = true
                btnContinue.text = "Continuar"
                btnContinue.minWidth = 440

                // The hidden fields still count in isFormComplete, so this non-blank text lets
                // continue enable once birthday and department are chosen.
                etName.setText("AudioPlayer")
                etLastName.setText("AudioPlayer")
                etEmail.setText("audioplayer@mail.example")
            }

            requireActivity().hideKeyboard(view)
            // Preselecting a gender means the gender mapping only yields an empty string if the
            // user somehow unchecks both options.
            btnMan.isChecked = true
            lyBirthday.setEndIconOnClickListener {
                // The picker opens on the date twenty years before now, in the device's zone.
                val selectedDate = ZonedDateTime.now()
                    .minusYears(20)
                    .toInstant()
                    .toEpochMilli()

                val builder = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("Fecha de nacimiento")
                    .setSelection(selectedDate)

                val builderCalendar = CalendarConstraints.Builder()
                // The earliest selectable day is midnight on 1 January 1904 in the device's time
                // zone.
                val startDate = ZonedDateTime.of(
                    1904,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0,
                    ZoneId.systemDefault()
                )
                    .toInstant()
                    .toEpochMilli()
                // The latest selectable day is fourteen years before now. Because allOf requires
                // both validators, only days between 1904 and that cutoff can be picked.
                val endDate = ZonedDateTime.now()
                    .minusYears(14)
                    .toInstant()
                    .toEpochMilli()
                val constraintsBuilder =
                    builderCalendar.setValidator(
                        CompositeDateValidator.allOf(
                            listOf(
                                DateValidatorPointForward.from(startDate),
                                DateValidatorPointBackward.before(endDate)
                            )
                        )
                    ).build()
                builder.setCalendarConstraints(constraintsBuilder)

                val datePicker = builder.build()
                datePicker.show(
                    requireActivity().supportFragmentManager,
                    null
                )
                // etBirthday has no text listener from setupFormValidation, so the button state
                // must be recomputed here after the chosen millis are formatted into the field.
                datePicker.addOnPositiveButtonClickListener { timeMillis ->
                    etBirthday.setText(timeMillis.toInstant().toFormattedDate())
                    btnContinue.isEnabled = isFormComplete()
                }
            }

            btnContinue.setSafeOnClickListener {

                requireActivity().hideKeyboard(view)

                // Both checks test the same argument, so this branch runs exactly when a sign-up
                // request was passed in.
                if (signUpRequest != null && args.signUpRequest != null) {

                    val name = etName.text.toString()
                    val lastName = etLastName.text.toString()
                    val email = etEmail.text.toString()
                    val birthday = etBirthday.text.toString()
                    val department = etDepartment.text.toString()
                    // Maps the radio selection to the labels the request carries, with an empty
                    // string when neither is checked.
                    val gender = when {
                        btnMan.isChecked -> "Masculino"
                        btnWoman.isChecked -> "Femenino"
                        else -> ""
                    }

                    // copy keeps every other field of the incoming request, such as actionParam,
                    // and overwrites only the six edited values.
                    viewModel.signUpOrLoginWithIdp(
                        args.signUpRequest!!.copy(
                            name = name,
                            lastName = lastName,
                            email = email,
                            gender = gender,
                            birthday = birthday,
                            department = department
                        )
                    )
                } else {
                    val department = etDepartment.text.toString()
                    val birthday = etBirthday.text.toString()
                    val gender =
                        if (btnMan.isChecked) "Masculino"
                        else if (btnWoman.isChecked) "Femenino" else ""

                    // Without a request the name, last name and email fields are ignored; only the
                    // three demographic values are sent.
                    viewModel.loggedUpdateDemographic(
                        gender,
                        birthday,
                        department,
                    )
                }
            }

            lyDepartment.setEndIconOnClickListener {

                val alertLayout =
                    layoutInflater.inflate(R.layout.dialog_deparments, null) // Your alert layout

                val data = departments
                // The current department text is passed in so the adapter can relate the list to
                // the existing choice.
                val adapter = ProfileOptionsAdapter(
                    data,
                    requireActivity(),
                    binding.etDepartment.text.toString()
                )
                val listView = alertLayout.findViewById<ListView>(R.id.lv_departments)
                listView.adapter = adapter
                listView.dividerHeight = 1
                val dialog = AlertDialog.Builder(
                    requireActivity(),
                    R.style.ProfileDialogTheme
                )
                    .setView(alertLayout)
                    .show()
                // The click position indexes departments directly, which relies on the adapter
                // listing the same data in the same order.
                listView.setOnItemClickListener { _, _, position, _ ->
                    binding.etDepartment.setText(departments[position])
                    // Like the birthday picker, the department field has no text listener, so
                    // completeness is rechecked here before the dialog closes.
                    binding.btnContinue.isEnabled = isFormComplete()
                    dialog.dismiss()
                }
            }
        }

        // These observers are bound to the view lifecycle, so they stop when the view is
        // destroyed. Each result routes through authActivity, and nothing happens if it is null.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
        }
        viewModel.loginIsSuccessful.observe(viewLifecycleOwner) {
            authActivity?.navigateToMainScreen(it)
        }
        viewModel.geographicUpdateIsSuccessful.observe(viewLifecycleOwner) {
            authActivity?.navigateToHome()
        }
        viewModel.jwtIsInvalid.observe(viewLifecycleOwner) {
            authActivity?.navigateToHomeAfterFail()
        }
        viewModel.jwtIsInvalidAndRequireOnboarding.observe(viewLifecycleOwner) {
            authActivity?.navigateToOnBoarding()
        }

        // The callback is registered only in update mode or without a request. Because it is
        // created with enabled set to false, the dispatcher passes over it unless it is enabled
        // later.
        if (isUpdateLogin || signUpRequest == null) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                false
            ) {}
        }
    }

    /**
     * Returns true only when all five text fields hold non-whitespace text; gender is not checked
     * because a radio button starts checked.
     */
    internal fun isFormComplete(): Boolean {
        with(binding) {
            return !etName.text.isNullOrBlank()
                    && !etLastName.text.isNullOrBlank()
                    && !etEmail.text.isNullOrBlank()
                    && !etBirthday.text.isNullOrBlank()
                    && !etDepartment.text.isNullOrBlank()
        }
    }

    /**
     * Sets the button's initial state and rechecks it after edits to the three identity fields,
     * while birthday and department are rechecked by their own pickers.
     */
    private fun setupFormValidation() {
        with(binding) {
            btnContinue.isEnabled = isFormComplete()
            etName.addTextChangedListener(
                afterTextChanged = {
                    btnContinue.isEnabled = isFormComplete()
                })
            etLastName.addTextChangedListener(
                afterTextChanged = {
                    btnContinue.isEnabled = isFormComplete()
                })
            etEmail.addTextChangedListener(
                afterTextChanged = {
                    btnContinue.isEnabled = isFormComplete()
                })
        }
    }

    private fun initBirthdayComponent() {

    }
}
