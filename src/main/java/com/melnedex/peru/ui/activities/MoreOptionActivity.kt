/*
 * Runs a menu screen where most taps log an analytics event before acting. Card taps either finish
 * with a boolean extra the caller reads, start another screen, or open a link stored in the tapped
 * view's tag. A switch keeps the autoplay setting in UserPreferences. A station picked in
 * OtherStationActivity is held in dataIntent by onActivityResult and handed back as RESULT_OK only
 * when the menu closes through finishActivity, from ivClose or back. Long pressing an image copies
 * identifiers from the preferences to the clipboard.
 */
package com.melnedex.peru.ui.activities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.REQUEST_CODE_STATION
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.ActivityMoreOptionBinding
import com.melnedex.peru.ktx.navigateToGooglePlay
import com.melnedex.peru.util.setSafeOnClickListener

import org.koin.android.ext.android.inject

class MoreOptionActivity : AppCompatActivity() {

    private lateinit var activityMoreOptionBinding: ActivityMoreOptionBinding
    /**
     * Result waiting to be returned on close. It holds a value only while the latest result was
     * RESULT_OK for REQUEST_CODE_STATION with data. Any other result resets it to null.
     */
    private var dataIntent : Intent? = null
    private val analytics by inject<AudioPlayerAnalytics>()
    private val preferences by inject<UserPreferences>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMoreOptionBinding =ActivityMoreOptionBinding.inflate(layoutInflater)
        setContentView(activityMoreOptionBinding.root)

        activityMoreOptionBinding.cvHome.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_home")
            finish()
        }

        // This card and the three below it finish with RESULT_OK and one boolean extra:
        // open-programs, open-podcasts, open-playlists or play-summary. The caller picks the
        // section by which key is present. This replaces any pending dataIntent, so a station
        // chosen earlier is not returned.
        activityMoreOptionBinding.cvPrograms.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_programs")
            val intent = Intent()
            intent.putExtra("open-programs", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        activityMoreOptionBinding.cvPodcasts.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_podcasts")
            val intent = Intent()
            intent.putExtra("open-podcasts", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        activityMoreOptionBinding.cvPlaylists.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_playlists")
            val intent = Intent()
            intent.putExtra("open-playlists", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        activityMoreOptionBinding.cvSummary.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_egrh")
            val intent = Intent()
            intent.putExtra("play-summary", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        activityMoreOptionBinding.cvAlertas.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_notificaciones")
            // Closes the menu without setting a result, so a pending station choice is dropped.
            startActivity(Intent(this@MoreOptionActivity, NotificationsActivity::class.java))
            finish()
        }

        activityMoreOptionBinding.cvRadio.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_radio_favorita")
            // The menu stays open so that onActivityResult can capture the chosen station.
            startActivityForResult(Intent(this@MoreOptionActivity, OtherStationActivity::class.java), REQUEST_CODE_STATION)
        }

        activityMoreOptionBinding.cvCountdown.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_temporizador")
            startActivityForResult(Intent(this@MoreOptionActivity, CountdownActivity::class.java), 5)
            finish()
        }

        activityMoreOptionBinding.appVersion.text = "V 3.2.35"

        activityMoreOptionBinding.cvAbout.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_acerca_de")
            // The target URI comes from this view's tag, not from code here. The same holds for
            // cvTerms and cvError.
            onClick(it)
        }

        activityMoreOptionBinding.cvTerms.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_terminos")
            onClick(it)
        }

        activityMoreOptionBinding.cvStar.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_calificanos")
            navigateToGooglePlay()
        }

        activityMoreOptionBinding.cvError.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "menu_abrir_reporte_errores")
            onClick(it)
        }

        // The saved value is set before the listener is attached, so this first assignment shows
        // no snackbar and writes nothing back.
        activityMoreOptionBinding.swOnOff.isChecked = preferences.isAutoPlayEnabled()

        activityMoreOptionBinding.swOnOff.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val snackbar: Snackbar = Snackbar.make(
                    activityMoreOptionBinding.content, R.string.autoplay_enable,
                    Snackbar.LENGTH_SHORT
                )
                // A green background goes with black text (isCheck true). The disabled branch
                // pairs colorAccent with white text.
                backgroundColor(snackbar, R.color.colorGreen, isChecked).show()
            } else {
                val snackbar: Snackbar = Snackbar.make(
                    activityMoreOptionBinding.content, R.string.autoplay_disable,
                    Snackbar.LENGTH_SHORT
                )
                backgroundColor(snackbar, R.color.colorAccent, isChecked).show()
            }
            // The new state is saved on every toggle, after the snackbar is shown.
            preferences.setAutoPlayEnabled(isChecked)
        }

        activityMoreOptionBinding.ivClose.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "cerrar_menu")
            finishActivity()
        }

        // Long press copies device and user diagnostic info to the clipboard
        activityMoreOptionBinding.imageView3.setOnLongClickListener { view ->
            var message = "DeviceId: ${preferences.deviceUID}\n"
            message += "DeviceTematic: ${preferences.deviceTematic.joinToString(", ")}\n"
            // User lines are added only when a userId exists. Device and Bigquery lines are always
            // present. Each list is joined with ", ".
            if (preferences.userId != null) {
                message += "UserId: ${preferences.userId}\n"
                message += "UserTematic: ${preferences.userTematic.joinToString(", ")}\n"
            }
            message += "BigqueryTematic: ${preferences.bigqueryTematic.joinToString(", ")}"
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", message)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(view.context, "Copy", Toast.LENGTH_SHORT).show()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("MoreOptionScreen", "MoreOptionActivity")
    }

    /**
     * Converts the view's tag to a string and opens it with ACTION_VIEW, then closes the menu. A
     * null view or tag yields the string "null" as the URI.
     */
    fun onClick(v: View?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(v?.tag.toString())))
        finish()
    }

    /**
     * Styles the snackbar in place and returns the same instance so callers can chain show(). Text
     * colour follows isCheck: black when true, white when false. The text is always centred.
     */
    fun backgroundColor(snack: Snackbar, colorInt: Int, isCheck: Boolean): Snackbar {
        val sbView: View = snack.view
        sbView.setBackgroundColor(ContextCompat.getColor(this, colorInt))
        val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
        val layoutParams = snack.view.layoutParams
        if (isCheck) {
            textView.setTextColor(
                ContextCompat.getColor(
                    this, android.R.color.black
                )
            )
        } else {
            textView.setTextColor(
                ContextCompat.getColor(
                    this, android.R.color.white
                )
            )
        }
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        return snack
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Builds a new Intent carrying only rpId. If the returned data has no rpId, it falls back
        // to myStartStationId, or to -1 when that is null. Example: with no extra and
        // myStartStationId 12, rpId is 12.
        dataIntent = if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_STATION && data != null) {
            Intent().apply { putExtra("rpId", data.getIntExtra("rpId", preferences.myStartStationId ?: -1)) }
        } else {
            null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is set here first because a result must be set before the activity finishes
        // for the caller to see it.
        finishActivity()
        super.onBackPressed()
    }

    private fun finishActivity() {
        // RESULT_OK is set only when a station was picked. Otherwise the activity finishes with
        // whatever result was already in place.
        dataIntent?.let {
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }
}
