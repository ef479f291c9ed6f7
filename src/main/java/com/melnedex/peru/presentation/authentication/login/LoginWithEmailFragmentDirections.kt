/*
 * Builds the navigation actions out of the email login screen through one factory each. The
 * recovery action carries no arguments, while the add-info action wraps an optional SignUpRequest
 * and converts it to a Bundle when its arguments are read.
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
 * The private constructor leaves the companion functions as the only entry points.
 */
class LoginWithEmailFragmentDirections private constructor() {
  private data class ActionLoginWithEmailFragmentToSignUpAddInfoFragment(
    val signUpRequest: SignUpRequest? = null
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_loginWithEmailFragment_to_signUpAddInfoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable; if SignUpRequest is neither, the bundle is
        // returned empty and the request is dropped. A null request is still put under the key.
        if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
          result.putParcelable("signUpRequest", this.signUpRequest as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
          result.putSerializable("signUpRequest", this.signUpRequest as Serializable?)
        }
        return result
      }
  }

  companion object {
    public fun actionLoginWithEmailFragmentToRecoveryFragment(): NavDirections  =
        ActionOnlyNavDirections(R.id.action_loginWithEmailFragment_to_recoveryFragment)

    public fun actionLoginWithEmailFragmentToSignUpAddInfoFragment(signUpRequest: SignUpRequest?
        = null): NavDirections = ActionLoginWithEmailFragmentToSignUpAddInfoFragment(signUpRequest)
  }
}
