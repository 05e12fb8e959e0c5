/*
 * Fetches inspirational projects over GraphQL and turns the response into a
 * ProjectsInspirationResponse. Each edge node becomes an InspirationalProject, and nodes that lack
 * optional fields or have a non-numeric username or sku are dropped. A missing edges list yields
 * Error. Any stream failure is also caught at the end and becomes Error, so subscribers receive a
 * value rather than onError.
 */
package com.solmerix.skillshareapi.graphql.inspiration

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.internal.operators.single.SingleOnErrorReturn

public class ProjectsInspirationApi : ProjectsInspirationDatasource {
    private val apollo: SolmerixApollo = SolmerixApollo.getInstance()

    private val logger: LogConsumer = SSLogger.getInstance()

    /**
     * This is read once when the instance is built, so a later environment change does not alter
     * this instance's share URLs.
     */
    private val baseUrl: String = ApiConfig.currentEnvironment().website

    override fun getProjectsInspirationList(): SingleOnErrorReturn<ProjectsInspirationResponse> {
        val single = apollo
            .query(InspirationalProjectsQuery())
            .map { response: ApolloResponse<InspirationalProjectsQuery.Data> ->
                val edges = response.data?.inspirationalProjects?.edges

                // Nodes missing required fields or carrying non-numeric ids are skipped.
                val projects = edges
                    ?.mapNotNull { it?.node }
                    ?.mapNotNull { node ->
                        val image = node.coverImageSource
                        // A non-numeric key throws here, outside the try below, so it fails the
                        // whole mapping and ends as the fallback Error rather than skipping one
                        // node.
                        val id = node.key.toInt()
                        val author = node.author
                        val aspectRatio = image.aspectRatio.toFloat()
                        // Returning null from the lambda makes mapNotNull drop this node, and the
                        // same happens when the class, cover image or saved flag is missing below.
                        val authorImage = author.largePictureUrl ?: return@mapNotNull null
                        val classInfo = node.classInfo ?: return@mapNotNull null
                        val classImage = classInfo.largeCoverUrl ?: return@mapNotNull null
                        val isSaved = classInfo.viewer?.hasSavedClass ?: return@mapNotNull null

                        // Only failures parsing username and sku are caught here, so a username
                        // made of letters drops just this node.
                        try {
                            val authorId = author.username.toInt()
                            val classId = classInfo.sku.toInt()

                            // shareUrl joins baseUrl directly to projects/ and the key, so baseUrl
                            // must end with a slash; a key of 42 gives baseUrl followed by
                            // projects/42.
                            InspirationalProject(
                                id = node.id,
                                key = id,
                                projectAuthorName = "${author.firstName} ${author.lastName}",
                                projectAuthorImageUrl = authorImage.toString(),
                                projectAuthorUsername = authorId,
                                projectAuthorId = author.id,
                                projectImageUrl = image.url.toString(),
                                projectImageAspectRatio = aspectRatio,
                                projectTitle = node.title,
                                projectLikeCount = node.likeCount,
                                isLiked = node.viewer.hasLiked,
                                isSaved = isSaved,
                                classTitle = classInfo.title,
                                classImageUrl = classImage.toString(),
                                classSku = classId,
                                teacherName = classInfo.teacher.name,
                                teacherId = classInfo.teacher.user.id,
                                shareUrl = "${baseUrl}projects/$id"
                            )
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }

                // This is null only when data, inspirationalProjects or edges is absent; an empty
                // list, or one where every node was dropped, still gives Success with no projects.
                if (projects == null) {
                    ProjectsInspirationResponse.Error(
                        SSException(
                            Level.ERROR,
                            "Missing all required data in InspirationalProjectsQuery API response",
                            SSLog.Category.API.value,
                            null
                        )
                    )
                } else {
                    ProjectsInspirationResponse.Success(
                        projects = ArrayList(projects),
                    )
                }
            }
            .singleOrError()

        // This converts any upstream error into an Error holding its message, or an empty string
        // if there is none. That includes singleOrError failing when the query emits no response
        // or several. The trailing null is the fixed fallback value, which goes unused because a
        // function is given.
        return SingleOnErrorReturn<ProjectsInspirationResponse>(
            single,
            { error: Throwable ->
                ProjectsInspirationResponse.Error(
                    exception = SSException(
                        Level.ERROR,
                        error.message.orEmpty(),
                        SSLog.Category.API.value,
                        null
                    )
                )
            },
            null
        )
    }
}
