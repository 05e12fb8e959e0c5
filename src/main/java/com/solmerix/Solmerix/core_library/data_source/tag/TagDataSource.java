/*
 * Contract for reading tags: show fetches one by label, and index returns one page filtered by an
 * Api.Filter category.
 */
package com.solmerix.Solmerix.core_library.data_source.tag;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.List;

import rx.Observable;

public interface TagDataSource{
    Observable<Tag> show(String label);
    Observable<List<Tag>> index(Api.Filter category, int page, int pageSize);
}
