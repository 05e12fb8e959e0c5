package com.solmerix.Solmerix.start;

import android.app.Activity;

import com.solmerix.stubs.server.LocalBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The README's start command (`./start`): boots the app from its launcher intent and follows the
 * screens it opens; on the welcome screen it signs in through the local backend's Auth0 stand-in
 * (the browser's part done here) and follows on from the main screen. Left out of plain test runs
 * (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt's handshake with the in-JVM TLS server stalls
public class ProgramStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend backend = TestBackend.get();
        System.out.println("local backend: " + backend.baseUrl() + ", Auth0 domain: " + backend.auth0Domain());
        installCertificate(backend.trustManager().getAcceptedIssuers()[0]);
    }

    @Test
    public void start() throws Exception {
        List<Activity> shown = AppLauncher.launch(10, true);
        AppLauncher.follow(TestBackend.signInOnTheWeb(shown.get(shown.size() - 1)), shown, 10, true);
    }

    /**
     * Trusts the stand-in's certificate beside the system's, as a device where it is installed does:
     * the JVM's default trust store (what the app's clients and the Auth0 SDK use) becomes one with it.
     */
    private static void installCertificate(X509Certificate certificate) throws Exception {
        TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        system.init((KeyStore) null);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        int i = 0;
        for (X509Certificate ca : ((X509TrustManager) system.getTrustManagers()[0]).getAcceptedIssuers()) {
            trusted.setCertificateEntry("system-" + i++, ca);
        }
        trusted.setCertificateEntry("local-backend", certificate);
        File file = new File("target/start-truststore.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            trusted.store(out, "start".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "start");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
