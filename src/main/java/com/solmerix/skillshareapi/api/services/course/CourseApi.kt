/*
 * Loads one course for a user through a Retrofit GET and turns the outcome into a sealed response.
 * Callers therefore read failures from the emitted value rather than from the Single's error
 * channel. The nested Service interface defines the endpoint, and the no-argument constructor
 * binds it.
 */
package com.solmerix.skillshareapi.api.services.course

import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

class CourseApi(serviceClass: Class<CourseApi.Service>) : Api<CourseApi.Service>(serviceClass),
    CourseDataSource {

  companion object {
    const val DEFAULT_INDEX = 0
  }

  constructor() : this(Service::class.java)

  interface Service {
    @GET("/users/{username}/classes/{course_sku}")
    @Headers("Accept: application/vnd.solmerix.class-user-data+json;")
    fun getCourseForUser(@Path("username") username: Int, @Path("course_sku") courseSku: Int):
        Single<Course>
  }

  override fun getCourseForUser(
    username: Int,
    courseSku: Int
  ): Single<CourseApiResponse> {

    // The !! throws if the base class returns no service. Errors are folded into Error, so the
    // returned Single does not signal request or mapping failures.
    return this.getServiceApi()!!.getCourseForUser(username, courseSku)
        .map<CourseApiResponse> {
          CourseApiResponse.Success(it)
        }
        .onErrorResumeNext { it: Throwable ->
          Single.just(
              CourseApiResponse.Error(
                  if (it is SSException) {
                    // An SSException is passed on unchanged and keeps its own level and category.
                    it
                  } else {
                    // Any other throwable, such as a network exception, is wrapped at VERBOSE
                    // level in the API log category, with the original throwable passed along.
                    SSException(Level.VERBOSE, "Error getting course for user", SSLog.Category.API.value, it)
                  }
              )
          )
        }
  }

  /**
   * Holds either the loaded course or the SSException that explains why loading failed.
   */
  sealed class CourseApiResponse {
    data class Success(val course: Course) : CourseApiResponse()
    data class Error(val throwable: SSException) : CourseApiResponse()
  }
}
