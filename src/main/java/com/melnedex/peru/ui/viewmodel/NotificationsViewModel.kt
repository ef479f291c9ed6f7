/*
 * Manages this device's push notification subscriptions to stations. Each public action runs a
 * NotificationsRepository call on the IO dispatcher from viewModelScope, then publishes the
 * outcome through LiveData fields on the main context. Construction immediately loads the stations
 * set up for the stored device UID and Firebase token. subscribe and unsubscribe set the loading
 * flag around their call, then emit either a success event or an error event carrying the affected
 * station. refreshTokenFcm fetches the current FCM token, registers the device with it, and on
 * success reloads the station list using that token.
 */
package com.melnedex.peru.ui.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.pe.data.domain.extra.Result
import com.pe.data.domain.model.Station
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.UserPreferences
import com.pe.data.stationIds
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class NotificationsViewModel(
    private val notificationsRepository: NotificationsRepository,
    private val preferences: UserPreferences
) : BaseViewModel() {
    /**
     * Set once per successful configuration load; both the list and its elements are nullable, and
     * a null response gives a null list.
     */
    private val _stationForDevice = SingleLiveEvent<List<Int?>?>()
    val stationForDevice: LiveData<List<Int?>?> = _stationForDevice
    /**
     * True from just before a repository call starts until just after its result returns to the
     * main context.
     */
    private val _isNotificationsLoading = MutableLiveData(false)

    /**
     * Raised when a subscribe request fails or answers with a status other than 200, carrying the
     * station whose subscription did not take effect.
     */
    val shouldDisableNotificationDueToError = SingleLiveEvent<NotificationErrorUiModel>()
    /**
     * Counterpart for unsubscribe, carrying the station that is still subscribed.
     */
    val shouldEnableNotificationDueToError = SingleLiveEvent<NotificationErrorUiModel>()

    val isNotificationsLoading: LiveData<Boolean> = _isNotificationsLoading

    /**
     * Fired with no payload after a subscribe response with status 200; isNotificationDeactivated
     * does the same for unsubscribe.
     */
    val isNotificationActivated = SingleLiveEvent<Unit>()
    val isNotificationDeactivated = SingleLiveEvent<Unit>()

    private val _errorNotificationsSync = MutableLiveData(false)
    val errorNotificationsSync: LiveData<Boolean> = _errorNotificationsSync

    // Look for notification stations of this device in the backend
    private fun getStationsForDevice(uid: String, token: String) {
        // Only the repository call moves to IO; the LiveData writes before and after it stay on
        // viewModelScope's main context.
        viewModelScope.launch {
            _isNotificationsLoading.value = true
            val result =
                withContext(Dispatchers.IO) {
                    notificationsRepository.getConfiguration(
                        uid,
                        token
                    )
                }
            _isNotificationsLoading.value = false
            when (result) {
                is Result.Success -> {
                    _stationForDevice.value = result.response?.stationIds()
                    // A missing uid means the device is not synced in the backend
                    _errorNotificationsSync.value = result.response?.uid == null
                }
                is Result.Failure -> {
                    // Failures go to the base class handler, and neither the station list nor the
                    // sync flag changes here.
                    handleFailureResult(result)
                }
            }
        }
    }

    /**
     * Runs after the property initializers above it, so every LiveData field already exists when
     * the launched load writes to it.
     */
    init {
        getStationsForDevice(preferences.deviceUID, preferences.firebaseToken)
    }

    fun subscribe(uid: String, token: String, station: Station) {
        Log.d("JORDANDEBUG subscribe", uid + " -- " + station.id)
        viewModelScope.launch {
            _isNotificationsLoading.value = true
            val result =
                withContext(Dispatchers.IO) {
                    notificationsRepository.subscribeToStation(
                        uid,
                        token,
                        station.id
                    )
                }
            _isNotificationsLoading.value = false
            when (result) {
                is Result.Success -> {
                    // A Success result only means the call completed; the status must be exactly
                    // 200, so a 201 or a 404 both take the error branch along with the response
                    // body.
                    if (result.response?.status == HttpURLConnection.HTTP_OK) {
                        isNotificationActivated.call()
                    } else {
                        shouldDisableNotificationDueToError.value =
                            NotificationErrorUiModel(result.response?.body, station)
                    }
                }
                is Result.Failure -> {
                    // A transport failure has no response body, so null is sent with the station.
                    shouldDisableNotificationDueToError.value = NotificationErrorUiModel(null, station)
                }
            }
        }
    }

    fun unsubscribe(uid: String, token: String, station: Station) {
        Log.d("JORDANDEBUG unsubscribe", uid + " -- " + station.id)
        viewModelScope.launch {
            _isNotificationsLoading.value = true
            val result = withContext(Dispatchers.IO) {
                    notificationsRepository.unsubscribeFromStation(
                        uid,
                        token,
                        station.id
                    )
                }
            _isNotificationsLoading.value = false
            when (result) {
                is Result.Success -> {
                    // Same exact-200 check as subscribe.
                    if (result.response?.status == HttpURLConnection.HTTP_OK) {
                        isNotificationDeactivated.call()
                    } else {
                        shouldEnableNotificationDueToError.value =
                            NotificationErrorUiModel(result.response?.body, station)
                    }
                }
                is Result.Failure -> {
                    shouldEnableNotificationDueToError.value = NotificationErrorUiModel(null, station)
                }
            }
        }
    }

    fun refreshTokenFcm() {
        // The token arrives asynchronously; if the task fails, nothing happens and the loading
        // flag is never set.
        FirebaseMessaging.getInstance().token.addOnCompleteListener() { taskFcm ->
            if (!taskFcm.isSuccessful) return@addOnCompleteListener
            viewModelScope.launch {
                _isNotificationsLoading.value = true
                val resultRegisterDevice =
                    withContext(Dispatchers.IO) {
                        // The device UID comes from preferences, but the token is the freshly
                        // fetched one, not preferences.firebaseToken.
                        val deviceUID = preferences.deviceUID
                        notificationsRepository.registerDevice(deviceUID, taskFcm.result)
                    }
                _isNotificationsLoading.value = false
                when (resultRegisterDevice) {
                    is Result.Success -> {
                        // The reload passes the new token directly instead of reading the stored
                        // one.
                        getStationsForDevice(preferences.deviceUID, taskFcm.result)
                    }
                    is Result.Failure -> {
                        handleFailureResult(resultRegisterDevice)
                    }
                }
            }
        }
    }
}
