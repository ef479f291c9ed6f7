package com.pe.data

import android.os.Build

/**
 * Defaults fill origin and a "brand / model" string from android.os.Build.
 */
data class RegisterDeviceRequest(
    val uid: String?,
    val token: String?,
    val userId: String?,
    val origin: String = "Audioplayer_android",
    val deviceModel: String = Build.BRAND + " / " + Build.MODEL
)
