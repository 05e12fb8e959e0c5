/*
 * Holds a user record read from JSON by Gson, with each public field filled from the snake_case
 * key named in its SerializedName annotation.
 */
package com.solmerix.skillshareapi.api.models;

import com.google.gson.annotations.SerializedName;

public class User {
  /**
   * username is an int, so Gson reads it only from a JSON number or a numeric string.
   */
  @SerializedName("username")          public int     username;
  @SerializedName("first_name")        public String  firstName;
  @SerializedName("last_name")         public String  lastName;
  @SerializedName("membership_label")  public String  membershipLabel;
  @SerializedName("full_name")         public String  fullName;
  @SerializedName("pic")               public String  pic;
  @SerializedName("pic_lg")            public String  largePictureUrl;
  @SerializedName("pic_sm")            public String  smallPictureUrl;
  @SerializedName("url")               public String  url;
  @SerializedName("headline")          public String  headline;
  /**
   * When a boolean key is missing from the JSON, the field keeps its default of false.
   */
  @SerializedName("is_teacher")        public boolean isTeacher;
  @SerializedName("is_member")         public boolean isMember;
  @SerializedName("is_ios_member")     public boolean isiOSMember;
  @SerializedName("vanity_username")   public String  vanityUsername;
}
