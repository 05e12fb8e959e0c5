/*
 * Click handler that opens a user list screen and passes it the list size and an integer user
 * value as intent extras. The list type is fixed when the listener is built, and onClick picks the
 * target activity from it, using the clicked view's context to start it.
 */
package com.solmerix.Solmerix.client.common.component.user.header;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowersListActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowingListActivity;

public final class UserListClickListener implements View.OnClickListener {
    /**
     * These constants are package-private, so only code in this package, such as
     * UserProfileHeader, can name them; other callers would have to pass the raw ints.
     */
    static final int FOLLOWING_LIST = 0;
    static final int FOLLOWER_LIST = 1;

    public final int listType;
    public final int numberOfUsers;
    public final int username;

    public UserListClickListener(int numberOfUsers, int username, int listType) {
        this.listType = listType;
        this.numberOfUsers = numberOfUsers;
        this.username = username;
    }

    @Override
    public final void onClick(View view) {
        // Only FOLLOWING_LIST (0) opens FollowingListActivity; FOLLOWER_LIST (1) and any other
        // value fall to the default branch and open FollowersListActivity. Both branches put the
        // same two extras under the same keys.
        switch (listType) {
            case FOLLOWING_LIST:
                Context context = view.getContext();
                Intent intent = new Intent(context, FollowingListActivity.class);
                intent.putExtra("USER_LIST_ACTIVITY_NUMBER_OF_USERS", numberOfUsers);
                intent.putExtra("USER_LIST_USERNAME", username);
                view.getContext().startActivity(intent);
                break;
            default:
                context = view.getContext();
                intent = new Intent(context, FollowersListActivity.class);
                intent.putExtra("USER_LIST_ACTIVITY_NUMBER_OF_USERS", numberOfUsers);
                intent.putExtra("USER_LIST_USERNAME", username);
                view.getContext().startActivity(intent);
                break;
        }
    }
}
