/*
 * Requests the featured tags, builds a Tag from each entry under "_embedded"."tags" and appends
 * them to the shared list in APIInfo. The shared list is emptied when the object is constructed,
 * not when the response arrives.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;

import com.solmerix.Solmerix.core_library.data_source.common.api.APIInfo;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class returns featured tags.
 * The parsed tags are stored using APIInfo.
 *
 * @see FetchAPI
 */
public class FetchTagList extends FetchAPI {

    public FetchTagList(Context context) {
        super(context, "/tags?filter=context:featured&sort=filter", "tags");
        // Readers of the tag list see it empty from construction until the response is parsed; two
        // instances running at once can both append, which duplicates the tags.
        APIInfo.getInstance().getTagList().clear();
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        List tagList = new ArrayList();

        JSONObject rootNode = new JSONObject(JSONString);
        JSONObject embeddedNode = rootNode.getJSONObject("_embedded");
        JSONArray tags = embeddedNode.getJSONArray("tags");

        // The tags are kept in response order, which the request sorts with sort=filter.
        for (int i = 0; i < tags.length(); i++) {
            Tag tagObject = Tag.createFromJson(tags.getJSONObject(i));
            tagList.add(tagObject);
        }
        // Appends rather than replaces, so the clearing in the constructor is what keeps a new
        // fetch from adding to old tags.
        APIInfo.getInstance().addToTagList(tagList);

        return null;
    }

    @Override
    public void setList(List list) {

    }
}
