/*
 * Builds Retrofit instances that all share one lazily created OkHttpClient with 30-second timeouts
 * and a capped dispatcher. Each call to create derives a client from that shared one and adds an
 * interceptor that reads the auth token from UserPreferences, resolved through Koin, on every
 * request. It then pairs that client with the given base URL and a Gson converter.
 */
package com.pe.data.network.remote.retrofit

import com.pe.data.repository.UserPreferences
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient : KoinComponent {
    private const val MAX_TIMEOUT = 30

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .pingInterval(1, TimeUnit.SECONDS)
            .dispatcher(Dispatcher().apply {
                maxRequests = 64
                // At most 5 requests run at once to one host and 64 overall; extra calls wait in
                // this dispatcher, which every derived client shares.
                maxRequestsPerHost = 5
            })
            .build()
    }

    fun create(baseUrl: String): Retrofit {
        val userPreferences: UserPreferences by inject()

        val client = okHttpClient.newBuilder()
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()

                    val authToken = userPreferences.authToken
                    val requestBuilder =
                        original.newBuilder().apply {
                            // A null or blank token leaves the request unchanged, with no header
                            // added.
                            if (!authToken.isNullOrBlank()) {
                                addHeader("authorizationToken", authToken)
                            }
                        }

                    val request = requestBuilder.build()
                    return chain.proceed(request)
                }
            })
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
