/*
 * Binds the alerts screen to NotificationsViewModel. The station list arrives with the ids this
 * device is subscribed to. Each switch change goes through onStationItemCheck, which subscribes or
 * unsubscribes with the stored device UID and Firebase token. The view model's result events show
 * snackbars, and its error events flip the affected switch back through the current adapter.
 */
package com.melnedex.peru.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.pe.data.domain.model.Station
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.analytics.EVENT_NOTIFICATION_SUBSCRIBE
import com.melnedex.peru.analytics.EVENT_NOTIFICATION_UNSUBSCRIBE
import com.melnedex.peru.databinding.ActivityAlertsBinding
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.showErrorSnackBar
import com.melnedex.peru.ktx.showSnackBar
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ui.adapter.NotificationStationsAdapter
import com.melnedex.peru.ui.viewmodel.NotificationsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Alerts settings opened from More options: one switch per station, on where the server has this
 * device subscribed. A failed change is switched back; the refresh button (shown when the server
 * does not know the device) registers the token again.
 */
class NotificationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAlertsBinding
    private val viewModel: NotificationsViewModel by viewModel()
    private val stationsRepository: StationsRepository by inject()
    private val preferences: UserPreferences by inject()
    private val analytics: AudioPlayerAnalytics by inject()
    private var adapter: NotificationStationsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alerts)
        // Needed so the layout's LiveData bindings to the view model update.
        binding.lifecycleOwner = this
        binding.notificationsViewModel = viewModel
        setupShowErrorMessageObserver(viewModel)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.rvRadios.layoutManager = LinearLayoutManager(this)
        // The device UID and token are shown as stored in preferences.
        binding.uidtxt.setText(preferences.deviceUID)
        binding.tokentxt.setText(preferences.firebaseToken)

        viewModel.isNotificationsLoading.observe(this) {
            binding.lyLoading.visibility = it.toVisibility()
        }
        // Each emission rebuilds the adapter from the repository's stations, so every switch
        // resets to the ids just sent. A null list becomes empty and null ids are dropped. The
        // empty label depends only on the stations, not on the subscriptions.
        viewModel.stationForDevice.observe(this) { ids ->
            val stations = stationsRepository.getStations()
            binding.tvLabelVacio.visibility = stations.isEmpty().toVisibility()
            // Rewritten here so the field shows the token stored when the list arrives.
            binding.tokentxt.setText(preferences.firebaseToken)
            adapter = NotificationStationsAdapter(stations, ids.orEmpty().filterNotNull(), ::onStationItemCheck)
            binding.rvRadios.adapter = adapter
        }
        // the events are sent with call(), that is with a null value
        viewModel.isNotificationActivated.observe(this) { _: Unit? -> showSnackBar(getString(R.string.alerts_activated)) }
        viewModel.isNotificationDeactivated.observe(this) { _: Unit? -> showSnackBar(getString(R.string.alerts_deactivated)) }
        viewModel.shouldDisableNotificationDueToError.observe(this) { error ->
            adapter?.uncheckStationId(error.station.id)
            // The error's own message is used, or the generic alerts text when it has none.
            showErrorSnackBar(error.message ?: getString(R.string.alerts_error))
        }
        viewModel.shouldEnableNotificationDueToError.observe(this) { error ->
            adapter?.checkStationId(error.station.id)
            showErrorSnackBar(error.message ?: getString(R.string.alerts_error))
        }
    }

    /**
     * Analytics records the attempt before the request, whatever its outcome, with the station id
     * sent as text. The UID and token are read from preferences at the time of the click.
     */
    private fun onStationItemCheck(station: Station, checked: Boolean) {
        if (checked) {
            analytics.submitEvent(EVENT_NOTIFICATION_SUBSCRIBE, station.id.toString())
            viewModel.subscribe(preferences.deviceUID, preferences.firebaseToken, station)
        } else {
            analytics.submitEvent(EVENT_NOTIFICATION_UNSUBSCRIBE, station.id.toString())
            viewModel.unsubscribe(preferences.deviceUID, preferences.firebaseToken, station)
        }
    }
}
