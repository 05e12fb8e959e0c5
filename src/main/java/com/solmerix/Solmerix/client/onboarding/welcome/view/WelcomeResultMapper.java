/*
 * RxJava Function with raw types that maps each item by passing it to a Kotlin Function1 and
 * returning that function's result.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class WelcomeResultMapper implements Function {

    public final int type;
    public final Function1 function;

    public WelcomeResultMapper(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object item) {
        // Every branch makes the same call, so type has no effect on the result; for example, type
        // 0 and type 7 both return function.invoke(item).
        switch (this.type) {
            case 0:
                return function.invoke(item);
            case 1:
                return function.invoke(item);
            case 2:
                return function.invoke(item);
            default:
                return function.invoke(item);
        }
    }
}
