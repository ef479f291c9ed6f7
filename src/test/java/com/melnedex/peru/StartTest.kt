/*
 * Checks in one test that the running Application is App, that Koin resolves PlayerViewModel and
 * AudioPlayerAnalytics, and that a view inflated by an activity carries the default font.
 */
package com.melnedex.peru

import android.widget.TextView
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.ui.activities.SplashActivity
import com.pe.data.ServerTest
import io.github.inflationx.calligraphy3.TypefaceUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric

/** The app's start: App.onCreate starts Koin with its modules and sets the default font. */
class StartTest : ServerTest() {

    @Test
    fun appStartsKoinAndTheDefaultFont() {
        assertTrue(app is App)
        assertNotNull(get<PlayerViewModel>())
        assertNotNull(get<AudioPlayerAnalytics>())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val text = splash.layoutInflater.inflate(R.layout.fragment_common_dialog, null).findViewById<TextView>(R.id.tvMessage)
        // assertSame needs the very Typeface that TypefaceUtils.load returns for this asset path,
        // not just an equal one.
        assertSame(TypefaceUtils.load(splash.assets, "fonts/GoogleSans-Regular.ttf"), text.typeface)
    }
}
