/*
 * Android view helpers for mapping visibility, playing an entry animation, counting lines, and
 * showing white bold Snackbars on a drawable background. The Activity-level helpers go through
 * View.snack on the window's root view. The two download variants build their own Snackbar with a
 * fixed message and an action that runs the caller's lambda, and they differ only in their upward
 * offset.
 */
package com.melnedex.peru.ktx

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar
import com.melnedex.peru.R

/**
 * False maps to INVISIBLE when keepSpace is set, so the view keeps its layout room; otherwise it
 * maps to GONE.
 */
fun Boolean.toVisibility(keepSpace: Boolean = false) = when (this) {
    true -> View.VISIBLE
    else -> if (keepSpace) View.INVISIBLE else View.GONE
}

fun View.doBounceAnimation() {
    // Keyframes are spread evenly over one second. The view starts one measured height below its
    // place, overshoots 30 px up, drops 10 px below, then settles at 0, while alpha reaches full
    // within the first third.
    val transition = ObjectAnimator.ofFloat(
        this, "translationY", measuredHeight.toFloat(), -30F, 10F, 0F
    )
    val transitionAlpha = ObjectAnimator.ofFloat(
        this, "alpha", 0f, 1f, 1f, 1f
    )

    transition.duration = 1000
    transition.start()

    transitionAlpha.duration = 1000
    transitionAlpha.start()
}

fun AppCompatTextView.countLine(toMeasure: String): Int {
    val paint: TextPaint = this.paint
    var line = 0
    var lastIndex = 0
    // Each pass asks breakText how many of the remaining characters fit in the view's current
    // width, then counts one line. The result therefore depends on the view's width at call time.
    while (lastIndex < toMeasure.length) {
        lastIndex += paint.breakText(
            toMeasure.substring(lastIndex, toMeasure.length),
            true, (this.width.toFloat()), null
        )
        line++
    }
    return line
}

fun Activity.showSnackBar(message: String, duration: Int = Snackbar.LENGTH_LONG, margin: MarginLength = MarginLength.NONE) {
    this.window.decorView.rootView.snack(message, duration, margin = margin)
}

fun Activity.showErrorSnackBar(message: String, duration: Int = Snackbar.LENGTH_LONG, margin: MarginLength = MarginLength.NONE) {
    this.window.decorView.rootView.snack(message, duration, R.drawable.custom_error_toast, margin = margin)
}

fun Activity.showDownloadsSnackBar(action: () -> Unit) {
    val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), "Descarga completa", Snackbar.LENGTH_LONG)

    val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
    textView.setTextColor(Color.parseColor("#FFFFFF"))
    textView.setTypeface(textView.typeface, Typeface.BOLD)
    textView.gravity = Gravity.CENTER_HORIZONTAL

    snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.custom_toast)
    // Lifts the Snackbar 200 px above its default position; the short-margin variant uses 100 px.
    snackbar.view.translationY = -200f
    snackbar.setAction(R.string.label_go_to_downloads) { action() }
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorWhite))

    ViewCompat.setElevation(snackbar.view, 6f)
    snackbar.show()
}

fun Activity.showDownloadSnackBarShortMargin(action: () -> Unit) {
    val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), "Descarga completa", Snackbar.LENGTH_LONG)

    val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
    textView.setTextColor(Color.parseColor("#FFFFFF"))
    textView.setTypeface(textView.typeface, Typeface.BOLD)
    textView.gravity = Gravity.CENTER_HORIZONTAL

    snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.custom_toast)
    snackbar.view.translationY = -100f
    snackbar.setAction(R.string.label_go_to_downloads) { action() }
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorWhite))

    ViewCompat.setElevation(snackbar.view, 6f)
    snackbar.show()
}

fun View.snack(message: String, duration: Int = Snackbar.LENGTH_LONG, @DrawableRes drawableId: Int = R.drawable.custom_toast, margin: MarginLength = MarginLength.NONE) {
    // The Snackbar is anchored on the content view found under this view, and the given drawable
    // replaces its default background.
    val snackbar = Snackbar.make(findViewById(android.R.id.content), message, duration)

    val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
    textView.setTextColor(Color.parseColor("#FFFFFF"))
    textView.setTypeface(textView.typeface, Typeface.BOLD)
    textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

    snackbar.view.background = context.getDrawable(drawableId)
    // With MarginLength.NONE the Snackbar keeps its default position; any other value raises it by
    // that value's length.
    if (margin != MarginLength.NONE) {
        snackbar.view.translationY = -1f * margin.length
    }
    ViewCompat.setElevation(snackbar.view, 6f)
    snackbar.show()
}
