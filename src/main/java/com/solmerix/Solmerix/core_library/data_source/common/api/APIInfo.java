/*
 * Holds process-wide lists of tags and subscription plans through one shared instance. Empty lists
 * are created on demand, so the list getters never return null.
 */
package com.solmerix.Solmerix.core_library.data_source.common.api;

import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class APIInfo {

    private static APIInfo instance = new APIInfo();
    private List<Tag> tagList;
    private List<SubscriptionPlan> subscriptionList;

    public static APIInfo getInstance() {
        return instance;
    }

    public void addToTagList(List<Tag> tags) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        // Appends without removing duplicates, so adding the same tags twice keeps both copies.
        tagList.addAll(tags);
    }

    public List<Tag> getTagList() {
        if (tagList == null) {
            // This empty list is not stored, so items added to it are lost.
            return new ArrayList<>();
        } else {
            return tagList;
        }
    }

    public List<SubscriptionPlan> getSubscriptionList() {
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        }
        return subscriptionList;
    }

    public void setSubscriptionList(List<SubscriptionPlan> list) {
        this.subscriptionList = list;
    }

    /**
     * Copies each plan's sku in plan order; plans with skus "a" and "b" give ["a", "b"].
     */
    public ArrayList<String> getSkuList() {
        ArrayList<String> skuList = new ArrayList<>();

        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        }
        for (SubscriptionPlan plan : subscriptionList) {
            skuList.add(plan.sku);
        }

        return skuList;
    }
}
