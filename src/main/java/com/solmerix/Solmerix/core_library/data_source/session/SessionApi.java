/*
 * Signs users in through Google, email or Facebook, or signs them up through Facebook, by posting
 * a small JSON request to the matching endpoint and returning the user as an Author in a Single.
 * Each public method builds one request object and calls the Retrofit Service. The Google flow and
 * both Facebook flows route failures through handleLoginError, so HTTP errors carry a
 * status-specific sanitized message. The Service interface fixes the paths and the Accept header,
 * and the request classes fix the JSON keys.
 */
package com.solmerix.Solmerix.core_library.data_source.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiErrorUtil;
import com.solmerix.Solmerix.core_library.model.Author;

import retrofit2.HttpException;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Single;

public class SessionApi
        extends Api<SessionApi.Service>
        implements SessionDataSource {

    public SessionApi() {
        super(Service.class);
    }

    @Override
    public Single<Author> createFromGoogleToken(@NonNull String idToken,
                                                @Nullable String via,
                                                @NonNull String appsFlyerId) {
        return getServiceApi()
                .loginViaGoogle(new GoogleLoginRequest(idToken, via, appsFlyerId))
                .onErrorResumeNext(throwable -> handleLoginError(throwable));
    }

    @Override
    public Single<Author> createFromEmail(@NonNull String email,
                                          @NonNull String password,
                                          @NonNull String appsFlyerId) {
        // There is no onErrorResumeNext here, so email-login failures, HTTP errors included, reach
        // the caller as Retrofit emits them, without the sanitized message.
        return getServiceApi()
                .login(new EmailLoginRequest(email, password, appsFlyerId));
    }

    @Override
    public Single<Author> createFromFacebookToken(@NonNull String accessToken, @NonNull String appsFlyerId) {
        return getServiceApi()
                .loginViaFacebook(new FacebookLoginRequest(accessToken, appsFlyerId))
                .onErrorResumeNext(throwable -> handleLoginError(throwable));
    }

    @Override
    public Single<Author> signUpFromFacebookToken(@NonNull String accessToken, @NonNull String appsFlyerId) {
        return getServiceApi()
                .signUpViaFacebook(new FacebookLoginRequest(accessToken, appsFlyerId))
                .onErrorResumeNext(throwable -> handleLoginError(throwable));
    }

    // Replaces HTTP errors with a sanitized message for the status code
    static <T> Single<T> handleLoginError(Throwable throwable) {
        // Non-HTTP errors, such as a network IOException, take the final branch and pass through
        // untouched. For an HttpException the new Throwable keeps the original as its cause, so
        // the status code and response stay reachable through getCause(). The type parameter T
        // lets this one helper serve any Single passed to onErrorResumeNext.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // message() is the HTTP reason phrase and code() the status, for example 401; the
            // sanitizing rules live in ApiErrorUtil.
            String message = ApiErrorUtil.sanitizeErrorMessageGivenStatusCode(httpException.message(), httpException.code());
            return Single.error(new Throwable(message, httpException));
        }
        return Single.error(throwable);
    }

    /**
     * Each call posts its request object as the JSON body, asks for the custom user media type
     * through the same Accept header, and converts the response body to Author.
     */
    public interface Service {

        String PATH_LOGIN_VIA_GOOGLE = "/loginViaGoogle";
        String PATH_LOGIN = "/login";
        String PATH_LOGIN_VIA_FACEBOOK = "/loginViaFacebook";
        String PATH_SIGN_UP_VIA_FACEBOOK = "/signupViaFacebook";

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @POST(PATH_LOGIN_VIA_GOOGLE)
        Single<Author> loginViaGoogle(@Body GoogleLoginRequest body);

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @POST(PATH_LOGIN)
        Single<Author> login(@Body EmailLoginRequest body);

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @POST(PATH_LOGIN_VIA_FACEBOOK)
        Single<Author> loginViaFacebook(@Body FacebookLoginRequest body);

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @POST(PATH_SIGN_UP_VIA_FACEBOOK)
        Single<Author> signUpViaFacebook(@Body FacebookLoginRequest body);
    }

    /**
     * JSON body for Google sign-in; via is the only field that callers may leave null.
     */
    static final class GoogleLoginRequest {
        @SerializedName("idtoken")
        public String idToken;

        @SerializedName("via")
        public String via;

        @SerializedName("appsflyer_id")
        public String appsFlyerId;

        public GoogleLoginRequest(@NonNull String idToken,
                                  @Nullable String via,
                                  @NonNull String appsFlyerId) {
            this.idToken = idToken;
            this.via = via;
            this.appsFlyerId = appsFlyerId;
        }
    }

    static final class EmailLoginRequest {
        @SerializedName("email")
        public String email;

        @SerializedName("password")
        public String password;

        @SerializedName("appsflyer_id")
        public String appsFlyerId;

        public EmailLoginRequest(@NonNull String email, @NonNull String password,
                                 @NonNull String appsFlyerId) {
            this.email = email;
            this.password = password;
            this.appsFlyerId = appsFlyerId;
        }
    }

    /**
     * Shared by Facebook login and Facebook sign-up, which differ only in the endpoint they post
     * to.
     */
    static final class FacebookLoginRequest {
        @SerializedName("accessToken")
        public String accessToken;

        @SerializedName("appsflyer_id")
        public String appsFlyerId;

        public FacebookLoginRequest(String accessToken, @NonNull String appsFlyerId) {
            this.appsFlyerId = appsFlyerId;
            this.accessToken = accessToken;
        }
    }
}
