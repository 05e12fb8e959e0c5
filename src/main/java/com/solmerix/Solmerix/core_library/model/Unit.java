/*
 * Models one unit of a class together with its ordered session videos. Gson can fill it through
 * the SerializedName keys. The deprecated constructor instead parses a JSON object by hand and
 * also fills the deprecated dates and links, which carry no SerializedName keys. NullUnit gives
 * callers a non-null placeholder with every field at its default.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Unit {

    @SerializedName("id")
    public int id;

    @SerializedName("parent_class_sku")
    public int parentClassSku;

    @SerializedName("rank")
    public int rank;

    @SerializedName("index")
    public int index;

    @SerializedName("title")
    public String title;

    @Deprecated
    public Date createdTime;

    @Deprecated
    public Date updateTime;

    @Deprecated
    public Link unitLinkSelf;

    @Deprecated
    public Link unitLinkParentClass;

    @Deprecated
    public Link unitLinkSessions;

    @SerializedName("sessions")
    public List<VideoMetadata> videos;

    /**
     * Has no JSON key mapping, and neither constructor sets it.
     */
    public int type;

    public Unit() {

    }

    /**
     * The keys id, parent_class_sku, rank, index, title, create_time, update_time and the three
     * links are required; a missing or malformed one throws JSONException or ParseException. Only
     * the embedded sessions are optional.
     */
    @Deprecated
    public Unit(JSONObject object) throws JSONException, ParseException {
        //First deserialize the top level fields.
        this();
        this.id = object.getInt("id");
        this.parentClassSku = object.getInt("parent_class_sku");
        this.rank = object.getInt("rank");
        this.index = object.getInt("index");
        this.title = object.getString("title");
        // HH is the 0–23 hour field, matching the server's 24-hour format. Times parse in the
        // device's default time zone. A mismatch throws ParseException out of the constructor.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.createdTime = format.parse(object.getString("create_time"));
        this.updateTime = format.parse(object.getString("update_time"));

        // Each link needs both href and title, and a link missing either throws JSONException.
        JSONObject links = object.getJSONObject("_links");
        this.unitLinkSelf = new Link(links.getJSONObject("self").getString("href"),
                links.getJSONObject("self").getString("title"));
        this.unitLinkParentClass = new Link(links.getJSONObject("parentClass").getString("href"),
                links.getJSONObject("parentClass").getString("title"));
        this.unitLinkSessions = new Link(links.getJSONObject("sessions").getString("href"),
                links.getJSONObject("sessions").getString("title"));

        // Any failure in this block is swallowed. If _embedded is missing, videos stays null. If
        // one session fails partway through, videos keeps the sessions added before it.
        try {
            // Deserialize _embedded data.
            JSONArray jsonUnitSessions = object.getJSONObject("_embedded").getJSONObject("sessions")
                    .getJSONObject("_embedded").getJSONArray("sessions");

            this.videos = new ArrayList<>();
            // Keeps the array order, so videos follows the order of the sessions in the JSON.
            for (int i = 0; i < jsonUnitSessions.length(); i++) {
                JSONObject jsonSession = jsonUnitSessions.getJSONObject(i);
                VideoMetadata video = VideoMetadata.createFromJson(jsonSession);
                this.videos.add(video);
            }
        } catch (Exception ignore) {
            //No-op
        }
    }

    /**
     * A Subclass for Unit that is used as a normal Unit while receiving a null object.
     */
    public static class NullUnit extends Unit {

    }
}
