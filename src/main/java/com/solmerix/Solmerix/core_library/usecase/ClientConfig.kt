/*
 * Fetches the remote client config as a string map, then applies it as build overrides, stores it
 * and posts an update event on the shared event bus. A failed fetch posts a failure event instead.
 * Nothing runs until the returned Single is subscribed.
 */
package com.solmerix.Solmerix.core_library.usecase

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.event.ClientConfigFailedEvent
import com.solmerix.Solmerix.core_library.event.ClientConfigUpdatedEvent
import com.solmerix.Solmerix.util.navigation.AppRestartIntent
import com.solmerix.skillshareapi.api.services.config.ClientConfigApi
import com.solmerix.skillshareapi.api.services.config.Service
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

import io.reactivex.Single

class ClientConfig {
    @JvmField
    val seamstress: Seamstress = BaseSeamstress
    @JvmField
    val clientConfigApi = ClientConfigApi(Service::class.java)
    @JvmField
    val buildConfiguration: BuildConfiguration = Solmerix.buildConfiguration

    /**
     * doAfterSuccess runs its block only after the subscriber has received the map, while
     * doOnError posts before the error reaches the subscriber.
     */
    fun refresh(): Single<Map<String, String>> = clientConfigApi.refreshClientConfig()
        .doAfterSuccess {
            // This flag decides the restart below.
            val overridesUpdated = buildConfiguration.applyOverrides(it)
            buildConfiguration.storeRemoteConfig(it)

            seamstress.post(ClientConfigUpdatedEvent())

            // Changed overrides only take effect after the app restarts
            if (overridesUpdated) AppRestartIntent().restart()
        }
        .doOnError { seamstress.post(ClientConfigFailedEvent()) }
}
