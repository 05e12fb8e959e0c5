/*
 * Adds an icon id string to the base accessory, separate from the inherited int icon field. That
 * string is included in equality and hashing.
 */
package com.solmerix.skillshareapi.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class IconAccessory extends Accessory {
    @SerializedName("icon_id")
    public String iconId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited int icon is not compared, only iconId and the base type, id and title.
        if (!super.equals(o)) return false;
        IconAccessory iconAccessory = (IconAccessory) o;
        return Objects.equals(iconId, iconAccessory.iconId);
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
