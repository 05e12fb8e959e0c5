/*
 * Wraps a one-argument Kotlin function so RxJava can use it as a Consumer or a Predicate, and the
 * function is invoked the same way whatever kind holds.
 */
package com.solmerix.Solmerix.client.search.presenter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Adapts a Kotlin function to RxJava's [Consumer] and [Predicate] */
class Function1Adapter(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?>,
    Predicate<Any?> {
    /**
     * The function is invoked and its result dropped.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1, 2, 4, 6, 8, 10, 13, 14, 15, 16, 19, 20, 21, 24, 25, 26, 27, 28 -> (function.invoke(t))
            else -> function.invoke(t)
        }
    }
    override fun test(t: Any) = when(kind) {
        // The result is cast to Boolean, so a function that returns any other type throws
        // ClassCastException here.
        0, 3, 5, 7, 9, 11, 12, 17, 18, 22 -> (function.invoke(t) ) as Boolean
        else -> function.invoke(t) as Boolean
    }
}
