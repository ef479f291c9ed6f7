package am.mediastre.mediastreamplatformsdkandroid

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

// function to check if the given caption file is valid .vtt caption
suspend fun Uri.isValidWebVTT(): Boolean {
    // The read runs on the IO dispatcher; any failure, such as an unreachable URL or an empty
    // file, yields false.
    return withContext(Dispatchers.IO) {
        try {
            val url = URL(toString())
            val connection = url.openStream()
            val reader = BufferedReader(InputStreamReader(connection))
            val firstLine = reader.readLine()
            reader.close()
            // Only the first line is checked; anything before the header makes it fail.
            firstLine != null && firstLine.startsWith("WEBVTT")
        } catch (e: Exception) {
            false
        }
    }
}
