/*
 * Sends one POST request when run on its own thread. It builds the full URL from the configured
 * base URL, adds basic app credentials, the user agent, session cookies and an optional JSON body,
 * then reads the whole response into a string. A 2xx response goes to the subclass's parseJSON and
 * then to listener.onSuccess; any other status, or any thrown exception, goes to listener.onError
 * with a standard or server-supplied message. The reader and client are always released in
 * finally.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.util.Base64;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiErrorUtil;
import com.solmerix.skillshareapi.ApiConfig;
import com.solmerix.skillshareapi.okhttp.interceptors.AddStandardCookiesInterceptor;
import com.solmerix.skillshareapi.okhttp.interceptors.AuthCookieInterceptor;
import com.solmerix.skillshareapi.okhttp.util.LoggingUtil;
import com.solmerix.skillsharecore.Core;
import com.solmerix.skillsharecore.exception.ExceptionHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the base class for API posting
 * All API posts are derived from this class.
 */
@Deprecated
public abstract class PostAPI extends OldAPIRequest {

    /**
     * Absolute URL, fixed at construction; any leading slash of the path is dropped first.
     */
    private String url;
    private APIListener listener;
    /**
     * Sent as the Accept header unless it is ""; it is compared with equals, so it must be
     * non-null.
     */
    private String accept;
    /**
     * Serialized with JSONObject as the request body; null sends no body.
     */
    private Map<?, ?> params;
    /**
     * Taken from Core when the object is created and used only in reportNetworkError.
     */
    private ExceptionHandler exceptionHandler = Core.INSTANCE.getExceptionHandler();

    /**
     * The path must be non-empty, because charAt(0) is read.
     */
    public PostAPI(Context context, String path, String accept, Map<?, ?> params, APIListener listener, boolean autoSend) {
        String pathz = path;
        if (path.charAt(0) == '/') {
            pathz = path.substring(1);
        }
        // For example, the path "/votes" becomes "votes" after the configured base URL, so there
        // is no doubled slash if the base URL ends with "/".
        this.url = ApiConfig.INSTANCE.getBaseUrl() + pathz;
        this.listener = listener;
        this.accept = accept;
        this.params = params;
    }

    /**
     * Same as the main constructor but with no context.
     */
    public PostAPI(String path, String accept, Map<?, ?> params, APIListener listener, boolean autoSend) {
        this(null, path, accept, params, listener, autoSend);
    }

    /**
     * Goes through the five-argument constructor with a null context.
     */
    public PostAPI(String path, String accept, Map<?, ?> params, APIListener listener) {
        this(null, path, accept, params, listener);
    }

    /**
     * Leaves accept as "", so no Accept header is sent.
     */
    public PostAPI(String path, Map<?, ?> params, APIListener listener) {
        this(null, path, "", params, listener);
    }

    /**
     * Sends no Accept header and no POST body.
     */
    public PostAPI(Context context, String path, final APIListener listener) {
        this(context, path, "", null, listener, true);
    }

    /**
     * Uses an empty accept, so only the body and the listener vary.
     */
    public PostAPI(Context context, String path, Map<Object, Object> params, APIListener listener) {
        this(context, path, "", params, listener, true);
    }

    public PostAPI(Context context, String path, String accept, Map<?, ?> params, APIListener listener) {
        this(context, path, accept, params, listener, true);
    }

