/*
 * Contract for passing the current user, possibly null, to crash reporting.
 */
package com.solmerix.Solmerix.application

import com.solmerix.skillshareapi.api.models.user.AppUser

interface ICrashManager {
    fun setUser(user: AppUser?)
}
