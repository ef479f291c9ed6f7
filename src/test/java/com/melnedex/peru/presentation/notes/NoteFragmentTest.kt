/*
 * Drives the notes reader from the home list. Opening the first recent note must load its URL with
 * fixed query parameters in the WebView. A link to another host must leave the WebView and go out
 * as an ACTION_VIEW intent, while the WebView keeps its page. The share icon must start a chooser
 * whose text pairs the note's title with the URL under a different query.
 */
package com.melnedex.peru.presentation.notes

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.melnedex.peru.R
import com.melnedex.peru.presentation.main.HomeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NoteFragmentTest : HomeTest() {

    /**
     * Builds a minimal main-frame GET with a user gesture, so the WebViewClient decides on the URL
     * alone, with no headers or redirect to weigh.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun readerLoadsTheNoteSendsForeignLinksOutAndShares() {
        val home = startHome()
        scrollDown(home)
        val note = home.viewModel.recentNotes.value!![0]
        // Tapping the first row opens the reader for the same note read from recentNotes just
        // above, so note.url is the expected address.
        home.binding.rvNotes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        val reader = navHost().childFragmentManager.primaryNavigationFragment as NoteFragment
        val webView = reader.requireView().findViewById<WebView>(R.id.webview)
        val params = "iframeview=yes&utm_source=audioplayerapp&utm_medium=webview&utm_campaign=audioplayercmp"
        assertEquals("${note.url}?$params", shadowOf(webView).lastLoadedUrl)

        val activity = shadowOf(controller.get())
        // A true result means the client took the link itself and the WebView must not navigate.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/page")))
        val out = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals("https://elsewhere.example/page", out.dataString)
        // The last loaded URL is still the note's, which proves the foreign link never reached the
        // WebView.
        assertEquals("${note.url}?$params", shadowOf(webView).lastLoadedUrl)

        reader.requireView().findViewById<android.view.View>(R.id.share_icon).performClick()
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated on newer APIs but still reads the
        // wrapped share intent.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${note.title} ${note.url}?utm_source=audioplayerapp&utm_medium=sharedrss&utm_campaign=audioplayercmp",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
