/*
 * Contract for fetching one page of user tags, given its page number and page size.
 */
package com.solmerix.skillshareapi.api.services.tags

import com.solmerix.skillshareapi.api.models.tags.UserTag
import io.reactivex.Single

interface UserTagDataSource {
    fun index(
        page: Int,
        pageSize: Int
    ): Single<List<UserTag>>
}
