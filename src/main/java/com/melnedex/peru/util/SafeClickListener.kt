/*
 * Debounces clicks: a click within defaultInterval milliseconds of the last accepted one is
 * dropped, and a dropped click does not extend the window.
 */
package com.melnedex.peru.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(private val defaultInterval: Int = 1000,
                        private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) { if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) { return }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v) }
}
