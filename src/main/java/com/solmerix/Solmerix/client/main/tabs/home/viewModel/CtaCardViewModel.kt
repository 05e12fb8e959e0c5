/*
 * An abstract card model holds a question title with two buttons, plus a title and button pair for
 * a positive branch and one for a negative branch. Each Button pairs a label with the action run
 * on tap. RatingCardViewModel fills all nine slots from string resources. Its first two buttons
 * only record which answer was chosen. The branch buttons update the rater preferences, call the
 * caller's callbacks, and open the Play listing or a feedback email. Either branch's secondary
 * button saves the current time instead and dismisses the card.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewModel

import android.content.Context
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.RatingFeedbackEevent
import com.solmerix.Solmerix.util.analytics.mixpanel.RatingPromptEvent
import com.solmerix.Solmerix.util.navigation.EmailIntentBuilder
import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent

abstract class CtaCardViewModel(
    val title: String,
    val primaryButton: Button,
    val secondaryButton: Button,
    val positiveTitle: String,
    val positivePrimaryButton: Button,
    val positiveSecondaryButton: Button,
    val negativeTitle: String,
    val negativePrimaryButton: Button,
    val negativeSecondaryButton: Button
) : CarouselCardViewModel, DiffableItem {

    /**
     * The default action does nothing, so a Button built with only a title does nothing when
     * tapped.
     */
    data class Button(val buttonTitle: String, val buttonAction: () -> Unit = {})

    /**
     * The private constructor takes AppSettings directly; the public one below fetches it from the
     * application. Every action lambda captures the given context, so that context must still be
     * usable when a button is tapped.
     */
    class RatingCardViewModel private constructor(dismissCallback: () -> Unit, rateCallback: () -> Unit,
        feedbackCallback: () -> Unit, context: Context, appSettings: AppSettings
    ): CtaCardViewModel(
        title = context.getString(R.string.home_rating_card_title),
        primaryButton = Button(context.getString(R.string.home_rating_card_primary_button)) {
            MixpanelTracker.track(RatingPromptEvent("positive", "like_us_prompt"))
        },
        secondaryButton = Button(context.getString(R.string.home_rating_card_secondary_button)) {
            MixpanelTracker.track(RatingPromptEvent("negative", "like_us_prompt"))
        },
        positiveTitle = context.getString(R.string.home_rating_card_positive_title),
        positivePrimaryButton = Button(
            context.getString(R.string.home_rating_card_positive_primary_button)) {
            // The seen flag is saved before the callback and the activity launch, so it stays set
            // even if starting the Play listing throws.
            appSettings.preferences.setRaterSeen(true)
            rateCallback()
            val intent = GooglePlayListingIntent(context)
            context.startActivity(intent.intent)
            MixpanelTracker.track(RatingPromptEvent("positive", "leave_review_prompt"))
        },
        positiveSecondaryButton = Button(
            context.getString(R.string.home_rating_card_positive_secondary_button)) {
            // This stores epoch milliseconds instead of setting the seen flag, so postponing is
            // recorded apart from rating or sending feedback.
            appSettings.preferences.setRaterSeenDate(System.currentTimeMillis())
            dismissCallback()
            MixpanelTracker.track(RatingPromptEvent("negative", "leave_review_prompt"))
        },
        negativeTitle = context.getString(R.string.home_rating_card_negative_title),
        negativePrimaryButton = Button(
            context.getString(R.string.home_rating_card_negative_primary_button)) {
            // As on the positive side, the flag is saved before the callback and the email
            // attempt.
            appSettings.preferences.setRaterSeen(true)
            feedbackCallback()

            EmailIntentBuilder(context)
            // Builds an email intent with one recipient, a fixed subject and an empty body, then
            // sends it.
            EmailIntentBuilder.EmailIntent(
                context,
                arrayOf("appfeedback@craftly.example"),
                "Craftly For Android Feedback",
                ""
            ).send()

            // Records the feedback event with a property map whose single entry, sent_feedback, is
            // true.
            MixpanelTracker.track(RatingFeedbackEevent(
                "Send Rating Feedback",
                hashMapOf("sent_feedback" to true)
            ))
        },
        negativeSecondaryButton = Button(
            context.getString(R.string.home_rating_card_negative_secondary_button)) {
            // Unlike the positive secondary button, this postpone path tracks no analytics event.
            appSettings.preferences.setRaterSeenDate(System.currentTimeMillis())
            dismissCallback()
        }

    ) {
        // The app settings are looked up once when the card is created.
        constructor(
            dismissCallback: () -> Unit = {},
            rateCallback: () -> Unit = {},
            feedbackCallback: () -> Unit = {},
            context: Context
        ) : this(dismissCallback, rateCallback, feedbackCallback, context, Solmerix.getAppSettings())
    }
}
