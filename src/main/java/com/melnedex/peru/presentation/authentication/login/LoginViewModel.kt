/*
 * Turns Facebook and Google sign-in results into backend logins through AuthManager, then either
 * finishes the login or asks the screen for missing demographic data, publishing each outcome as
 * LiveData. Both provider methods build a SignUpRequest from the provider profile, call
 * AuthManager.login on the IO dispatcher, and branch on the stored demographicStatus preference.
 * The screen is expected to hand the completed request back to signUpOrLoginWithIdp, whose path
 * depends on actionParam: "update" sends only demographic data, and anything else performs a full
 * signup. loggedUpdateDemographic serves a user who is already logged in, and both update paths
 * clear the session when the backend answers with an explicit deny.
 */
package com.melnedex.peru.presentation.authentication.login

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.pe.data.DemographicInformation
import com.pe.data.LoginRequest
import com.pe.data.SignUpRequest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    private val authManager: AuthManager,
    private val preferences: UserPreferences
) : BaseViewModel() {

    /**
     * Every flow sets this true before a backend call and false on each terminal branch, except
     * the login-success path that requests more information, where it stays true until a later
     * call resets it.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _requestMoreInformation = SingleLiveEvent<SignUpRequest>()
    private val _loginIsSuccessful = SingleLiveEvent<String>()
    private val _jwtIsInvalid = MutableLiveData<Boolean>()
    private val _jwtIsInvalidAndRequireOnboarding = MutableLiveData<Boolean>()
    private val _geographicUpdateIsSuccessful = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> = _isLoading
    val requestMoreInformation: LiveData<SignUpRequest> = _requestMoreInformation
    val loginIsSuccessful: LiveData<String> = _loginIsSuccessful
    val jwtIsInvalid: LiveData<Boolean> = _jwtIsInvalid
    val jwtIsInvalidAndRequireOnboarding: LiveData<Boolean> = _jwtIsInvalidAndRequireOnboarding
    val geographicUpdateIsSuccessful: LiveData<Boolean> = _geographicUpdateIsSuccessful

    /**
     * Runs a Graph "me" request with the Facebook token; the callback runs only after
     * executeAsync, so the fields bundle below must be attached before that call.
     */
    fun processFacebookLoginResult(loginResult: LoginResult) {
        val graphRequest = GraphRequest.newMeRequest(loginResult.accessToken) { _, response ->
            _isLoading.value = false
            try {
                // A missing id aborts the flow: the Graph error's exception, or a plain Exception
                // when there is none, is thrown into the catch below and reported through
                // handleFailureResult.
                val id = response?.jsonObject?.getString("id") ?: throw (response?.error?.exception ?: Exception())
                val email = response?.jsonObject?.getString("email") ?: ""
                val firstName = response?.jsonObject?.getString("first_name") ?: ""
                val lastName = response?.jsonObject?.getString("last_name") ?: ""
                // The request carries the Facebook id, so a later signup can link the account to
                // this provider.
                val signUpRequest = SignUpRequest(
                    firstName,
                    lastName,
                    email,
                    provider = "facebook",
                    facebookId = id)

                viewModelScope.launch {
                    _isLoading.value = true
                    val result = withContext(Dispatchers.IO) {
                        authManager.login(LoginRequest(email, facebookId = id, provider = "facebook"))
                    }

                    when (result) {
                        is Result.Success -> {
                            // The check compares with true, so both null and false count as
                            // incomplete; actionParam "update" then tells signUpOrLoginWithIdp to
                            // send only demographic data for this existing account.
                            if (preferences.demographicStatus == true) {
                                _isLoading.value = false
                                _loginIsSuccessful.value = "facebook"
                            } else {
                                signUpRequest.actionParam = "update"
                                _requestMoreInformation.value = signUpRequest
                            }
                        }
                        is Result.Failure -> {
                            _isLoading.value = false
                            // A failed login is treated as an unknown user: the request goes out
                            // without actionParam, so submitting the completed form triggers a
                            // full signup.
                            _requestMoreInformation.value = signUpRequest
                        }
                    }
                }
            } catch (e: Exception) {
                val error = Result.Failure(e)
                this.handleFailureResult(error)
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,email,first_name,last_name")
        graphRequest.parameters = parameters
        graphRequest.executeAsync()
        // Set after the request is queued; the callback first clears it and then sets it again for
        // the backend login.
        _isLoading.value = true
    }

    fun processGoogleLoginResult(data: Intent?) {
        // getResult throws ApiException for any unsuccessful sign-in, so the account fields below
        // are read only from a successful task.
        val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)

        try {
            val account = completedTask.getResult(ApiException::class.java)
            val id = account.id
            // Missing Google profile fields become empty strings, while the id is passed on as
            // returned.
            val email = account.email ?: ""
            val firstName = account.givenName ?: ""
            val lastName = account.familyName ?: ""
            val signUpRequest = SignUpRequest(
                firstName,
                lastName,
                email,
                provider = "gmail",
                gmailId = id
            )

            // Follows the same decision as the Facebook flow, reporting "gmail" as the provider on
            // success.
            viewModelScope.launch {
                _isLoading.value = true
                val result = withContext(Dispatchers.IO){
                    authManager.login(LoginRequest(email, gmailId = id, provider = "gmail"))
                }

                when(result) {
                    is Result.Success -> {
                        if (preferences.demographicStatus == true) {
                            _isLoading.value = false
                            _loginIsSuccessful.value = "gmail"
                        } else {
                            signUpRequest.actionParam = "update"
                            _requestMoreInformation.value = signUpRequest
                        }
                    }
                    is Result.Failure -> {
                        _isLoading.value = false
                        _requestMoreInformation.value = signUpRequest
                    }
                }
            }
        } catch (e: ApiException) {
            when {
                // A user cancel ends quietly and shows no error.
                e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    return
                }
                // Network and connection related status codes
                e.statusCode == 7 ||
                e.statusCode == 15 ||
                e.statusCode == 17 ||
                e.statusCode == 21 ||
                e.statusCode == 22 -> {
                    // The connection-related codes show a Spanish prompt to check the internet
                    // connection; every other code falls to a generic failure whose exception has
                    // no message.
                    val error = Result.Failure(Exception("Por favor verifique su conexión a internet e inténtelo nuevamente."))
                    handleFailureResult(error)
                }
                else -> {
                    val error = Result.Failure(Exception())
                    if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        handleFailureResult(error)
                    }
                }
            }
        }
    }

    /**
     * Saves demographic data for a user who is already logged in and returns the launched Job.
     */
    fun loggedUpdateDemographic(gender: String, birthday: String, department: String ) = viewModelScope.launch {
        _isLoading.value = true
        val demographicInformation = DemographicInformation(gender, birthday, department)
        val result = withContext(Dispatchers.IO) {
            authManager.updateGeographicInformation(demographicInformation)
        }
        when(result){
            is Result.Success -> {
                // Persisting the flag makes later provider logins take the direct-success branch
                // instead of asking for this data again.
                preferences.setDemographicStatus(true)
                _geographicUpdateIsSuccessful.value = true
                _isLoading.value = false
            }
            is Result.Failure -> {
                _isLoading.value = false
                // Only this exact backend message counts as an invalidated session; any other text
                // goes to the generic failure handler.
                if (result.exception.message == "User is not authorized to access this resource with an explicit deny") {
                    preferences.clearSession()
                    val error = result.copy(exception = Exception("Lo sentimos, solicitud no disponible"))
                    handleFailureResult(error)
                    // The delay separates the error report from the invalid-session signal, so the
                    // error is emitted first.
                    delay(1500)
                    _jwtIsInvalid.value = true
                } else {
                    this@LoginViewModel.handleFailureResult(result)
                }
            }
        }
    }

    fun signUpOrLoginWithIdp(signUpRequest: SignUpRequest) = viewModelScope.launch {
        _isLoading.value = true
        // Any value other than "update", including an unset one, means the user has no backend
        // account yet and is signed up.
        if (signUpRequest.actionParam != "update") {
            val result = withContext(Dispatchers.IO) {
                authManager.signup(signUpRequest)
            }

            when(result) {
                is Result.Success -> {
                    // A completed signup also marks demographic data as done, so the next provider
                    // login goes straight to success.
                    preferences.setDemographicStatus(true)
                    _isLoading.value = false
                    // Emits the provider string set by the provider method, "facebook" or "gmail".
                    _loginIsSuccessful.value = signUpRequest.provider
                }
                is Result.Failure -> {
                    _isLoading.value = false
                    this@LoginViewModel.handleFailureResult(result)
                }
            }
        } else {
            // Only gender, birthday and department are sent; names, email and provider ids stay
            // out of the update.
            val demographicInformation = DemographicInformation(signUpRequest.gender, signUpRequest.birthday, signUpRequest.department)
            val result = withContext(Dispatchers.IO) {
                authManager.updateGeographicInformation(demographicInformation)
            }
            when(result) {
                is Result.Success -> {
                    preferences.setDemographicStatus(true)
                    _isLoading.value = false
                    _loginIsSuccessful.value = signUpRequest.provider
                }
                is Result.Failure -> {
                    _isLoading.value = false
                    if (result.exception.message == "User is not authorized to access this resource with an explicit deny") {
                        preferences.clearSession()
                        val error = result.copy(exception = Exception("Lo sentimos, solicitud no disponible"))
                        handleFailureResult(error)
                        delay(1500)
                        // Once the session is cleared, the onboarding requirement decides which
                        // signal the screen receives.
                        if (preferences.isOnBoardingRequired()) {
                            _jwtIsInvalidAndRequireOnboarding.value = true
                        } else {
                            _jwtIsInvalid.value = true
                        }
                    } else {
                        this@LoginViewModel.handleFailureResult(result)
                    }
                }
            }
        }
    }
}
