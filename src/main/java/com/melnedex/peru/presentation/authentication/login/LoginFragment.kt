package com.melnedex.peru.presentation.authentication.login

/**
 * Fixed code tagging the Google sign-in request; keep it distinct from other request codes.
 */
private const val GOOGLE_SIGN_IN_REQUEST_CODE = 100
