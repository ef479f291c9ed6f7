/*
 * Tests the More options menu in MoreOptionActivity. open() builds the activity and binds its
 * layout, then moves the clock past the menu's click guard. Each test taps one card and checks the
 * result. Choices meant for the home screen finish the activity with a result, links start a view
 * intent, and the other cards start their screens. The favourite radio pick from
 * OtherStationActivity is passed back on as this activity's own result.
 */
package com.melnedex.peru.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ActivityMoreOptionBinding
import com.pe.data.ServerTest
import com.pe.data.repository.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class MoreOptionActivityTest : ServerTest() {

    private fun open(): Pair<MoreOptionActivity, ActivityMoreOptionBinding> {
        val activity = Robolectric.buildActivity(MoreOptionActivity::class.java).setup().get()
        // Past the first second, so the menu's click guard lets taps through.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        // The layout is the first child of the content frame, so binding that child gives access
        // to the cards.
        return activity to ActivityMoreOptionBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun choicesForHomeComeBackAsResults() {
        val (activity, b) = open()
        b.cvPlaylists.performClick()
        // The playlists choice finishes the menu and returns RESULT_OK with the open-playlists
        // flag set, for the caller to act on.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("open-playlists", false))
    }

    @Test
    fun autoplaySwitchIsSavedAndShownAgain() {
        val (_, b) = open()
        // Autoplay starts on. The click stores the new value in UserPreferences, and a newly
        // opened activity reads it back unchecked.
        assertTrue(b.swOnOff.isChecked)
        b.swOnOff.performClick()
        assertFalse(get<UserPreferences>().isAutoPlayEnabled())
        assertFalse(open().second.swOnOff.isChecked)
    }

    @Test
    fun linksOpenTheUrlsOfTheirViews() {
        val (activity, b) = open()
        b.cvTerms.performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The started intent's data is the terms URL taken from the string resource.
        assertEquals(activity.getString(R.string.more_terms_url), link.dataString)
    }

    @Test
    fun alertsFavouriteRadioAndTimerOpenTheirScreens() {
        val (activity, b) = open()
        b.cvAlertas.performClick()
        assertEquals(NotificationsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each choice is made on a freshly opened activity.
        val (second, b2) = open()
        b2.cvRadio.performClick()
        val radio = shadowOf(second).nextStartedActivityForResult
        assertEquals(OtherStationActivity::class.java.name, radio.intent.component!!.className)
        // The radio picker is started for a result with request code 5, and the menu stays open
        // while it is shown.
        assertEquals(5, radio.requestCode)
        assertFalse(second.isFinishing)
        // The picker's result, station id 3, is delivered to the menu. Going back then hands that
        // same rpId on as the menu's result.
        shadowOf(second).receiveResult(radio.intent, Activity.RESULT_OK, Intent().putExtra("rpId", 3))
        @Suppress("DEPRECATION") second.onBackPressed()
        assertEquals(3, shadowOf(second).resultIntent.getIntExtra("rpId", -1))
        val (third, b3) = open()
        b3.cvCountdown.performClick()
        assertEquals(CountdownActivity::class.java.name, shadowOf(third).nextStartedActivity.component!!.className)
    }
}
