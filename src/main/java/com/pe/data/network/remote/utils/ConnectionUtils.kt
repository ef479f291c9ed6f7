/*
 * Answers whether the active network reports the Internet capability, with the single
 * implementation nested inside its interface.
 */
package com.pe.data.network.remote.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

interface ConnectionUtils {

    fun isNetworkAvailable(): Boolean

    class ConnectionUtilsImpl(private val context: Context) : ConnectionUtils {

        override fun isNetworkAvailable(): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // When there is no active network or no known capabilities, the result is null, and
            // the == true comparison turns that into false.
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
    }
}
