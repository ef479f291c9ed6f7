/*
 * Drives email-and-password login: login runs the auth call on the IO dispatcher, then toggles
 * isLoading on the main thread and routes the outcome to an observable output. A successful login
 * either signals completion or, when the demographic status is not confirmed, emits a
 * SignUpRequest so the screen can collect more user information. Failures go to the base class
 * handler.
 */
package com.melnedex.peru.presentation.authentication.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.LoginRequest
import com.pe.data.SignUpRequest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginWithEmailViewModel(
    val authManager: AuthManager,
    private val preferences: UserPreferences
) : BaseViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _requestMoreInformation = SingleLiveEvent<SignUpRequest>()
    val requestMoreInformation: LiveData<SignUpRequest>
        get() = _requestMoreInformation

    private val _isLoggedInSuccessfully = SingleLiveEvent<Unit>()
    val isLoggedInSuccessfully: LiveData<Unit>
        get() = _isLoggedInSuccessfully

    /**
     * Returns the launched Job. isLoading is set before the switch to IO so loading shows for the
     * whole call, and each result branch sets it back to false.
     */
    fun login(email: String, password: String) = viewModelScope.launch {
        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            authManager.login(LoginRequest(email, password, provider = "password"))
        }

        when(result) {
            is Result.Success -> {
                // Only an explicit true counts, so a null status and a false status both take the
                // more-information path.
                if(preferences.demographicStatus == true) {
                    _isLoading.value = false
                    _isLoggedInSuccessfully.call()
                } else {
                    // request User Info screen
                    _isLoading.value = false

                    val request = SignUpRequest(name = "audioplayer", lastName = "audioplayer", password = "audioplayer", email = email, provider = "password")
                    // Tags the request with the update action before it is handed to observers of
                    // requestMoreInformation.
                    request.actionParam = "update"
                    _requestMoreInformation.value = request
                }
            }

            is Result.Failure -> {
                _isLoading.value = false
                handleFailureResult(result)
            }
        }
    }
}
