/*
 * Holds one Google sign-in client, built from the default options plus the email scope, and hands
 * out its sign-in intent.
 */
package com.solmerix.Solmerix.util.socialauth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The Google sign-in client (play-services-auth) for the account's email. */
class GoogleSignInWrapper(context: Context) {

    private val client = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    )

    /**
     * This is a getter, so each read asks the client for its intent.
     */
    val signInIntent: Intent
        get() = client.signInIntent
}
