/*
 * Writes the optional SignUpRequest for the add-info screen into a Bundle or a SavedStateHandle
 * under the key "signUpRequest", and reads it back from either one. The write side checks at
 * runtime which interface SignUpRequest implements and then uses putParcelable or putSerializable
 * to match. The read side accepts either interface and casts the stored value back. A missing key
 * reads as a null request, so a null request survives a toBundle and fromBundle round trip.
 */
package com.melnedex.peru.presentation.authentication.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.pe.data.SignUpRequest
import java.io.Serializable

data class SignUpAddInfoFragmentArgs(
	val signUpRequest: SignUpRequest? = null
) : NavArgs {
    /**
     * Each cast runs only after isAssignableFrom has confirmed that SignUpRequest implements that
     * interface, so the compiler's cast warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
            result.putParcelable("signUpRequest", this.signUpRequest as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
            result.putSerializable("signUpRequest", this.signUpRequest as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
            result.set("signUpRequest", this.signUpRequest as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
            result.set("signUpRequest", this.signUpRequest as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpAddInfoFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the SignUpRequest instance from
            // this app's classes when the value is read.
            bundle.classLoader = SignUpAddInfoFragmentArgs::class.java.classLoader
            val __signUpRequest : SignUpRequest?
            if (bundle.containsKey("signUpRequest")) {
                if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
                    __signUpRequest = bundle.get("signUpRequest") as SignUpRequest?
                } else {
                    // This is reached only when the key exists but the type cannot be stored; an
                    // absent key instead yields null below.
                    throw UnsupportedOperationException(SignUpRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __signUpRequest = null
            }
            return SignUpAddInfoFragmentArgs(__signUpRequest)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignUpAddInfoFragmentArgs {
            val __signUpRequest : SignUpRequest?
            if (savedStateHandle.contains("signUpRequest")) {
                if (Parcelable::class.java.isAssignableFrom(SignUpRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(SignUpRequest::class.java)) {
                    __signUpRequest = savedStateHandle.get<SignUpRequest?>("signUpRequest")
                } else {
                    throw UnsupportedOperationException(SignUpRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __signUpRequest = null
            }
            return SignUpAddInfoFragmentArgs(__signUpRequest)
        }
    }
}
