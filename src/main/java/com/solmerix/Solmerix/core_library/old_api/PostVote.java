/*
 * Posts a vote built from the caller's params map. When the status is 201, the parsed response
 * object goes to PostVoteRunnable on the main looper, along with this instance and its context.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PostVote extends PostAPI {
    Context context;

    public PostVote(Context context, Map<Object, Object> params, com.solmerix.Solmerix.core_library.old_api.APIListener listener) {
        super(context, "/votes", "vote", params, listener);
        this.context = context;
    }

    @Override
    public void parseJSON(String JSONString, int statusCode, Header[] headers) throws JSONException {
        // Other 2xx codes such as 200 parse nothing here, but PostAPI still calls onSuccess for
        // them.
        if (statusCode == 201) {
            final JSONObject object = new JSONObject(JSONString);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The JSON is parsed on the worker thread, so malformed JSON throws before anything is
            // posted.
            mainHandler.post(new PostVoteRunnable(this, object));
        }
    }
}
