/*
 * Groups device, network and formatting helpers in a singleton that holds no mutable state.
 * Connectivity is checked in two ways. isConnected only reads the active network's capabilities,
 * while hasInternetAccess makes a real HEAD request off the main thread. getNetworkInfo builds a
 * readable label by handing off to getWifiSpeed or getMobileNetworkType, and each of those queries
 * the active network again. The time helpers turn numeric timestamps or durations into strings; on
 * failure they return null or a fixed fallback instead of throwing, and several also report the
 * exception to Crashlytics.
 */
package com.melnedex.peru.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.util.DisplayMetrics

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.melnedex.peru.App
import com.melnedex.peru.R

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

object DeviceUtil {

    /**
     * The build values are constants, and the same version literal is hardcoded again in
     * isVersionLowerThan, so a version bump has to change both places.
     */
    val versionCode: Int
    get() = 158

    val versionName: String
        get() = "3.2.35"

    val isFirebaseAnalytics: Boolean
        get() = true

    val isProduction: Boolean
        get() = true

    /**
     * True only when an active network exists and reports the internet capability; a null active
     * network or null capabilities gives false. This does not prove that the internet is actually
     * reachable.
     */
    val isConnected: Boolean
        get() = with(App.applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
            return getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

    /**
     * Runs on the IO dispatcher because execute() blocks, and a new client with 3-second connect
     * and read timeouts is built on every call. The result is true only for a 2xx response. An
     * IOException such as a timeout gives false, while any other exception type reaches the
     * caller.
     */
    suspend fun hasInternetAccess(): Boolean = withContext(Dispatchers.IO){
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build()
            val url = "https://www.google.com" // Simple endpoint
            val request = Request.Builder()
                .url(url)
                .head() // Only fetch headers (faster)
                .build()

            val response = client.newCall(request).execute()
            return@withContext response.isSuccessful
        } catch (e: IOException) {
            return@withContext false
        }
    }

    /**
     * Null gives an empty string, and a phrase longer than 40 characters keeps only its first 40,
     * so a 45-character phrase loses its last 5. Shorter phrases come back unchanged.
     */
    fun resizeEventKeyToFirebase(phrase: String?): String {
        if (phrase == null) return ""
        val limit = 40
        var resultKey = phrase
        if (phrase.length > limit) resultKey = phrase.substring(0, limit)
        return resultKey
    }

