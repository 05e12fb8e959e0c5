/*
 * Starts Google's sign-in screen for a result and turns the returned intent into either a
 * signed-in account or an error callback. The host must pass the matching activity result to
 * onSignInResult.
 */
package com.solmerix.Solmerix.util.socialauth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.solmerix.Solmerix.application.Solmerix

/**
 * Google sign-in: starts Google's sign-in screen for request 11120 and turns its result into the
 * signed-in account or an error.
 */
class GoogleAuthHelper(private val signInWrapper: GoogleSignInWrapper = GoogleSignInWrapper(Solmerix.getContext())) {

    interface SignInCallback {
        fun onSuccess(account: GoogleSignInAccount)
        fun onError()
    }

    fun signInIntent(): Intent = signInWrapper.signInIntent

    fun onSignIn(activity: Activity) {
        activity.startActivityForResult(signInIntent(), GOOGLE_SIGN_IN_REQUEST_CODE)
    }

    fun onSignInResult(data: Intent?, callback: SignInCallback) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which becomes onError; the
            // exception's status code is dropped.
            callback.onSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
        } catch (e: ApiException) {
            callback.onError()
        }
    }

    companion object {
        /**
         * The request code onSignIn starts with; the host's result handler uses it to recognise
         * Google's result.
         */
        const val GOOGLE_SIGN_IN_REQUEST_CODE = 11120
    }
}
