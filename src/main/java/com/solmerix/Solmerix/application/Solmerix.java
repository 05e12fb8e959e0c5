package com.solmerix.Solmerix.application;

import android.app.Application;
import android.content.Context;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfigurationManager;
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings;
import com.solmerix.Solmerix.billing.BillingService;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.SolmerixApiEventListener;
import com.solmerix.skillshareapi.configuration.ApiConfig;

/**
 * The program's Application: it creates the app's long-lived objects when the process starts and
 * hands them out through static getters (and, for the callers that read them as properties, static
 * fields).
 */
public class Solmerix extends Application {

    private static Solmerix instance;

    /** The signed-in session (core area); also read as a field by Kotlin callers. */
    public static SessionManager sessionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initializeApi(this);
    }

    /**
     * The API layer: its preferences, the session, and the listener that logs the user out on a
     * 401 or an unrecoverable token error. The backend is the one the endpoint setting picks
     * (ApiConfig.setLocalEndpoint points it at the local backend).
     */
    static void initializeApi(Context context) {
        ApiConfig.initialize(context);
        sessionManager = new SessionManager(context);
        ApiConfig.setApiEventListener(new SolmerixApiEventListener(context, sessionManager));
    }

    public static SessionManager getSessionManager() {
        if (sessionManager == null) initializeApi(getContext());
        return sessionManager;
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

    // --- Database and local storage ---

    /** Set on first use of getAppSettings(); read directly by Kotlin callers as Solmerix.appSettings. */
    public static AppSettings appSettings;

    private static ApplicationPreferences applicationPreferences;

    public static synchronized AppSettings getAppSettings() {
        if (appSettings == null) {
            appSettings = new AppSettings(getContext());
        }
        return appSettings;
    }

    public static synchronized ApplicationPreferences getApplicationPreferences() {
        if (applicationPreferences == null) {
            applicationPreferences = new ApplicationPreferences(
                    getContext().getSharedPreferences("application_preferences", Context.MODE_PRIVATE));
        }
        return applicationPreferences;
    }

    private static BillingService billingService;

    /** The app's one Google Play Billing connection, made on first use. */
    public static synchronized BillingService getBillingService() {
        if (billingService == null) {
            billingService = new BillingService();
        }
        return billingService;
    }

    // --- Build configuration ---

    /** The build's settings and feature flags, made on first use; also read as a field by Kotlin callers. */
    public static BuildConfiguration buildConfigurationManager;

    public static synchronized BuildConfiguration getBuildConfiguration() {
        if (buildConfigurationManager == null) {
            buildConfigurationManager = new BuildConfigurationManager(getAppSettings());
        }
        return buildConfigurationManager;
    }
}
