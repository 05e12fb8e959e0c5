/*
 * Loads the category menu from utility/menu with Accept "menu" and turns each link of the first
 * section into a Link of href and title. The parsed links go into the base class's gathered list,
 * but setList ignores what it receives.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;

import com.solmerix.skillshareapi.api.models.Link;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCategoryList extends FetchAPI {

    public FetchCategoryList(Context context) {
        super(context, "utility/menu", "menu");
    }

    @Override
    public List parseJSON(String contents, int responseCode) throws JSONException {
        List<Link> outputList = new ArrayList<>();
        JSONObject json = new JSONObject(contents);
        JSONArray links = json.getJSONArray("sections").getJSONObject(0).getJSONArray("_links");
        for (int i = 0; i < links.length(); i++) {
            // An entry missing its href or title is skipped and does not fail the page.
            try {
                JSONObject link = links.getJSONObject(i);
                outputList.add(new Link(link.getString("href"), link.getString("title")));
            } catch (JSONException e) {
            }
        }
        return outputList;
    }

    @Override
    public void setList(List list) {
    }
}
