/*
 * Pairs an icon identifier with a message text for a subscription plan. Gson reads it, it is
 * passed as a Parcelable, and equality covers both fields.
 */
package com.solmerix.Solmerix.core_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPlanBenefit implements Parcelable {
    @SerializedName("icon_id")
    public String iconId;

    /**
     * The JSON key is message even though the field is named description.
     */
    @SerializedName("message")
    public String description;

    public SubscriptionPlanBenefit() {
        // Required empty public constructor
    }

    // Override methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Checks with instanceof, so a subclass instance can compare equal to this one.
        if (!(o instanceof SubscriptionPlanBenefit)) return false;

        SubscriptionPlanBenefit that = (SubscriptionPlanBenefit) o;

        if (iconId != null ? !iconId.equals(that.iconId) : that.iconId != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;
    }

    @Override
    public int hashCode() {
        // Folds both fields with multiplier 31, and a null adds 0, matching what equals compares.
        int result = iconId != null ? iconId.hashCode() : 0;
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


    // Parcelization


    protected SubscriptionPlanBenefit(Parcel in) {
        // Reads iconId and then description, the order writeToParcel writes them; swapping either
        // side would swap the two strings.
        iconId = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconId);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubscriptionPlanBenefit> CREATOR = new Creator<SubscriptionPlanBenefit>() {
        @Override
        public SubscriptionPlanBenefit createFromParcel(Parcel in) {
            return new SubscriptionPlanBenefit(in);
        }

        @Override
        public SubscriptionPlanBenefit[] newArray(int size) {
            return new SubscriptionPlanBenefit[size];
        }
    };
}
