/*
 * Adds an app link URL to the base accessory fields, and counts that URL in equality and hashing.
 */
package com.solmerix.skillshareapi.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ButtonAccessory extends Accessory {
    @SerializedName("app_link_url")
    public String appLinkUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Also checks the base fields type, id and title, so two buttons are equal only when those
        // match and the link matches.
        if (!super.equals(o)) return false;
        ButtonAccessory buttonAccessory = (ButtonAccessory) o;
        return Objects.equals(appLinkUrl, buttonAccessory.appLinkUrl);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (appLinkUrl != null ? appLinkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only appLinkUrl and leaves out the inherited fields.
        return "ButtonAccessory{" +
                "appLinkUrl='" + appLinkUrl + '\'' +
                '}';
    }
}
