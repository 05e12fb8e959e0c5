/*
 * Turns exceptions and HTTP status codes into error text shown to users. Timeout exceptions and
 * status 408 get a timeout message, and everything else gets a generic support message.
 */
package com.solmerix.Solmerix.core_library.data_source.common.api;

import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class ApiErrorUtil {


    public static String getErrorMessageForException(Exception e) {
        // Timeouts are checked first. Any other exception returns its own message, which is null
        // when the exception carries none.
        if (isTimeoutException(e)) {
            return "Your connection has timed out, please try again";
        } else if (e != null) {
            return e.getMessage();
        } else {
            return "Sorry, something went wrong. If you continue to experience this problem, please contact us at help@support.example";
        }
    }

    public static boolean isTimeoutException(Exception e) {
        // instanceof is false for null, so a null argument gives false.
        return ((e != null) && (e instanceof TimeoutException))
                || (e instanceof SocketTimeoutException);
    }

    public static String sanitizeErrorMessageGivenStatusCode(String errorMessage, int statusCode) {
        String sanitizedErrorMessage;

        // Null and empty messages both fall back to the text for the status code.
        if (TextUtils.isEmpty(errorMessage)) {
            sanitizedErrorMessage = getStandardErrorMessageForStatusCode(statusCode);
        } else {
            sanitizedErrorMessage = errorMessage;
        }

        return sanitizedErrorMessage;
    }

    public static String getStandardErrorMessageForStatusCode(int statusCode) {
        String message;

        switch (statusCode) {
            case 408:
                message = "Your connection has timed out, please try again";
                break;

            default:
                // Any other code is appended to the generic text; for example, 500 ends the
                // message with "error code: 500".
                message = "Sorry, something went wrong. If you continue to experience this problem, please contact us at help@support.example and mention the error code: "
                        + String.valueOf(statusCode);
                break;
        }

        return message;
    }
}
