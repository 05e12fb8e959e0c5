package com.solmerix.Solmerix.core_library.old_api;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * This class is to update the status of a completion of a class or lesson with the API
 *
 * @see PostAPI
 */
public class PostCompletion extends PostAPI {
    /**
     * Posts params as JSON to /completions. The response body is ignored, so success is known only
     * through the listener.
     */
    public PostCompletion(Map<Object, Object> params, APIListener listener) {
        super("/completions", "completions", params, listener);
    }

    @Override
    public void parseJSON(String JSONString, int statusCode, Header[] headers) throws JSONException {
    }
}