    @Override
    public void run() {
        // Declared outside try so that finally can release whatever was created before a failure.
        HttpClient client = null;
        BufferedReader reader = null;
        try {
            HttpParams p = new BasicHttpParams();
            // Both the connection and the read wait are capped at 50000 ms; passing either limit
            // counts as a timeout in the catch below.
            HttpConnectionParams.setConnectionTimeout(p, 50000);
            HttpConnectionParams.setSoTimeout(p, 50000);
            String line = null;
            StringBuilder sb = new StringBuilder();
            client = new DefaultHttpClient(p);
            HttpPost httppost = new HttpPost(url);

            byte[] bytes = ApiConfig.INSTANCE.getAppCredentials().getBytes();
            // Flag 0 is Base64.DEFAULT, which can insert line breaks; removing "\n" keeps the
            // header on one line.
            httppost.setHeader("Authorization", "Basic " + Base64.encodeToString(bytes, 0).replace("\n", ""));
            httppost.setHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent());

            final String deviceId = new AddStandardCookiesInterceptor().getDeviceSessionIdCookie();
            // The Cookie header always carries the device session cookie, plus the auth cookie
            // when a user is logged in.
            String cookie = new AuthCookieInterceptor().addAuthCookieIfLoggedIn(deviceId);
            httppost.setHeader("Cookie", cookie);
            if (params != null) {
                httppost.setEntity(new StringEntity(new JSONObject(params).toString()));
            }
            // A "" accept means no Accept header.
            if (!accept.equals(""))
                httppost.setHeader("Accept", accept);

            httppost.setHeader("X-Embed-Mode", "on");

            HttpResponse response = client.execute(httppost); //Execute request
            int statusCode = response.getStatusLine().getStatusCode(); //Get the status-code
            String.format("%d for %s", statusCode, getClass().getSimpleName());

            InputStream is = response.getEntity().getContent(); //Get the input stream from the request
            reader = new BufferedReader(new InputStreamReader(is)); //Read the response
            // readLine drops line endings, so the body is joined into one string without newlines;
            // this does not matter to JSON.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            // parseJSON runs before onSuccess; if it throws JSONException, onSuccess is skipped
            // and the outer catch reports a general error.
            if (statusCode >= 200 && statusCode < 300) {
                parseJSON(sb.toString(), statusCode, response.getHeaders("Set-Cookie"));
                if (listener != null) {
                    listener.onSuccess(this); //Action complete!
                }
            } else {
                // Without a listener a non-2xx response is dropped silently and not reported.
                if (listener != null) {
                    try {
                        JSONObject rootNode = new JSONObject(sb.toString());
                        JSONArray errors = rootNode.getJSONArray("errors");
                        // Only the first entry of errors[0].message is used; any body of a
                        // different shape falls through to the catch.
                        JSONObject error = errors.getJSONObject(0);
                        String message = error.getString("message");
                        // The server message is passed through ApiErrorUtil with the status code
                        // before it reaches the listener.
                        message = ApiErrorUtil.sanitizeErrorMessageGivenStatusCode(message, statusCode);
                        Exception exception = new Exception(message);
                        listener.onError(this, exception); // Server sent an error response with a message
                        reportNetworkError(response, exception);
                    } catch (Exception e) {
                        // The standard message for the status is used, and the parse failure is
                        // kept as the cause.
                        String errorMessage = ApiErrorUtil.getStandardErrorMessageForStatusCode(statusCode);
                        Exception exception = new Exception(errorMessage, e);
                        listener.onError(this, exception); // Server sent an error response, we tried to process it, but we couldn't
                        reportNetworkError(response, exception);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // The status code 0 selects the standard message for an unreachable server; a
                // timeout selects 408.
                int errorCode = 0;
                if (ApiErrorUtil.isTimeoutException(e)) {
                    errorCode = 408;
                }
                listener.onError(this, new Exception(ApiErrorUtil.getStandardErrorMessageForStatusCode(errorCode)));
            } // General error msg: Unable to reach server (no internet connection, etc)
        } finally {
            // Runs on success and on failure, so the connection manager is shut down even after an
            // exception.
            release(reader, client);
        }
    }

    /**
     * Logs only when the build configuration allows crash reports, tagging the request URL, the
     * body and the response text onto the next logged exception.
     */
    protected void reportNetworkError(HttpResponse response, Exception exception) {
        if (Solmerix.getBuildConfiguration().shouldReportCrashes())  {
            String requestString = "";

            if (url != null) {
                // params are printed with toString, not as the JSON that was sent.
                requestString = "Request: " + "to " + url + "\n" + (params != null ? params.toString() : "");
            }

            String responseString = "\nResponse: \n" + (response != null ? LoggingUtil.getResponseString(response) : "");

            String errorMessage = requestString + responseString;

            exceptionHandler.tagNextException("Network Error", errorMessage);
            exceptionHandler.logException(exception);
        }
    }

    /**
     * Called only for 2xx statuses, with the joined body and the Set-Cookie headers.
     */
    public abstract void parseJSON(String JSONString, int statusCode, Header[] headers) throws JSONException;
}
