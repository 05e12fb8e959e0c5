package com.solmerix.Solmerix.application;

import android.app.Application;
import android.content.Context;

import com.solmerix.Solmerix.application.logging.AndroidLogConsumer;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.SolmerixApiEventListener;
import com.solmerix.skillsharecore.logging.SSLogger;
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
        SSLogger.getInstance().addConsumer(AndroidLogConsumer.INSTANCE);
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
}
