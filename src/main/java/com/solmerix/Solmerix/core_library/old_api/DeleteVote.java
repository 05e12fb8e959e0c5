/*
 * Deletes the vote with the given id, with Accept "vote", and on success clears the vote held by
 * the ProjectDetailActivity the request was created with.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmerix.Solmerix.client.project.ProjectDetailActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class DeleteVote extends DeleteAPI {

    private Context context;

    public DeleteVote(Context context, int voteId, APIListener listener) {
        super(context, "/votes/" + String.valueOf(voteId), "", "vote", listener);
        this.context = context;
    }

    @Override
    public void parseJSON(String content, int responseCode, Header[] headers) throws JSONException {
        if (responseCode >= 200 && responseCode < 300) {
            // setVote touches the activity, so it is posted to the main looper; the stored context
            // must be a ProjectDetailActivity or the cast throws there.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Set the vote to null to mark it as unLiked
                ((ProjectDetailActivity) context).setVote(null);
                }
            });
        }
    }
}
