/*
 * Builds navigation directions from the login destination. Three actions take no arguments and use
 * ActionOnlyNavDirections. The add-info action carries an optional SignUpRequest, whose bundle is
 * rebuilt on each read of arguments.
 */
package com.melnedex.peru.presentation.authentication.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pe.data.SignUpRequest
import com.melnedex.peru.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToLoginWithEmailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_loginWithEmailFragment)

        fun actionLoginFragmentToSignUpFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_signUpFragment)

        /**
         * The default null lets callers navigate without a request, and the null is still stored
         * under "signUpRequest".
         */
        fun actionLoginFragmentToSignUpAddInfoFragment(signUpRequest: SignUpRequest? = null): NavDirections =
            ActionLoginFragmentToSignUpAddInfoFragment(signUpRequest)

        fun actionLoginFragmentToTematicFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_tematicFragment)
    }

    /**
     * Clase interna para pasar el objeto SignUpRequest como argumento
     */
    private data class ActionLoginFragmentToSignUpAddInfoFragment(
        val signUpRequest: SignUpRequest? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_signUpAddInfoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the class, not the value. Parcelable wins if both interfaces
                // apply, and if neither applies the bundle stays empty.
                if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
                    result.putParcelable("signUpRequest", this.signUpRequest as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
                    result.putSerializable("signUpRequest", this.signUpRequest as Serializable?)
                }
                return result
            }
    }
}
