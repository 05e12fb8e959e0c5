/*
 * Adapts a target object to an RxJava Consumer or to an offline-view retry listener. As a
 * Consumer, every kind casts the target to a one-argument function and calls it with the item. As
 * a retry listener, it casts the target to DiscussionsFragment and emits ReloadClicked on that
 * fragment's eventSubject.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import io.reactivex.functions.Consumer

class Function1Wrapper(
    val target: Any,
    val kind: Int
) : Consumer<Any?>, OfflineView.OnRetryListener {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Any?>)(t)
            1 -> (target as Function1<Any?, Any?>)(t)
            2 -> (target as Function1<Any?, Any?>)(t)
            3 -> (target as Function1<Any?, Any?>)(t)
            4 -> (target as Function1<Any?, Any?>)(t)
            else -> (target as Function1<Any?, Any?>)(t)
        }
    }

    override fun onRetry() {
        (target as DiscussionsFragment).eventSubject!!
            .onNext(CourseDetailsActivity.TabEvent.ReloadClicked)
    }
}
