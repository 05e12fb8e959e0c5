/*
 * Abstract base for server-described UI actions that Gson fills from JSON with an id, a type, a
 * URI, a data type name and a typed data list, each subclass deciding what execute does with a
 * view and the screen's Bundle. The nested classes hold string constants for those fields' values,
 * and UnrecognizedAction is a no-op subclass whose presence makes isSupported return false.
 * Equality and hashing cover all five fields.
 */
package com.solmerix.stitch.component.action;

import android.os.Bundle;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class Action<T> {

    /**
     * Same strings as the data_type and action_type serialized names below.
     */
    public static final String DATA_TYPE_KEY = "data_type";
    public static final String ACTION_TYPE_KEY = "action_type";

    @SerializedName("action_id")
    public String id;

    @SerializedName("action_type")
    public String type;

    @SerializedName("action_uri")
    public String uri;

    @SerializedName("data_type")
    public String dataType;

    @SerializedName("data")
    public List<T> data;

    public boolean isSupported() {
        // Returns false for UnrecognizedAction and any subclass of it, true for every other
        // action.
        return !(this instanceof UnrecognizedAction);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means actions of different subclasses are never equal, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        Action action = (Action) o;

        if (id != null ? !id.equals(action.id) : action.id != null) return false;
        if (type != null ? !type.equals(action.type) : action.type != null) return false;
        if (uri != null ? !uri.equals(action.uri) : action.uri != null) return false;
        if (dataType != null ? !dataType.equals(action.dataType) : action.dataType != null)
            return false;
        // data is compared with List.equals, so element order and each element's equals both
        // matter.
        return data != null ? data.equals(action.data) : action.data == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        // Each field hashes as 0 when null, mirroring how equals treats nulls.
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Action{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", uri='" + uri + '\'' +
                ", dataType='" + dataType + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Each subclass defines the effect, given a view and the screen's data Bundle.
     */
    public abstract void execute(View view, Bundle screenData);

    public class Id {
        public static final String CLICK_ACTION = "click_action";
        public static final String OPEN_COURSE_DETAILS = "open_class_details";
        public static final String OPEN_LIST_DETAILS = "open_list_details";
        public static final String OPEN_AUTHOR_PROFILE = "open_author_profile";
        public static final String OPEN_TEACHER_PROFILE = "open_teacher_profile";
        public static final String OPEN_BROWSE = "open_browse";
        public static final String OPEN_ACTION_SHEET = "open_action_sheet";
    }

    public class Type {
        public static final String OPEN_FILTER = "open_filter";
        public static final String SAVE_COURSE = "save_class";
        public static final String UNSAVE_COURSE = "unsave_class";
        public static final String PURCHASE_PLAN = "purchase_plan";
        public static final String PLAN_SELECTED = "plan_selected";
        public static final String OPEN_APPLINK = "open_applink";
        public static final String OPEN_CATEGORY_LIST = "open_category_list";
        public static final String OPEN_ACTION_SHEET = "open_action_sheet";
    }

    public static class DataType {

        public static final String AUTHOR = "Author";
        public static final String TAG = "Tag";
        /**
         * Course data arrives under the ParentClasses name, not a Course name.
         */
        public static final String COURSE = "ParentClasses";
        public static final String NONE = "none";
        public static final String ACTION_SHEET_ITEM = "ActionSheetItem";
        public static final String DISCUSSION = "Discussion";
        public static final String SUBSCRIPTION_PLAN = "SubscriptionPlan";
    }

    public static class UnrecognizedAction<T> extends Action<T> {
        @Override
        public void execute(View view, Bundle screenData) {
        }
    }
}
