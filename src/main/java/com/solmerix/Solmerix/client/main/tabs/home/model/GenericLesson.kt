/*
 * Holds the data for one lesson card in a home row, including progress, duration and a classId
 * that RowItemClickListener logs in place of the lesson's own id. isLesson is true, the opposite
 * of GenericClass, which is what sets the two apart through WatchableItem. Every field is
 * read-only, so copy() yields an instance whose fields all match the original.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

import android.net.Uri

/**
 * GenericLesson: home row item model
 */
class GenericLesson(
    override val id: String,
    override val sku: String,
    override val previewImage: Uri?,
    override val launchedVia: String,
    val subtitle: String?,
    val classTitle: String,
    val progressPercentage: Int,
    val durationSeconds: Int,
    val badge: BadgeType?,
    val lessonTitle: String,
    val numClasses: Int,
    val classId: String,
) : HomeRowItem, CompletableItem, HideableItem, WatchableItem {
    override val isLesson = true
    override fun copy(): HomeRowItem = GenericLesson(
        id, sku, previewImage, launchedVia, subtitle, classTitle, progressPercentage,
        durationSeconds, badge, lessonTitle, numClasses, classId
    )
    /**
     * Any object that is not a GenericLesson, including null, is never the same item.
     */
    override fun isSameItem(o: Any?): Boolean {
        return if (o is GenericLesson) {
            id == o.id && sku == o.sku && previewImage == o.previewImage && launchedVia == o.launchedVia &&
                classTitle == o.classTitle && progressPercentage == o.progressPercentage &&
                durationSeconds == o.durationSeconds && badge == o.badge && lessonTitle == o.lessonTitle &&
                numClasses == o.numClasses && subtitle == o.subtitle && classId == o.classId
        } else {
            false
        }
    }
}
