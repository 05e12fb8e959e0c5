/*
 * Holds what one project card shows, plus the card's action callbacks. The card data is the
 * author, image and aspect ratio, title, like count, like and save flags, and an optional class
 * and teacher. As a data class, its equality and copy cover every field, including the callback
 * lambdas.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

/**
 * The callbacks receive the item's position in the list; report and author get nothing.
 */
data class ProjectViewData(
    val uniqueKey: String,
    val projectAuthorName: String,
    val projectAuthorImageUrl: String?,
    val projectImageUrl: String?,
    val projectTitle: String?,
    val projectLikeCount: Int,
    val projectImageAspectRatio: Float,
    val isLiked: Boolean,
    val isSaved: Boolean,
    val classTitle: String?,
    val classImageUrl: String?,
    val teacherName: String?,
    val contentBecameVisibleCallback: (position: Int) -> Unit,
    val clickReportCallback: () -> Unit,
    val clickLikeUnlikeCallback: (position: Int) -> Unit,
    val clickShareCallback: (position: Int) -> Unit,
    val clickAuthorCallback: () -> Unit,
    val clickProjectCallback: (position: Int) -> Unit,
    val clickClassCallback: (position: Int) -> Unit,
    val clickSaveUnsaveCallback: (position: Int) -> Unit
) {
    /**
     * Depends only on classTitle, so classImageUrl and teacherName may still be null when this is
     * true.
     */
    val hasClass: Boolean get() = classTitle != null
}
