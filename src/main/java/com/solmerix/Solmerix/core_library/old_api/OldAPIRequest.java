package com.solmerix.Solmerix.core_library.old_api;

import org.apache.http.client.HttpClient;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Base class for API calls.
 */
public class OldAPIRequest extends Thread {

    /** Closes the response reader, when one was opened, then shuts the client's connections down. */
    static void release(BufferedReader reader, HttpClient client) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }
}
