/*
 * Profile fields of a user mapped from JSON keys by Gson annotations, with factories that build
 * one from a JSONObject or from a raw JSON string through JsonUtil.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONObject;

public class User {

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("username")
    public int username;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("headline")
    public String headline;

    @SerializedName("url")
    public String url;

    @SerializedName("vanity_username")
    public String vanityUsername;

    @SerializedName("pic")
    public String pic;

    @SerializedName("pic_lg")
    public String largePictureUrl;

    @SerializedName("pic_sm")
    public String smallPictureUrl;

    @SerializedName("is_member")
    public boolean isMember;

    @SerializedName("is_ios_member")
    public boolean isiOSMember;

    @SerializedName("is_teacher")
    public boolean isTeacher;

    @SerializedName("membership_label")
    public String membershipLabel;

    public static User createFromJson(JSONObject json) {
        return JsonUtil.createModelFromJson(json, User.class);
    }

    /**
     * Returns null instead of throwing when the string is not valid JSON or conversion fails, so
     * callers must check for null.
     */
    public static User createFromJson(String json) {
        try {
            // Parsing the string first lets malformed input fall into the catch below.
            JSONObject jsonObject = new JSONObject(json);
            return createFromJson(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }
}
