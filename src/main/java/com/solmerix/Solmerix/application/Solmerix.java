package com.solmerix.Solmerix.application;

import android.app.Application;
import android.content.Context;

import com.solmerix.Solmerix.billing.BillingService;

/**
 * The program's Application: it creates the app's long-lived objects when the process starts and
 * hands them out through static getters (and, for the callers that read them as properties, static
 * fields).
 */
public class Solmerix extends Application {

    private static Solmerix instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        billingService = new BillingService();
    }

    public static Solmerix getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    private static BillingService billingService;

    /** The app's one Google Play Billing connection, made on first use. */
    public static synchronized BillingService getBillingService() {
        if (billingService == null) {
            billingService = new BillingService();
        }
        return billingService;
    }
}
