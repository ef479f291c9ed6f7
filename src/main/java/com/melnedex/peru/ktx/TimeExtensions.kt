/*
 * Formats epoch times and second counts as text. Each date helper builds a new SimpleDateFormat
 * with Locale.US in the default time zone. The duration helpers work on the absolute value and put
 * "-" in front of negatives.
 */
package com.melnedex.peru.ktx

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue

fun Long.millisToHour(format: String = "HH:mm"): String {
    val date = Date(this)
    return SimpleDateFormat(format, Locale.US).format(date)
}

fun Long.millisToDate(format: String = "dd/MM/yyyy"): String {
    val date = Date(this)
    return SimpleDateFormat(format, Locale.US).format(date)
}

fun Long.unixToMillis() = this * 1000

fun Long.unixTimeToHour(format: String = "HH:mm"): String {
    return unixToMillis().millisToHour(format)
}

fun Long.secsToHoursMinutesAndSecondsAsString(leadingZeros: Boolean = true): String {
    val sign = if (this < 0) "-" else ""
    val absoluteValue = this.absoluteValue
    val secsInHour = 3600L
    val hours = absoluteValue / secsInHour
    val minutes = (absoluteValue % secsInHour) / 60
    val seconds = absoluteValue % 60

    // Hours appear only when non-zero: 3725 gives "01:02:05", or "1:02:05" without leading zeros,
    // while 125 gives "02:05" or "2:05". Every field after the first is always padded to two
    // digits.
    return if (hours > 0L) {
        "$sign${if (leadingZeros && hours < 10) "0$hours" else "$hours"}:${if (minutes < 10) "0$minutes" else "$minutes"}:${if (seconds < 10) "0$seconds" else "$seconds"}"
    } else {
        "$sign${if (leadingZeros && minutes < 10) "0$minutes" else "$minutes"}:${if (seconds < 10) "0$seconds" else "$seconds"}"
    }
}

fun Long.secsToHourAndMinutesAsString(leadingZeros: Boolean = true): String {
    val sign = if (this < 0) "-" else ""
    // Seconds are dropped, not rounded, so 3725 gives "01:02".
    return sign + this.absoluteValue.let { seconds ->
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        "${if (leadingZeros && hours < 10) "0$hours" else "$hours"}:${if (minutes < 10) "0$minutes" else "$minutes"}"
    }
}
