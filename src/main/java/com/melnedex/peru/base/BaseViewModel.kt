/*
 * Holds the error, authorization and loading state that screens observe, each as a private
 * MutableLiveData exposed read-only. handleFailureResult sorts a failure: an unauthorized failure
 * feeds unauthorizedException alone, and any other feeds both onErrorMessage and showErrorMessage
 * with the same message. Screen-level errors use a separate stream, which showErrorMessageScreen
 * resets to null. All updates assign value, so they must be made on the main thread.
 */
package com.melnedex.peru.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result

abstract class BaseViewModel : ViewModel() {

    private val _onErrorMessage = MutableLiveData<String?>()
    val onErrorMessage: LiveData<String?> = _onErrorMessage

    private val _unauthorizedException = MutableLiveData<String?>()
    val unauthorizedException: LiveData<String?> = _unauthorizedException

    /**
     * Protected, unlike the others, so subclasses can post to it directly without a
     * Result.Failure.
     */
    protected val _showErrorMessage = MutableLiveData<String?>()
    val showErrorMessage: LiveData<String?> = _showErrorMessage

    private val _onErrorMessageScreen = MutableLiveData<String?>()
    val onErrorMessageScreen: LiveData<String?> = _onErrorMessageScreen

    private val _isBaseLoading = MutableLiveData<Boolean>()
    val isBaseLoading: LiveData<Boolean> = _isBaseLoading

    fun startLoading() {
        _isBaseLoading.value = true
    }

    fun stopLoading() {
        _isBaseLoading.value = false
    }

    fun handleFailureResult(failure: Result.Failure) {
        if (failure.exception is FailureUnauthorized) {
            _unauthorizedException.value = failure.exception.message
        } else {
            // Screens listen either for a dialog (onErrorMessage) or a snackbar (showErrorMessage).
            _onErrorMessage.value = failure.exception.message
            _showErrorMessage.value = failure.exception.message
        }
    }

    fun handleFailureResultScreen(failure: Result.Failure) {
        _onErrorMessageScreen.value = failure.exception.message
    }

    fun showErrorMessageScreen() {
        _onErrorMessageScreen.value = null
    }
}
