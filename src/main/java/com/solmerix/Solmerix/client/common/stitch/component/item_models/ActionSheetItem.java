/*
 * A parcelable model with a title and a list of actions, whose JSON field names are fixed by
 * @SerializedName. writeToParcel and the Parcel constructor must write and read the same fields in
 * the same order: the title first, then a presence byte, then the list only when that byte is 1.
 */
package com.solmerix.Solmerix.client.common.stitch.component.item_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ActionSheetItem implements Parcelable {

    @SerializedName("title")
    public String title;

    @SerializedName("actions")
    public List<Action<?>> actions;

    public ActionSheetItem(Parcel in) {
        title = in.readString();
        // A byte of 1 means a list follows; any other value leaves actions null, so a null list
        // comes back as null rather than empty.
        if (in.readByte() == 0x01) {
            actions = new ArrayList<>();
            // readList fills the fresh list, using the class loader of Action to rebuild its
            // elements.
            in.readList(actions, Action.class.getClassLoader());
        } else {
            actions = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (actions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actions);
        }
    }

    /**
     * Returns 0, meaning the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionSheetItem)) return false;
        ActionSheetItem that = (ActionSheetItem) o;
        if (!Objects.equals(title, that.title)) return false;
        return Objects.equals(actions, that.actions);
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "ActionSheetItem{" +
                "title='" + title + '\'' +
                ", actions=" + actions +
                '}';
    }

    /**
     * Parcelable unmarshalling looks up this static CREATOR; createFromParcel simply delegates to
     * the Parcel constructor.
     */
    public static final Creator<ActionSheetItem> CREATOR = new Creator<ActionSheetItem>() {
        @Override
        public ActionSheetItem createFromParcel(Parcel in) {
            return new ActionSheetItem(in);
        }

        @Override
        public ActionSheetItem[] newArray(int size) {
            return new ActionSheetItem[size];
        }
    };
}
