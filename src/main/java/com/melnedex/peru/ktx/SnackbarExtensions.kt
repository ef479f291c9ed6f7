/*
 * Shows a Snackbar with a background color and text color taken from resources, plus bold centred
 * text. The closing show() call resolves to Snackbar's own no-argument member, so this overload
 * does not call itself.
 */
package com.melnedex.peru.ktx

import android.graphics.Typeface
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.melnedex.peru.R

fun Snackbar.show(@ColorRes backgroundColor: Int, @ColorRes textColor: Int = android.R.color.white) {
    view.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    view.findViewById<TextView>(R.id.snackbar_text).apply {
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(this@show.context, textColor))
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
    }
    show()
}
