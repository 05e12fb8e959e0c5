/*
 * Gson model for a course list response: the courses under _embedded.classes and the response's
 * links under _links.
 */
package com.solmerix.Solmerix.core_library.data_source.course.common;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

public class CourseIndexResponse {

    public class Embedded {
        @SerializedName("classes")
        public List<Course> courseResponses;
    }
    @SerializedName("_embedded")
    public Embedded embedded;

    @SerializedName("_links")
    public Api.ResponseLinks links;

}
