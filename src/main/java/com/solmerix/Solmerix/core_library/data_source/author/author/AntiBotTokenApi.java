/*
 * Fetches an anti-bot token with GET /antiBotToken through a Retrofit service and returns it as
 * the Single from getToken.
 */
package com.solmerix.Solmerix.core_library.data_source.author.author;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.AntiBotToken;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Single;

public class AntiBotTokenApi extends Api<AntiBotTokenApi.Service> implements AntiBotTokenDataSource {
    /**
     * Handed to the Api superclass by the constructor; the Accept header asks for the vendor user
     * JSON media type.
     */
    protected interface Service {
        @Headers("Accept: application/vnd.solmerix.user+json;")
        @GET("/antiBotToken")
        Single<AntiBotToken> getAntiBotToken();
    }

    public AntiBotTokenApi() { super(Service.class); }

    @Override
    public Single<AntiBotToken> getToken() {
        return getServiceApi().getAntiBotToken();
    }
}
