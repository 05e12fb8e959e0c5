/*
 * Converts follow-endpoint response objects into the values callers use, with one conversion per
 * instance chosen by the stored selector: a follower list, a followed-user list, or whether a
 * relationship exists.
 */
package com.solmerix.skillshareapi.api.services.follow;

import io.reactivex.functions.Function;

public final class FollowResponseMapper implements Function {

    static final int MAP_FOLLOW_RELATIONSHIP_RESPONSE_TO_BOOLEAN = 1;
    static final int MAP_FOLLOWER_RESPONSE_TO_LIST_USERS = 0;
    static final int MAP_FOLLOWED_USER_RESPONSE_TO_LIST_USERS = 2;

    public final int mMapperToUse;

    public FollowResponseMapper(int mapperToUse) {
        mMapperToUse = mapperToUse;
    }

    @Override
    public final Object apply(Object response) {
        // Selector values other than 0 and 1 take the default branch, and a response of the wrong
        // class throws ClassCastException.
        switch (mMapperToUse) {
            case MAP_FOLLOWER_RESPONSE_TO_LIST_USERS:
                return ((FollowUserApi.FollowersResponse)response).embedded.followers;
            case MAP_FOLLOW_RELATIONSHIP_RESPONSE_TO_BOOLEAN:
                return ((FollowUserApi.FollowRelationshipResponse)response).mEmbedded.mFollowee != null;
            default:
                return ((FollowUserApi.FollowedUsersResponse)response).embedded.followedUsers;
        }
    }
}
