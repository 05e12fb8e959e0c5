/*
 * Wraps one id string as a Parcelable value so it can travel in a Bundle. It compares by that id,
 * so an identifier built fresh from an accessory matches one carried inside a state event.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Names the Stitch component (e.g. the purchase button) that an action came from, so that state
 * events can be addressed back to it.
 */
public class ComponentIdentifier implements Parcelable {

    public final String id;

    public ComponentIdentifier(String id) {
        this.id = id;
    }

    /**
     * Reads back the single string that writeToParcel writes; reads must stay in the same order as
     * the writes.
     */
    protected ComponentIdentifier(Parcel in) {
        id = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the ids are equal, and two null ids count as equal; hashCode agrees by giving
        // 0 for a null id.
        return o instanceof ComponentIdentifier && Objects.equals(id, ((ComponentIdentifier) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComponentIdentifier> CREATOR = new Creator<ComponentIdentifier>() {
        @Override
        public ComponentIdentifier createFromParcel(Parcel in) {
            return new ComponentIdentifier(in);
        }

        @Override
        public ComponentIdentifier[] newArray(int size) {
            return new ComponentIdentifier[size];
        }
    };
}
