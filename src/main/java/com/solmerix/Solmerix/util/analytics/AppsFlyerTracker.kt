/*
 * Wraps the AppsFlyer SDK singleton. initialize registers a conversion listener, optionally sets
 * the customer user id and starts tracking. The other methods set that id, read the AppsFlyer uid
 * and log Events through the same instance. Conversion data flows from the SDK's success callback
 * into MixpanelTracker as status, media source and campaign.
 */
package com.solmerix.Solmerix.util.analytics

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker

object AppsFlyerTracker {
    /**
     * Keys read from the conversion data map in onConversionDataSuccess.
     */
    const val ATTRIBUTION_DATA_CAMPAIGN = "campaign"
    const val ATTRIBUTION_DATA_MEDIA_SOURCE = "media_source"
    const val ATTRIBUTION_DATA_STATUS = "af_status"

    const val ORIGIN_CLASS_BANNER = "class_banner"
    const val ORIGIN_DOWNLOAD_SWITCH = "class_download"
    const val ORIGIN_LOCKED_VIDEO = "class_locked"
    const val ORIGIN_SETTINGS = "settings"
    const val ORIGIN_SIGN_IN = "sign_in"

    @JvmStatic
    fun initialize(uniqueId: Int?, application: Application) {
        val conversionListener = object : AppsFlyerConversionListener {
            // Failures and app-open attribution are ignored, so only successful conversion data
            // reaches Mixpanel.
            override fun onConversionDataFail(errorMessage: String?) {}

            // Each value is null when the map is null or lacks the key; present values are passed
            // as their toString.
            override fun onConversionDataSuccess(conversionData: Map<String, Any?>?) {
                MixpanelTracker.setAttributionData(
                    conversionData?.get(ATTRIBUTION_DATA_STATUS)?.toString(),
                    conversionData?.get(ATTRIBUTION_DATA_MEDIA_SOURCE)?.toString(),
                    conversionData?.get(ATTRIBUTION_DATA_CAMPAIGN)?.toString()
                )

            }

            override fun onAttributionFailure(errorMessage: String?) {}

            override fun onAppOpenAttribution(attributionData: Map<String, String>?) {}
        }
        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            conversionListener,
            Solmerix.getContext())
        // Set between init and start, so the id is in place before tracking begins. A null
        // value leaves it unset until setUniqueId is called.
        uniqueId?.let { setUniqueId(it) }
        AppsFlyerLib.getInstance().start(application)
    }

    @JvmStatic
    fun setUniqueId(uniqueId: Int) {
        // The Int is sent as its decimal string, so 1234 becomes "1234".
        AppsFlyerLib.getInstance().setCustomerUserId("$uniqueId")

    }

    @JvmStatic
    // The served SDK answers null before it has an id; callers get an empty string then.
    fun getAppsFlyerUid(): String = AppsFlyerLib.getInstance().getAppsFlyerUID(Solmerix.getContext()) ?: ""

    @JvmStatic
    fun track(event: Event) {
        // The event's name and data map go to the SDK unchanged.
        AppsFlyerLib.getInstance().logEvent(Solmerix.getContext(), event.eventName, event.data)
    }
}
