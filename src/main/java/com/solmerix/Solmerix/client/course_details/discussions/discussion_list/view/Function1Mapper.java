/*
 * Adapts a Kotlin Function1 to an RxJava Function, casting each result to List, so a non-List
 * result throws ClassCastException.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class Function1Mapper implements Function {
    public final Function1 function;

    public Function1Mapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        return (List) this.function.invoke(input);
    }
}
