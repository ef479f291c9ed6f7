/*
 * Calls AuthApi through networkHandler.executeApiCall and returns its Result, adding local side
 * effects only on success. Login and signup go through saveSession, which builds the caller's
 * exception from the message when the reply carries an errorType and otherwise writes the session
 * to UserPreferences. Reads and updates of user information also copy the user into preferences
 * after a Success, so the stored copy follows what the server last accepted.
 */
package com.pe.data.repository

import com.pe.data.AuthTokenResponse
import com.pe.data.DemographicInformation
import com.pe.data.LoginRequest
import com.pe.data.RecoveryRequest
import com.pe.data.RecoveryResponse
import com.pe.data.SignUpRequest
import com.pe.data.TematicInformation
import com.pe.data.UserInformation
import com.pe.data.UserResponse
import com.pe.data.VerifyTokenResponse
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.Result
import com.pe.data.network.remote.api.AuthApi
import com.pe.data.network.remote.retrofit.NetworkHandler

/**
 * Wraps AuthApi calls through NetworkHandler.executeApiCall, which applies the shared connectivity,
 * HTTP and body-status rules. A reply carrying an errorType is a failure with its errorMessage.
 */
class AuthManager internal constructor(
    private val authApi: AuthApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences
) {

    /**
     * A refusal becomes a FailureServer carrying the reply's message, and nothing is stored.
     */
    suspend fun login(loginRequest: LoginRequest): Result<AuthTokenResponse> =
        saveSession(networkHandler.executeApiCall { authApi.login(loginRequest) }) { FailureServer(it) }

    /**
     * An errorType in the reply means the email is already registered.
     */
    suspend fun signup(signUpRequest: SignUpRequest): Result<AuthTokenResponse> =
        saveSession(networkHandler.executeApiCall { authApi.signup(signUpRequest) }) { DuplicateEmailException(it) }

    /**
     * Applies saveSession's errorType rule without storing anything; a Failure from the call
     * itself is returned unchanged.
     */
    suspend fun sendRecoveryEmail(email: String): Result<RecoveryResponse> =
        when (val result = networkHandler.executeApiCall<RecoveryResponse> { authApi.recovery(RecoveryRequest(email)) }) {
            is Result.Success -> if (result.response.errorType != null) {
                Result.Failure(FailureServer(result.response.errorMessage ?: NetworkHandler.FAILURE_DEFAULT_ERROR))
            } else result
            is Result.Failure -> result
        }

    /**
     * The reply is returned as it comes, with no errorType check and no preference write.
     */
    suspend fun verifyToken(): Result<VerifyTokenResponse?> =
        networkHandler.executeApiCall<VerifyTokenResponse> { authApi.verifyToken() }

    suspend fun getUserInformation(): Result<UserInformation?> =
        when (val result = networkHandler.executeApiCall<UserResponse> { authApi.getUserInformation() }) {
            is Result.Success -> {
                // A Success without a user stays a Success(null) and leaves the stored user as it
                // was.
                val user: UserInformation? = result.response.user
                user?.let { preferences.setUserInformation(it) }
                Result.Success(user)
            }
            is Result.Failure -> result
        }

    suspend fun updateUserInformation(userInformation: UserInformation): Result<Any> =
        networkHandler.executeApiCall<Any> { authApi.updateInformation(userInformation) }.also {
            // Stores the object that was sent, not anything from the reply, and only once the
            // server has accepted it.
            if (it is Result.Success) preferences.setUserInformation(userInformation)
        }

    /**
     * Unlike updateUserInformation, this update and the next one keep nothing locally.
     */
    suspend fun updateGeographicInformation(demographicInformation: DemographicInformation): Result<Any> =
        networkHandler.executeApiCall { authApi.updateInformation(demographicInformation) }

    suspend fun updateTematicInformation(tematicInformation: TematicInformation): Result<Any> =
        networkHandler.executeApiCall { authApi.updateInformation(tematicInformation) }

    /**
     * Stores the token, ids, demographic status and tematic of a successful login or signup.
     */
    private inline fun saveSession(
        result: Result<AuthTokenResponse>,
        failure: (String) -> Exception
    ): Result<AuthTokenResponse> {
        if (result !is Result.Success) return result
        val response = result.response
        // This check comes before any write, so a refused reply never overwrites a stored session.
        if (response.errorType != null) {
            return Result.Failure(failure(response.errorMessage ?: NetworkHandler.FAILURE_DEFAULT_ERROR))
        }
        // Each field is written only when present, so a reply without, say, userId keeps the
        // userId stored earlier.
        response.token?.let { preferences.setAuthToken(it) }
        response.userId?.let { preferences.setUserId(it) }
        response.msCustomerId?.let { preferences.setMsCustomerId(it) }
        response.demographicCompleted?.let { preferences.setDemographicStatus(it) }
        // tematic is passed on without the presence check the fields above get.
        preferences.setUserTematic(response.tematic)
        return result
    }
}
