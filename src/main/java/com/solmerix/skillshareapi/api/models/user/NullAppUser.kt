package com.solmerix.skillshareapi.api.models.user

/**
 * Shared by uid and gid, so every logged-out instance carries identical ids.
 */
private const val NULL_USERNAME = "-123456"

/**
 * NullObject Pattern, replacement for Logged Out User.
 */
class NullAppUser : AppUser(null, "not_logged_in", null, null) {
    init {
        firstname = ""
        lastname = ""
        isTeacher = false
        uid = NULL_USERNAME
        gid = NULL_USERNAME
    }
}
