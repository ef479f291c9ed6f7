/*
 * Checks the sign-up form and submits it through AuthManager, then reports progress and the
 * outcome to observers. signup rejects mismatched passwords first. It then raises isLoading,
 * builds the SignUpRequest and calls signup on the IO dispatcher. Back in viewModelScope, it
 * lowers isLoading and either triggers signUpSuccessfully or passes the failure to
 * handleFailureResult.
 */
package com.melnedex.peru.presentation.authentication.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.SignUpRequest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpViewModel(private val authManager: AuthManager) : BaseViewModel() {

	private val _isLoading = MutableLiveData<Boolean>()

	val isLoading: LiveData<Boolean>
		get() = _isLoading

	private val _signUpSuccessfully = SingleLiveEvent<Unit>()

	val signUpSuccessfully: LiveData<Unit>
		get() = _signUpSuccessfully

	fun signup(
			name: String,
			lastName: String,
			email: String,
			password: String,
			confirmPassword: String,
			birthday: String,
			department: String,
			gender: String
	) = viewModelScope.launch {

		// This check runs before isLoading is set, so a mismatch never shows a loading state or
		// reaches AuthManager.
		if (password != confirmPassword) {
			_showErrorMessage.value = "Las contraseñas no coinciden"
			return@launch
		}

		_isLoading.value = true

		val result = withContext(Dispatchers.IO) {

			val signUpRequest = SignUpRequest(
					name,
					lastName,
					email,
					password,
					"password",
					gender = gender,
					birthday = birthday,
					department = department
			)

			authManager.signup(signUpRequest)
		}

		when (result) {
			is Result.Success -> {
				_isLoading.value = false
				_signUpSuccessfully.call()
			}
			is Result.Failure -> {
				_isLoading.value = false
				handleFailureResult(result)
			}
		}
	}
}
