/*
 * Records a sign-up, keyed by the login method string the caller passes.
 */
package com.solmerix.Solmerix.util.analytics

class SignUpEvent(loginMethod: String) : MixpanelEvent() {
    override val eventName: String
        get() = "Sign Up"

    override val properties = hashMapOf("login_method" to loginMethod)
}
