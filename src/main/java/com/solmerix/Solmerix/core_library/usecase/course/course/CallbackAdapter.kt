/*
 * Wraps one Kotlin function value so RxJava can take it as either a Consumer or a Function4,
 * casting the stored delegate to the matching arity only when it is called. The caller must supply
 * a delegate whose arity fits the interface it will be used as.
 */
package com.solmerix.Solmerix.core_library.usecase.course.course

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4

// Adapts Kotlin functions to RxJava callbacks; every kind forwards to the delegate the same way.
class CallbackAdapter(val delegate: Function<*>, val kind: Int) :
    Consumer<Any>, Function4<Any, Any, Any, Any, GetCourseForUser.GetCourseForUserResponse?> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> (delegate as kotlin.jvm.functions.Function1<Any, Unit>).invoke(p0)
            1 -> (delegate as kotlin.jvm.functions.Function1<Any, Unit>).invoke(p0)
            else -> (delegate as kotlin.jvm.functions.Function1<Any, Unit>).invoke(p0)
        }
    }

    override fun apply(
        p0: Any,
        p1: Any,
        p2: Any,
        p3: Any
    ): GetCourseForUser.GetCourseForUserResponse {
        // This cast is unchecked, so a delegate that is not a four-argument function fails with
        // ClassCastException here and not at construction.
        return (delegate as kotlin.jvm.functions.Function4<Any, Any, Any, Any, GetCourseForUser.GetCourseForUserResponse>).invoke(
            p0,
            p1,
            p2,
            p3
        )
    }
}
