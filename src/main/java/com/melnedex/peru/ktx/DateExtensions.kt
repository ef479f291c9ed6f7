/*
 * Converts epoch milliseconds to an Instant and formats an Instant as a date string in UTC, by
 * default day/month/year. For example, 0L.toInstant().toFormattedDate() gives 01/01/1970.
 */
package com.melnedex.peru.ktx

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

const val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"

private val dateZoneId: ZoneId by lazy {
    ZoneId.from(ZoneOffset.UTC)
}

fun Long.toInstant(): Instant = Instant.ofEpochMilli(this)

fun Instant.toFormattedDate(@DateFormat format: String = FORMAT_DD_MM_YYYY): String {
    return DateTimeFormatter.ofPattern(format)
            .withZone(dateZoneId)
            .run {
                try {
                    this.format(this@toFormattedDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If formatting fails, the ISO-8601 text of the Instant is returned instead,
                    // so callers still get a string.
                    this@toFormattedDate.toString()
                }
            }
}
