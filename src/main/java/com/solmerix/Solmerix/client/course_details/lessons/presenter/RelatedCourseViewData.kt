/*
 * Row data for one related course, carrying its own click callback.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

data class RelatedCourseViewData (
    val sku: Int,
    val imageHuge: String,
    val title: String,
    val teacherFullName: String?,
    val clickListener: () -> Unit
)
