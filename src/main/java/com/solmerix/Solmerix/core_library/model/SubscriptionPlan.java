/*
 * Describes one subscription plan offer, which Gson reads from JSON and which is passed between
 * Android components as a Parcelable. Most fields come from JSON keys; currencySymbol and
 * isoCurrencyCode have no SerializedName, so Gson looks them up by their field names. The parcel
 * constructor must mirror writeToParcel field by field. It uses one byte for each boolean and a
 * presence byte before the actions list. equals and hashCode cover the same eleven fields.
 */
package com.solmerix.Solmerix.core_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlan implements Parcelable {
    @SerializedName("plan_id")
    public String planId;

    @SerializedName("sku")
    public String sku;

    @SerializedName("is_default")
    public boolean isDefault;

    @SerializedName("description")
    public String description;

    @SerializedName("name")
    public String name;

    /**
     * price is kept as the text received; nothing here does arithmetic on it.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("billing_period")
    public String billingPeriod;

    @SerializedName("is_popular")
    public boolean isPopular;

    public String currencySymbol;

    public String isoCurrencyCode;

    /**
     * May be null, and the parcel code keeps null distinct from an empty list.
     */
    @SerializedName("actions")
    public List<Action> actions;

    public boolean isPopular() {
        return isPopular;
    }

    /**
     * Sets only the two identifiers; every other field keeps its default of null or false until
     * assigned.
     */
    public SubscriptionPlan(String planId, String sku) {
        this.planId = planId;
        this.sku = sku;
    }

    public SubscriptionPlan() {
        // Required empty public constructor
    }

    // Parcelization

    protected SubscriptionPlan(Parcel in) {
        planId = in.readString();
        sku = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true, which matches the
        // 1 written for true.
        isDefault = in.readByte() != 0;
        description = in.readString();
        name = in.readString();
        price = in.readString();
        billingPeriod = in.readString();
        isPopular = in.readByte() != 0;
        currencySymbol = in.readString();
        isoCurrencyCode = in.readString();
        // A leading 1 means a list follows, and 0 means actions was null. Without this marker, an
        // empty list and null could not be told apart after the round trip.
        if (in.readByte() == 1) {
            actions = new ArrayList<>();
            // readList needs a class loader that can find the element classes, so Action's loader
            // is passed.
            in.readList(actions, Action.class.getClassLoader());
        } else {
            actions = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planId);
        dest.writeString(sku);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(billingPeriod);
        dest.writeByte((byte) (isPopular ? 1 : 0));
        dest.writeString(currencySymbol);
        dest.writeString(isoCurrencyCode);
        // This presence byte is what the parcel constructor reads before it decides whether to
        // read a list.
        if (actions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(actions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubscriptionPlan> CREATOR = new Creator<SubscriptionPlan>() {
        @Override
        public SubscriptionPlan createFromParcel(Parcel in) {
            return new SubscriptionPlan(in);
        }

        @Override
        public SubscriptionPlan[] newArray(int size) {
            return new SubscriptionPlan[size];
        }
    };

    // Custom toString/equals/hashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass, so a subclass instance never equals a SubscriptionPlan.
        if (o == null || getClass() != o.getClass()) return false;

        SubscriptionPlan that = (SubscriptionPlan) o;

        if (isDefault != that.isDefault) return false;
        if (isPopular != that.isPopular) return false;
        if (planId != null ? !planId.equals(that.planId) : that.planId != null) return false;
        if (sku != null ? !sku.equals(that.sku) : that.sku != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (billingPeriod != null ? !billingPeriod.equals(that.billingPeriod) : that.billingPeriod != null)
            return false;
        if (actions != null ? !actions.equals(that.actions) : that.actions != null) return false;
        if (currencySymbol != null ? !currencySymbol.equals(that.currencySymbol) : that.currencySymbol != null)
            return false;
        return isoCurrencyCode != null ? isoCurrencyCode.equals(that.isoCurrencyCode) : that.isoCurrencyCode == null;
    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields as equals with multiplier 31. A boolean adds 1 or 0 and a
        // null adds 0, so two plans that are equal always hash alike.
        int result = planId != null ? planId.hashCode() : 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (billingPeriod != null ? billingPeriod.hashCode() : 0);
        result = 31 * result + (isPopular ? 1 : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (currencySymbol != null ? currencySymbol.hashCode() : 0);
        result = 31 * result + (isoCurrencyCode != null ? isoCurrencyCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionPlan{" +
                "planId='" + planId + '\'' +
                ", sku='" + sku + '\'' +
                ", isDefault=" + isDefault +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", billingPeriod='" + billingPeriod + '\'' +
                ", isPopular=" + isPopular +
                ", actions=" + actions +
                ", currencySymbol='" + currencySymbol + '\'' +
                '}';
    }
}
