/*
 * Context helpers. One finds the device's first IPv4 address that is not loopback by walking every
 * network interface. One shows a toast, using either a centred branch or the platform default. One
 * checks whether a given service class is among the running services reported by ActivityManager.
 */
package com.melnedex.peru.ktx

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.melnedex.peru.R
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

/**
 * Returns the first non-loopback IPv4 address found, or an empty string.
 */
@Throws(SocketException::class)
fun ipHostAddress(): String {
    // A null interface enumeration returns an empty string instead of throwing.
    val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
    for (item in Collections.list(interfaces)) {
        val addresses = item.inetAddresses ?: continue
        for (inetAddress in Collections.list(addresses)) {
            // Loopback and IPv6 addresses are skipped, so the first IPv4 address in enumeration
            // order wins.
            if (!inetAddress.isLoopbackAddress) {
                if (inetAddress is Inet4Address) {
                    return inetAddress.hostAddress
                }
            }
        }
    }
    return ""
}

fun Context.toast(message: String = "", duration: Int = Toast.LENGTH_LONG) {
    Toast(this).apply {
        // The centred branch runs only when the new Toast already has a view. When view is null,
        // the elvis falls back to a standard makeText toast with the same message and duration.
        view?.let {
            val viewToast = LayoutInflater.from(this@toast).inflate(R.layout.background_toast, null)
            val textView = viewToast.findViewById<TextView>(R.id.tvToast)
            textView.text = message
            view = it
            setGravity(Gravity.CENTER, 0, 0)
            this.duration = duration
            show()
        } ?: Toast.makeText(this@toast, message, duration).show()
    }
}

/**
 * Compares each running service's class name with serviceClass.name. Any exception from the lookup
 * or cast is reported as false.
 */
fun Context.isServiceRunning(serviceClass: Class<out Service>) = try {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Integer.MAX_VALUE).any { it.service.className == serviceClass.name }
} catch (e: Exception) {
    false
}
