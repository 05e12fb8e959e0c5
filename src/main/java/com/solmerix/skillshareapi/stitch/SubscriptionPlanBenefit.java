/*
 * Holds one benefit line of a subscription plan, an icon id and a message text, that Gson fills
 * from JSON and Android can pass between components as a Parcel. Equality and hashing use both
 * fields. The Parcel write and the Parcel constructor must keep the same field order.
 */
package com.solmerix.skillshareapi.stitch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SubscriptionPlanBenefit implements Parcelable {

    @SerializedName("icon_id")
    public String iconId;

    /**
     * Filled from the JSON key "message", so the field name and the wire name differ.
     */
    @SerializedName("message")
    public String description;

    /**
     * Needed so that code can create an empty instance when the Parcel constructor does not apply.
     */
    public SubscriptionPlanBenefit() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a getClass check, so an instance of a subclass can equal a
        // plain benefit.
        if (!(o instanceof SubscriptionPlanBenefit)) return false;
        SubscriptionPlanBenefit that = (SubscriptionPlanBenefit) o;
        if (!Objects.equals(iconId, that.iconId)) return false;
        return Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        int result = iconId != null ? iconId.hashCode() : 0;
        // Null fields count as 0. For example, a null iconId and description "a" give 31 * 0 + 97
        // = 97.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionPlanBenefit{" +
                "iconId='" + iconId + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable implementation
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is iconId then description, and the constructor below must read in the
        // same order or the two values swap.
        dest.writeString(this.iconId);
        dest.writeString(this.description);
    }

    public SubscriptionPlanBenefit(Parcel in) {
        // Reads the strings back in the order writeToParcel wrote them.
        this.iconId = in.readString();
        this.description = in.readString();
    }

    /**
     * The Android framework looks for this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SubscriptionPlanBenefit> CREATOR = new Parcelable.Creator<SubscriptionPlanBenefit>() {
        @Override
        public SubscriptionPlanBenefit createFromParcel(Parcel source) {
            return new SubscriptionPlanBenefit(source);
        }

        @Override
        public SubscriptionPlanBenefit[] newArray(int size) {
            return new SubscriptionPlanBenefit[size];
        }
    };
}
