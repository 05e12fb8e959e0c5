/*
 * Holds a LikeApi client for a use case scoped to the given user.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.services.project.LikeApi

class LikeDiscussion(user: AppUser) : UseCaseForUser(user) {
    val likeApi = LikeApi()

}