    /**
     * Converts a timestamp in seconds to hour and minute.
     *
     * @return hour and minute only
     */
    fun convertHourMinute(seconds: String): String {
        // The input is epoch seconds, scaled by 1000 for Date, and empty or non-numeric input
        // gives 00:00. The time is printed in the device's default time zone, so "3600" shows
        // 01:00 only on a UTC device.
        if (seconds.isEmpty()) return "00:00"
        try {
            return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(seconds.toLong() * 1000))
        } catch (e: NumberFormatException) {
            return "00:00"
        }
    }

    /**
     * Only dots are stripped, and null passes through as null.
     */
    private fun removeDotAndComma(value: String?): String? {
        return value?.replace(".","")
    }
    /**
     * Convert milliseconds to specific date format
     */
    fun convertMillisecondsToDateV1(value: Long?, multiply: Int = 1): String? {
        // value times multiply must be milliseconds, so seconds-based callers pass 1000. The date
        // is printed with the default locale's month abbreviation, with any dots removed. Any
        // exception is recorded to Crashlytics and null is returned.
        if (value == null) return null
        try {
            val df = SimpleDateFormat("dd MMM yyyy")
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            //Pass the milliseconds to Calendar object
            calendar.timeInMillis = (value.times(multiply))
            val date = calendar.time
            // Format the date
            return removeDotAndComma(df.format(date))
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("DeviceUtil")
        }
        return null
    }

    /**
     * Convert milliseconds to specific time format
     */
    fun convertMillisecondsToTimeV1(value: Long?, multiply: Int = 1): String? {
        if (value == null) return null
        try {
            val formatter = SimpleDateFormat("HH:mm:ss")
            // The formatter is pinned to UTC so the value reads as an elapsed duration. For
            // example, 3725000 ms gives 01:02:05, and 125000 ms gives 00:02:05, which
            // removeDoubleZeroInHours shortens to 02:05. Durations of 24 hours or more wrap
            // around.
            formatter.timeZone =
                TimeZone.getTimeZone("UTC");
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = (value.times(multiply))
            return removeDoubleZeroInHours(formatter.format(calendar.time));
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("DeviceUtil")
        }
        return null
    }

    /**
     * Convert milliseconds to specific time format
     * Example: 1680161163884 (milliseconds) to Min:Sec
     */
    fun convertMillisecondsToTimeV2(value: Long?, multiply: Int = 1): String? {
        if (value == null) return null
        try {
            // Only minutes and seconds are printed, so whole hours are dropped: 125000 ms gives
            // 02:05, and so does 3725000 ms.
            val formatter = SimpleDateFormat("mm:ss")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            //get java calendar instance
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = (value.times(multiply))
            //format the date
            return formatter.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("DeviceUtil")
        }
        return null
    }

    //replace the 00:12:12 to 12:12
    private fun removeDoubleZeroInHours(times: String?): String {
        // Drops a leading 00 hour part, so 00:12:12 becomes 12:12 while 01:12:12 stays as it is. A
        // null input falls back to the txt_empty_time string resource.
        if (times != null) {
            val times1 = times.split(":")
            return if (times1[0] == "00") {
                times1[1] + ":" + times1[2]
            } else times
        }
        return App.applicationContext().getString(R.string.txt_empty_time)
    }

    /**
     * as you can know, that the scheduling is not in string format. Right, therefore we need to calculate
     * the minute and convert it to the format Hour and Minute. Put the zero if it lower than 10.
     */
    fun formatScheduling(value: Long?): String {
        // value is in seconds, and null returns 00 rather than a full HH:mm string.
        if (value == null) {
            return "00"
        }
        val hours: Long
        var minute: Long
        var minuteString: String
        var hourString: String
        minute = value / 60 // Get total minutes.
        hours = minute / 60 // Get hours.
        // Removes the whole hours from the minute count. For example, 3725 seconds gives 62
        // minutes, then 1 hour with 2 minutes left, so the result is 01:02. Hours are not capped
        // at 24, so 90000 seconds gives 25:00.
        minute -= hours * 60
        hourString = "$hours"
        if (hours < 10) {
            hourString = "0$hourString"
        }
        minuteString = "$minute"
        if (minute < 10) {
            minuteString = "0$minuteString" //Add zeros before string.
        }
        return "$hourString:$minuteString"
    }

    /**
     * to calculate a text view length
     */
    fun isTooLarge(text: AppCompatTextView, newText: String): Boolean {
        // Compares the single-line pixel width of newText, measured with the view's paint, against
        // three times the view's measured width. Before layout that width is 0, so any text
        // returns true.
        return text.paint.measureText(newText) >= text.measuredWidth*3;
    }

    fun replaceLast(original: String, substring: String, replacement: String): String {
        // Replaces only the last occurrence, so replaceLast("a.b.c", ".", "-") gives a.b-c. With
        // an empty substring, lastIndexOf returns the string's length, so the replacement is
        // appended at the end.
        val i = original.lastIndexOf(substring);
        if (i == -1) {
            return original;
        }
        val beforeReplace  = original.substring(0, i);
        val afterReplace =  original.substring(i + substring.length)

        return beforeReplace + replacement + afterReplace;
    }

    fun getDensityDevice(context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return metrics.densityDpi
    }

    fun getNetworkInfo(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // No capabilities means there is no active network.
        if (networkCapabilities == null) {
            return "Network: No connection"
        }

        // Wi-Fi is tested before cellular, so a network that reports both transports is labelled
        // Wi-Fi, and any other transport falls to Unknown.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                // Both a speed of 0 and the -1 error code print Unknown.
                val wifiSpeed = getWifiSpeed(context) // Get Wi-Fi speed
                "Network: WiFi, Speed: ${if (wifiSpeed > 0) "$wifiSpeed Mbps" else "Unknown"}"
            }

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                getMobileNetworkType(context) // Get Mobile Network Type
            }

            else -> {
                "Network: Unknown"
            }
        }
    }
    /**
     * Returns the downstream bandwidth in whole Mbps by integer division of the kbps estimate, so
     * 54000 kbps gives 54 and 800 kbps gives 0. It returns -1 without ACCESS_WIFI_STATE, without
     * an active network, or on any exception.
     */
    private fun getWifiSpeed(context: Context): Int {
        return try {
            // Check if the app has the required permission
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_WIFI_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return -1 // Return an error code if permission is not granted
            }
            // Get the network speed using ConnectivityManager
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            // Check if there is an active network
            if (networkCapabilities != null) {
                // Return the downstream bandwidth in Mbps
                (networkCapabilities.linkDownstreamBandwidthKbps / 1000)
            } else {
                -1 // Return an error code if no network is active
            }
        } catch (e: Exception) {
            -1 // Return an error code if any exception occurs
        }
    }

    private fun getMobileNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // The active network is read again here, so if it changed after getNetworkInfo checked it,
        // the result can be No Mobile Network.
        if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            val telephonyManager = context.getSystemService(TelephonyManager::class.java)
                ?: return "Network: Mobile"

            // Reading dataNetworkType needs READ_PHONE_STATE. Without that permission, or without
            // a TelephonyManager, only the generic Mobile label is returned.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return "Network: Mobile"
            }

            // Maps the radio technology to a generation label, and any type not listed, including
            // unknown, gets the plain Mobile label.
            return when (telephonyManager.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_NR -> "Network: Mobile (5G)"
                TelephonyManager.NETWORK_TYPE_LTE -> "Network: Mobile (4G)"
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD -> "Network: Mobile (3G)"

                TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> "Network: Mobile (2G)"

                else -> "Network: Mobile"
            }
        }
        return "No Mobile Network"
    }
}
