/*
 * Wraps the remote calls for the project inspiration feed, liking and unliking projects, and
 * saving and unsaving classes in suspend functions. Each function runs on the IO dispatcher,
 * awaits an Rx2 result and maps it into this repository's own sealed success or error types. The
 * feed is also filtered against hidden entities read from the local database, so projects whose
 * author or teacher is hidden are dropped. Calls are independent of each other and share only the
 * data sources created when the repository is constructed.
 */
package com.solmerix.Solmerix.core_library.data_source

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.inspiration.InspirationalProject
import com.solmerix.skillshareapi.graphql.inspiration.LikeUnlikeApi
import com.solmerix.skillshareapi.graphql.inspiration.LikeUnlikeDatasource
import com.solmerix.skillshareapi.graphql.inspiration.ProjectsInspirationApi
import com.solmerix.skillshareapi.graphql.inspiration.ProjectsInspirationDatasource
import com.solmerix.skillshareapi.graphql.inspiration.ProjectsInspirationResponse
import com.solmerix.skillshareapi.util.gqlId
import com.solmerix.skillsharecore.exception.SSException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class ProjectsInspirationRepository {

    private val projectsInspirationDatasource: ProjectsInspirationDatasource =
        ProjectsInspirationApi()
    /**
     * The DAO is obtained through the application context when the repository is constructed, not
     * on each call.
     */
    private val hiddenEntityDao: HiddenEntityDAO =
        SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO()
    private val likeUnlikeDatasource: LikeUnlikeDatasource =
        LikeUnlikeApi()
    private val classes = Classes()
    /**
     * Every suspend method switches to this context, so the network awaits and the DAO read run
     * off the caller's thread.
     */
    private val ioDispatcher: CoroutineContext = Dispatchers.IO

    /**
     * Success holds the list after hidden projects have been removed, not the raw server list.
     */
    sealed class GetProjectsInspirationDataResponse {
        data class Success(val data: ArrayList<InspirationalProject>) : GetProjectsInspirationDataResponse()
        data class Error(val exception: SSException) : GetProjectsInspirationDataResponse()
    }

    sealed class LikeUnlikeProjectResponse {
        data class Success(val likeCount: Int) : LikeUnlikeProjectResponse()
        data class Error(val exception: SSException) : LikeUnlikeProjectResponse()
    }

    sealed class SaveUnsaveClassResponse {
        /**
         * Saving returns no payload, so a single object is enough and callers only check the
         * result type.
         */
        object Success : SaveUnsaveClassResponse()
        data class Error(val exception: SSException) : SaveUnsaveClassResponse()
    }

    suspend fun getProjectsInspirationData(): GetProjectsInspirationDataResponse =
        withContext(ioDispatcher) {

            val inspirationResponse =
                projectsInspirationDatasource.getProjectsInspirationList().await()

            // Hidden entities are read again on every call after the network result arrives, so
            // newly hidden items take effect on the next load.
            val hiddenEntities = hiddenEntityDao.get()

            when (inspirationResponse) {
                is ProjectsInspirationResponse.Success -> {

                    // filter out already hidden projects / teachers
                    val filteredData = ArrayList(inspirationResponse.projects.filter {

                        // A project is kept only if no hidden id equals the gqlId form of its
                        // author id or its teacher id. For example, with no hidden entities every
                        // project is kept. The check costs projects times hidden entities
                        // comparisons.
                        hiddenEntities.none { hiddenEntity ->

                            hiddenEntity.entityId == gqlId(it.projectAuthorId) || hiddenEntity.entityId == gqlId(
                                it.teacherId
                            )

                        }

                    })

                    GetProjectsInspirationDataResponse.Success(filteredData)
                }
                is ProjectsInspirationResponse.Error -> {
                    // The data source's exception is passed through unchanged.
                    GetProjectsInspirationDataResponse.Error(inspirationResponse.exception)
                }

            }
        }

    suspend fun likeProject(projectId: String): LikeUnlikeProjectResponse =
        withContext(ioDispatcher) {

            val response = likeUnlikeDatasource.like(projectId).await()
            when (response) {
                is LikeUnlikeDatasource.LikeUnlikeResponse.Success -> {
                    // The count comes from the data source's response and is forwarded so callers
                    // can show it without fetching it again.
                    LikeUnlikeProjectResponse.Success(response.likesCount)
                }
                is LikeUnlikeDatasource.LikeUnlikeResponse.Error -> {
                    LikeUnlikeProjectResponse.Error(response.exception)
                }
            }

        }

    /**
     * Works like likeProject but calls unlike, and returns the same result type so callers can
     * handle both the same way.
     */
    suspend fun unlikeProject(projectId: String): LikeUnlikeProjectResponse =
        withContext(ioDispatcher) {

            val response = likeUnlikeDatasource.unlike(projectId).await()
            when (response) {
                is LikeUnlikeDatasource.LikeUnlikeResponse.Success -> {
                    LikeUnlikeProjectResponse.Success(response.likesCount)
                }
                is LikeUnlikeDatasource.LikeUnlikeResponse.Error -> {
                    LikeUnlikeProjectResponse.Error(response.exception)
                }
            }

        }

    suspend fun saveClass(sku: Int): SaveUnsaveClassResponse =
        withContext(ioDispatcher) {

            // The data source's throwable is forwarded as the Error's exception, which compiles
            // because its type is SSException.
            when (val response = classes.saveUserClass(sku).await()) {
                is Classes.SaveUnsaveClassResponse.Success -> SaveUnsaveClassResponse.Success
                is Classes.SaveUnsaveClassResponse.Error -> SaveUnsaveClassResponse.Error(response.throwable)
            }
        }

    /**
     * Works like saveClass but calls unsaveUserClass, and maps errors the same way.
     */
    suspend fun unsaveClass(sku: Int): SaveUnsaveClassResponse =
        withContext(ioDispatcher) {

            when (val response = classes.unsaveUserClass(sku).await()) {
                is Classes.SaveUnsaveClassResponse.Success -> SaveUnsaveClassResponse.Success
                is Classes.SaveUnsaveClassResponse.Error -> SaveUnsaveClassResponse.Error(response.throwable)
            }

        }

}
