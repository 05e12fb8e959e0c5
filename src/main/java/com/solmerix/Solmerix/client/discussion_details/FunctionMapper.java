/*
 * Adapts a Kotlin Function1 to an RxJava Function and casts its result by mode: SingleSource for
 * mode 0, as flatMap-style operators need, and Comment for any other mode.
 */
package com.solmerix.Solmerix.client.discussion_details;

import com.solmerix.skillshareapi.api.models.discussion.Comment;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper implements Function {

    public final int mode;
    public final Function1 function;

    public FunctionMapper(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                // A result of the wrong type fails here with ClassCastException instead of further
                // down the stream.
                return (SingleSource) function.invoke(input);
            default:
                return (Comment) function.invoke(input);
        }
    }
}
