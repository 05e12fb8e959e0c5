/*
 * Models a class review. Gson fills the id, status, recommended flag and testimonial. A deprecated
 * constructor builds the whole object by hand from an org.json object, including the dates, the
 * three links and the embedded reviewer as author. The fields that only this constructor fills
 * carry no serialized name.
 */
package com.solmerix.skillshareapi.api.models;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.user.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Review {
    @SerializedName("id")
    public int id;

    @SerializedName("status")
    public int status;

    @SerializedName("recommended")
    public int recommended;

    @SerializedName("testimonial")
    public String testimonial;

    @Deprecated
    public Date createTime;

    @Deprecated
    public Date updateTime;

    @Deprecated
    public Link linkSelf;

    @Deprecated
    public Link linkReviewer;

    @Deprecated
    public Link linkParentClass;

    public User author;

    public Review() {
    }

    public boolean isRecommended() {
        // Only the value 1 counts as recommended; 0 or any other number gives false.
        return recommended == 1;
    }

    @Deprecated
    public Review(JSONObject jsonOrigin) throws JSONException {
        JSONObject json = jsonOrigin;
        id = json.getInt("id");
        status = json.getInt("status");
        recommended = json.getInt("recommended");
        testimonial = json.getString("testimonial");
        // Timestamps are parsed with this pattern in the device's default locale, and the literal
        // string "null" skips the parse so the field stays null.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            String originTime = json.getString("create_time");
            if (!originTime.equals("null")){
                createTime = df.parse(originTime);
            }
            originTime = json.getString("update_time");
            if (!originTime.equals("null")) {
                updateTime = df.parse(originTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing self, reviewer or parentClass entry, or a missing href or title in one of
        // them, throws JSONException out of the constructor.
        json = json.getJSONObject("_links");
        linkSelf = new Link(json.getJSONObject("self").getString("href"), json.getJSONObject("self").getString("title"));
        linkReviewer = new Link(json.getJSONObject("reviewer").getString("href"), json.getJSONObject("reviewer").getString("title"));
        linkParentClass = new Link(json.getJSONObject("parentClass").getString("href"), json.getJSONObject("parentClass").getString("title"));
        json = jsonOrigin;
        author = new User(json.getJSONObject("_embedded").getJSONObject("reviewer"));
    }
}
