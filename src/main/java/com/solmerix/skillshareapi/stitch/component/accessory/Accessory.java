/*
 * Models a small UI element that the server describes in JSON, with a type string, id, title, icon
 * and a list of actions. Subclasses add type-specific fields. UnrecognizedAccessory stands for any
 * element that the app cannot handle. The nested classes hold the known string values for the type
 * and id fields.
 */
package com.solmerix.skillshareapi.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;
import java.util.Objects;

public class Accessory {

    /**
     * Same string as the serialized name of the type field.
     */
    public static final String TYPE_KEY = "accessory_type";

    @SerializedName("accessory_type")
    public String type;

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public int icon;

    /**
     * Wildcard element type, so each action can carry data of a different type.
     */
    @SerializedName("actions")
    public List<Action<?>> actions;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a base Accessory, even when
        // the compared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        Accessory accessory = (Accessory) o;
        if (!Objects.equals(type, accessory.type)) return false;
        if (!Objects.equals(id, accessory.id)) return false;
        // Only type, id and title count here, so icon and actions do not affect equality or
        // hashCode.
        return Objects.equals(title, accessory.title);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    public boolean isSupported() {
        // Returns false for UnrecognizedAccessory and any of its subclasses, and true for every
        // other accessory.
        return !(this instanceof UnrecognizedAccessory);
    }

    @Override
    public String toString() {
        return "Accessory{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    // Types
    public static class Type {
        public static final String TEXT = "text";
        public static final String ICON = "icon";
        public static final String SUBTITLE = "subtitle";
        public static final String TAG = "tag";
        public static final String PRIMARY_BUTTON = "primary_button";
        public static final String TEXT_BUTTON = "text_button";
        public static final String LINK_BUTTON = "link_button";
        /**
         * Aliases TEXT, so an unrecognized accessory reports type "text".
         */
        public static final String UNRECOGNIZED = TEXT;
    }

    public static class UnrecognizedAccessory extends Accessory {
        public UnrecognizedAccessory() {
            // Fixed values give every unrecognized instance the same type, id and title, so any
            // two of them are equal.
            this.type = Type.UNRECOGNIZED;
            this.id = "unrecognized";
            this.title = "Unrecognized";
        }
    }

    public static class Id {
        public static final String TEXT = "text";
        public static final String DISCLAIMER_TEXT = "disclaimer";
        public static final String SEE_ALL = "see_all";
        public static final String MORE_BUTTON = "more_button";
        public static final String ICON = "icon";
        public static final String BANNER_BUTTON = "banner_button";
        public static final String TITLE = "title";
        public static final String LEFT_ALIGNED = "left_aligned";
        public static final String CENTER_ALIGNED = "center_aligned";
        public static final String FEATURED_TAG = "featured_tag";
    }
}
