/*
 * Records a sign-in, keyed by the login method string the caller passes.
 */
package com.solmerix.Solmerix.util.analytics

class SignInEvent(loginMethod: String) : MixpanelEvent() {
    override val eventName: String
        get() = "Sign In"

    override val properties = hashMapOf(
        "login_method" to loginMethod
    )
}
