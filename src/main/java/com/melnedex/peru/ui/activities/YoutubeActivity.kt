/*
 * Uses one WebView as the whole content, loads the embed page for the given id with autoplay on,
 * and releases the WebView on destroy.
 */
package com.melnedex.peru.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Plays one YouTube video (extra "videoId") on its embed page in a WebView. While it is open,
 * `instance` points at it, so the player can close it before starting other audio.
 */
class YoutubeActivity : AppCompatActivity() {

    companion object {
        var instance: YoutubeActivity? = null
    }

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so instance already refers to this screen while the page
        // loads.
        instance = this
        // Without the extra, the id is empty and the embed URL names no video.
        val videoId = intent.getStringExtra("videoId").orEmpty()
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // Lets autoplay=1 start sound without a tap.
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = WebChromeClient()
            // Keeps page navigation inside this WebView instead of handing links to a browser.
            webViewClient = WebViewClient()
            loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1")
        }
        setContentView(webView)
    }

    /**
     * Finishes with RESULT_OK and "YOUTUBE_CLOSED" = true, which the player reads.
     */
    fun closeActivity() {
        setResult(RESULT_OK, Intent().putExtra("YOUTUBE_CLOSED", true))
        finish()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        // Cleared only if it still points here, so a newer instance is not lost when an older one
        // is destroyed later.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
