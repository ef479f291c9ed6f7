/*
 * Sends a chosen tematic list to the backend and mirrors it in local preferences, exposing
 * progress and success as LiveData. The logged-in path first updates the account through
 * AuthManager and saves the list as the user's tematic. It goes on to the device update only when
 * no device tematic is stored yet. The device-only path calls CategoriesRepository directly. Both
 * requests carry the stored deviceUID and run on the IO dispatcher. Every failure goes through one
 * handler that clears loading and may replace the backend message before passing it to the base
 * class.
 */
package com.melnedex.peru.presentation.tematic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.TematicInformation
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TematicViewModel(
    private val authManager: AuthManager,
    private val categoriesRepository: CategoriesRepository,
    private val preferences: UserPreferences,
) : BaseViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _tematicUpdateIsSuccessful = MutableLiveData<Boolean>()
    val tematicUpdateIsSuccessful: LiveData<Boolean>
        get() = _tematicUpdateIsSuccessful

    fun loggedUpdateTematic(tematic: List<String>): Job = viewModelScope.launch {
        // Loading stays true across both chained requests; only setSuccessState or a failure in
        // handleResult sets it back to false.
        _isLoading.value = true
        val tematicRequest = createTematicRequest(tematic)
        val result = withContext(Dispatchers.IO) {
            authManager.updateTematicInformation(tematicRequest)
        }
        handleResult(
            result = result,
            onSuccess = {
                preferences.setUserTematic(tematic)
                if (preferences.deviceTematic.isEmpty()){
                    // The same request object is reused, so the device call sends the list and
                    // deviceUID built above.
                    updateDeviceTematic(tematicRequest, tematic)
                } else{
                    setSuccessState()
                }
            },
            onError = {
                preferences.clearSession()
            },
        )
    }

    fun deviceTematicUpdate(tematic: List<String>): Job = viewModelScope.launch {
        _isLoading.value = true
        val tematicRequest = createTematicRequest(tematic)
        updateDeviceTematic(tematicRequest, tematic)
    }

    private fun createTematicRequest(tematic: List<String>): TematicInformation {
        val deviceUID = preferences.deviceUID
        return TematicInformation(tematic, deviceUID)
    }

    private suspend fun updateDeviceTematic(tematicRequest: TematicInformation, tematic: List<String>) {
        // If this call fails, tematicUpdateIsSuccessful is never set, while a user tematic saved
        // by the logged path stays stored.
        val result = withContext(Dispatchers.IO) {
            categoriesRepository.updateDeviceTematic(tematicRequest)
        }
        handleResult(
            result = result,
            onSuccess = {
                preferences.setDeviceTematic(tematic)
                setSuccessState()
            },
        )
    }

    private fun setSuccessState() {
        // LiveData.value must be set on the main thread; this holds because withContext returns to
        // the view model scope's dispatcher.
        _tematicUpdateIsSuccessful.value = true
        _isLoading.value = false
    }

    private suspend fun <T> handleResult(
        result: Result<T>,
        onSuccess: suspend () -> Unit,
        onError: suspend () -> Unit = {},
    ) {
        when (result) {
            is Result.Success -> onSuccess()
            is Result.Failure -> {
                // onError defaults to doing nothing, so the device path only resets loading and
                // reports the failure.
                _isLoading.value = false
                onError()
                // The access-denied message from the backend is replaced by a user-facing one
                val permissionError =
                    result.exception.message == "User is not authorized to access this resource with an explicit deny"
                // Only an exact message match is replaced; any other failure is forwarded
                // unchanged.
                val exception: Result.Failure =
                    if (permissionError)
                        result.copy(exception = Exception("Lo sentimos, solicitud no disponible"))
                    else
                        result
                handleFailureResult(exception)
            }
        }
    }
}
