/*
 * Fetches a DAI config through an ApiService built on a default config's environment URL. It
 * reports the outcome as a triple of success flag, parsed body and message, and any exception
 * becomes a failure triple.
 */
package am.mediastre.mediastreamplatformsdkandroid

import am.mediastre.mediastreamplatformsdkandroid.api.ApiService
import am.mediastre.mediastreamplatformsdkandroid.model.config.DaiConfigModel

suspend fun fetchDaiConfig(url: String): Triple<Boolean, DaiConfigModel?, String> {
    return try {
        val apiService = ApiService(MediastreamPlayerConfig().environment.url)
        val response = apiService.getDaiConfig(url)
        when {
            response.isSuccessful -> Triple(true, response.body(), "success")
            // A non-empty error body becomes the message, and an empty one falls back to the
            // generic text.
            response.errorBody() != null -> Triple(
                false,
                null,
                response.errorBody()?.string().takeIf { it?.isNotEmpty() == true }
                    ?: "There was an error processing your request"
            )

            else -> Triple(false, null, "There was an error processing your request")
        }
    } catch (exception: Exception) {
        Triple(false, null, "There was an error processing your request")
    }
}
