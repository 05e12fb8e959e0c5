/*
 * Sends an analytics event body to the tracking endpoint through the base class's serviceApi,
 * completing without a value.
 */
package com.solmerix.skillshareapi.api.services.eventstrack

import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody
import io.reactivex.Completable

class EventsTrackApi(serviceClass: Class<EventsTrackService>) :
    Api<EventsTrackService>(serviceClass), EventsTrackService {

  override fun trackEvent(event: EventsTrackBody): Completable =
      serviceApi.trackEvent(event)
}
