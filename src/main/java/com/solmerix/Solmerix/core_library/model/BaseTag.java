/*
 * Base for tag types: subclasses supply the id and title, while this class holds the Gson-mapped
 * actions list and bases equality, hashing and toString on that list alone.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;

public abstract class BaseTag {

    public abstract int getTagId();
    public abstract String getTitle();

    @SerializedName("actions")
    public List<Action> actions;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because only actions is compared, two tags of different subclasses or ids are equal when
        // their action lists match.
        if (!(o instanceof BaseTag)) return false;

        BaseTag baseTag = (BaseTag) o;

        return actions != null ? actions.equals(baseTag.actions) : baseTag.actions == null;

    }

    @Override
    public int hashCode() {
        return actions != null ? actions.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BaseTag{" +
                "actions=" + actions +
                '}';
    }
}
