/*
 * Navigation arguments of the note screen. toBundle writes url and title under those same keys and
 * fromBundle reads them back, so a round trip gives an equal instance.
 */
package com.melnedex.peru.presentation.notes

import android.os.Bundle
import androidx.navigation.NavArgs

data class NoteFragmentArgs(
    val url: String,
    val title: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): NoteFragmentArgs {
            // The class loader is set before any read, as Bundle needs for custom types. Here only
            // strings are read.
            bundle.setClassLoader(NoteFragmentArgs::class.java.classLoader)
            val __url : String? = bundle.getString("url")
            // A missing or null value fails at once. An empty string is accepted.
            if (__url == null) {
                throw IllegalArgumentException("Required argument \"url\" is missing or null")
            }
            val __title : String? = bundle.getString("title")
            if (__title == null) {
                throw IllegalArgumentException("Required argument \"title\" is missing or null")
            }
            return NoteFragmentArgs(__url, __title)
        }
    }
}
