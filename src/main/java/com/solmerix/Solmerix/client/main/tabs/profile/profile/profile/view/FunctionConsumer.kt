package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin function or lambda be passed where RxJava expects a Consumer.
 */
class FunctionConsumer<T>: Consumer<T> {

    // Every kind forwards the value to the wrapped function unchanged
    private val kind: Int
    private val function: (T) -> Unit

    constructor(kind: Int, function: (T) -> Unit) {
        this.kind = kind
        this.function = function
    }

    override fun accept(t: T) {
        function.invoke(t)
    }
}
