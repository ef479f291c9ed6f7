/*
 * Holds the player screen's state: a station list loaded at creation and replaceable later,
 * one-shot events for the live radio, program and song, and flags that tell the view to open the
 * tematic, geographic or login screens. Repository calls run in viewModelScope on Dispatchers.IO,
 * and the results the view needs are set on LiveData from the main thread. Creating the view model
 * starts the station load and, when a user id is stored, the push token check. Lookups such as
 * getStationById read the last list set, so they return null until loading has finished. clear
 * resets the live radio events and the geolocation timer.
 */
package com.melnedex.peru.ui.viewmodel

import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.pe.data.domain.extra.Result
import com.pe.data.domain.model.ErrorMessage
import com.pe.data.domain.model.Station
import com.pe.data.network.response.radio.LiveRadio
import com.pe.data.network.response.radio.LiveSong
import com.pe.data.repository.AuthManager
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.RadioRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.App
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.ktx.millisToDate
import com.melnedex.peru.ktx.unixToMillis
import com.melnedex.peru.presentation.player.PlayerManager
import com.melnedex.peru.presentation.player.TypeStation
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class PlayerViewModel(
    private val stationsRepository: StationsRepository,
    private val preferences: UserPreferences,
    private val radioRepository: RadioRepository,
    private val notificationsRepository: NotificationsRepository,
    private val authManager: AuthManager
) : BaseViewModel() {

    //
    // Stations
    //
    private val _stations = MutableLiveData<List<Station>>()
    /**
     * Read-only view of the station list; it holds null until loadStationsData sets its first
     * result.
     */
    val stations: LiveData<List<Station>> get() = _stations

    /**
     * Initialisers run in declaration order, so _stations must stay declared above this block.
     * Fields declared below it are not yet set at this point and are only used later, from
     * coroutines or the token callback.
     */
    init {
        loadStationsData()
        loadFirebaseCloudMessaging()
    }

    /**
     * Esta variable nos sirve para identificar si el player ya ha terminado de cargar la información necesaria
     * para poder ser utilizado.
     */
    var playerIsReady = false

    /**
     * Fetches on IO and switches to Main before setting the value. The returned Job is not stored,
     * so this load stops only when the scope is cancelled.
     */
    private fun loadStationsData() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val stations = stationsRepository.getStations()
            withContext(Dispatchers.Main) {
                _stations.value = stations
            }
        }
    }

    /**
     * Returns null both while the stations are not loaded and when the loaded list is empty.
     */
    fun getFirstStation(): Station? {
        return _stations.value?.firstOrNull()
    }

    fun getStationById(stationId: Int): Station? {
        return _stations.value?.firstOrNull { it.id == stationId }
    }

    /**
     * Null means the list is not loaded yet. A loaded list without the id gives -1 from
     * indexOfFirst, so callers must check for both.
     */
    fun getIndexStation(stationId: Int): Int? {
        return _stations.value?.indexOfFirst { it.id == stationId }
    }

    /**
     * Replaces the list only when areStationsEqual finds a difference, so observers are not
     * notified for an identical list. Stations must already be loaded, because the current value
     * is force-unwrapped.
     */
    fun saveStationsData(stations: List<Station>) = viewModelScope.launch {
        // Verifica si las nuevas estaciones son iguales a las existentes
        val currentStations = _stations.value!!
        val areEqual = areStationsEqual(currentStations, stations)

        if (!areEqual) {
            withContext(Dispatchers.Main) {
                _stations.value = stations
            }
        }
    }

    /**
     * Compares the lists position by position on nine fields, so the same stations in another
     * order count as different. For example, sizes 3 and 4 return false at once, and two lists of
     * 3 that differ in one name return false from all.
     */
    private fun areStationsEqual(
        stations1: List<Station>,
        stations2: List<Station>
    ): Boolean {
        return if (stations1.size != stations2.size) {
            false
        } else {
            stations1.zip(stations2).all { (s1, s2) ->
                s1.id == s2.id &&
                        s1.order == s2.order &&
                        s1.name == s2.name &&
                        s1.description == s2.description &&
                        s1.dial == s2.dial &&
                        s1.site == s2.site &&
                        s1.contactPhone == s2.contactPhone &&
                        s1.shareText == s2.shareText &&
                        s1.mediaStreamId == s2.mediaStreamId
            }
        }
    }

    /**
     * Registers for push only when a user id is stored and either the user is not marked
     * FCM-verified or the saved token differs from the current one. A failed token task is
     * ignored.
     */
    private fun loadFirebaseCloudMessaging() {
        val userId = preferences.userId
        // Read here, before the token arrives, so the callback uses the value from the time of
        // this call.
        val userFcmVerified = preferences.userFcmVerified

        if (userId != null) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val firebaseToken = task.result
                    val lastToken = preferences.firebaseToken

                    if (!userFcmVerified || lastToken != firebaseToken) {
                        registerDevice(userId, firebaseToken!!)
                    }
                }
            }
        }
    }

    //
    // LiveRadio
    //
    private val _liveRadio = SingleLiveEvent<LiveRadio?>()
    /**
     * SingleLiveEvent delivers each value once, so an observer that subscribes again does not get
     * the last live radio replayed. clear also sends null through it.
     */
    val liveRadio: LiveData<LiveRadio?> = _liveRadio


    private val _updateProgramRadio = SingleLiveEvent<LiveRadio?>()
    val updateProgramRadio: LiveData<LiveRadio?> = _updateProgramRadio


    private val _updateSongRadio = SingleLiveEvent<LiveSong?>()
    val updateSongRadio: LiveData<LiveSong?> = _updateSongRadio

    private var ip: String? = null

    /**
     * Holds the live radio load, so a request for another station cancels the one still running.
     */
    private var job: Job? = null
    private var updateJob: Job? = null

    /**
     * Para programas y canciones
     */
    private var updateProgramJob: Job? = null
    private var updateSongJob: Job? = null

    /**
     * Because the previous job is cancelled first, only the latest station's result reaches
     * _liveRadio. On failure the result goes to handleFailureResult and no value is posted.
     */
    fun loadLiveRadio(stationId: Int) {
        job?.cancel()
        job = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                radioRepository.getLiveRadioByStationId(stationId)
            }

            if (result is Result.Success) {
                withContext(Dispatchers.Main) {
                    _liveRadio.value = result.response
                }
            } else if (result is Result.Failure) {
                handleFailureResult(result)
            }
        }
    }

    /**
     * Set from outside. While it is true, updateProgramRadio and updateSongRadio cancel any
     * pending request and start no new one.
     */
    var onConnectionError: Boolean = false

    /**
     * Cancels before checking onConnectionError, so an older request cannot post after the flag is
     * set. On failure it posts null, letting observers clear the program shown; loadLiveRadio
     * posts nothing on failure.
     */
    fun updateProgramRadio(stationId: Int) {
        this.updateProgramJob?.cancel()
        if (onConnectionError) return

        this.updateProgramJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                radioRepository.getProgramByStationId(stationId)
            }

            withContext(Dispatchers.Main) {
                if (result is Result.Success) {
                    this@PlayerViewModel._updateProgramRadio.value = result.response
                } else if (result is Result.Failure) {
                    this@PlayerViewModel._updateProgramRadio.value = null
                }
            }
        }
    }

    /**
     * Works like updateProgramRadio but on its own job, so program and song requests do not cancel
     * each other.
     */
    fun updateSongRadio(stationId: Int) {
        this.updateSongJob?.cancel()
        if (onConnectionError) return

        this.updateSongJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                radioRepository.getSongByStationId(stationId)
            }

            withContext(Dispatchers.Main) {
                if (result is Result.Success) {
                    this@PlayerViewModel._updateSongRadio.value = result.response
                } else if (result is Result.Failure) {
                    this@PlayerViewModel._updateSongRadio.value = null
                }
            }
        }
    }

    //
    // CheckTematic And Demographic
    //
    private val _activeTematicScreen = MutableLiveData<Boolean>()
    val activeTematicScreen: LiveData<Boolean> get() = _activeTematicScreen

    /**
     * Uses the account's tematic when the user has a token and the device's otherwise. An empty
     * value means none has been chosen, so the tematic screen is requested.
     */
    fun playerVerifyTematic() {
        val tematic = if (preferences.isUserWithToken()) {
            preferences.userTematic
        } else {
            preferences.deviceTematic
        }

        _activeTematicScreen.value = tematic.isEmpty()
    }

    private val _activeGeographicScreen = MutableLiveData<Boolean>()
    val activeGeographicScreen: LiveData<Boolean> get() = _activeGeographicScreen

    private val _activeLoginScreen = MutableLiveData<Boolean>()
    val activeLoginScreen: LiveData<Boolean> get() = _activeLoginScreen

    /**
     * Acts only when the force-login setting equals 1L; null counts as off. A user with a token
     * and demographicStatus false goes to the geographic screen. Otherwise, when a verification is
     * due, a user with a token is verified and one without goes to login. A null demographicStatus
     * takes the second branch, since only false matches the first.
     */
    fun playerVerifyToken() {
        val isVerifyActive = preferences.getForceLogin()?.equals(1L) ?: false
        if (isVerifyActive) {
            if (preferences.isUserWithToken() && preferences.demographicStatus == false) {
                _activeGeographicScreen.value = true
            } else {
                if (preferences.isNeededVerifyToken()) {
                    if (preferences.isUserWithToken()) {
                        requestVerifyToken()
                    } else {
                        _activeLoginScreen.value = true
                    }
                }
            }
        }
    }

    /**
     * On success it stores the verification date and shows the geographic screen when demographics
     * are incomplete. It shows the tematic screen only when demographics are not reported
     * incomplete and tematic is empty; a null tematic posts nothing. A failure clears the session.
     */
    private fun requestVerifyToken() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { authManager.verifyToken() }
            if (result is Result.Success) {
                preferences.setLastDateTokenVerify()
                // A null response or a null demographicCompleted posts false here, which hides the
                // screen.
                _activeGeographicScreen.value = result.response?.demographicCompleted == false
                if (result.response?.demographicCompleted != false) {
                    result.response?.tematic?.let {
                        if (it.isEmpty()) {
                            _activeTematicScreen.value = true
                        }
                    }
                }
                // For example, a diff of 45 clears the session, while a diff of 60 or a null diff
                // keeps it.
                result.response?.diff?.let { if (it < 60) preferences.clearSession() }
            } else if (result is Result.Failure) {
                preferences.clearSession()
            }
        }
    }


    //
    // Errors
    //

    private val _showConnectionMessage = SingleLiveEvent<ErrorMessage>()
    val showConnectionMessage: LiveData<ErrorMessage> = _showConnectionMessage

    //
    // FirebaseMessaging
    //
    private fun registerDevice(userId: String, token: String) {
        // The device UID from preferences is sent with the token and user id, and the repository
        // result is not checked.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                notificationsRepository.registerDevice(preferences.deviceUID, token, userId)
            }
        }
    }

    //
    // Errors Geolocation
    //

    private val messageGeolocationErrorCompositeDisposable = CompositeDisposable()

    /**
     * Fires without a payload once the geolocation delay has passed.
     */
    private val _messageError = SingleLiveEvent<Unit>()
    val messageError: LiveData<Unit> get() = _messageError

    /**
     * Este método inicia y controla la logica para el delay al mostrar el error de conexión en el geolocation.
     */
    fun startMessageGeolocationErrorObservable() {
        // Clearing first disposes any pending timer, so repeated calls restart the delay instead
        // of stacking events. A call made 1 s after another fires once, 3.3 s after the second
        // call.
        messageGeolocationErrorCompositeDisposable.clear()
        // The string is only a trigger; onNext ignores its value.
        val valueEventObservable = Observable.just("TIMER-GEOLOCATION")
            .delay(3300, TimeUnit.MILLISECONDS)
        val observer = object : DisposableObserver<String>() {
            override fun onNext(t: String) {
                _messageError.call()
            }

            override fun onError(e: Throwable) {
                TODO("Not yet implemented")
            }

            override fun onComplete() {
                // Nada
            }
        }
        // observeOn moves onNext to the Android main thread before _messageError is fired.
        messageGeolocationErrorCompositeDisposable.add(
            valueEventObservable.subscribeOn(
                Schedulers.single()
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)
        )
    }

    fun clear() {
        job?.cancel()
        updateJob?.cancel()
        messageGeolocationErrorCompositeDisposable.clear()
        // Setting value requires the main thread, so clear must be called from it.
        _liveRadio.value = null
        _updateProgramRadio.value = null
        _updateSongRadio.value = null
    }

    /**
     * Builds one line holding app, device, OS, model, now-playing and network details plus the
     * message, then sends it through reportSlack on IO. Each part is wrapped in runCatching, so a
     * failing part becomes Unknown or empty instead of stopping the report. A network lookup
     * slower than 3000 ms throws a timeout, which leaves that part empty. A failed send goes to
     * handleFailureResult, and any other exception is logged.
     */
    fun slackInfo(message: String) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    ("AppVersion: " + runCatching { "3.2.35" }.getOrDefault("Unknown") +
                            ", DeviceId: ${runCatching { preferences.deviceUID }.getOrDefault("Unknown")}" +
                            ", OS: ${runCatching { Build.VERSION.SDK_INT.toString() }.getOrDefault("Unknown")}" +
                            ", deviceModel: ${runCatching { "${Build.BRAND} / ${Build.MODEL}" }.getOrDefault("Unknown")}" +
                            runCatching { getMediastreamPlaying() }.getOrDefault("") +
                            " ${runCatching { withTimeout(3000) { DeviceUtil.getNetworkInfo(App.applicationContext()) } }.getOrDefault("")}" +
                            ", error: $message").let { slack ->
                        radioRepository.reportSlack(slack)
                    }
                }
                if (result is Result.Failure) {
                    handleFailureResult(result)
                }
            } catch (e: Exception) {
                Log.e("slackInfo", "Error al enviar información a Slack", e)
            }
        }
    }

    /**
     * Describes what PlayerManager is playing as a fragment that starts with a comma, or returns
     * an empty string. For example, RADIO with stationId 7 named X gives ", Live: X", and a
     * station missing from the loaded list gives ", Live: null". Stations with id 0 are skipped.
     * Any exception, such as an index out of range, gives an empty string.
     */
    private fun getMediastreamPlaying(): String {
        return try {
            when (PlayerManager.getInstance().typeStation) {
                TypeStation.RADIO -> {
                    var media = ""
                    PlayerManager.getInstance().stationId.takeIf { it != 0 }?.let { stationId ->
                        media = ", Live: " + getStationById(stationId)?.name
                    }
                    media
                }

                TypeStation.EPISODE -> {
                    var media = ""
                    val episode = PlayerManager.getInstance().episode
                    // Null fields are joined as the text null, for example ", Episode: null
                    // (null)".
                    media = ", Episode: " + episode?.title + " (" + episode?.mediaStreamData?.mediaStreamId + ")"
                    media
                }

                TypeStation.PODCAST -> {
                    var media = ""
                    val episodes = PlayerManager.getInstance().episodes
                    // The podcast and program branches read the list entry at currentPosition, so
                    // that position must lie within the list.
                    val index = PlayerManager.getInstance().currentPosition
                    if (episodes.isNotEmpty()) media =
                        ", Podcast-Episode: " + episodes[index]?.title + " (" + episodes[index]?.mediaStreamData?.mediaStreamId + ")"
                    media
                }

                TypeStation.PROGRAM -> {
                    var media = ""
                    val broadcasts = PlayerManager.getInstance().allBroadcasts
                    val index = PlayerManager.getInstance().currentPosition
                    if (broadcasts.isNotEmpty()) media =
                        ", Program-broadcast: " + broadcasts[index]?.title + " (" + broadcasts[index]?.mediastream?.mid + ")"
                    media
                }

                TypeStation.LAST_HOUR -> {
                    var media = ""
                    // createdTime is read as Unix time, converted to millis and then to a date
                    // string. A null createdTime prints null.
                    PlayerManager.getInstance().lastHourSummary?.let { lastHour ->
                        media = ", EGRH: " + (lastHour.createdTime?.unixToMillis()
                            ?.millisToDate()) + " (" + lastHour.mid + ")"
                    }
                    media
                }

                else -> ""
            }
        } catch (_: Exception) {
            ""
        }
    }

}
