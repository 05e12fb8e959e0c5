package session;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiErrorUtil;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The text shown for a failed sign-in or sign-up: the server's own message when its error body
 * carries one, else the standard text for the status code, else the error's message.
 */
public final class SessionErrorMessage {

    private SessionErrorMessage() {
    }

    public static String of(Throwable throwable) {
        HttpException httpException = findHttpException(throwable);
        if (httpException == null) {
            return ApiErrorUtil.getErrorMessageForException(
                    throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        }
        return ApiErrorUtil.sanitizeErrorMessageGivenStatusCode(
                bodyMessage(httpException.response()), httpException.code());
    }

    private static HttpException findHttpException(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof HttpException) {
                return (HttpException) t;
            }
        }
        return null;
    }

    private static String bodyMessage(Response<?> response) {
        try {
            if (response == null || response.errorBody() == null) {
                return null;
            }
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            if (body.isJsonObject()) {
                JsonObject object = body.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (Exception ignored) {
            // an unreadable body falls back to the status code's text
        }
        return null;
    }
}
