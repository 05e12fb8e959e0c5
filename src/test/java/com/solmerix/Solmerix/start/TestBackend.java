package com.solmerix.Solmerix.start;

import com.solmerix.stubs.server.LocalBackend;

/**
 * One local backend for the whole test run, handed to the app at launch through the
 * solmerix.endpoint setting. Tests call {@link #get()} in a @BeforeClass, before the app starts.
 */
public final class TestBackend {

    private static LocalBackend backend;

    private TestBackend() {
    }

    public static synchronized LocalBackend get() {
        if (backend == null) {
            backend = LocalBackend.start();
            System.setProperty("solmerix.endpoint", backend.baseUrl());
        }
        return backend;
    }
}
