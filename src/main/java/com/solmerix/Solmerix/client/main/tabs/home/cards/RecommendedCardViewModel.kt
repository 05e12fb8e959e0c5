/*
 * Turns a recommended-class query node into a fixed snapshot for a carousel card, copying
 * everything the card shows when it is built, so later changes to the node do not reach it. Only
 * isSaved changes afterwards. Saving and removing flip that flag right away, then call the
 * listener with a callback that flips it back, and both do nothing until savedItemClickListener
 * has been assigned.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.client.main.tabs.home.rows.SavedItemClickListener
import com.solmerix.skillshareapi.graphql.home.RecommendedClassesQuery
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType

import java.net.URI

class RecommendedCardViewModel(classNode: RecommendedClassesQuery.Node) : ViewModel(),
    CardCarouselAdapter.CarouselCardViewModel, CardCarouselAdapter.ClassCardViewModel {

    override val sku: String = classNode.sku()
    override val previewImageUri: URI = classNode.defaultCoverUrl()
    internal val cardTitle: String = classNode.title()
    internal val teacherName: String = classNode.teacher().name()
    internal val teacherImageUri: URI? = classNode.teacher().smallPictureUrl()
    internal val totalDuration: Int = classNode.durationInSeconds()
    internal val lessonCount: Int = classNode.lessonCount()
    internal val teacherHeadline: String? = classNode.teacher().headline()
    /**
     * When the node has no viewer, the card starts as not saved.
     */
    internal var isSaved: Boolean = classNode.viewer()?.hasSavedClass() ?: false
    internal lateinit var savedItemClickListener: SavedItemClickListener
    /**
     * ORIGINAL is checked first, so a class that carries both ORIGINAL and STAFF_PICK shows
     * SOLMERIX_ORIGINAL.
     */
    internal val badge = when {
        classNode.badges().any { it.type() == ClassBadgeType.ORIGINAL } ->
            ClassCardBadgeOverlay.Badge.SOLMERIX_ORIGINAL

        classNode.badges().any { it.type() == ClassBadgeType.STAFF_PICK } ->
            ClassCardBadgeOverlay.Badge.STAFF_PICK

        else -> ClassCardBadgeOverlay.Badge.NONE
    }

    /**
     * Matching uses only sku, so two instances for the same class count as the same item even if
     * other fields differ.
     */
    override fun isSameItem(other: Any?): Boolean =
        other is RecommendedCardViewModel && sku == other.sku

    fun removeSavedItem() {
        if (::savedItemClickListener.isInitialized) {
            isSaved = false
            // The position passed here is always 0, whatever the card's place in the list, and the
            // lambda sets isSaved back to true if the listener invokes it.
            savedItemClickListener.savedItemRemoved(0, sku) { isSaved = true }
        }
    }

    fun saveItemClicked(layoutPosition: Int, setupDialog: () -> Unit) {
        // When the card is already saved, it opens the dialog and leaves isSaved unchanged, and it
        // does not check whether the listener is set.
        if (isSaved) {
            setupDialog()
        } else if (::savedItemClickListener.isInitialized) {
            isSaved = true
            savedItemClickListener.savedItemAdded(layoutPosition, sku) { isSaved = false }
        }
    }
}
