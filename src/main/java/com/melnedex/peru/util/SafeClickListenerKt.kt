/*
 * Attaches a SafeClickListener with its default 1000 ms interval, so quick repeated taps are
 * ignored.
 */
@file:JvmName("SafeClickListenerKt")

package com.melnedex.peru.util

import android.view.View

//Assign the listener implementation
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener(onSafeCLick = onSafeClick)
    setOnClickListener(safeClickListener)
}
