/*
 * Holds the state for posting a discussion topic: the required topic text, an optional body, a
 * topic id starting at -1 and a status starting at "unset", all public and mutable, plus its own
 * DiscussionApi instance.
 */
package com.solmerix.Solmerix.core_library.usecase.post;

import androidx.annotation.NonNull;

import com.solmerix.skillshareapi.api.services.discussion.DiscussionApi;

public class PostDiscussionTopic {

    @NonNull
    public final DiscussionApi discussionApi;

    @NonNull
    public String topic;
    public String body;
    public int topicId;
    public String status;


    public PostDiscussionTopic(@NonNull final String topic) {
        this.topic = topic;
        this.topicId = -1;
        this.status = "unset";
        this.discussionApi = new DiscussionApi();
    }
}
