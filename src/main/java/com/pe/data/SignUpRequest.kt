/*
 * Bundles sign-up data as a Parcelable request serialized by Gson, renaming lastName, osVersion
 * and birthday to sname, deviceOsVersion and bday.
 */
package com.pe.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Only name, lastName, email and provider lack defaults; actionParam alone is mutable.
 */
@Parcelize
data class SignUpRequest(
	val name: String,
	@SerializedName("sname") val lastName: String,
	val email: String,
	val password: String? = null,
	val provider: String,
	val facebookId: String? = null,
	val gmailId: String? = null,
	val deviceId: String? = null,
	@SerializedName("deviceOsVersion") val osVersion: String? = null,
	val deviceModel: String? = null,
	val property: String = "Audioplayer_android",
	val gender: String? = null,
	@SerializedName("bday") val birthday: String? = null,
	val department: String? = null,
	var actionParam: String? = null
) : Parcelable
