/*
 * Holds fixed query settings for listing the given user's teaching courses: a filter whose params
 * map carries the value "teaching", recently-added ordering and a page size of 10.
 */
package com.solmerix.Solmerix.core_library.usecase.course.teaching;

import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.HashMap;

public class GetTeachingCoursesForAuthor {

    public final Api.Filter filter;
    public final Api.SortBy sortBy;
    public final User user;
    /**
     * The only field that is not final, so callers may change the page size after construction.
     */
    public int pageSize;

    public GetTeachingCoursesForAuthor(User user) {
        final Api.Filter filter = new Api.Filter();
        filter.params = new HashMap<>();
        filter.params.put("", "teaching");
        this.filter = filter;
        this.sortBy = Api.SortBy.RECENTLY_ADDED;
        this.pageSize = 10;
        this.user = user;
    }
}
