/*
 * Base for fragments hosted in PlayerActivity that share one toolbar options menu. Subclasses
 * supply the search and downloads actions. The menu shows one of two profile items, depending on
 * whether the stored preferences hold a user token. Choosing the profile item opens
 * ProfileActivity or the login flow.
 */
package com.melnedex.peru.presentation.player

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.presentation.profile.ProfileActivity
import org.koin.android.ext.android.inject

abstract class PlayerFragment(@LayoutRes layout: Int) : Fragment(layout) {

    val preferences: UserPreferences by inject()

    /**
     * Returns null when the fragment is not attached or the host is not a PlayerActivity. Checking
     * isAdded first keeps requireActivity from throwing.
     */
    val playerActivity: PlayerActivity?
        get() {
            return if (isAdded) {
                (requireActivity() as? PlayerActivity)
            } else {
                null
            }
        }

    /**
     * This is read only in onCreate, so a subclass override must return a fixed value; false keeps
     * the menu callbacks from running.
     */
    open val hasOptionsMenu = true

    abstract fun onNavigateToDownloadsScreen()
    abstract fun onSearchButtonClick()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }


    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_player, menu)
        (requireActivity() as? PlayerActivity)?.refreshPopupSignIn()

        // Exactly one profile item ends up visible. The safe calls skip an item that the inflated
        // menu lacks.
        if (!preferences.isUserWithToken()) {
            menu.findItem(R.id.btn_profile_anonymous)?.isVisible = true
            menu.findItem(R.id.btn_profile_active)?.isVisible = false
        } else {
            menu.findItem(R.id.btn_profile_anonymous)?.isVisible = false
            menu.findItem(R.id.btn_profile_active)?.isVisible = true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_search -> onSearchButtonClick()
            R.id.btn_downloads -> onNavigateToDownloadsScreen()
           R.id.btn_profile_active -> startActivity(Intent(requireActivity(), ProfileActivity::class.java))
            R.id.btn_profile_anonymous -> requireActivity().navigateToLogin()
        }
        // Handled items also fall through to super, and its result is what gets returned.
        return super.onOptionsItemSelected(item)
    }
}
