/*
 * Runs Facebook login through a callback manager that each helper owns. signIn and onSignIn both
 * register a callback on the LoginManager singleton and then start login. The host must pass
 * activity results to onSignInResult, or no callback fires. onSignIn also exchanges a successful
 * token for an app session, doing the work on the sign-in screen's io scheduler and reporting on
 * its ui scheduler.
 */
package com.solmerix.Solmerix.util.socialauth

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.solmerix.Solmerix.client.session.view.SignInActivity
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.analytics.AppsFlyerTracker
import com.solmerix.skillsharecore.Core

/**
 * Facebook login (facebook-login): asks for the email and public profile; the login screen's
 * result comes back through [onSignInResult], which the host forwards every activity result to.
 */
class FacebookAuthHelper {

    /**
     * The registered callbacks fire only when results reach this manager through onSignInResult.
     */
    private val callbackManager = CallbackManager.Factory.create()

    fun signIn(fragment: Fragment, callback: FacebookCallback<LoginResult>) {
        // The callback is registered before login starts, so the result finds it when it comes
        // back.
        LoginManager.getInstance().registerCallback(callbackManager, callback)
        LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS)
    }

    /** Signs in to the app with the Facebook account; the sign-in screen reports the outcome. */
    fun onSignIn(activity: SignInActivity) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The sign-in call receives the Facebook access token string, the screen's
                // after-action extra (0 when absent) and the AppsFlyer id.
                SolmerixSdk.Session.signInWithFacebook(
                    result.accessToken.token,
                    activity.intent.getIntExtra(SignInActivity.AFTER_ACTION_KEY, 0),
                    AppsFlyerTracker.getAppsFlyerUid()
                )
                    .subscribeOn(activity.schedulerProvider.io())
                    .observeOn(activity.schedulerProvider.ui())
                    .subscribe(activity.createSignInObserver())
            }

            // A cancelled login does nothing, so the screen stays as it was.
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                // Facebook errors are only logged; the sign-in screen's observer does not see
                // them.
                Core.exceptionHandler.logException(error)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS)
    }

    fun onSignInResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // Hands each activity result to the callback manager, which dispatches the login result to
        // the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Read access only: the account's email and its public profile.
         */
        private val PERMISSIONS = listOf("email", "public_profile")
    }
}
