/*
 * Wraps each OkHttp call. Any non-2xx response is reported as a warning through the shared
 * exception handler, with request, response and header details attached as extras and credential
 * values masked. Then, for every response, the body is read in full and parsed as ResponseErrors.
 * When that holds at least one error, the first error's message replaces the HTTP status message.
 * Reading the body consumes it, so a rebuilt response carrying the same text is returned.
 */
package com.solmerix.skillshareapi.okhttp.interceptors;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.okhttp.util.LoggingUtil;
import com.solmerix.skillsharecore.exception.ExceptionHandler;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;
import com.solmerix.skillsharecore.utils.CollectionUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
 * Interceptor to log warnings in response to errors returned by the api
 */
public class ErrorHandlerInterceptor implements Interceptor {

    public final ExceptionHandler exceptionHandler = SSExceptionHandler.INSTANCE;
    public final ApiConfig apiConfig = ApiConfig.INSTANCE;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request req = chain.request();
        okhttp3.Response res = chain.proceed(req);

        String message;
        // Log warnings in response to an error (http response where code isnt 2xx)
        if (res.code() < 200 || res.code() >= 300) {
            String requestString = LoggingUtil.getRequestString(req);
            String responseString = LoggingUtil.getResponseString(res);
            String endpoint = LoggingUtil.getNormalizedUrl(req.url().toString());

            // For example, a 404 yields "Api Error: HTTP 404"; Locale.US keeps the digits ASCII
            // whatever the device locale.
            final String exceptionMessage = String.format(Locale.US, "Api Error: HTTP %d", res.code());

            // The tag and all extras are added before logException is called, so they are in place
            // for the exception logged below.
            exceptionHandler.addTagToNextException("endpoint", endpoint);
            exceptionHandler.addExtraToNextException("Stored Auth Cookie", redact(apiConfig.getAuthCookie()));
            exceptionHandler.addExtraToNextException("Request Cookies", redact(req.header("Cookie")));
            exceptionHandler.addExtraToNextException("Request Url", req.url().toString());
            exceptionHandler.addExtraToNextException("Request (full)", requestString);
            for (String header : res.headers().names()) {
                List<String> headerVals = res.headers(header);
                for (int i = 0; i < headerVals.size(); i++) {
                    // Repeated headers get indexed names so no value overwrites another: two
                    // Set-Cookie values become "Response Header Set-Cookie" and "Response Header
                    // Set-Cookie(1)".
                    String headername = String.format(
                            "Response Header %s%s",
                            header,
                            i > 0 ? "(" + i + ")" : "");
                    String headerValue = "Set-Cookie".equalsIgnoreCase(header)
                            ? redact(headerVals.get(i))
                            : headerVals.get(i);
                    exceptionHandler.addExtraToNextException(headername, headerValue);
                }
            }
            exceptionHandler.addExtraToNextException("Response (full)", responseString);
            exceptionHandler.logException(new Throwable(exceptionMessage), ExceptionHandler.Level.WARNING);
        }

        final String resptext;
        // The body can be read only once, which is why a new response with this same text is built
        // on return.
        resptext = res.body().string();

        // Use message from json response if it is one of the SS api's structued errors.
        message = res.message();
        Gson gson = new GsonBuilder().create();
        try {
            ResponseErrors resErr = gson.fromJson(resptext, ResponseErrors.class);
            // A null result or an empty errors list leaves the HTTP status message unchanged.
            if (resErr != null && CollectionUtil.notEmpty(resErr.errors)) {
                message = resErr.errors.get(0).message;
            }
        } catch (JsonSyntaxException e) {
            // JSON malformed; gently return the un-modified response.
            message = res.message();
        }

        /* return a new response, because we've consumed the old one's body & message */
        return res.newBuilder()
                .message(message)
                .body(ResponseBody.create(res.body().contentType(), resptext))
                .build();
    }

    // Keeps credential values out of the reported exception extras
    private static String redact(Object value) {
        // Null stays null, so an absent cookie shows as absent rather than as redacted.
        return value == null ? null : "[redacted]";
    }
}
