/*
 * Requests the Android product list and stores a single "basic" SubscriptionPlan in the APIInfo
 * singleton, not in the return value. Only the first identifier in products.basic is read.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;

import com.solmerix.Solmerix.core_library.data_source.common.api.APIInfo;
import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSubscription extends FetchAPI {

    public FetchSubscription(Context context) {
        super(context, "utility/android/products", "menu");
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        JSONObject jo = new JSONObject(JSONString);
        JSONObject productsObject = jo.getJSONObject("products");
        List<SubscriptionPlan> plans = new ArrayList<SubscriptionPlan>();
        List<String> array = new ArrayList<String>();
        // An empty "basic" array makes getString(0) throw JSONException, and entries after the
        // first are ignored.
        JSONArray tmpJSONArray = productsObject.getJSONArray("basic");
        array.add(tmpJSONArray.getString(0));
        plans.add(new SubscriptionPlan("basic", array.get(0)));

        // Other code reads the plans from APIInfo; parseJSON always returns null.
        APIInfo.getInstance().setSubscriptionList(plans);
        return null;
    }

    @Override
    public void setList(List list) {

    }
}
