/*
 * Checks YoutubeActivity under Robolectric. Started with a videoId extra, it publishes itself in
 * the static YoutubeActivity.instance. It loads the embed URL built from that id into the WebView
 * that is the first child of its content view. closeActivity then finishes it with RESULT_OK and a
 * true YOUTUBE_CLOSED extra, and driving the controller through destroy must clear instance again.
 */
package com.melnedex.peru.ui.activities

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.pe.data.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class YoutubeActivityTest : ServerTest() {

    @Test
    fun showsTheVideosEmbedPageAndClosesWithItsResult() {
        val intent = Intent(app, YoutubeActivity::class.java).putExtra("videoId", "yt-001")
        val controller = Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup()
        val activity = controller.get()
        assertSame(activity, YoutubeActivity.instance)
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // lastLoadedUrl records the URL given to loadUrl: the id goes into the path and autoplay=1
        // is appended.
        assertEquals("https://www.youtube.com/embed/yt-001?autoplay=1", shadowOf(webView).lastLoadedUrl)

        activity.closeActivity()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("YOUTUBE_CLOSED", false))
        // Robolectric does not run onDestroy on finish(), so the lifecycle is driven by hand
        // before instance is checked.
        controller.pause().stop().destroy()
        assertNull(YoutubeActivity.instance)
    }
}
