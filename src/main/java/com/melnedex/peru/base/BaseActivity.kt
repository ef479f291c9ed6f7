/*
 * Gives data-bound screens a base activity: it inflates the layout, binds a view model to one
 * binding variable, then calls initView and then either onRestoreView or setupView. On each resume
 * it fetches Firebase Remote Config, stores several tuning values in UserPreferences, and reports
 * through onVerifyOldVersion whether the installed version is older, falling back to false after
 * 3000 ms. A connectivity receiver is registered in onResume and unregistered in onPause, so those
 * two calls must stay paired. Error and update dialogs share CommonDialogFragment; dialog type 1
 * opens the store listing, and the accept result can finish the activity.
 */
package com.melnedex.peru.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.gu.toolargetool.TooLargeTool
import com.pe.data.NotificationResponse
import com.pe.data.domain.model.ErrorMessage
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.support.CommonDialogFragment
import com.melnedex.peru.support.OnMainButtonClickListener
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.isVersionLowerThan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

/**
 * Subclasses supply the layout, the binding variable id and the view model; T and V fix the
 * binding and view-model types used by these hooks.
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel> : AppCompatActivity(),
    OnMainButtonClickListener {
    abstract fun getBindingVariable(): Int
    @LayoutRes
    abstract fun getIdLayout(): Int
    abstract fun getViewModel(): V

    /**
     * Starts null on each new instance, so onCreate calls getViewModel once per instance.
     */
    private var _viewModel: V? = null

    protected lateinit var viewDataBinding: T

    private val baseAnalytics: AudioPlayerAnalytics by inject()

    val preferences: UserPreferences by inject()

    private var commonDialogFragment: CommonDialogFragment? = null

    abstract fun initView(bundle: Bundle?)

    open fun setupView(bundle: Bundle?) {}

    open fun onRestoreView(savedInstanceState: Bundle) {}

    private var dialogUpdateApp: Dialog? = null

    val subscribeStationObserver: Observer<NotificationResponse> = Observer {

    }

    /**
     * Shows the toast only when the message reports success; null and unsuccessful messages do
     * nothing.
     */
    val showErrorMessageObserver: Observer<ErrorMessage> = Observer {
        it?.let {
            if (it.success) {
                Toast.makeText(this, "Reconectando...", Toast.LENGTH_LONG).show()
            }
        }
    }

    val baseDataBinding: T
        get() = viewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewDataBinding is lateinit, so it must be assigned before any subclass hook reads it;
        // reading it earlier throws UninitializedPropertyAccessException.
        viewDataBinding = DataBindingUtil.setContentView(this, getIdLayout())
        _viewModel = _viewModel ?: getViewModel()
        viewDataBinding.setVariable(getBindingVariable(), _viewModel)
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.executePendingBindings()

        // initView runs on every creation, but only one of the next two hooks runs: onRestoreView
        // after recreation with saved state, or setupView on a fresh start.
        initView(intent.extras)
        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState)
        } else {
            setupView(intent.extras)
        }

        TooLargeTool.startLogging(application)

        initSessionControl()
    }

    override fun onResume() {
        super.onResume()
        checkForAppUpdates()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // Registered on every resume and removed in onPause; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    fun showMessageError(message: String?, isCancelable: Boolean = true) {
        // Dismisses any dialog this activity still holds, so at most one error dialog is kept
        // here.
        commonDialogFragment?.dismiss()

        val bundle = Bundle()
        bundle.putString("BUNDLE_DIALOG_MESSAGE", message)
        bundle.putBoolean("BUNDLE_DIALOG_IS_CANCELABLE", isCancelable)
        bundle.putBoolean("BUNDLE_DIALOG_IS_POSITIVE", false)
        // With the action flag false, accepting this dialog does not finish the activity in
        // initSessionControl.
        bundle.putBoolean("BUNDLE_DIALOG_ACTION_ENABLE", false)
        bundle.putString(
            "BUNDLE_DIALOG_BUTTON_TEXT",
            getString(R.string.btn_accept)
        )
        commonDialogFragment = CommonDialogFragment().apply {
            arguments = bundle
        }

        commonDialogFragment?.show(
            supportFragmentManager,
            "ERROR_MESSAGE"
        )
    }

    fun unauthorized(message: String?, isCancelable: Boolean) {
        commonDialogFragment?.dismiss()

        val bundle = Bundle()
        bundle.putString("BUNDLE_DIALOG_MESSAGE", message)
        bundle.putBoolean("BUNDLE_DIALOG_IS_CANCELABLE", isCancelable)
        bundle.putBoolean("BUNDLE_DIALOG_IS_POSITIVE", false)
        // Setting the action flag true uses the same key that initSessionControl reads from the
        // result bundle, where true leads to finish().
        bundle.putBoolean("BUNDLE_DIALOG_ACTION_ENABLE", true)
        bundle.putString(
            "BUNDLE_DIALOG_BUTTON_TEXT",
            getString(R.string.btn_accept)
        )
        commonDialogFragment = CommonDialogFragment().apply {
            arguments = bundle
        }

        commonDialogFragment?.show(
            supportFragmentManager,
            "ERROR_MESSAGE"
        )
    }

    private fun checkForAppUpdates() {
        // Until the first launch is complete, Remote Config is not fetched here, so the
        // preference values below keep their defaults on that launch.
        if (!preferences.isFirstLaunchComplete()) {
            onVerifyOldVersion(false, intent.extras)
            return
        }

        // The version default is the installed version name, so lookups fall back to it when no
        // fetched value is available.
        val remoteConfigDefaults = HashMap<String, Any?>()
        remoteConfigDefaults["audioplayer_android_version"] =
            DeviceUtil.versionName
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(300)
            .build()
        remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(remoteConfigDefaults)
        }

        /**
         * Fallback that calls onVerifyOldVersion(false, ...) if fetchAndActivate
         * does not complete in time, so startup is not blocked.
         */
        val handler = Handler(Looper.getMainLooper())
        // The timer runnable and the Task listener both run on the main thread, so this flag needs
        // no synchronization.
        var fallbackFired = false
        val runnable: Runnable = Runnable {
            fallbackFired = true
            onVerifyOldVersion(false, intent.extras)
        }
        // If the fetch completes after 3000 ms, this fallback has already fired, so the
        // listener only stores the fetched values and does not call onVerifyOldVersion again.
        handler.postDelayed(runnable, 3000)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task: Task<Boolean?> ->
                handler.removeCallbacks(runnable)
                if (task.isSuccessful) {
                    val latestAppVersion =
                        remoteConfig.getString("audioplayer_android_version")
                    val milliStationRefresh =
                        remoteConfig.getLong("milli_station_refresh")
                    val milliTokenVerify =
                        remoteConfig.getLong("milli_token_verify")
                    val forceLogin = remoteConfig.getLong("force_login")
                    val popupText = remoteConfig.getString("audioplayer_popup_text")

                    // Values are stored even when the fallback has already fired; missing numeric
                    // keys come back as 0 from Remote Config.
                    preferences.milliStationRefresh = milliStationRefresh
                    preferences.setMilliTokenVerify(milliTokenVerify);
                    preferences.setForceLogin(forceLogin)
                    preferences.setPopupText(popupText)

                    // This branch still shows the update dialog after a late fetch; only the
                    // onVerifyOldVersion call is skipped.
                    if (isVersionLowerThan(latestAppVersion)) {
                        baseAnalytics.submitEvent("notification_receivedVersion")
                        showDialogUpdateApp()
                        if (!fallbackFired) onVerifyOldVersion(true, getIntent().extras)
                    } else {
                        if (!fallbackFired) onVerifyOldVersion(false, getIntent().extras)
                    }
                } else {
                    // A failed fetch is logged to Crashlytics and reported as not outdated.
                    Firebase.crashlytics.log("Fetch Failed from BaseActivity - remoteConfig")
                    if (!fallbackFired) onVerifyOldVersion(false, getIntent().extras)
                }
            }
    }

    open fun onVerifyOldVersion(oldVersion: Boolean, bundle: Bundle?) {}

    private var updateAppFragment: CommonDialogFragment? = null
    private fun showDialogUpdateApp() {
        // Committing a fragment on a finishing or destroyed activity is skipped.
        if (this.isFinishing || this.isDestroyed) {
            return
        }
        // Drops any earlier update dialog so repeated resumes do not stack copies.
        updateAppFragment?.dismissAllowingStateLoss()
        updateAppFragment = CommonDialogFragment().apply {
            arguments = Bundle().apply {

                // Type 1 is passed back to onMainButtonClick, which opens the store listing for
                // it.
                putInt("dialogType", 1)

                putString(
                    "BUNDLE_DIALOG_TITLE",
                    this@BaseActivity.getString(R.string.title_new_version)
                )

                // Not cancelable, so the user can only leave it through its button.
                putBoolean(
                    "BUNDLE_DIALOG_IS_CANCELABLE",
                    false
                )

                putBoolean(
                    "BUNDLE_DIALOG_IS_POSITIVE",
                    true
                )


                putBoolean(
                    "BUNDLE_DIALOG_ACTION_ENABLE",
                    true
                )

                putString(
                    "BUNDLE_DIALOG_MESSAGE",
                    this@BaseActivity.getString(R.string.label_new_version)
                )

                putString(
                    "BUNDLE_DIALOG_BUTTON_TEXT",
                    this@BaseActivity.getString(R.string.label_install_now)
                )


            }
        }

        // Showing a dialog after onSaveInstanceState throws IllegalStateException, so the dialog
        // is not shown once state is saved.
        if (updateAppFragment == null || supportFragmentManager.isStateSaved) return

        updateAppFragment?.show(supportFragmentManager, "UPDATE_APP")
    }

    private fun initSessionControl() {
        // The listener is tied to this activity's lifecycle and receives results posted under the
        // accept key by the dialogs.
        supportFragmentManager.setFragmentResultListener(
            "BUNDLE_DIALOG_ACTION_ACCEPT",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("BUNDLE_DIALOG_ACTION_ENABLE"))
                finish()
        }
    }

    /**
     * Logs the open event before starting an ACTION_VIEW intent for the app's Play Store details
     * page.
     */
    fun navigateToStore() {
        baseAnalytics.submitEvent("notification_openVersion")
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.melnedex.peru")
        )
        startActivity(intent)
    }

    /**
     * Only dialog type 1, the update dialog, leads to the store; other types are ignored here.
     */
    override fun onMainButtonClick(dialogType: Int) {
        if (dialogType == 1)
            navigateToStore()
    }

    fun showError(errorMessage: String) {
        // Uses MaterialDialog rather than CommonDialogFragment, so it is not tracked in
        // commonDialogFragment and is not dismissed by the methods above.
        val alertDialog = MaterialDialog(this)
        alertDialog.apply {

            message(text = errorMessage)
            cancelable(false)
            positiveButton(R.string.acept)

        }.show()

    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        unregisterReceiver(networkChangeReceiver)
    }

    open fun showConnectionError() {}

    open fun onReconnection() {}

    private val networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The check runs off the main thread inside lifecycleScope, which cancels it when the
            // activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                val networkStatus = DeviceUtil.isConnected
                // Internet access is probed only when the device reports a connection; otherwise
                // the result is false at once.
                val connection = if (networkStatus) {
                    DeviceUtil.hasInternetAccess()
                } else {
                    false
                }
                // The subclass hooks are called back on the main thread.
                withContext(Dispatchers.Main) {
                    if (!connection) {
                        showConnectionError()
                    } else {
                        onReconnection()
                    }
                }
            }
        }
    }

}
