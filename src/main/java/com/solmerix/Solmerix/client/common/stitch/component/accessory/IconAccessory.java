/*
 * Icon accessory that adds a string icon id to the base fields. Equality needs the same class and
 * a match on the parent's type, id and title, then compares the icon id, with null matching only
 * null. The hash folds that id into the parent's, and toString prints only it.
 */
package com.solmerix.Solmerix.client.common.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;

public class IconAccessory extends Accessory {

    @SerializedName("icon_id")
    public String iconId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IconAccessory that = (IconAccessory) o;

        return iconId != null ? iconId.equals(that.iconId) : that.iconId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (iconId != null ? iconId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IconAccessory{" +
                "iconId='" + iconId + '\'' +
                '}';
    }
}
