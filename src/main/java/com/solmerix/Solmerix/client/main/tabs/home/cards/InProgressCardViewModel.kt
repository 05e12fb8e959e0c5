/*
 * Builds a card for a class the user has started, deriving overall progress, the current lesson's
 * heading and the time left in that lesson from one in-progress node at construction. Missing
 * viewer or lesson data falls back to zeros or the class title rather than failing.
 * getTimeRemainingText rounds the remaining lesson time and places it, in a theme color, inside a
 * localized template. completeClass and hideClass run mutations subscribed on the provider's IO
 * scheduler.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.util.classextensions.getThemeResource
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation
import com.solmerix.skillshareapi.graphql.courses.HideUserClassMutation
import com.solmerix.skillshareapi.graphql.fragment.InProgressClassData
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillsharecore.utils.rx.Rx2

import io.reactivex.Observable

import java.net.URI

import kotlin.math.max
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class InProgressCardViewModel(
        classData: InProgressClassData.Node,
        private val resources: Resources = Solmerix.getStaticResources(),
        private val context: Context = Solmerix.getContext(),
        private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : ViewModel(),
        CardCarouselAdapter.CarouselCardViewModel,
        CardCarouselAdapter.ClassCardViewModel {
    private val viewer = classData.viewer()
    private val currentLesson = classData.viewer()?.currentLesson()
    private val durationSeconds = classData.durationInSeconds()
    /**
     * A null viewer or lesson value defaults to 0, and these zeros feed the progress and
     * remaining-time math below.
     */
    private val progressSeconds = viewer?.progressInSeconds() ?: 0
    private val lessonDurationSeconds = currentLesson?.durationInSeconds() ?: 0
    private val lessonProgressSeconds = currentLesson?.viewer()?.progressInSeconds() ?: 0

    override val sku: String = classData.sku()
    val cardSubtitle: String = classData.title()
    /**
     * The displayed number is rank plus 1; with no current lesson the prefix becomes "1." and the
     * class title is used.
     */
    val cardTitle = "${(currentLesson?.rank() ?: 0) + 1}. ${currentLesson?.title() ?: classData.title()}"
    override val previewImageUri: URI = classData.defaultCoverUrl()
    /**
     * Integer percentage truncated toward zero: 450 of 1000 seconds gives 45. A zero duration
     * returns 0 instead of dividing by zero.
     */
    val progress = if (durationSeconds == 0) 0 else progressSeconds * 100 / durationSeconds
    val currentLessonTitle = currentLesson?.title() ?: ""

    val badge = when {
        classData.badges().any { it.type() == ClassBadgeType.ORIGINAL }
        -> ClassCardBadgeOverlay.Badge.SOLMERIX_ORIGINAL
        classData.badges().any { it.type() == ClassBadgeType.STAFF_PICK }
        -> ClassCardBadgeOverlay.Badge.STAFF_PICK
        else -> ClassCardBadgeOverlay.Badge.NONE
    }

    override fun isSameItem(other: Any?): Boolean {
        return (other is InProgressCardViewModel) && (sku == other.sku)
    }


    fun getTimeRemainingText(): CharSequence {
        // Remaining seconds are rounded to minutes with a floor of 1: 95 seconds left rounds 1.58
        // to 2, and progress at or past the lesson length still shows 1.
        val minsLeft = max(
                ((lessonDurationSeconds - lessonProgressSeconds).toDouble() / 60.0).roundToInt(),
                1
        )

        val timeString = resources.getString(R.string.class_card_x_min_left, minsLeft)
        return buildHighlightedRemainingText(timeString)
    }


    @VisibleForTesting
    fun buildHighlightedRemainingText(timeString: String): CharSequence {
        val valueSpannable = SpannableString(timeString)

        //color span
        val attr = R.attr.themeColorTextHighlight
        // The span covers the whole formatted time string, so only that value is highlighted, not
        // the surrounding template text.
        valueSpannable.setSpan(
                ForegroundColorSpan(context.getThemeResource(attr)),
                0,
                timeString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // expandTemplate puts the spanned value into the template's ^1 placeholder and keeps its
        // span.
        val text = TextUtils.expandTemplate(
                resources.getString(R.string.class_card_x_in_lesson),
                valueSpannable)

        return text

    }

    fun completeClass(sku: String): Observable<Response<CompleteUserClassMutation.Data>> {
        // Each call creates a new Classes instance and acts on the sku argument, not this card's
        // own sku; subscribeOn moves only the subscription to the IO scheduler.
        return Classes().completeUserClass(sku).subscribeOn(schedulerProvider.io())
    }

    fun hideClass(sku: String): Observable<Response<HideUserClassMutation.Data>> {
        return Classes().hideUserClass(sku).subscribeOn(schedulerProvider.io())
    }

}
