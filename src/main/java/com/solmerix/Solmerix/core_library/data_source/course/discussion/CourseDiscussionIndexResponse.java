/*
 * Gson maps a page of course discussions, which sits under "_embedded" → "discussions". assemble()
 * unwraps that list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDiscussionIndexResponse {

    @SerializedName("_embedded")
    public Embedded embedded;

    /**
     * Returns the raw items as given, without calling assemble() on each one.
     */
    public List<CourseDiscussionShowResponse> assemble() {
        return this.embedded.courseDiscussionShowResponse;
    }

    public class Embedded {
        @SerializedName("discussions")
        public List<CourseDiscussionShowResponse> courseDiscussionShowResponse;
    }

}
