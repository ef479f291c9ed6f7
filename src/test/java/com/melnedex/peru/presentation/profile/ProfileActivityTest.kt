/*
 * Checks ProfileActivity against the server's user record. logIn() stores a session, and
 * openProfile() builds the activity and waits until the form is filled. Edits are read back
 * through AuthManager, and every path that ends the session is checked by
 * assertBackToPlayerAsAnonymous(), which reads the next started activity and the stored
 * preferences.
 */
package com.melnedex.peru.presentation.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import com.pe.data.LoginRequest
import com.pe.data.ServerTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.presentation.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** Profile: the server's user is shown, edits reach the server, logout leaves an anonymous session. */
class ProfileActivityTest : ServerTest() {

    private fun logIn() = runBlocking {
        val login = get<AuthManager>().login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password"))
        // Fails here if the server refuses the login, so later failures point at the profile
        // itself.
        assertTrue(login is Result.Success)
    }

    /** Opened, loaded, and a second on the clock: its safe click listeners drop clicks in the first second. */
    private fun openProfile() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        .also { activity -> waitUntil { activity.binding.etName.text.toString().isNotEmpty() } }
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * Leaving the profile must relaunch the player with CLEAR_TOP and refresh_login_information
     * set. It must also leave no token and an anonymous login behind.
     */
    private fun assertBackToPlayerAsAnonymous(activity: ProfileActivity) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(next.getBooleanExtra("refresh_login_information", false))
        val preferences = get<UserPreferences>()
        assertNull(preferences.authToken)
        assertTrue(preferences.isAnonymousLogin())
    }

    @Test
    fun showsTheServersUser() {
        logIn()
        val binding = openProfile().binding
        assertEquals("Hola, María", binding.tvHello.text.toString())
        assertEquals(
            listOf("María", "Torres", "DNI", "45678912", "12/05/1990", "987111222", "Lima", "Miraflores"),
            listOf(binding.etName, binding.etLastName, binding.etDocumentType, binding.etDocument, binding.etBirthday,
                binding.etPhone, binding.etDepartment, binding.etDistrict).map { it.text.toString() }
        )
        // The gender toggle is set from the server's stored value.
        assertTrue(binding.btnWoman.isChecked)
    }

    @Test
    fun editsAreSavedOnTheServer() {
        logIn()
        val binding = openProfile().binding
        binding.etDistrict.setText("Barranco")
        binding.btnMan.isChecked = true
        binding.btnSave.performClick()
        // The loading cover shows right at the click, before the server answers.
        assertEquals(View.VISIBLE, binding.lyLoading.visibility)
        waitUntil { binding.lyLoading.visibility == View.GONE }
        val saved = runBlocking { (get<AuthManager>().getUserInformation() as Result.Success).response!! }
        assertEquals("Barranco", saved.district)
        assertEquals("Masculino", saved.gender)
        // Fields left untouched must keep their server values after the save.
        assertEquals("Torres", saved.lastName)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToThePlayer() {
        logIn()
        val activity = openProfile()
        activity.binding.lyLogout.performClick()
        // Idling the main looper runs the logout work queued by the click.
        shadowOf(Looper.getMainLooper()).idle()
        assertBackToPlayerAsAnonymous(activity)
    }

    @Test
    fun aSessionTheServerRefusesEndsInLogout() {
        // refused on load: the profile is never shown
        val refusedOnLoad = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil { shadowOf(refusedOnLoad).peekNextStartedActivity() != null }
        assertBackToPlayerAsAnonymous(refusedOnLoad)

        // refused on save (the server forgot the session): logout follows 1.5 s later
        logIn()
        val activity = openProfile()
        // Resetting the server drops the session it issued, so the next save is refused.
        StandInServer.reset()
        activity.binding.btnSave.performClick()
        waitUntil { get<UserPreferences>().authToken == null }
        // The token is already cleared while the return to the player is still pending.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // The return to the player fires once 1.5 s pass on the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertBackToPlayerAsAnonymous(activity)
    }
}
