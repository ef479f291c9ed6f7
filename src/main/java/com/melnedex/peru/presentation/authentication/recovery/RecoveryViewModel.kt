/*
 * Sends a password-recovery email through AuthManager and exposes the outcome to observers.
 * sendRecoveryEmail raises isLoading, runs the request on the IO dispatcher, and then, back in
 * viewModelScope, lowers isLoading and either triggers isEmailSentSuccessfully or hands the
 * failure to handleFailureResult.
 */
package com.melnedex.peru.presentation.authentication.recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecoveryViewModel(private val authManager: AuthManager) : BaseViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * This event carries no payload, so observers only react to it being triggered after a
     * successful send.
     */
    private val _isEmailSentSuccessfully = SingleLiveEvent<Unit>()
    val isEmailSentSuccessfully: LiveData<Unit>
        get() = _isEmailSentSuccessfully

    fun sendRecoveryEmail(email: String) = viewModelScope.launch {
        _isLoading.value = true

        val result = withContext(Dispatchers.IO) {
            authManager.sendRecoveryEmail(email)
        }

        when (result) {
            is Result.Success -> {
                _isLoading.value = false
                _isEmailSentSuccessfully.call()
            }
            is Result.Failure -> {
                _isLoading.value = false
                handleFailureResult(result)
            }
        }
    }
}
