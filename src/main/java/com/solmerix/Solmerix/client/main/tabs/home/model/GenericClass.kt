/*
 * Holds the data for one class card in a home row and fills several item roles at once: saved
 * state, preview image and watching. isSaved is the only mutable field, so copy() snapshots its
 * current value, and later toggles on the original do not reach the copy, while Uri references are
 * shared between the two.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import android.net.Uri

class GenericClass(
    override val id: String,
    override val sku: String,
    override val previewImage: Uri?,
    override var isSaved: Boolean,
    override val launchedVia: String,
    val subtitle: String?,
    val classTitle: String,
    val badge: BadgeType?,
    val durationLabel: String?,
    val ratingLabel: String?,
    val thumbnailUrl: Uri?,
    val teacherName: String,
    val classesCount: Int,
    val classDuration: Int,
) : HomeRowItem, PreviewRowItem, SavableRowItem, WatchableItem {
    override val isLesson = false
    override fun copy(): HomeRowItem = GenericClass(
        id, sku, previewImage, isSaved, launchedVia, subtitle, classTitle, badge,
        durationLabel, ratingLabel, thumbnailUrl, teacherName, classesCount, classDuration
    )
    /**
     * Returns false for any other type or null; otherwise compares fields pairwise.
     */
    override fun isSameItem(o: Any?): Boolean {
        return if (o is GenericClass) {
            id == o.id && sku == o.sku && previewImage == o.previewImage && isSaved == o.isSaved &&
                launchedVia == o.launchedVia && classTitle == o.classTitle && badge == o.badge &&
                durationLabel == o.durationLabel && ratingLabel == o.ratingLabel &&
                thumbnailUrl == o.thumbnailUrl && teacherName == o.teacherName &&
                classesCount == o.classesCount && classDuration == o.classDuration
        } else {
            false
        }
    }
}
