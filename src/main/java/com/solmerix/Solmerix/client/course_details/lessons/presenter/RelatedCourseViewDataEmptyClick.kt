/*
 * A no-op callback that fits RelatedCourseViewData.clickListener and does nothing when invoked.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

internal object RelatedCourseViewDataEmptyClick : Function0<Unit> {

    override fun invoke() {}
}
