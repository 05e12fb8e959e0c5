package com.solmerix.Solmerix.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.solmerix.Solmerix.client.downloads.controllers.DLManager;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfigurationManager;
import com.solmerix.Solmerix.application.errorhandling.ExceptionHandlerImpl;
import com.solmerix.Solmerix.application.logging.AndroidLogConsumer;
import com.solmerix.Solmerix.application.logging.RemoteQueueLogConsumer;
import com.solmerix.Solmerix.application.logging.SentryLogConsumer;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.ApiModuleConfiguration;
import com.solmerix.Solmerix.core_library.data_source.apiconfiguration.SolmerixApiEventListener;
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings;
import com.solmerix.Solmerix.core_library.usecase.ClientConfig;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillshareapi.api.services.rewards.RewardsLifecycleConfig;
import com.solmerix.skillshareapi.api.services.rewards.RewardsService;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.Solmerix.util.AppRater;
import com.solmerix.Solmerix.util.system.NetworkChangeBroadcastReceiver;
import com.solmerix.skillsharecore.Core;
import com.solmerix.skillsharecore.logging.SSLogger;

import io.reactivex.schedulers.Schedulers;
import com.solmerix.Solmerix.billing.BillingService;
import com.solmerix.Solmerix.client.common.stitch.spool.Spool;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

/**
 * The program's Application: it creates the app's long-lived objects when the process starts and
 * hands them out through static getters (and, for the callers that read them as properties, static
 * fields).
 */
public class Solmerix extends Application {

    private static Solmerix instance;

    public static AppSettings appSettings;
    public static BuildConfigurationManager buildConfigurationManager;
    public static BuildConfiguration buildConfiguration;
    public static SessionManager sessionManager;
    public static final com.solmerix.Solmerix.core_library.data_source.video.VideoRepository videoRepository =
            new com.solmerix.Solmerix.core_library.data_source.video.VideoRepository();
    /** One for the process: SSLogger outlives each Application a test makes, and keeps each consumer once. */
    private static final SentryLogConsumer sentryLogConsumer = new SentryLogConsumer();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(AppForegroundTracker.INSTANCE);
        Core.INSTANCE.init(new ExceptionHandlerImpl());
        SSLogger.getInstance().addConsumer(AndroidLogConsumer.INSTANCE);
        // warnings and errors go to Sentry too (nothing is sent while Sentry is not initialised)
        SSLogger.getInstance().addConsumer(sentryLogConsumer);
        appSettings = new AppSettings(this);
        buildConfigurationManager = new BuildConfigurationManager(appSettings);
        buildConfiguration = buildConfigurationManager;
        com.solmerix.skillsharecore.Core.INSTANCE.init(com.solmerix.skillsharecore.exception.SSExceptionHandler.INSTANCE);
        // The API sends the user agent and the locale (the user's language) this data source gives.
        ApiConfig.initialize(this, ApiConfig.DEFAULT_USER_AGENT, new ApiModuleConfiguration());
        // The backend this run talks to may be given at launch (the start command and the tests
        // point the app at the local backend this way): "BASE_URL" or "BASE_URL,AUTH0_DOMAIN";
        // otherwise the endpoint setting decides.
        String endpoint = System.getProperty("solmerix.endpoint");
        if (endpoint != null) {
            String[] parts = endpoint.split(",", 2);
            ApiConfig.setLocalEndpoint(parts[0], parts.length > 1 ? parts[1] : null);
        }
        sessionManager = new SessionManager(this);
        DLManager.init(this);
        ApiConfig.setApiEventListener(new SolmerixApiEventListener(this, sessionManager));
        // Its init call goes out through the API client: only once the endpoint and the session are known.
        com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker.INSTANCE.initialize(
                this, com.solmerix.skillsharecore.Core.INSTANCE.getExceptionHandler(), buildConfiguration);
        // warnings and errors are queued (Room) and sent to the backend with the logs mutation
        if (RemoteQueueLogConsumer.instance != null) {
            SSLogger.getInstance().removeConsumer(RemoteQueueLogConsumer.instance);
        }
        RemoteQueueLogConsumer.instance = new RemoteQueueLogConsumer();
        SSLogger.getInstance().addConsumer(RemoteQueueLogConsumer.instance);
        AppRater.onAppLaunched(this);
        billingService = new BillingService();
        // The socket opens while a user is signed in and the app is in the foreground.
        rewardsService = new RewardsService(new Rx2.AsyncSchedulerProvider(), SSLogger.getInstance(),
                new RewardsLifecycleConfig(sessionManager, this));
        // The Stitch parsers and pages look their spaces, blocks and actions up in this spool.
        Stitch.registerSpool(new Spool());
        // Connectivity changes reach only receivers registered at run time (not the manifest's).
        ContextCompat.registerReceiver(this, new NetworkChangeBroadcastReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshClientConfig();
    }

    /** Fetches the client config; the splash screen waits for its outcome on the event bus. */
    private void refreshClientConfig() {
        new ClientConfig().refresh()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> { }, error -> { });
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

    public static android.content.res.Resources getAppResources() {
        return getContext().getResources();
    }

    public static AppSettings getAppSettings() {
        return appSettings;
    }

    public static BuildConfiguration getBuildConfiguration() {
        return buildConfiguration;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    // --- Database and local storage ---

    private static ApplicationPreferences applicationPreferences;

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

    private static com.solmerix.skillshareapi.api.services.rewards.IRewardsService rewardsService;

    /** The rewards stream BaseActivity celebrates from; made in onCreate. */
    public static synchronized com.solmerix.skillshareapi.api.services.rewards.IRewardsService getRewardsService() {
        return rewardsService;
    }

    public static synchronized void setRewardsService(com.solmerix.skillshareapi.api.services.rewards.IRewardsService service) {
        rewardsService = service;
    }

    // --- class details, video and cast (course area) ---

    /** The application's resources, for code that has no context of its own (the cast view model). */
    public static android.content.res.Resources getStaticResources() {
        return getContext().getResources();
    }

    // --- downloads ---

    private static com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadManager courseDownloadManager;
    private static com.solmerix.Solmerix.client.downloads.controllers.downloadservice.FileDownloadManager fileDownloadManager;

    /** The app's one course download manager (class videos for offline), made on first use. */
    public static synchronized com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadManager getCourseDownloadManager() {
        if (courseDownloadManager == null) {
            courseDownloadManager = new com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadManager();
        }
        return courseDownloadManager;
    }

    /** The app's one project-resource file download manager, made on first use. */
    public static synchronized com.solmerix.Solmerix.client.downloads.controllers.downloadservice.FileDownloadManager getFileDownloadManager() {
        if (fileDownloadManager == null) {
            fileDownloadManager = new com.solmerix.Solmerix.client.downloads.controllers.downloadservice.FileDownloadManager();
        }
        return fileDownloadManager;
    }
}
