/*
 * Lists the sign-in methods, with UNKNOWN as a separate member.
 */
package com.solmerix.skillshareapi.auth

enum class AuthMethod {
    APPLE,
    EMAIL,
    FACEBOOK,
    GOOGLE,
    UNKNOWN
}
