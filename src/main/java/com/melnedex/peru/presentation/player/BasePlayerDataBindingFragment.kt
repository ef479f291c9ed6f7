/*
 * Serves as a base for player screens that share one options menu. onCreate turns the menu on
 * according to hasOptionsMenu, and onCreateOptionsMenu inflates it, showing exactly one of the two
 * profile items depending on whether the stored preferences hold a user token.
 * onOptionsItemSelected sends profile taps to login or the profile activity, and search and
 * downloads taps to abstract hooks that subclasses implement.
 */
package com.melnedex.peru.presentation.player

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.databinding.ViewDataBinding

import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseFragment
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.presentation.profile.ProfileActivity

import org.koin.android.ext.android.inject

abstract class BasePlayerDataBindingFragment<T : ViewDataBinding, ViewModelType : BaseViewModel> :
    BaseFragment<T, ViewModelType>() {

    val preferences: UserPreferences by inject()

    /**
     * Subclasses override this to opt out of the menu; it is read once in onCreate.
     */
    open val hasOptionsMenu: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_player, menu)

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
            R.id.btn_profile_anonymous -> requireActivity().navigateToLogin()
            R.id.btn_profile_active -> startActivity(Intent(requireActivity(), ProfileActivity::class.java))
            R.id.btn_search -> onSearchButtonClick()
            R.id.btn_downloads -> onNavigateToDownloadsScreen()
        }

        // Every item, handled here or not, returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Null when the fragment is not added or its host is a different activity type, so callers
     * must handle null.
     */
    val playerActivity: PlayerActivity?
        get() = if (isAdded) requireActivity() as? PlayerActivity else null

    abstract fun onSearchButtonClick()
    abstract fun onNavigateToDownloadsScreen()


}
