/*
 * Loads and updates the user's profile and ends the session, exposing loading state, profile data
 * and one-off events through LiveData. Loading starts as soon as the view model is created. Each
 * request runs on the IO dispatcher, and isLoading is cleared on both outcomes.
 */
package com.melnedex.peru.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.UserInformation
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(
        private val authManager: AuthManager,
        private val preferences: UserPreferences
) : BaseViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _logout = SingleLiveEvent<Unit>()
    val logout: LiveData<Unit>
        get() = _logout

    private val _userInformation = MutableLiveData<UserInformation>()
    val userInformation: LiveData<UserInformation>
        get() = _userInformation

    private val _showSuccessMessage = SingleLiveEvent<String?>()
    val showSuccessMessage: LiveData<String?>
        get() = _showSuccessMessage

    init {
        loadUserInformation()
    }

    private fun loadUserInformation() = viewModelScope.launch {
        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            authManager.getUserInformation()
        }
        when (result) {
            is Result.Success -> {
                _isLoading.value = false
                // A success with a null response leaves userInformation unchanged.
                result.response?.let {
                    _userInformation.value = it
                }
            }
            is Result.Failure -> {
                _isLoading.value = false
                // Any failure to load ends the session: logout clears preferences and then signals
                // the screen.
                logout()
            }
        }

    }

    fun updateProfile(userInformation: UserInformation) = viewModelScope.launch {
        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            authManager.updateUserInformation(userInformation)
        }
        when (result) {
            is Result.Success -> {
                _isLoading.value = false
                _showSuccessMessage.value = "Cambios guardados con éxito"
            }
            is Result.Failure -> {
                _isLoading.value = false
                // Only this exact exception message takes the logout branch. Any other message,
                // including null, goes to the base handler.
                if (result.exception.message != "User is not authorized to access this resource with an explicit deny") {
                    handleFailureResult(result)
                } else {
                    preferences.clearSession()
                    val message = "Lo sentimos, solicitud no disponible"
                    // The copy keeps the Failure but swaps in a user-facing message, so the raw
                    // denial text is not shown.
                    handleFailureResult(result.copy(exception = Exception(message)))
                    // Pausing lets the message be seen before logout fires. If viewModelScope is
                    // cancelled during the pause, no logout signal is sent, although the session
                    // is already cleared.
                    delay(1500L)
                    _logout.call()
                }
            }
        }
    }

    fun logout() = viewModelScope.launch {
        preferences.clearSession()
        _logout.call()
    }
}
