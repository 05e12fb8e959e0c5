/*
 * Sends app analytics to Mixpanel through one shared object, and initialize must run first. It
 * stores the exception handler and build configuration, opens the Mixpanel client, registers the
 * platform super property and starts tracking setup with the client's distinct id. track turns an
 * event's properties into JSON, adds user, reminder, course and config-flag fields, and sends the
 * result under the event's name. Super properties set here are attached by Mixpanel to later
 * events, and JSON errors are logged to the stored handler.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

import android.annotation.SuppressLint
import android.content.Context

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.tracking.InitializeTracking
import com.solmerix.Solmerix.core_library.model.Author
import com.solmerix.Solmerix.util.alarm.data.AlarmEventRepoSharedPrefs
import com.solmerix.Solmerix.util.analytics.MixpanelClassEvent
import com.solmerix.Solmerix.util.analytics.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.MixpanelTrackable
import com.solmerix.Solmerix.util.rx.RxUtils
import com.solmerix.skillsharecore.exception.ExceptionHandler

import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object MixpanelTracker : MixpanelTrackable {

    /**
     * Shared strings that callers pass as event property keys and values.
     */
    const val ORIGIN_ONBOARDING: String = "onboarding"
    const val ORIGIN_HOME: String = "home"
    const val ORIGIN_LEGACY_CLASS_DETAILS: String = "Class Details"
    const val ORIGIN_CLASS_DETAILS: String = "class_details"
    const val ORIGIN_SETTINGS: String = "settings"
    const val ORIGIN_NOTIFICATION: String = "notification"
    const val ORIGIN_PROFILE: String = "Profile"
    const val ORIGIN_REMINDERS: String = "reminders"
    const val ORIGIN_REMINDER_PAGE: String = "reminder_page"
    const val ORIGIN_VALUE_LIKE_US_PROMPT: String = "like_us_prompt"
    const val ORIGIN_VALUE_LEAVE_REVIEW_PROMPT: String = "leave_review_prompt"
    const val PROPERTY_ORIGIN: String = "origin"
    const val PROPERTY_CATEGORY: String = "category"
    const val PROPERTY_HOME_ROW: String = "home_row"
    const val VALUE_HOME_ROW_IN_PROGRESS: String = "in_progress"
    const val VALUE_HOME_ROW_SAVED: String = "saved"
    const val VALUE_HOME_ROW_POPULAR: String = "popular"
    const val PROPERTY_ITEMS_IN_ROW: String = "items_in_row"
    const val CONTENT_OPTION_RECOMMENDED: String = "recommended"
    const val CONTENT_OPTION_CONTINUE_WATCHING: String = "continue_watching"
    const val VALUE_HOME_ROW_FREE: String = "free"
    const val CONTENT_OPTION_TEXT_ONLY: String = "text_only"
    const val VALUE_POSITIVE: String = "positive"
    const val VALUE_NEGATIVE: String = "negative"
    const val LANGUAGE_ENGLISH: String = "English"
    const val VALUE_CHROMECAST: String = "chromecast"
    const val VALUE_ANDROID: String = "android"

    /**
     * The client is kept in a static object, and initialize builds it from the app-lifetime
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var mixpanel: MixpanelAPI

    private lateinit var exceptionHandler: ExceptionHandler
    private lateinit var buildConfiguration: BuildConfiguration

    /**
     * Every other member reads lateinit fields set here, so calling any of them first throws
     * UninitializedPropertyAccessException.
     */
    override fun initialize(appLifetimeContext: Context,
                            exceptionHandler: ExceptionHandler,
                            buildConfiguration: BuildConfiguration) {
        this.exceptionHandler = exceptionHandler
        mixpanel = MixpanelAPI.getInstance(appLifetimeContext, "YOUR_MIXPANEL_TOKEN", true)
        this.buildConfiguration = buildConfiguration

        // Tablet builds, per the is_tablet resource, report android_tablet_app, and all others
        // report android_app.
        registerSuperProperty("platform", if (appLifetimeContext.resources.getBoolean(R.bool.is_tablet)) "android_tablet_app" else "android_app")

        // Setup runs on the io scheduler and delivers its result on the main thread.
        InitializeTracking().initialize(mixpanel.distinctId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxUtils.CompactSubscriber())
    }

    @JvmStatic
    fun flush() {
        mixpanel.flush()
    }

    /**
     * Without an author argument, the session's current author is used, and JvmOverloads gives
     * Java callers this one-argument form.
     */
    @JvmStatic
    @JvmOverloads
    fun track(mixpanelEvent: MixpanelEvent,
              author: Author = Solmerix.getSessionManager().currentAuthor) {
        try {
            // Event properties are copied first, so the common keys put next replace any event
            // property with the same name.
            JSONObject(mixpanelEvent.properties)
                    .put("platform_broad", "mobile_app")
                    .put("isUserLoggedIn", !author.isGuest)
                    .put("weekly_reminder_set", AlarmEventRepoSharedPrefs().getAlarms().isNotEmpty())
                    .put("membership_status", author.membershipLabel ?: JSONObject.NULL)
                    .put("planType", if (author.planType == null || author.isGuest || !author.isMember) JSONObject.NULL else author.planType)
                    .also { properties ->
                        if (mixpanelEvent is MixpanelClassEvent) {
                            // With a null course these values are null, and JSONObject.put with
                            // null drops the key.
                            properties.put("isSolmerixProduced", mixpanelEvent.course?.isSolmerixProduced)
                            properties.put("isStaffPick", mixpanelEvent.course?.isStaffPick)
                            properties.put("parent_class_id", mixpanelEvent.course?.id)
                            properties.put("class_title", mixpanelEvent.course?.title)
                        }
                    }
                    .also(::addConfigFlags)
                    .also { properties -> mixpanel.track(mixpanelEvent.eventName, properties) }
        } catch (e: JSONException) {
            // On a JSON failure the error is logged and the event is not sent.
            exceptionHandler.logException(e)
        }
    }

    private fun addConfigFlags(properties: JSONObject) {
        // Each merged config entry is added with a flag_ prefix, so key abc is sent as flag_abc.
        buildConfiguration.mergedConfig.forEach { (key, value) ->
            properties.put("flag_$key", value)
        }
    }

    @JvmStatic
    fun setAttributionData(status: String?, mediaSource: String?, campaign: String?) {
        // Each value becomes a super property sent with later events, and a null is stored as JSON
        // null.
        registerSuperProperty("af_status", status)
        registerSuperProperty("media_source", mediaSource)
        registerSuperProperty("campaign", campaign)
    }

    private fun registerSuperProperty(name: String, value: String?) {
        try {
            // Wrapping null in JSONObject.NULL keeps the key registered instead of letting put
            // drop it.
            JSONObject().put(name, value ?: JSONObject.NULL)
                    .also { superProps -> mixpanel.registerSuperProperties(superProps) }
        } catch (e: JSONException) {
            exceptionHandler.logException(e)
        }

    }
}
