/*
 * Fills UserListActivity's list with the followers of one user. getLaunchIntent stores the
 * follower count and the user's id under the two keys shown, and fetchUsers asks FollowUserApi for
 * one page of followers at a time.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view;

import android.content.Context;
import android.content.Intent;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.user_list.view.UserListActivity;
import com.solmerix.skillshareapi.api.services.follow.FollowUserApi;

import io.reactivex.Single;

/**
 * The followers list of a user, opened from the profile header's followers count.
 */
public class FollowersListActivity extends UserListActivity {

    /**
     * The id is an int, even though it is stored under the USER_LIST_USERNAME key.
     */
    public static Intent getLaunchIntent(Context context, int numberOfUsers, int userId) {
        return new Intent(context, FollowersListActivity.class)
                .putExtra("USER_LIST_ACTIVITY_NUMBER_OF_USERS", numberOfUsers)
                .putExtra("USER_LIST_USERNAME", userId);
    }

    @Override
    public Single fetchUsers() {
        // Uses the userId and page that UserListActivity holds; each call returns one page of up
        // to 20 followers.
        return new FollowUserApi().getFollowersForUser(userId, page, 20);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.user_list_followers_title);
    }

    @Override
    public String getNoProjectsSubtitle() {
        return getString(R.string.user_list_no_followers);
    }
}
