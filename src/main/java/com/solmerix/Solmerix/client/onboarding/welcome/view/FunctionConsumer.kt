/*
 * Adapts a Kotlin function to an RxJava Consumer by forwarding each item.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
  override fun accept(t: T) = function(t)
}
