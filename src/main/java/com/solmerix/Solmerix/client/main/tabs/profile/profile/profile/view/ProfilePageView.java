/*
 * A contract for a profile page that can display the user's tags as a tag cloud.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view;

import com.solmerix.Solmerix.core_library.model.UserTag;

import java.util.List;

public interface ProfilePageView {

    void showTagCloud(List<UserTag> userTags);
}
