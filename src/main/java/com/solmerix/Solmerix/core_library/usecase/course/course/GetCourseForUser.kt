/*
 * Resolves a course by sku for the current session user, first from downloaded content and
 * otherwise by merging four remote lookups into one REST course object. getCourse feeds the
 * downloads Maybe into the remote path through switchIfEmpty, so the remote path runs when the
 * downloads lookup completes empty or fails, since its failures are logged and turned into empty.
 * The remote path zips the REST course, the GraphQL class, the download size and the saved state,
 * copies GraphQL fields onto the REST course, and hands a successful course to the download update
 * function before emitting it.
 */
package com.solmerix.Solmerix.core_library.usecase.course.course

import androidx.compose.runtime.internal.StabilityInferred

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.usecases.GetCourseDownloadSize
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.Resource
import com.solmerix.skillshareapi.api.models.WishlistItem
import com.solmerix.skillshareapi.api.services.course.CourseApi
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * UseCase for getting user-specific course content
 */
@StabilityInferred(parameters = 0)
class GetCourseForUser {
  /**
   * Read once when the instance is built, so a later change of session user is not seen by this
   * instance.
   */
  internal val userId = Solmerix.getSessionManager().currentUser.username
  internal val functionalArgs = GetCourseForUserFunctionalArgs()
  internal val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext())
  internal val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
  internal val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
  internal val logger: LogConsumer = SSLogger.getInstance()

  /**
   * Curried so each doOnError call site can bind the sku first; the returned handler only logs at
   * INFO with the sku in the context map and leaves the stream unchanged.
   */
  private val logErrorFunction: (Int) -> (Throwable) -> Unit =
    { sku ->
      { throwable ->
        logger.logWithStringCategory(
          level = Level.INFO,
          category = "GetCourseForUser",
          message = throwable.message ?: "Unknown error in GetCourseForUser",
          throwable = throwable,
          contextMap = mapOf("sku" to sku)
        )
      }
    }

  /**
   * Logging and then resuming with empty means a downloads failure behaves like "not downloaded"
   * and falls through to the remote sources.
   */
  private val getFromDownloadsFunction: (Int) -> Maybe<GetCourseForUserResponse> =
    { courseSku ->
      functionalArgs.getFromDownloadsFunction(courseSku)
        .map<GetCourseForUserResponse> { course -> GetCourseForUserResponse.Success(course) }
        .doOnError(logErrorFunction(courseSku))
        .onErrorResumeNext(Maybe.empty())
    }

  /**
   * Single.zip fails as a whole if any of the four sources errors, and only saved state is guarded
   * against that. Branch order sets precedence: with a REST success, a GraphQL error and a size
   * error, the result is Error carrying the GraphQL throwable.
   */
  private val getFromMergedRemoteSourcesFunction: (Int) -> Single<GetCourseForUserResponse> =
    { courseSku ->
      val restApiSingle = functionalArgs.getFromRestApiFunction(userId, courseSku)
      val gqlApiSingle = functionalArgs.getFromGqlApiFunction(courseSku)
      val downloadSizeSingle = functionalArgs.getDownloadSizeFunction(courseSku)
      val savedStateSingle = wrappedSaveStateFunction(courseSku)

      Single.zip(
        restApiSingle,
        gqlApiSingle,
        downloadSizeSingle,
        savedStateSingle
      ) { restCourseResponse, gqlCourseResponse, downloadSizeResponse, isSaved ->
        when (restCourseResponse) {
          is CourseApi.CourseApiResponse.Success -> {
            val restCourse = (restCourseResponse).course
            when (gqlCourseResponse) {
              is Classes.ClassBySkuResponse.Success -> {
                val gqlCourse = (gqlCourseResponse).data.classBySKU
                when (downloadSizeResponse) {
                  is GetCourseDownloadSize.GetCourseDownloadSizeResponse.Success -> {
                    // Mutates the REST course in place, overwriting its own description, project
                    // description, size and level with the merged values.
                    restCourse.description = gqlCourse.description
                    restCourse.projectDescription = gqlCourse.projectDescription
                    restCourse.totalSize = downloadSizeResponse.sizeMegabytes
                    restCourse.level = gqlCourse.level.rawValue
                    // An empty WishlistItem acts as a saved marker; null means not saved.
                    restCourse.wishlistItem = if (isSaved) WishlistItem() else null
                    gqlCourse.viewer?.let {
                      // The completion time is set only when both viewer and completedDate are
                      // present; otherwise the REST value stays.
                      it.completedDate?.let { date -> restCourse.completedAtMillis = date.time }
                    }
                    // Replaces the REST resources with the GraphQL list, so an empty GraphQL list
                    // leaves an empty ArrayList.
                    restCourse.resources = ArrayList(gqlCourse.resources.map {
                      Resource(it.title, it.url, it.formattedFileSize)
                    })
                    GetCourseForUserResponse.Success(restCourse)
                  }
                  is GetCourseDownloadSize.GetCourseDownloadSizeResponse.Error -> {
                    GetCourseForUserResponse.Error(downloadSizeResponse.throwable)
                  }
                }
              }
              is Classes.ClassBySkuResponse.Error -> GetCourseForUserResponse.Error(gqlCourseResponse.throwable)
            }
          }
          is CourseApi.CourseApiResponse.Error -> {
            GetCourseForUserResponse.Error()
          }
        }
      }
    }

  /**
   * A failing saved-state lookup is logged and read as not saved, so it never fails the zip.
   */
  private val wrappedSaveStateFunction: (Int) -> Single<Boolean> =
    {
      functionalArgs.getSaveStateFunction(it)
        .doOnError(logErrorFunction(it))
        .onErrorReturnItem(false)
    }

  private val getFromRemoteWithLocalDataUpdateFunction: (Int) -> Single<GetCourseForUserResponse> =
    { courseSku ->
      getFromMergedRemoteSourcesFunction(courseSku)
        .flatMap { response ->
          if (response is GetCourseForUserResponse.Success) {
            // An update failure is logged and completed, so toSingleDefault still emits the
            // fetched course.
            functionalArgs.updateDownloadFunction(response.course)
              .doOnError(logErrorFunction(courseSku))
              .onErrorComplete()
              .toSingleDefault(response)
          } else {
            // Error responses skip the local update and pass through unchanged.
            Single.just(response)
          }
        }
    }

  /**
   * Returns the course from downloads, falling back to the merged remote sources
   * (which also update the local data) when it is not downloaded.
   */
  fun getCourse(courseSku: Int): Single<GetCourseForUserResponse> =
    getFromDownloadsFunction(courseSku)
      .switchIfEmpty(
        getFromRemoteWithLocalDataUpdateFunction(courseSku)
      )

  // Sealed Class Responses

  sealed class GetCourseForUserResponse {
    data class Success(val course: Course) : GetCourseForUserResponse()

    // Both constructors only call super and keep no properties, so callers can tell an Error only
    // by its type.
    class Error : GetCourseForUserResponse {
      constructor(throwable: SSException) : super()

      constructor() : super()
    }
  }
}
