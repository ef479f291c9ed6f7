/*
 * Limits annotated String values to the three provider constants; it is checked at lint time and
 * not kept after compiling.
 */
package com.pe.data

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(PASSWORD_AUTH_PROVIDER, FACEBOOK_AUTH_PROVIDER, GOOGLE_AUTH_PROVIDER)
annotation class AuthProvider
