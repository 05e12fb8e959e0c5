// Stand-in for the Singular attribution SDK (com.singular.sdk), which no registry here serves.
// It keeps the revenue events it is given (getRevenueEvents()) and sends nothing.
package com.singular.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Singular {
    /** One revenue call: currency, amount, purchase receipt JSON and its signature. */
    public static final class Revenue {
        public final String currency;
        public final double amount;
        public final String receipt;
        public final String signature;

        Revenue(String currency, double amount, String receipt, String signature) {
            this.currency = currency;
            this.amount = amount;
            this.receipt = receipt;
            this.signature = signature;
        }
    }

    private static final List<Revenue> revenues = new ArrayList<>();

    private Singular() {
    }

    public static synchronized boolean revenue(String currency, double amount, String receipt, String signature) {
        revenues.add(new Revenue(currency, amount, receipt, signature));
        return true;
    }

    public static synchronized List<Revenue> getRevenueEvents() {
        return new ArrayList<>(revenues);
    }
}
