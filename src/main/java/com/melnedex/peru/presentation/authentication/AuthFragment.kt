/*
 * Base for the auth screens that returns the hosting AuthActivity, or null when the fragment is
 * not added.
 */
package com.melnedex.peru.presentation.authentication

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class AuthFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    val authActivity: AuthActivity?
        get() = if (isAdded) {
            requireActivity() as AuthActivity
        } else {
            null
        }
}
