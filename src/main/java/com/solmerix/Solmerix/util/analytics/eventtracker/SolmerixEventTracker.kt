/*
 * Sends analytics event bodies to the events-track API. It falls back to a local database queue
 * when the device is offline or a send fails with a retryable error, and it drops non-retryable
 * failures. syncEvents drains that queue and resends each event through sendEvent, so events that
 * fail again in a retryable way return to the queue for a later sync. Work runs on the IO
 * scheduler, sync results are observed on the main thread, and errors go to the logger-backed
 * throwable handler.
 */
package com.solmerix.Solmerix.util.analytics.eventtracker

import android.os.Build
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.metrics.TrackedEventDAO
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody
import com.solmerix.skillshareapi.api.services.eventstrack.EventsTrackApi
import com.solmerix.skillshareapi.api.services.eventstrack.EventsTrackService
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.util.HttpUtil
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import io.reactivex.Completable

class SolmerixEventTracker : EventTracker {

    private val apiConfig = ApiConfig

    private val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()

    private val buildInformation = BuildInformation()

    private val eventsTrackService: EventsTrackService = EventsTrackApi(EventsTrackService::class.java)

    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()

    /**
     * Holds event bodies that could not be sent yet; sendEvent pushes them and syncEvents pops
     * them.
     */
    private val queueRepository: TrackedEventDAO = SolmerixDatabase.getInstance(Solmerix.getContext()).trackedEventDAO()

    private val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext())

    private val logger = SSLogger.getInstance()

    private val throwableHandler = RxThrowableHandler(logger)

    private val httpUtil = HttpUtil

    /**
     * Snapshots the build's version code and name, plus the OS release and the device brand,
     * manufacturer and model, taken from Build at construction.
     */
    class BuildInformation {

        private val versionCode = 7706

        private val versionName = "5.4.81"

        private val osVersion = Build.VERSION.RELEASE

        private val deviceBrand = Build.BRAND

        private val deviceManufacturer = Build.MANUFACTURER

        private val deviceModel = Build.MODEL

        /**
         * Two instances are equal only when both are exactly this class and all six fields match.
         */
        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(javaClass != other?.javaClass) return false

            other as BuildInformation

            if(versionCode != other.versionCode) return false
            if(versionName != other.versionName) return false
            if(osVersion != other.osVersion) return false
            if(deviceBrand != other.deviceBrand) return false
            if(deviceManufacturer != other.deviceManufacturer) return false
            if(deviceModel != other.deviceModel) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields in with the usual 31 multiplier, so equal instances give equal
            // hashes.
            var result = versionCode
            result = 31 * result + versionName.hashCode()
            result = 31 * result + osVersion.hashCode()
            result = 31 * result + deviceBrand.hashCode()
            result = 31 * result + deviceManufacturer.hashCode()
            result = 31 * result + deviceModel.hashCode()
            return result
        }

        override fun toString(): String {
            return "BuildInformation(" +
                    "versionCode=$versionCode, " +
                    "versionName=$versionName, " +
                    "osVersion=$osVersion, " +
                    "deviceBrand=$deviceBrand, " +
                    "deviceManufacturer=$deviceManufacturer, " +
                    "deviceModel=$deviceModel)"
        }
    }

    class Property

    /**
     * Returns a lazy Completable, so nothing is sent or queued until a caller subscribes. The
     * connectivity check, however, runs at call time, not at subscription.
     */
    fun sendEvent(eventBody: EventsTrackBody): Completable {
        return if(networkStateObserver.isConnected()) {
            eventsTrackService.trackEvent(eventBody)
                .onErrorResumeNext { throwable ->
                    if(httpUtil.isRetryable(throwable)) {
                        queueRepository.push(eventBody)
                    } else {
                        // Non-retryable errors end as success, so the event is neither queued nor
                        // reported.
                        Completable.complete()
                    }
                }
                .subscribeOn(schedulerProvider.getIo())
        } else {
            // When offline, the event goes straight to the queue without a network attempt.
            queueRepository.push(eventBody).subscribeOn(schedulerProvider.getIo())
        }
    }

    /**
     * Pop from queue and send each event to server.
     */
    fun syncEvents() {
        // An empty batch ends the chain without any request; otherwise merge sends all events
        // concurrently.
        queueRepository.pop()
            .filter { events ->
                logger.log(SSLog("${events.size} events popped from queue", "TrackedEvents"))
                events.isNotEmpty()
            }
            .flatMapCompletable { events ->
                Completable.merge(events.map { event -> sendEvent(event) })
            }
            .subscribeOn(schedulerProvider.getIo())
            .observeOn(schedulerProvider.getMainThread())
            .subscribe(CompactCompletableObserver(handler = throwableHandler))
    }
}
