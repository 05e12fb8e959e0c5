package com.solmerix.Solmerix.client.common.component.cast

/** One lesson in the cast controller's carousel. */
data class CastCourseCarouselItemViewModel(
    val title: String,
    val thumbnailUrl: String?,
    val duration: String?,
    val isPlaying: Boolean,
    val isCurrent: Boolean,
    val isCompleted: Boolean,
    val isLocked: Boolean,
    val isLoading: Boolean = false
)
