/*
 * Operations on a set of user tags, implemented here by both the server API and the local
 * database: add one or many tags, read a page, and remove one or several by user tag id.
 */
package com.solmerix.Solmerix.core_library.data_source.user_tag;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface UserTagDataSource {
    Observable<UserTag> create(@NonNull Tag tag);

    Observable<Void> create(@NonNull Collection<Tag> tags);

    Observable<List<UserTag>> index(int page, int pageSize);

    Observable<Void> destroy(@NonNull int userTagId);

    Observable<Void> destroy(@NonNull List<Integer> userTagIds);
}
