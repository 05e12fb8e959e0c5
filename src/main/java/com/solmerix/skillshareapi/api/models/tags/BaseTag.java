package com.solmerix.skillshareapi.api.models.tags;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;
import java.util.Objects;

/**
 * Base tag class for a tag object.
 */
public abstract class BaseTag {

    /** Id of the tag itself. */
    public abstract int getTagId();

    /** Title of the tag itself. */
    public abstract String getTitle();

    /** List of actions associated to the tag. */
    @SerializedName("actions")
    public List<Action<?>> actions;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTag)) return false;
        BaseTag baseTag = (BaseTag) o;
        return Objects.equals(actions, baseTag.actions);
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
