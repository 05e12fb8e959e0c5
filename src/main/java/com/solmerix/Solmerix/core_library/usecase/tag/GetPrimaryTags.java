/*
 * Requests primary tags from a tag data source by filtering on context "primary" and asking for
 * the first page, capped at twelve items.
 */
package com.solmerix.Solmerix.core_library.usecase.tag;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.tag.TagApi;
import com.solmerix.Solmerix.core_library.data_source.tag.TagDataSource;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.List;

import rx.Observable;

public class GetPrimaryTags {

    public Observable<List<Tag>> list() {
        Api.Filter filter = new Api.Filter("context", "primary");

        // first page, up to 12 primary tags
        int page = 1, maxLimit = 12;
        return getDataSource().index(filter, page, maxLimit);
    }

    /**
     * Protected so a subclass can return another TagDataSource; each call builds a new TagApi.
     */
    protected TagDataSource getDataSource() {
        return new TagApi();
    }
}
