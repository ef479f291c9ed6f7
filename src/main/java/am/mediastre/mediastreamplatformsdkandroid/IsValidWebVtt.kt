package am.mediastre.mediastreamplatformsdkandroid

import android.net.Uri

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks if the given caption file is a valid .vtt caption.
 * Reads only the first line. Unreachable, empty or non-WebVTT sources and any exception give
 * false.
 */
internal suspend fun isValidWebVtt(uri: Uri): Boolean = withContext(Dispatchers.IO) {
    return@withContext try {
        val url = URL(uri.toString())
        val connection = url.openStream()
        val reader = BufferedReader(InputStreamReader(connection))

        val firstLine = reader.readLine()
        reader.close()
        firstLine != null && firstLine.startsWith("WEBVTT")
    } catch (e: Exception) {
        false
    }
}
