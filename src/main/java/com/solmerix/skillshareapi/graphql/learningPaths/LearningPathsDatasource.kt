/*
 * Fetches learning-path data and changes enrollment through the shared GraphQL client, turning
 * each Apollo response into one of the nested sealed result types. Each public method follows the
 * same path: it builds a query or mutation, maps the response to Success or Error, turns the
 * stream into a Single with singleOrError, then wraps it in SingleOnErrorReturn. That wrapper
 * makes transport or parsing failures come out as an Error value rather than an error signal.
 * Callers therefore branch on the result type instead of handling onError. The client, logger and
 * base URL are read once, when the instance is created.
 */
package com.solmerix.skillshareapi.graphql.learningPaths

import com.apollographql.apollo3.api.Optional
import com.solmerix.skillshareapi.api.models.LearningPath
import com.solmerix.skillshareapi.api.models.LearningPathClass
import com.solmerix.skillshareapi.api.models.LearningPathLevel
import com.solmerix.skillshareapi.api.models.LearningPathTeacher
import com.solmerix.skillshareapi.api.models.SavedLearningPath
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.type.EnrollUserOnToLearningPathInput
import com.solmerix.skillshareapi.graphql.type.UnenrollFromLearningPathInput
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.internal.operators.single.SingleOnErrorReturn

class LearningPathsDatasource {
    val apolloClient: SolmerixApollo = SolmerixApollo.getInstance()
    val logger: LogConsumer = SSLogger.instance
    /**
     * Captured at construction, so an existing instance does not see a later environment switch;
     * it is the prefix of every share URL built below.
     */
    val baseUrl: String = ApiConfig.environment().webBaseUrl

    /**
     * Loads one path with its classes. Nullable text fields fall back to empty strings, flags to
     * false and counts to zero, so only the id, title and description pass through as the server
     * sent them.
     */
    fun getLearningPath(id: String): SingleOnErrorReturn<GetLearningPathResponse> {
        val query = GetLearningPathDetailsQuery(id)
        val single = apolloClient.query(query)
            .map { response ->
                val data = response.data?.learningPath
                if (data != null) {
                    val slug = data.slug
                    val id = data.id
                    val title = data.title
                    val description = data.description
                    val slugOrEmpty = slug ?: ""
                    val coverImageOrEmpty = data.coverImage?.toString() ?: ""
                    val materialsDescriptionOrEmpty = data.materialsDescription ?: ""
                    val finalProductDescriptionOrEmpty = data.finalProductDescription ?: ""
                    val level = LearningPathLevel.safeValueOf(data.level?.rawValue)
                    val isEnrolled = data.viewer?.isEnrolled ?: false
                    val totalDuration = data.totalDuration ?: 0
                    // No separator is added between baseUrl and "paths/", so baseUrl needs its own
                    // trailing slash; a null slug leaves the URL ending in paths/.
                    val url = "${baseUrl}paths/$slugOrEmpty"
                    // Null items or edges give an empty list, and mapNotNull drops any edge that
                    // is null or has no node, so the result keeps the order of the remaining
                    // edges.
                    val classes = data.items?.edges?.mapNotNull { classData ->
                        val node = classData?.node
                        if (classData != null && node != null) {
                            // A class counts as complete only when the viewer has a completed
                            // date; missing viewer data means not saved, zero progress and not
                            // complete.
                            LearningPathClass(
                                title = node.`class`.title,
                                descriptionFromPath = node.description ?: "",
                                durationInSeconds = node.`class`.durationInSeconds,
                                id = node.`class`.id,
                                largeCoverUrl = node.`class`.largeCoverUrl?.toString() ?: "",
                                sku = node.`class`.sku,
                                enrollments = node.`class`.studentCount,
                                teacher = LearningPathTeacher(
                                    id = node.`class`.teacher.id,
                                    name = node.`class`.teacher.name,
                                    username = node.`class`.teacher.user.username,
                                    pictureUrl = node.`class`.teacher.user.pictureUrl?.toString() ?: "",
                                    headline = node.`class`.teacher.user.headline ?: ""
                                ),
                                hasSavedClass = node.`class`.viewer?.hasSavedClass ?: false,
                                progressInSeconds = node.`class`.viewer?.progressInSeconds ?: 0,
                                isComplete = node.`class`.viewer?.completedDate != null
                            )
                        } else {
                            null
                        }
                    } ?: emptyList()
                    GetLearningPathResponse.Success(
                        LearningPath(
                            id = id,
                            title = title,
                            description = description,
                            slug = slugOrEmpty,
                            coverImage = coverImageOrEmpty,
                            materialsDescription = materialsDescriptionOrEmpty,
                            finalProductDescription = finalProductDescriptionOrEmpty,
                            level = level,
                            isEnrolled = isEnrolled,
                            classes = classes,
                            durationInSeconds = totalDuration.toInt(),
                            shareUrl = url
                        )
                    )
                } else {
                    // A response with no learningPath is reported as an Error value with a fixed
                    // message, not as a failed Single.
                    GetLearningPathResponse.Error(
                        SSException(
                            message = "Error getting learning path",
                            category = SSLog.Category.API.value,
                            level = Level.ERROR
                        )
                    )
                }
            }
            .singleOrError()
        // Any failure upstream, including one raised by singleOrError, becomes an Error whose
        // message is the throwable's message or an empty string; the trailing null is the fixed
        // fallback value, which is not used because a function is supplied.
        return SingleOnErrorReturn(single, { throwable ->
            GetLearningPathResponse.Error(
                SSException(
                    message = throwable.message ?: "",
                    category = SSLog.Category.API.value,
                    level = Level.ERROR
                )
            )
        }, null)
    }


