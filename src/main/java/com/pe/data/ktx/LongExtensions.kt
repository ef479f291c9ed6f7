/*
 * Formats counts as plain digits below 1000, otherwise like 1500 as 1.5K.
 */
package com.pe.data.ktx

fun Long.countViewsAsString(): String =
    if (this >= 1000L) {
        String.format("%.1fK", this / 1000.0)
    } else {
        this.toString()
    }
