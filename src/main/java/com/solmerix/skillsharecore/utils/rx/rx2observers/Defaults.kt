package com.solmerix.skillsharecore.utils.rx.rx2observers

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** Callbacks that do nothing: the defaults of the compact observers. */
object RxDefaults {
    @JvmField val NO_ACTION: Action = Action { }
    @JvmField val IGNORE_ERROR: Consumer<Throwable> = Consumer { }
    @JvmField val IGNORE_SUBSCRIBE: Consumer<Disposable> = Consumer { }
    @JvmStatic fun <T> ignore(): Consumer<T> = Consumer { }
}
