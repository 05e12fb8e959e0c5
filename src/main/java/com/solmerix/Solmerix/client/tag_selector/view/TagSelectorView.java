package com.solmerix.Solmerix.client.tag_selector.view;

import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.List;
import java.util.Set;

/**
 * What {@link com.solmerix.Solmerix.client.tag_selector.presenter.TagSelectorPresenter} asks of the
 * skill picker: its loading and offline states, the tags with those already picked, and the
 * listeners told of each pick.
 */
public interface TagSelectorView {
    boolean isOffline();

    void showOffline(boolean show);

    void showLoading(boolean show);

    void showTags(List<Tag> tags, Set<Tag> selectedTags);

    void notifyOnTagSelectedListeners(Tag tag);

    void notifyOnTagUnselectedListeners(Tag tag);

    /** Where the picker was opened from, for the follow events. */
    String getVia();
}
