/*
 * Formats OkHttp requests and responses, and Apache HTTP responses, as readable log strings, and
 * reduces URLs to a form that groups calls by endpoint. getRequestString builds a one-line summary
 * and, for POST requests only, adds the body text read through bodyToString after hiding one
 * password value. The null-checking helpers decide which optional parts are appended. No state is
 * kept between calls.
 */
package com.solmerix.skillshareapi.okhttp.util;

import android.support.annotation.NonNull;

import com.solmerix.skillsharecore.utils.StringUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class LoggingUtil {

    public static String getRequestString(Request request) {
        StringBuilder stringBuilder = new StringBuilder();
        // Any request passed in is dereferenced here, so the null checks in the helpers below only
        // matter for body and headers.
        stringBuilder.append(String.format("Sending request %s ", request.url()));

        if (doesRequestHaveBody(request)) {
            // This appends the body object's toString, not its content; the real body text is read
            // only in the POST branch.
            stringBuilder.append("With Body: " + request.body().toString());
        }

        if (doesRequestHaveHeaders(request)) {
            stringBuilder.append(" Headers: " + request.headers().toString());
        }

        String requestLoggingString =  stringBuilder.toString();

        // The method name is compared case-insensitively, so "POST" and "post" both take this
        // branch.
        if (request.method().compareToIgnoreCase("post") == 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("\n").append(requestLoggingString).append("\nRequest Body: \n");

            // bodyToString dereferences the body, so the POST request is expected to carry one.
            String bodyString = bodyToString(request);

            // Hide the password value before the body is logged
            if (!StringUtil.isEmpty(bodyString)) {
                // Only the first "password" is located; the offset 11 assumes the layout
                // password":" (8 letters plus 3 characters) before the value's opening quote.
                int start = bodyString.indexOf("password");
                // Example: in {"password":"abc"} start is 2 and the search begins at 13, finding
                // the closing quote at 16, so password":"abc becomes REDACTED and the body reads
                // {"REDACTED"}.
                int end = bodyString.indexOf("\"", start + 11);
                if (start != -1 && end != -1 && end > start) {
                    // String.replace swaps every occurrence of that exact key-and-value text, not
                    // just the first.
                    bodyString = bodyString.replace(bodyString.substring(start, end), "REDACTED");
                }
            }

            stringBuilder.append(bodyString);
            requestLoggingString = stringBuilder.toString();
        }

        return requestLoggingString;
    }

    protected static boolean doesRequestHaveBody(Request request) {
        return request != null && request.body() != null;
    }

    protected static boolean doesRequestHaveHeaders(Request request) {
        return request != null && request.headers() != null;
    }

    @NonNull
    public static String getResponseString(Response response) {
        StringBuilder stringBuilder = new StringBuilder();
        // The "Headers: " text is appended directly after the URL.
        stringBuilder.append(String.format("Received response for %s", response.request().url()));

        if (doesResponseHaveHeaders(response)) {
            stringBuilder.append("Headers: " + response.headers() + " \n");
        }

        // As with requests, the body's toString is used and the response body is not read here.
        return "Response:\n"
                + stringBuilder.toString() + "\n"
                + (doesResponseHaveABody(response) ? response.body().toString() : "");
    }

    protected static boolean doesResponseHaveHeaders(Response response) {
        return response != null && response.headers() != null;
    }

    protected static boolean doesResponseHaveABody(Response response) {
        return response != null && response.body() != null;
    }

    public static String bodyToString(final Request request) {

        try {
            // The body is written from a rebuilt copy of the request, and its bytes are decoded as
            // UTF-8.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            // On an IOException a fixed marker string is returned instead of throwing, so logging
            // never stops the request.
            return "LogginInterceptor | BODY-TO-STRING FAILED";
        }
    }

    public static String getResponseString(HttpResponse response) {
        StringBuilder stringBuilder = new StringBuilder();

        // A null response yields an empty string, because both sections are skipped.
        boolean doesResponseHaveHeaders = response != null && response.getAllHeaders() != null;
        if (doesResponseHaveHeaders) {
            stringBuilder.append("Header: ");
            stringBuilder.append(joinHeaders(response.getAllHeaders()));
            stringBuilder.append("\n");
        }
        boolean doesResponseHaveParams = response != null && response.getParams() != null;
        if (doesResponseHaveParams) {
            stringBuilder.append("With Params: ");
            stringBuilder.append(response.getParams().toString());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    private static String joinHeaders(Header[] headers) {
        StringBuilder stringBuilder = new StringBuilder();

        // Header strings are joined with no separator; the array must be non-null.
        for (int i = 0; i < headers.length; i++) {
            stringBuilder.append(headers[i].toString());
        }
        return stringBuilder.toString();
    }

    /**
     * The URL without its query, with numeric path segments replaced by ":id", so that calls to
     * the same endpoint group together: ".../users/42/classes?page=2" gives ".../users/:id/classes".
     */
    public static String getNormalizedUrl(String url) {
        if (url == null) return null;
        // Everything from the first '?' on is dropped.
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        // A segment is replaced only if it is all digits and ends at a slash or the end of the
        // string, so "/users/42/7" becomes "/users/:id/:id" while "/v2" and "/42abc" stay as they
        // are.
        return path.replaceAll("/\\d+(?=/|$)", "/:id");
    }
}
