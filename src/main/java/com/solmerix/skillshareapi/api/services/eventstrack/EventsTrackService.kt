/*
 * Retrofit declaration: each event is POSTed to /events/track as the request body, and only
 * completion is reported.
 */
package com.solmerix.skillshareapi.api.services.eventstrack

import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface EventsTrackService {

  @POST("/events/track")
  fun trackEvent(@Body event: EventsTrackBody): Completable
}
