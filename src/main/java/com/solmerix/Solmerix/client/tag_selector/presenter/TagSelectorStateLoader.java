/*
 * Maps the followed-tags map to an Observable of picker state. The primary tags are fetched on the
 * IO scheduler and the state is delivered on the Android main thread.
 */
package com.solmerix.Solmerix.client.tag_selector.presenter;

import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.usecase.tag.GetPrimaryTags;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the picker's state from the tags the user follows (keyed by tag id): the primary tags,
 * those among them already followed picked.
 */
final class TagSelectorStateLoader implements Func1<Map<Integer, UserTag>, Observable<TagSelectorPresenter.TagSelectorState>> {
    private final TagSelectorPresenter presenter;

    TagSelectorStateLoader(TagSelectorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<TagSelectorPresenter.TagSelectorState> call(Map<Integer, UserTag> followed) {
        return new GetPrimaryTags().list()
                .map(tags -> {
                    // TagSelectorState is an inner class of the presenter, so it can only be made
                    // through a presenter instance, which is why one is held.
                    TagSelectorPresenter.TagSelectorState state = presenter.new TagSelectorState();
                    state.setTags(tags);
                    state.setTagIdToUserTagMap(followed);
                    for (Tag tag : tags) {
                        // A tag is picked when its id is a key of the map, whatever the value. A
                        // followed tag that is not a primary one is never picked, since only the
                        // primary tags are walked.
                        if (followed.containsKey(tag.id)) {
                            state.getCurrentlySelectedTags().add(tag);
                        }
                    }
                    return state;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
