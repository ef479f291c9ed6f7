/*
 * String constants for the auth provider keys, an update action and two gender labels.
 */
package com.pe.data

const val PASSWORD_AUTH_PROVIDER = "password"
const val FACEBOOK_AUTH_PROVIDER = "facebook"
/**
 * The Google provider key is "gmail", not "google".
 */
const val GOOGLE_AUTH_PROVIDER = "gmail"

const val ACTION_UPDATE = "update"

const val GENDER_MAN = "Masculino"

const val GENDER_WOMAN = "Femenino"
