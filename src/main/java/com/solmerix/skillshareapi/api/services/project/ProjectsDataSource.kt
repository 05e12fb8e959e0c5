/*
 * Defines the contract for loading one project by id, or paged project lists for a course or a
 * user, each delivered once as an RxJava Single.
 */
package com.solmerix.skillshareapi.api.services.project

import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.project.Project
import com.solmerix.skillshareapi.api.models.user.User
import io.reactivex.Single

interface ProjectsDataSource {
    fun getProject(id: Int): Single<Project>
    fun projectsForCourse(id: Int, page: Int, pageSize: Int): Single<List<Project>>
    fun projectsForUser(user: User, filter: Api.Filter?, sortBy: Api.SortBy, pageSize: Int, page: Int): Single<List<Project>>
}
