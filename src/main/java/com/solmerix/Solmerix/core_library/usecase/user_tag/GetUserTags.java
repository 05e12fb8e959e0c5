package com.solmerix.Solmerix.core_library.usecase.user_tag;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagApi;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDataSource;
import com.solmerix.Solmerix.core_library.data_source.user_tag.UserTagDb;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class GetUserTags extends UseCaseForUser {

    /**
     * Protected, so only subclasses or this package can create it; it always passes a null user.
     */
    protected GetUserTags() {
        super(null);
    }

    /** Pages of the user's tags; a guest's own tags are kept on the device. */
    private static final int PAGE_SIZE = 100;

    private Author currentAuthor;
    private int username;

    /** The tags of the user {@code username}, as the signed-in {@code currentAuthor} asks for them. */
    public GetUserTags(Author currentAuthor, int username) {
        super(null);
        this.currentAuthor = currentAuthor;
        this.username = username;
    }

    public Observable<List<UserTag>> list() {
        return listFrom(getDataSource(), 1);
    }

    private Observable<List<UserTag>> listFrom(UserTagDataSource dataSource, int page) {
        return dataSource.index(page, PAGE_SIZE).concatMap(userTags -> {
            // The device's table ignores the page and gives every tag at once.
            if (userTags.size() < PAGE_SIZE || dataSource instanceof UserTagDb) {
                return Observable.just(userTags);
            }
            return listFrom(dataSource, page + 1).map(rest -> {
                List<UserTag> all = new ArrayList<>(userTags);
                all.addAll(rest);
                return all;
            });
        });
    }

    /** The tags keyed by their tag id. */
    public Observable<Map<Integer, UserTag>> tagIdToUserTagMap() {
        return list().map(userTags -> {
            Map<Integer, UserTag> map = new HashMap<>();
            for (UserTag userTag : userTags) {
                map.put(userTag.tagId, userTag);
            }
            return map;
        });
    }

    protected UserTagDataSource getDataSource() {
        if (currentAuthor instanceof GuestAuthor && currentAuthor.username == username) {
            return new UserTagDb(Solmerix.getContext());
        }
        return new UserTagApi(username);
    }
}
