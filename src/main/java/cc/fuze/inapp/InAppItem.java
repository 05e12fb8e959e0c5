/*
 * Turns one product-details JSON object from the billing service into a read-only value. The price
 * becomes a decimal amount and the currency symbol is pulled from the formatted price; the other
 * fields are copied as given.
 */
package cc.fuze.inapp;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppItem {
    /**
     * Prices arrive as integer micros, so 4990000 divided by this gives 4.99.
     */
    public static final Double MICROS_PER_UNIT = (double) 1000000;
    public static String MONTHLY_SUB = "P1M";
    public static String ANNUAL_SUB = "P1Y";

    public final String description;
    public final String price;
    public final String productId;
    public final String title;
    public final String isoCurrencyCode;
    public String currencySymbol;
    public final String subscriptionPeriod;

    public InAppItem(JSONObject json) throws JSONException {

        productId = json.getString("productId");

        // Converts the price from micros to the currency's main unit
        String microPrice = json.getString("price_amount_micros");
        // Double division gives a string such as "4.99", and a whole amount keeps its trailing
        // ".0", as in "10.0".
        price = microPrice != null ? String.valueOf((double) Double.valueOf(microPrice) / MICROS_PER_UNIT) : null;

        String ppc = json.getString("price");
        // Strips spaces, digits, commas and periods from the formatted price, so "$4.99" becomes
        // "$" and "1 234,56 kr" becomes "kr".
        currencySymbol = ppc != null ? ppc.replace(" ", "").replaceAll("[,.0-9]", "") : null;

        title = json.getString("title");
        description = json.getString("description");

        isoCurrencyCode = json.getString("price_currency_code");;

        // Compare this with MONTHLY_SUB or ANNUAL_SUB to tell the billing period.
        subscriptionPeriod = json.getString("subscriptionPeriod");
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return productId;
    }

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("(%s - %s - %s)", productId, price, description);
    }
}
