/*
 * Implements AuthorDataSource over a Retrofit service. Each method builds a request body if one is
 * needed, passes it to the service from getServiceApi and returns that call's Single. show fetches
 * an author by integer id. update sends only the vanity username to /users/{id}. create posts a
 * sign-up body that merges the user's fields with the anti-bot token. The SerializedName
 * annotations give the JSON key of each body field.
 */
package com.solmerix.Solmerix.core_library.data_source.author.author;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.AntiBotToken;
import com.solmerix.Solmerix.core_library.model.Author;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Single;

public class AuthorApi extends Api<AuthorApi.Service> implements AuthorDataSource {

    /**
     * Retrofit builds the implementation from these annotations, and every call sends the same
     * vendor Accept header. The constructor passes Service.class to the Api superclass.
     */
    public interface Service {
        String PATH_SIGN_UP = "/signup";

        /**
         * The int argument fills the path segment, so 42 becomes GET /users/42.
         */
        @Headers("Accept: application/vnd.solmerix.user+json;")
        @GET("/users/{username}")
        Single<Author> show(
                @Path("username") int username
        );

        @Headers("Accept: application/vnd.solmerix.user+json;")
        @PUT("/users/{id}")
        Single<Author> update(
                @Path("id") int id,
                @Body UpdateBody requestBody
        );

        /**
         * The path comes from the PATH_SIGN_UP constant because annotation values must be
         * compile-time constants.
         */
        @Headers("Accept: application/vnd.solmerix.user+json;")
        @POST(Service.PATH_SIGN_UP)
        Single<Author> create(
                @Body SignUpBody requestBody
        );
    }

    public AuthorApi() {
        super(Service.class);
    }

    @Override
    public Single<Author> show(int username) {
        return getServiceApi().show(username);
    }

    @Override
    public Single<Author> create(String firstName, String lastName, String email, String password, AntiBotToken token, @NonNull String appsflyerId) {
        // token must not be null. SignUpBody reads its fields in its constructor, so a null token
        // throws before any request is built.
        SignUpBody requestBody = new SignUpBody(firstName, lastName, email, password, token, appsflyerId);
        return getServiceApi().create(requestBody);
    }

    @Override
    public Single<Author> update(Author author) {
        // The author's username fills {id}, and only vanityUsername travels in the body. For
        // example, username 7 gives PUT /users/7 with {"vanity_username": ...}. No other field of
        // author is sent.
        return getServiceApi().update(author.username, new UpdateBody(author.vanityUsername));
    }

    /**
     * Flattens the token: timestamp, deviceVerificationToken and expiresAt sit at the top level
     * beside firstName, not inside a nested token object.
     */
    static final class SignUpBody {
        @SerializedName("firstName")
        public String firstName;
        @SerializedName("lastName")
        public String lastName;
        @SerializedName("email")
        public String email;
        @SerializedName("password")
        public String password;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("deviceVerificationToken")
        public String deviceVerificationToken;
        @SerializedName("expiresAt")
        public AntiBotToken.ExpiresAt expiresAt;
        @SerializedName("appsflyer_id")
        public String appsflyerId;

        public SignUpBody(String firstName, String lastName, String email, String password, AntiBotToken token, String appsflyerId) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.password = password;
            this.timestamp = token.timestamp;
            this.deviceVerificationToken = token.deviceVerificationToken;
            this.expiresAt = token.expiresAt;
            this.appsflyerId = appsflyerId;
        }
    }

    static final class UpdateBody {
        @SerializedName("vanity_username")
        public String vanityUsername;

        public UpdateBody(String vanityUsername) {
            this.vanityUsername = vanityUsername;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UpdateBody)) return false;

            UpdateBody that = (UpdateBody) o;

            // Null-safe: two bodies whose vanityUsername is null count as equal. hashCode returns
            // 0 for null, which keeps it consistent with this method.
            return this.vanityUsername != null ? this.vanityUsername.equals(that.vanityUsername) : that.vanityUsername == null;

        }

        @Override
        public final int hashCode() {
            return vanityUsername != null ? vanityUsername.hashCode() : 0;
        }

        @Override
        public final String toString() {
            return "UpdateBody{" +
                    "vanityUsername='" + vanityUsername + '\'' +
                    '}';
        }
    }
}
