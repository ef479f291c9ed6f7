/*
 * Drives AuthActivity under Robolectric by clicking bound views through its navigation graph. It
 * then checks the outcome on the server through AuthManager, in UserPreferences and in the next
 * started activity. launch opens the login screen or a screen named by the navigateTo extra; shown
 * and destination read the NavHostFragment's current fragment and destination id. The main looper
 * stays paused, so idle applies posted navigation, while waitUntil waits for server replies. Each
 * flow ends either in waitForNext, which expects a finish after PlayerActivity or
 * OnBoardingActivity starts, or in the server's message on a Snackbar with nothing started.
 */
package com.melnedex.peru.presentation.authentication

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment as FacebookLoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.pe.data.LoginRequest
import com.pe.data.ServerTest
import com.pe.data.SignUpRequest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentLoginBinding
import com.melnedex.peru.databinding.FragmentLoginWithEmailBinding
import com.melnedex.peru.databinding.FragmentRecoveryBinding
import com.melnedex.peru.databinding.FragmentSignupAddInfoBinding
import com.melnedex.peru.presentation.authentication.login.LoginFragment
import com.melnedex.peru.presentation.authentication.tematic.TematicFragment
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.ui.activities.OnBoardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The sign-in flow from AuthActivity: each job ends on the server and in the next screen started. */
class AuthActivityTest : ServerTest() {

    /**
     * These get() getters ask Koin on every use instead of once when the test instance is built.
     */
    private val preferences get() = get<UserPreferences>()
    private val authManager get() = get<AuthManager>()

