/*
 * Turns a welcome-row class from the query into a fixed snapshot for a carousel card, copying the
 * shown fields and a skill tag name from its subcategory when it is built. Only isSaved changes
 * afterwards. Saving and removing flip that flag first, then hand the listener a callback that
 * undoes the flip, and both do nothing until savedItemClickListener has been assigned.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import androidx.lifecycle.ViewModel

import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.client.main.tabs.home.rows.SavedItemClickListener
import com.solmerix.skillshareapi.graphql.home.WelcomeRowClassesQuery
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType

import java.net.URI

class WelcomeCardViewModel(classNode: WelcomeRowClassesQuery.AsClass) : ViewModel(),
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
     * ORIGINAL wins over STAFF_PICK when a class carries both badges.
     */
    internal val badge = when {
        classNode.badges().any { it.type() == ClassBadgeType.ORIGINAL } ->
            ClassCardBadgeOverlay.Badge.SOLMERIX_ORIGINAL

        classNode.badges().any { it.type() == ClassBadgeType.STAFF_PICK } ->
            ClassCardBadgeOverlay.Badge.STAFF_PICK

        else -> ClassCardBadgeOverlay.Badge.NONE
    }
    /**
     * This is null when the class has no subcategory.
     */
    internal val skillTagName: String? = classNode.subcategory()?.displayName()

    /**
     * Matching uses only sku, so updated data for the same class is treated as the same item.
     */
    override fun isSameItem(other: Any?): Boolean =
        other is WelcomeCardViewModel && sku == other.sku

    fun removeSavedItem() {
        if (::savedItemClickListener.isInitialized) {
            isSaved = false
            // The position passed is always 0, and the lambda sets the flag back to true if the
            // listener invokes it.
            savedItemClickListener.savedItemRemoved(0, sku) { isSaved = true }
        }
    }

    fun saveItemClicked(layoutPosition: Int, setupDialog: () -> Unit) {
        // A saved card opens the dialog rather than saving again, and this branch runs even when
        // the listener has not been set.
        if (isSaved) {
            setupDialog()
        } else if (::savedItemClickListener.isInitialized) {
            isSaved = true
            savedItemClickListener.savedItemAdded(layoutPosition, sku) { isSaved = false }
        }
    }
}
