/*
 * Turns a course into the Observable that saves it through SolmerixSdk.Courses.save, and records a
 * SaveClassEvent with origin "notification" once that save completes.
 */
package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import com.solmerix.Solmerix.core_library.model.Course
import com.solmerix.Solmerix.core_library.model.WishlistItem
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.SaveClassEvent

import rx.Observable
import rx.functions.Func1

internal object CourseSaver : Func1<Course, Observable<WishlistItem>> {
    override fun call(course: Course): Observable<WishlistItem> =
            SolmerixSdk.Courses.save(course)
                    .doOnCompleted {
                        // This runs only on completion, so a save that ends in an error records no
                        // event.
                        MixpanelTracker.track(SaveClassEvent(course,
                                                             "notification"))
                    }
}
