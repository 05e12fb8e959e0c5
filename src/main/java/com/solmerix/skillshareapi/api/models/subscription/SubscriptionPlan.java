/*
 * Holds one subscription plan decoded by Gson from JSON keys, and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. Both flags go as single bytes, and the actions list sits behind a presence
 * byte so that null survives the trip. CREATOR is how Android rebuilds instances through that
 * constructor. equals and hashCode cover all eleven fields, so two plans match only when every
 * value, actions included, matches.
 */
package com.solmerix.skillshareapi.api.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Model used to represent a subscription plan.
 */
public class SubscriptionPlan implements Parcelable {

    /** Plan id of the subscription from the plan model. */
    @SerializedName("plan_id")
    public String planId;

    /** Sku of the subscription from the plan model. */
    @SerializedName("sku")
    public String sku;

    /**
     * A flag indicating if this plan is default plan.
     */
    @SerializedName("is_default")
    public boolean isDefault;

    /** Description of what the plan is pointing to. */
    @SerializedName("description")
    public String description;

    /** Name of the subscription plan. */
    @SerializedName("name")
    public String name;

    /** Price of the subscription plan. */
    @SerializedName("price")
    public String price;

    /** Billing period of the subscription plan. */
    @SerializedName("billing_period")
    public String billingPeriod;

    /** Denotes whether the plan is popular or not. */
    @SerializedName("is_popular")
    public boolean isPopular;

    /** Currency symbol. */
    public String currencySymbol;

    /** ISO currency of the subscription plan price. */
    public String isoCurrencyCode;

    /** List of actions associated to the plan. */
    @SerializedName("actions")
    public List<Action<?>> actions;

    /**
     * Public constructor.
     */
    public SubscriptionPlan() {}

    /**
     * Public constructor.
     *
     * @param planId Plan id.
     * @param sku    Sku.
     */
    public SubscriptionPlan(String planId, String sku) {
        // Leaves every other field at its Java default: null for strings and actions, false for
        // both flags.
        this.planId = planId;
        this.sku = sku;
    }

    /**
     * Public constructor used for Parcel.
     *
     * @param in Object representing details for the parceled object.
     */
    public SubscriptionPlan(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Swapping any step on either
        // side shifts each later value into the wrong field, or reads a string where a byte was
        // written.
        planId = in.readString();
        sku = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isDefault = in.readByte() != 0;
        description = in.readString();
        name = in.readString();
        price = in.readString();
        billingPeriod = in.readString();
        isPopular = in.readByte() != 0;
        currencySymbol = in.readString();
        isoCurrencyCode = in.readString();
        // A marker byte of 1 means a list follows, and readList fills the fresh ArrayList using
        // the Action class loader to rebuild its elements. A 0 marker restores null rather than an
        // empty list, so the copy still equals the sender.
        if (in.readByte() == 1) {
            actions = new ArrayList<>();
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
        // The presence byte keeps null distinct from empty. A null list writes only 0, while an
        // empty list writes 1 and then a zero-length list, and comes back as an empty ArrayList.
        if (actions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(actions);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the parceled contents, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls createFromParcel to unpack a plan from a parcel and newArray to allocate typed
     * arrays of plans.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain
        // SubscriptionPlan, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        SubscriptionPlan that = (SubscriptionPlan) o;

        if (isDefault != that.isDefault) return false;
        if (isPopular != that.isPopular) return false;
        if (!Objects.equals(planId, that.planId)) return false;
        if (!Objects.equals(sku, that.sku)) return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(price, that.price)) return false;
        if (!Objects.equals(billingPeriod, that.billingPeriod)) return false;
        if (!Objects.equals(actions, that.actions)) return false;
        if (!Objects.equals(currencySymbol, that.currencySymbol)) return false;
        return Objects.equals(isoCurrencyCode, that.isoCurrencyCode);
    }

    @Override
    public int hashCode() {
        // Folds in the same fields equals compares, in a fixed order, multiplying by 31 at each
        // step. Null fields and false flags add 0, and a true flag adds 1. For example, a plan
        // with only isDefault true gives 31 to the ninth power, wrapped to int.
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

    public boolean isPopular() {
        return isPopular;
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
