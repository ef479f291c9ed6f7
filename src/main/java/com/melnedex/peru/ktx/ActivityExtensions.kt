/*
 * Extension functions that launch other screens and outside apps through Intents, hide the soft
 * keyboard and show a positioned toast. Each call works on its own with no shared state. The
 * navigation helpers hand control to PlayerActivity or AuthActivity, passing either a boolean
 * extra or a "navigateTo" string extra for those activities to read.
 */
package com.melnedex.peru.ktx

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melnedex.peru.R
import com.melnedex.peru.presentation.authentication.AuthActivity
import com.melnedex.peru.presentation.player.PlayerActivity

/**
 * Focus is cleared first, then the given view's window token tells InputMethodManager which
 * window's keyboard to hide, with flags 0.
 */
fun Activity.hideKeyboard(view: View) {
    view.clearFocus()
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideKeyboard() {
    // With nothing focused, a new unattached View is passed; its window token is null.
    hideKeyboard(currentFocus ?: View(this))
}

fun Activity.startShareActivity(message : String) {
    val sharingIntent = Intent()
    sharingIntent.action = Intent.ACTION_SEND
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
    // A chooser lets the user pick the target app each time, titled by the share string, with the
    // app name as subject.
    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)))
}

fun Activity.startWhatsapp(phone: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$phone")))
}

fun Activity.startActivityForResult(destiny: Class<*>, requestCode: Int) {
    startActivityForResult(Intent(this, destiny), requestCode)
}

fun Fragment.startActivityForResult(destiny: Class<*>, requestCode: Int, extras: Bundle? = null) {
    val intent = Intent(requireActivity(), destiny)
    // Extras are copied only when a Bundle is given; null leaves the intent bare.
    extras?.let {
        intent.putExtras(it)
    }
    startActivityForResult(intent, requestCode)
}

fun Activity.startWebUrlActivity(url: String) {
    // A blank or empty url starts nothing.
    if (url.isNotBlank()) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

fun Activity.showToastOffset(message: String, length: Int = Toast.LENGTH_SHORT, offsetY: Int = 0) {
    val toast = Toast.makeText(this, message, length)
    // CENTER_VERTICAL with x offset 0 centres the toast; offsetY moves it vertically from the
    // centre by that many pixels.
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, offsetY)
    toast.show()
}

//Navigation Activities

/**
 * Permanece en el player resolviendo información del login.
 */
fun Activity.logout() {
    // CLEAR_TOP finishes activities above an existing PlayerActivity in the task; the true
    // "refresh_login_information" extra is handed to it for login handling.
    val intent = Intent(this, PlayerActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("refresh_login_information", true)
    }
    startActivity(intent)
}

fun Activity.navigateToLogin() {
    startActivity(Intent(this,
        AuthActivity::class.java).apply {
        // CLEAR_TOP clears activities stacked above any existing AuthActivity in the task.
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    })
}

fun Activity.navigateToSignUpAddInfo() {
    val intent = Intent(this, AuthActivity::class.java).apply {
        // No flags are set, so AuthActivity opens on top of the current stack, carrying
        // "signUpAddInfo" as its navigateTo value.
        putExtra("navigateTo", "signUpAddInfo")
    }
    startActivity(intent)
}

fun Activity.navigateToTematic() {
    // Same pattern as the sign-up helper, with "tematic" as the navigateTo value.
    val intent = Intent(this, AuthActivity::class.java).apply {
        putExtra("navigateTo", "tematic")
    }
    startActivity(intent)
}

fun Activity.navigateToGooglePlay() {
    // Opens this app's store page through a web URL with ACTION_VIEW.
    startActivity(Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=com.melnedex.peru")
    ))
}
