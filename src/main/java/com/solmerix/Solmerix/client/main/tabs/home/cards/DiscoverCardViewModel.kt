/*
 * Turns one discover-class node into display-ready card values at construction time: SKU, cover,
 * title, teacher details, a pluralized lesson count, saved state and a single badge. Nearly all
 * values are read once in initializers, so changed node data needs a new instance; only isSaved
 * can change afterwards. getClassDurationText formats the stored seconds when called, and
 * isSameItem lets the carousel match cards by SKU.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import android.content.res.Resources

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType

import java.net.URI

import kotlin.math.max
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class DiscoverCardViewModel (
        classData: DiscoverClassData.Node,
        val resources: Resources = Solmerix.getStaticResources()
) : ViewModel(),
        CardCarouselAdapter.CarouselCardViewModel,
        CardCarouselAdapter.ClassCardViewModel {
    override val sku: String = classData.sku()
    override val previewImageUri: URI = classData.defaultCoverUrl()
    val cardTitle: String = classData.title()
    val teacherName: String = classData.teacher().name()
    val teacherImageUri: URI? = classData.teacher().smallPictureUrl()
    private val durationSeconds = classData.durationInSeconds()
    private val lessonCount = classData.lessonCount()
    /**
     * The lesson count is passed twice: first to pick the plural form, then as the number placed
     * into that form.
     */
    val lessonsText: String = resources.getQuantityString(R.plurals.plural_class_card_x_lessons,
        lessonCount, lessonCount)

    val teacherHeadline: String? = classData.teacher().headline()

    /**
     * Kept mutable so the saved state can be toggled after construction; a missing viewer counts
     * as not saved.
     */
    var isSaved = classData.viewer()?.hasSavedClass() ?: false
    /**
     * ORIGINAL is checked first, so a class with both badges shows only the Solmerix Original
     * badge.
     */
    val badge = when {
        classData.badges().any { it.type() == ClassBadgeType.ORIGINAL }
        -> ClassCardBadgeOverlay.Badge.SOLMERIX_ORIGINAL
        classData.badges().any { it.type() == ClassBadgeType.STAFF_PICK }
        -> ClassCardBadgeOverlay.Badge.STAFF_PICK
        else -> ClassCardBadgeOverlay.Badge.NONE
    }

    override fun isSameItem(other: Any?): Boolean {
        // Matching is by SKU only, so two cards for the same class count as the same item even if
        // their other fields differ.
        return (other is DiscoverCardViewModel) && (sku == other.sku)
    }

    fun getClassDurationText(): String {
        // Seconds are rounded to the nearest minute with a floor of 1, so 20 seconds shows as 1
        // minute and 0 never appears; 3725 seconds is 62.08 minutes, which rounds to 62.
        val durationMinutes = max(durationSeconds.toDouble().div(60.0).roundToInt(), 1)
        // 62 minutes splits into hours 1 and mins 2; under 60 minutes hours is 0, so the
        // minutes-only string is chosen.
        val hours = durationMinutes / 60
        val mins = durationMinutes % 60

        return when {
            hours == 0 -> resources.getString(R.string.class_card_total_duration_xm, mins)
            else -> resources.getString(R.string.class_card_total_duration_xh_xm, hours, mins)
        }
    }
}
