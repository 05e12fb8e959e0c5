package com.solmerix.skillshareapi.auth

/**
 * Outcome of a sign-in attempt as the screens see it: the tokens are already stored on Success.
 */
sealed class AuthResult {
  object Success : AuthResult()
  object Cancelled : AuthResult()
  object Failed : AuthResult()
}