    /** With a start station chosen (stations cached, as Splash loads them) onboarding is not required. */
    private fun chooseStartStation() {
        // runBlocking waits for the stations to be cached before the start station is set.
        runBlocking { get<StationsRepository>().loadStations() }
        preferences.setMyStartStation(1)
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** As navigateToLogin / navigateToTematic / navigateToSignUpAddInfo start it; the clock is moved past SafeClickListener's first second. */
    private fun launch(navigateTo: String? = null): AuthActivity {
        val intent = Intent(app, AuthActivity::class.java)
        // With no target, this is the login start opened with CLEAR_TOP; otherwise the navigateTo
        // extra names the screen to open, such as tematic or signUpAddInfo.
        if (navigateTo == null) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP else intent.putExtra("navigateTo", navigateTo)
        // setup takes the activity through create, start, resume and its first layout.
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
    }

    private fun AuthActivity.shown(): Fragment {
        // Idles first so that navigation posted by the last click has happened before the fragment
        // is read.
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the one for the current destination; the !! fails the
        // test if none is set.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Unlike shown, this reads the NavController's destination without idling, so it reflects
     * whatever navigation has been applied so far.
     */
    private fun AuthActivity.destination() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .navController.currentDestination?.id

    /**
     * Returns null until a Snackbar has been added to the window.
     */
    private fun Activity.snackText() = window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /**
     * Takes the intent out of the queue of started activities, so a second call returns the next
     * intent or null.
     */
    private fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    private fun AuthActivity.waitForNext(): Intent {
        var next: Intent? = null
        // Waits until an activity has been started, then expects AuthActivity to have finished
        // itself.
        waitUntil { next = next(); next != null }
        assertTrue(isFinishing)
        return next!!
    }

    private fun emailLogin(activity: AuthActivity, email: String, password: String) {
        // The first click swaps the login screen for the email form, so shown is read again to get
        // the form's view.
        FragmentLoginBinding.bind(activity.shown().requireView()).tvLogin.performClick()
        val form = FragmentLoginWithEmailBinding.bind(activity.shown().requireView())
        form.etEmail.setText(email)
        form.etPassword.setText(password)
        form.btnContinue.performClick()
    }

    /** Birthday from the date picker (opened on 20 years ago, inside its allowed range) and the first department. */
    private fun fillExtraInfo(activity: AuthActivity): FragmentSignupAddInfoBinding {
        val form = FragmentSignupAddInfoBinding.bind(activity.shown().requireView())
        // The end icon opens the date picker, whose confirm button keeps the date the picker
        // opened on.
        form.lyBirthday.findViewById<View>(R.id.text_input_end_icon).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        form.lyDepartment.findViewById<View>(R.id.text_input_end_icon).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_departments)
        // The clicked view comes from the list's own adapter, so the item click listener sees the
        // first department at position 0.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // With both fields filled, Continue must be enabled.
        assertTrue(form.btnContinue.isEnabled)
        return form
    }

    /**
     * getUserInformation also writes the user into preferences; the !! fails the test when the
     * server returns no user.
     */
    private fun serverUser() = runBlocking { (authManager.getUserInformation() as Result.Success).response!! }

    @Test
    fun emailLoginSavesTheSessionAndOpensThePlayer() {
        chooseStartStation()
        val activity = launch()
        emailLogin(activity, "oyente@correo.example", "Clave2024")
        val next = activity.waitForNext()
        assertEquals(PlayerActivity::class.java.name, next.component?.className)
        // The token is stored, and the server holds the account's profile, read back through
        // serverUser.
        assertTrue(preferences.isUserWithToken())
        assertEquals("María", serverUser().name)
    }

    @Test
    fun refusedEmailLoginShowsTheServersMessage() {
        // No field is checked on the device: a wrong or an empty password is refused by the server.
        for (password in listOf("otra-clave", "")) {
            // Each password gets a fresh activity, so the second attempt starts from the login
            // screen again.
            val activity = launch()
            emailLogin(activity, "oyente@correo.example", password)
            waitUntil { activity.snackText() != null }
            assertEquals("Correo electrónico o contraseña incorrectos.", activity.snackText())
            // After either refusal, no screen is started and no token is stored.
            assertNull(activity.next())
            assertTrue(!preferences.isUserWithToken())
        }
    }

    private fun recover(email: String): AuthActivity {
        val activity = launch()
        FragmentLoginBinding.bind(activity.shown().requireView()).tvLogin.performClick()
        // The email form's forgot-password link leads to the recovery form.
        FragmentLoginWithEmailBinding.bind(activity.shown().requireView()).tvForgotPassword.performClick()
        val form = FragmentRecoveryBinding.bind(activity.shown().requireView())
        form.etEmail.setText(email)
        form.btnContinue.performClick()
        return activity
    }

    @Test
    fun recoveryOfAKnownEmailShowsTheSuccessScreen() {
        val activity = recover("oyente@correo.example")
        waitUntil { activity.destination() == R.id.recoverySuccessFragment }
    }

    @Test
    fun recoveryOfAnUnknownEmailShowsTheServersMessage() {
        val activity = recover("nadie@correo.example")
        waitUntil { activity.snackText() != null }
        assertEquals("No encontramos una cuenta con ese correo electrónico.", activity.snackText())
        // The refusal keeps the user on the recovery form.
        assertEquals(R.id.recoveryFragment, activity.destination())
    }

    private fun signUp(email: String): AuthActivity {
        val activity = launch()
        FragmentLoginBinding.bind(activity.shown().requireView()).imgSignupForFree.performClick()
        // The sign-up form is filled by view id, with birthday and department set as text rather
        // than through their pickers.
        val form = activity.shown().requireView()
        mapOf(R.id.et_name to "Rosa", R.id.et_last_name to "Quispe", R.id.et_email to email, R.id.et_password to "Nueva2025",
            R.id.et_confirm_password to "Nueva2025", R.id.et_birthday to "01/02/1995", R.id.et_department to "Cusco")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // The chosen radio button reaches the server as Femenino, as asserted below.
        form.findViewById<RadioButton>(R.id.btn_woman).isChecked = true
        form.findViewById<View>(R.id.btn_continue).performClick()
        return activity
    }

    @Test
    fun signUpCreatesTheAccountAndSavesTheSession() {
        val activity = signUp("rosa@correo.example")
        // A new account goes to the onboarding, not to the player.
        assertEquals(OnBoardingActivity::class.java.name, activity.waitForNext().component?.className)
        assertTrue(preferences.isUserWithToken())
        val user = serverUser()
        assertEquals(listOf("Rosa", "Quispe", "Femenino", "01/02/1995", "Cusco"),
            listOf(user.name, user.lastName, user.gender, user.birthday, user.department))
        // Logging in with the new password shows that the server stored the credentials from the
        // form.
        assertTrue(runBlocking { authManager.login(LoginRequest("rosa@correo.example", "Nueva2025", provider = "password")) } is Result.Success)
    }

    @Test
    fun signUpWithAKnownEmailIsRefused() {
        // The email already belongs to an account, so signup's errorType path yields a
        // DuplicateEmailException carrying the server's message, which the Snackbar shows.
        val activity = signUp("oyente@correo.example")
        waitUntil { activity.snackText() != null }
        assertEquals("El correo electrónico ya se encuentra registrado.", activity.snackText())
        assertNull(activity.next())
        assertTrue(!preferences.isUserWithToken())
    }

    @Test
    fun emailLoginWithoutDemographicsAsksForThemAndUpdatesTheServer() {
        // signup through AuthManager creates an account without demographics and also saves a
        // session; clearSession then removes that session so the UI login starts signed out.
        runBlocking { authManager.signup(SignUpRequest("Luis", "Rojas", "luis@correo.example", "Clave2025", "password")) }
        preferences.clearSession()
        chooseStartStation()
        val activity = launch()
        emailLogin(activity, "luis@correo.example", "Clave2025")
        // Logging in to an account without demographics lands on the extra-info form instead of
        // the player.
        waitUntil { activity.destination() == R.id.signUpAddInfoFragment }
        fillExtraInfo(activity).btnContinue.performClick()
        assertEquals(PlayerActivity::class.java.name, activity.waitForNext().component?.className)
        val user = serverUser()
        // No gender was picked in the form, and Masculino is what reaches the server; Amazonas is
        // the first department in the list.
        assertEquals(listOf("Luis", "Masculino", "Amazonas"), listOf(user.name, user.gender, user.department))
        // The birthday depends on the day the picker opened on, so only its presence is checked.
        assertTrue(user.birthday.isNotEmpty())
    }

    @Test
    fun googleAccountWithoutAnAccountSignsUpWithItsIdAfterExtraInfo() {
        val activity = launch()
        // Builds the signed-in account from JSON through zab, in the shape the sign-in result
        // carries.
        val account = GoogleSignInAccount.zab(
            """{"id":"g-77","email":"ana@gmail.example","givenName":"Ana","familyName":"Paz","expirationTime":"9999999999","grantedScopes":[],"obfuscatedIdentifier":"g-77"}"""
        )
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // The result is handed straight to the fragment, as the sign-in screen would return it.
        @Suppress("DEPRECATION")
        (activity.shown() as LoginFragment).onActivityResult(100, Activity.RESULT_OK, result)
        // An account the server does not yet know is sent to the extra-info form first.
        waitUntil { activity.destination() == R.id.signUpAddInfoFragment }
        fillExtraInfo(activity).btnContinue.performClick()
        assertEquals(OnBoardingActivity::class.java.name, activity.waitForNext().component?.className)
        val user = serverUser()
        assertEquals(listOf("Ana", "Paz", "Masculino", "Amazonas"), listOf(user.name, user.lastName, user.gender, user.department))
        // Logging in with provider gmail and the account id, and no password, shows the account
        // was created with that id.
        assertTrue(runBlocking { authManager.login(LoginRequest("ana@gmail.example", gmailId = "g-77", provider = "gmail")) } is Result.Success)
    }

    @Test
    fun facebookButtonOpensItsLoginWhoseFailedProfileRequestStaysOnLogin() {
        val activity = launch()
        FragmentLoginBinding.bind(activity.shown().requireView()).imgSignupFacebook.performClick()
        // The Facebook button starts FacebookActivity for a result; the request it carries
        // supplies the app id and permissions for a matching token.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val request = started.getBundleExtra(FacebookLoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(FacebookLoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token", request.applicationId, "fb-88", request.permissions, null, null, null, null, null, null)
        val result = Intent().putExtra(FacebookLoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        // Delivers the token to the activity that started FacebookActivity, as that activity would
        // return it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result)
        // The profile request cannot reach Facebook here: its error shows, and no login runs with a blank id.
        waitUntil { activity.snackText() != null }
        assertEquals(R.id.loginFragment, activity.destination())
    }

    @Test
    fun extraInfoOfALoggedInUserIsSentAndOpensThePlayer() {
        // The session saved by signup is kept, so the extra-info form opens for a logged-in user.
        runBlocking { authManager.signup(SignUpRequest("Luis", "Rojas", "luis@correo.example", "Clave2025", "password")) }
        val activity = launch("signUpAddInfo")
        fillExtraInfo(activity).btnContinue.performClick()
        assertEquals(PlayerActivity::class.java.name, activity.waitForNext().component?.className)
        assertEquals("Amazonas", serverUser().department)
    }

    @Test
    fun chosenTopicsAreSavedForTheUserAndTheDeviceThenThePlayerOpens() {
        runBlocking {
            // Categories are loaded so the topic screen has its choices, and the login gives it a
            // user to save them for.
            get<CategoriesRepository>().loadCategories()
            authManager.login(LoginRequest("oyente@correo.example", "Clave2024", provider = "password"))
        }
        val activity = launch("tematic")
        val topics = (activity.shown() as TematicFragment).binding
        // v2 and v4 become topics 2 and 4, as the server's list below shows.
        topics.lyTematics.v2.performClick()
        topics.lyTematics.v4.performClick()
        topics.btnSave.performClick()
        assertEquals(PlayerActivity::class.java.name, activity.waitForNext().component?.className)
        // verifyToken returns the user's topics as the server holds them.
        assertEquals(listOf("2", "4"), runBlocking { (authManager.verifyToken() as Result.Success).response!!.tematic })
        // Emptying the local device list makes loadDeviceTematic show what the server holds for
        // the device.
        preferences.setDeviceTematic(emptyList())
        assertEquals(listOf("2", "4"), runBlocking { (get<CategoriesRepository>().loadDeviceTematic() as Result.Success).response })
    }

    @Test
    fun skipStartsAnAnonymousSessionAndTheOnboarding() {
        val activity = launch()
        FragmentLoginBinding.bind(activity.shown().requireView()).tvSkip.performClick()
        // Skip opens the onboarding as an anonymous session with no token.
        assertEquals(OnBoardingActivity::class.java.name, activity.waitForNext().component?.className)
        assertTrue(preferences.isAnonymousLogin())
        assertTrue(!preferences.isUserWithToken())
    }
}
