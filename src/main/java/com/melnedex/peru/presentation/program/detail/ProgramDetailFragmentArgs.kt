/*
 * Carries the program detail screen's required programId argument and converts it to and from a
 * Bundle and a SavedStateHandle, both under the key programId. Reading it either way throws
 * IllegalArgumentException when the key is missing. The SavedStateHandle path also throws when the
 * stored value is null.
 */
package com.melnedex.peru.presentation.program.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProgramDetailFragmentArgs(
    val programId: Int

) : NavArgs {

    fun toBundle(): Bundle {

        val result = Bundle()
        result.putInt("programId", this.programId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {

        val result = SavedStateHandle()
        result.set("programId", this.programId)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramDetailFragmentArgs {

            bundle.setClassLoader(ProgramDetailFragmentArgs::class.java.classLoader)
            val __programId : Int
            if (bundle.containsKey("programId")) {
                // getInt is reached only after containsKey, so a missing key never becomes a
                // silent default of 0.
                __programId = bundle.getInt("programId")
            } else {
                throw IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue")
            }
            return ProgramDetailFragmentArgs(__programId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProgramDetailFragmentArgs {

            val __programId : Int?
            if (savedStateHandle.contains("programId")) {
                // The value is read as a nullable Int, so a key that is present but holds null is
                // rejected below.
                __programId = savedStateHandle["programId"]
                if (__programId == null) {
                    throw IllegalArgumentException("Argument \"programId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue")
            }
            return ProgramDetailFragmentArgs(__programId)
        }
    }
}
