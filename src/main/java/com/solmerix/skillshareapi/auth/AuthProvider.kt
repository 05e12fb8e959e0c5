package com.solmerix.skillshareapi.auth

/**
 * The Auth0 settings every web sign-in asks for.
 */
object AuthProvider {
  /**
   * openid/profile/email give the ID token and profile; offline_access gives the refresh token
   * AuthStorage renews the access token with.
   */
  @JvmField
  val scopes: List<String> = listOf("openid", "profile", "email", "offline_access")
}