    /**
     * Pages through the viewer's enrolled paths: pass null for the first page, then the cursor
     * from the previous Success to get the next one.
     */
    fun getSavedLearningPaths(after: String?): SingleOnErrorReturn<GetSavedLearningPathsResponse> {
        // presentIfNotNull leaves the after variable absent when it is null, instead of sending an
        // explicit null.
        val query = GetEnrolledLearningPathsQuery(Optional.presentIfNotNull(after))
        val single = apolloClient.query(query)
            .map { response ->
                val data = response.data?.enrolledLearningPaths
                // The cursor is returned only while hasNextPage is true. With hasNextPage false
                // and an endCursor of "abc", Success carries null, which tells the caller there
                // are no more pages.
                val cursor = if (data?.pageInfo?.hasNextPage == true) data?.pageInfo?.endCursor else null
                // If data or its edges are null, the elvis returns early from the map lambda with
                // Success(null, emptyList()), so an empty response looks like a finished, empty
                // list rather than an error.
                val learningPaths = data?.edges?.mapNotNull { learningPathData ->
                    val node = learningPathData?.node
                    if (node != null) {
                        // classCount comes from items.totalCount rather than from counting a
                        // fetched list, and defaults to zero when items or the count is missing.
                        SavedLearningPath(
                            id = node.id,
                            slug = node.slug ?: "",
                            title = node.title,
                            coverImage = node.coverImage?.toString() ?: "",
                            totalDurationSeconds = node.totalDuration ?: 0,
                            classCount = node.items?.totalCount ?: 0
                        )
                    } else {
                        null
                    }
                } ?: return@map GetSavedLearningPathsResponse.Success(null, emptyList())
                GetSavedLearningPathsResponse.Success(cursor, learningPaths)
            }
            .singleOrError()
        return SingleOnErrorReturn(single, { throwable ->
            GetSavedLearningPathsResponse.Error(
                SSException(
                    message = throwable.message ?: "",
                    category = SSLog.Category.API.value,
                    level = Level.ERROR
                )
            )
        }, null)
    }

    /**
     * Saving a path is done by enrolling the user, and success is judged from the returned path's
     * viewer.isEnrolled.
     */
    fun saveUserLearningPath(id: String): SingleOnErrorReturn<SaveUnsaveLearningPathResponse> {
        val input = EnrollUserOnToLearningPathInput(id)
        val query = EnrollUserOnToLearningPathMutation(input)
        val single = apolloClient.mutate(query)
            .map { response ->
                val success = response.data?.enrollUserOnToLearningPath?.learningPath?.viewer?.isEnrolled
                // Only an explicit true counts as success. False or a null anywhere along the
                // chain gives an Error at INFO level, while thrown failures handled below use
                // ERROR.
                if (success == true) {
                    SaveUnsaveLearningPathResponse.Success
                } else {
                    SaveUnsaveLearningPathResponse.Error(SSException(message = "Error saving learning path. Mutation returned false when expecting true.", category = SSLog.Category.API.value, level = Level.INFO))
                }
            }
            .singleOrError()
        return SingleOnErrorReturn(single, { throwable ->
            SaveUnsaveLearningPathResponse.Error(
                SSException(
                    message = throwable.message ?: "",
                    category = SSLog.Category.API.value,
                    level = Level.ERROR
                )
            )
        }, null)
    }

    /**
     * Reverses saveUserLearningPath through the unenroll mutation and reads the result from its
     * success flag, with the same true-only rule and an INFO-level Error otherwise.
     */
    fun unsaveUserLearningPath(id: String): SingleOnErrorReturn<SaveUnsaveLearningPathResponse> {
        val input = UnenrollFromLearningPathInput(id)
        val query = UnEnrollUserOnToLearningPathMutation(input)
        val single = apolloClient.mutate(query)
            .map { response ->
                val success = response.data?.unenrollFromLearningPath?.success

                if (success == true) {
                    SaveUnsaveLearningPathResponse.Success
                } else {
                    SaveUnsaveLearningPathResponse.Error(SSException(message = "Error unsaving learning path. Mutation returned false when expecting true.", category = SSLog.Category.API.value, level = Level.INFO))
                }
            }
            .singleOrError()
        return SingleOnErrorReturn(single, { throwable ->
            SaveUnsaveLearningPathResponse.Error(
                SSException(
                    message = throwable.message ?: "",
                    category = SSLog.Category.API.value,
                    level = Level.ERROR
                )
            )
        }, null)
    }

    /**
     * Result of getLearningPath. When getLearningPath builds a Success it always holds a non-null
     * path, even though the property is nullable.
     */
    sealed class GetLearningPathResponse {
        class Error(val throwable: SSException) : GetLearningPathResponse()

        class Success(val learningPath: LearningPath?) : GetLearningPathResponse()
    }

    sealed class GetSavedLearningPathsResponse {
        class Error(val throwable: SSException) : GetSavedLearningPathsResponse()

        /**
         * cursor is null when there is no next page, and also when the response had no edges.
         */
        class Success(val cursor: String?, val learningPaths: List<SavedLearningPath>) : GetSavedLearningPathsResponse()
    }

    sealed class SaveUnsaveLearningPathResponse {
        class Error(val throwable: SSException) : SaveUnsaveLearningPathResponse()

        /**
         * A singleton, because a successful save or unsave carries no data.
         */
        object Success : SaveUnsaveLearningPathResponse()
    }
}
