/*
 * Holds its own LikeApi client with no user context.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion

import com.solmerix.skillshareapi.api.services.project.LikeApi

class UnlikeDiscussion {
    val likeApi = LikeApi()

}
