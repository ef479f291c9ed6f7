/*
 * Hosts the authentication navigation graph and is the single exit point from it. Fragments call
 * its navigate methods, which record the token-verification time and demographic status in
 * UserPreferences. They then start either the onboarding or the player screen and finish this
 * activity. On first creation, an optional "navigateTo" extra jumps straight to the thematic or
 * additional-info fragment, and every onResume logs a screen view.
 */
package com.melnedex.peru.presentation.authentication

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.ui.activities.OnBoardingActivity
import org.koin.android.ext.android.inject

class AuthActivity : AppCompatActivity(R.layout.activity_auth) {
    private val preferences: UserPreferences by inject()
    private val analytics: AudioPlayerAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Verificar si se necesita navegar a una pantalla específica
        val navigateTo = if (savedInstanceState == null) intent.getStringExtra("navigateTo") else null
        // Any other value, including null, leaves the graph on its start destination.
        when (navigateTo) {
            "tematic" -> {
                // Navegar al fragmento de temática
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(R.id.tematicFragment)
            }
            "signUpAddInfo" -> {
                // Navegar al fragmento de información adicional
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController
                navController.navigate(R.id.signUpAddInfoFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen or app logs another view.
        analytics.logScreenView(
            screenName = "AuthScreen",
            screenClass = "AuthActivity"
        )
    }

    /**
     * A non-null provider means a social login succeeded: the event is sent with the provider and
     * demographic status is stored as true. Null, used by the skip path, stores false. Both
     * branches record the verification time before isOnBoardingRequired picks the next screen.
     */
    fun navigateToMainScreen(provider: String? = null) {
        if (provider != null) {
            analytics.submitEvent("user_loginSuccess", provider)
            preferences.setLastDateTokenVerify()
            preferences.setDemographicStatus(true)
        } else {
            preferences.setLastDateTokenVerify()
            preferences.setDemographicStatus(false)
        }
        
        // Verificar si se requiere mostrar onboarding
        if (preferences.isOnBoardingRequired()) {
            // Si se requiere onboarding, ir al OnBoardingActivity
            val intent = Intent(this, com.melnedex.peru.ui.activities.OnBoardingActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target;
            // together with finish() below, the auth screen does not stay on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            // Si no se requiere onboarding, ir directamente al PlayerActivity
            val intent = Intent(this, PlayerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Only the player path sets this extra; the onboarding intent carries none.
            intent.putExtra("refresh_login_information", true)
            startActivity(intent)
        }
        
        // Finishing after startActivity means pressing back on the next screen does not return to
        // login.
        finish()
    }

    /**
     * Always opens the player and stores demographic status as true, with no analytics event and
     * no onboarding check, unlike navigateToMainScreen.
     */
    fun navigateToHome() {
        preferences.setLastDateTokenVerify()
        preferences.setDemographicStatus(true)

        val intent = Intent(this, PlayerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("refresh_login_information", true)
        startActivity(intent)
        finish()
    }

    fun tematicToHome() {
        // This method and navigateToHomeAfterFail change no preferences and only open the player.
        val intent = Intent(this, PlayerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("refresh_login_information", true)
        startActivity(intent)
        finish()
    }

    fun navigateToHomeAfterFail() {
        val intent = Intent(this, PlayerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("refresh_login_information", true)
        startActivity(intent)
        finish()
    }

    /**
     * Navega directamente al OnBoarding
     */
    fun navigateToOnBoarding() {
        val intent = Intent(this, com.melnedex.peru.ui.activities.OnBoardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
