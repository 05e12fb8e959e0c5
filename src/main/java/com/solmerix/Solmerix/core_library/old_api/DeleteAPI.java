/*
 * Sends one authenticated HTTP DELETE to a path under the API base URL and routes the outcome. A
 * 2xx body goes to the subclass's parseJSON, while non-2xx responses and thrown exceptions become
 * an Exception passed to the listener's onError. The constructor only builds the absolute URL;
 * run() does all the network work on the thread that calls it, so parseJSON and onError run there
 * too. Subclasses supply the path and the Accept header and decide what success means; run() never
 * calls the listener on success, only on failure.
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

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeleteAPI extends OldAPIRequest {

    /**
     * Taken from Core once, when the request object is created, and used to log exceptions built
     * from error responses.
     */
    private final ExceptionHandler exceptionHandler = Core.INSTANCE.getExceptionHandler();

    private APIListener listener;

    private String url;
    private String acceptHeader;

    /**
     * Drops one leading slash before appending to the base URL, so "/votes/7" and "votes/7" both
     * become base URL + "votes/7"; an empty url throws at charAt(0). A null listener turns off all
     * failure reporting in run().
     */
    public DeleteAPI(Context context, String url, String params, String acceptHeader,
                     APIListener listener) {
        if (url.charAt(0) == '/') {
            url = url.substring(1);
        }
        this.url = ApiConfig.INSTANCE.getBaseUrl() + url;
        this.listener = listener;
        this.acceptHeader = acceptHeader;
    }

    /**
     * With no listener, a non-2xx response is dropped silently and exceptions are only printed.
     */
    public DeleteAPI(Context context, String urlLocal, String acceptHeader) {
        this(context, urlLocal, "", acceptHeader, null);
    }

    public DeleteAPI(Context context, String urlLocal, String acceptHeader, APIListener listener) {
        this(context, urlLocal, "", acceptHeader, listener);
    }

    /**
     * Called by run() only for 2xx codes, with the body's lines joined without line breaks and the
     * response's Set-Cookie headers; a JSONException thrown here is caught by run() and reported
     * to the listener as an error.
     */
    public abstract void parseJSON(String content, int responseCode, Header[] headers) throws JSONException;

    /**
     * Sends the DELETE request and reports the result.
     */
    @Override
    public void run() {
        // Declared outside the try so the finally block can hand them to release; either may still
        // be null if setup fails early.
        HttpClient client = null;
        BufferedReader reader = null;
        try {
            // Both the connect and the read timeout are 5 seconds; a timeout surfaces as an
            // exception handled by the outer catch.
            final int CONNECTION_TIMEOUT = 5000;
            final int SOCKET_TIMEOUT = 5000;
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
            StringBuilder builder = new StringBuilder();
            client = new DefaultHttpClient(params);

            HttpDelete httpDelete = new HttpDelete(url);

            // Base64.DEFAULT wraps its output with line breaks, so they are stripped to keep the
            // Authorization header on one line.
            String authHeader = "Basic "
                    + Base64.encodeToString(ApiConfig.INSTANCE.getAppCredentials().getBytes(), Base64.DEFAULT)
                    .replace("\n", "");
            httpDelete.setHeader("Authorization", authHeader);
            httpDelete.setHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent());

            // The Cookie header starts from the device session id cookie; the auth interceptor
            // adds the auth cookie to it only when a user is logged in.
            AddStandardCookiesInterceptor addStandardCookiesInterceptor = new AddStandardCookiesInterceptor();
            String cookiesWithDeviceSessionId = addStandardCookiesInterceptor.getDeviceSessionIdCookie();

            AuthCookieInterceptor authCookieInterceptor = new AuthCookieInterceptor();
            String cookiesHeader = authCookieInterceptor.addAuthCookieIfLoggedIn(cookiesWithDeviceSessionId);

            httpDelete.setHeader("Cookie", cookiesHeader);

            // An empty Accept header means no Accept header is sent.
            if (!acceptHeader.equals("")) {
                httpDelete.setHeader("Accept", acceptHeader);
            }

            //Execute and get the response.
            HttpResponse response;
            response = client.execute(httpDelete);

            int responseCode = response.getStatusLine().getStatusCode();
            String.format("%d for %s", responseCode, this.getClass().getSimpleName());

            String line;

            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            reader = new BufferedReader(new InputStreamReader(content));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            if (responseCode >= 200 && responseCode < 300) {
                parseJSON(builder.toString(), responseCode, response.getHeaders("Set-Cookie"));
            } else if (listener != null) {
                try {
                    // Expects an error body shaped like {"errors":[{"message":"..."}]} and uses
                    // only the first message; a non-JSON body or a missing key throws into the
                    // fallback below.
                    JSONObject errorJSON = new JSONObject(builder.toString());
                    String errorMessage = errorJSON.getJSONArray("errors").getJSONObject(0).getString("message");

                    // On this path the error is always logged, after the listener has been given
                    // it.
                    Exception e = new Exception(ApiErrorUtil.sanitizeErrorMessageGivenStatusCode(errorMessage, responseCode));
                    listener.onError(this, e);
                    exceptionHandler.logException(e);
                } catch (Exception e) {
                    // The fallback message comes from the status code alone, with the parse
                    // failure kept as the cause; it is logged, tagged with the request URL and a
                    // dump of the response, only when the build configuration reports crashes.
                    Exception e1 = new Exception(ApiErrorUtil.getStandardErrorMessageForStatusCode(responseCode), e);
                    listener.onError(this, e1);

                    if (Solmerix.getBuildConfiguration().shouldReportCrashes()) {
                        String msg = "Request: to " + url + "\n"
                                + (response != null ? "\nResponse: \n" + LoggingUtil.getResponseString(response) : "");
                        exceptionHandler.tagNextException("Network Error", msg);
                        exceptionHandler.logException(e1);
                    }
                }
            }
        } catch (Exception e) {
            // Reached by network failures, timeouts and exceptions thrown from parseJSON; the
            // listener gets a message derived from the exception.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(this, new Exception(ApiErrorUtil.getErrorMessageForException(e)));
            }
        } finally {
            // release comes from OldAPIRequest and runs on every path, including early failures
            // where reader or client is still null.
            release(reader, client);
        }
    }
}
