package com.solmerix.Solmerix.client.main.tabs.inspiration

/**
 * The callbacks receive the item's uniqueKey, so one shared handler can serve every item; share
 * instead gets a projectId, and report/author get nothing.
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
    val contentBecameVisibleCallback: (uniqueKey: String) -> Unit,
    val clickReportCallback: () -> Unit,
    val clickLikeUnlikeCallback: (uniqueKey: String) -> Unit,
    val clickShareCallback: (projectId: String) -> Unit,
    val clickAuthorCallback: () -> Unit,
    val clickProjectCallback: (uniqueKey: String) -> Unit,
    val clickClassCallback: (uniqueKey: String) -> Unit,
    val clickSaveUnsaveCallback: (uniqueKey: String) -> Unit
)
