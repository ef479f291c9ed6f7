/*
 * Schedule timing for LastHourSummaryWorker: repeat interval in minutes, initial delay in seconds.
 */
@file:JvmName("LastHourSummaryWorkerKt")

package com.melnedex.peru.workers

const val LAST_HOUR_SUMMARY_TIME_FREQUENCY_MINUTES: Long = 20

const val DELAY_HOUR_SUMMARY_SECONDS: Long = 2
