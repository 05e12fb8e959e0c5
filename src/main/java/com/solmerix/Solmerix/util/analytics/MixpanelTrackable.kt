package com.solmerix.Solmerix.util.analytics

import android.content.Context

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.skillsharecore.Core
import com.solmerix.skillsharecore.exception.ExceptionHandler

/**
 * Common interface used by analytics components
 */
interface MixpanelTrackable {

    /**
     * @param appLifetimeContext Context that lives for the duration of the whole app. Typically the Application instance.
     */
    fun initialize(appLifetimeContext: Context,
                   exceptionHandler: ExceptionHandler = Core.exceptionHandler,
                   buildConfiguration: BuildConfiguration)
}
