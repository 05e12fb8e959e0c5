/*
 * A plain model of a navigation bar button holding a title, an icon id string and a list of
 * actions; its public fields carry their JSON names through @SerializedName and it declares no
 * constructor.
 */
package com.solmerix.Solmerix.client.common.stitch.component.item_models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;
import java.util.Objects;

public class NavbarButton {

    @SerializedName("title")
    public String title;

    @SerializedName("icon_id")
    public String iconId;

    @SerializedName("actions")
    public List<Action<?>> actions;

    /**
     * Equality compares all three fields null-safely, checking title, then iconId, then actions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavbarButton)) return false;
        NavbarButton that = (NavbarButton) o;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(iconId, that.iconId)) return false;
        return Objects.equals(actions, that.actions);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with multiplier 31, using 0 for null, so equal
        // buttons always produce equal hashes.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (iconId != null ? iconId.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "NavbarButton{" +
                "title='" + title + '\'' +
                ", iconId='" + iconId + '\'' +
                ", actions=" + actions +
                '}';
    }
}
