/*
 * Builds a call-to-action card with three sets of content: a default prompt, a positive follow-up
 * and a negative follow-up, each with a title, a subtitle and two optional buttons.
 * RatingCardViewModel fills every set with rating strings, and its button actions record
 * analytics, update rater settings, run the caller's callbacks or launch the store listing or a
 * feedback email. Choosing which set is shown is left to whatever renders the card.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import android.content.Context

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.RatingFeedbackEevent
import com.solmerix.Solmerix.util.analytics.mixpanel.RatingPromptEvent
import com.solmerix.Solmerix.util.navigation.EmailIntentBuilder
import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent

/**
 * Identity comes from DefaultDiffableItem with CtaCardViewModel as its class, so any two cards of
 * this type, including any subclass, compare as the same item whatever their text or buttons.
 */
abstract class CtaCardViewModel(
    val title: String,
    val subtitle: String,
    val primaryButton: Button?,
    val secondaryButton: Button?,
    val positiveTitle: String,
    val positiveSubtitle: String,
    val positivePrimaryButton: Button?,
    val positiveSecondaryButton: Button?,
    val negativeTitle: String,
    val negativeSubtitle: String,
    val negativePrimaryButton: Button?,
    val negativeSecondaryButton: Button?
) : CardCarouselAdapter.CarouselCardViewModel, DiffableItem by DefaultDiffableItem(CtaCardViewModel::class.java) {

    /**
     * buttonAction defaults to a no-op; the rating card passes each action as a trailing lambda.
     */
    data class Button(
        val buttonTitle: String,
        val buttonAction: () -> Unit = {}
    )

    /**
     * setRaterAsSeenFun and setRaterSeenDateFun default to writing into the appSettings parameter,
     * so passing another AppSettings redirects those writes unless both functions are replaced
     * too.
     */
    class RatingCardViewModel(
        dismissCallback: () -> Unit = {},
        rateCallback: () -> Unit = {},
        feedbackCallback: () -> Unit = {},
        context: Context = Solmerix.getContext(),
        appSettings: AppSettings = Solmerix.getAppSettings(),
        setRaterAsSeenFun: () -> Unit = { appSettings.globalSettings.appRaterCompleted = true },
        setRaterSeenDateFun: () -> Unit = { appSettings.globalSettings.appRaterShownMillis = System.currentTimeMillis() }
    ) : CtaCardViewModel(
        // Default CTA
        title = context.getString(R.string.rating_cta_title),
        subtitle = context.getString(R.string.rating_cta_subtitle),
        primaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_primary_button)
        ) {
            // The default buttons only record a RatingPromptEvent; they change no settings and
            // call none of the callbacks.
            MixpanelTracker.track(
                RatingPromptEvent(
                    positiveOrNegative = "positive",
                    likeUsPromptOrLeaveAppReview = "like_us_prompt"
                )
            )
        },
        secondaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_secondary_button)
        ) {
            MixpanelTracker.track(
                RatingPromptEvent(
                    positiveOrNegative = "negative",
                    likeUsPromptOrLeaveAppReview = "like_us_prompt"
                )
            )
        },
        // Positive CTA
        positiveTitle = context.getString(R.string.rating_cta_positive_title),
        positiveSubtitle = context.getString(R.string.rating_cta_positive_subtitle),
        positivePrimaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_positive_primary_button)
        ) {
            // Marks the rater completed before running rateCallback and opening the store listing;
            // the event is recorded last.
            setRaterAsSeenFun()
            rateCallback()
            GooglePlayListingIntent(context).launch()

            MixpanelTracker.track(
                RatingPromptEvent(
                    positiveOrNegative = "positive",
                    likeUsPromptOrLeaveAppReview = "leave_review_prompt"
                )
            )
        },
        positiveSecondaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_positive_secondary_button)
        ) {
            // Stores the current time in appRaterShownMillis instead of setting appRaterCompleted,
            // so the rater is only marked as shown, not finished.
            setRaterSeenDateFun()
            dismissCallback()

            MixpanelTracker.track(
                RatingPromptEvent(
                    positiveOrNegative = "negative",
                    likeUsPromptOrLeaveAppReview = "leave_review_prompt"
                )
            )
        },
        // negative CTA
        negativeTitle = context.getString(R.string.rating_cta_negative_title),
        negativeSubtitle = context.getString(R.string.rating_cta_negative_subtitle),
        negativePrimaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_negative_primary_button)
        ) {
            // Same completed flag as the positive primary button, but it leads to the feedback
            // email and records a RatingFeedbackEevent.
            setRaterAsSeenFun()
            feedbackCallback()
            EmailIntentBuilder(context).appFeedback().launch()

            MixpanelTracker.track(
                RatingFeedbackEevent(isSolmerixEvent = true)
            )
        },
        negativeSecondaryButton = Button(
            buttonTitle = context.getString(R.string.rating_cta_negative_secondary_button)
        ) {
            // Unlike the positive secondary button, this path records no analytics event.
            setRaterSeenDateFun()
            dismissCallback()
        }
    )
}
