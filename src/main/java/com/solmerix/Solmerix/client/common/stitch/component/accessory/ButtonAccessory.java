/*
 * Button accessory that adds an app link URL to the base fields. Equality first requires the same
 * class and a match on the parent's type, id and title, then compares the URL, with null matching
 * only null. The hash extends the parent's with the URL in the same way, and toString prints only
 * the URL.
 */
package com.solmerix.Solmerix.client.common.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;

public class ButtonAccessory extends Accessory {

    @SerializedName("app_link_url")
    public String appLinkUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ButtonAccessory that = (ButtonAccessory) o;

        return appLinkUrl != null ? appLinkUrl.equals(that.appLinkUrl) : that.appLinkUrl == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (appLinkUrl != null ? appLinkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ButtonAccessory{" +
                "appLinkUrl='" + appLinkUrl + '\'' +
                '}';
    }
}
