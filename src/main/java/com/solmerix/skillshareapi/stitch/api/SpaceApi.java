/*
 * Fetches lists of Space objects over HTTP through a Retrofit service whose single GET endpoint
 * takes its URL at call time. All instances share one OkHttpClient, which is built on first use
 * from getClientBuilder with a 15 second read timeout.
 */
package com.solmerix.skillshareapi.stitch.api;

import androidx.annotation.NonNull;

import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.stitch.component.space.Space;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class SpaceApi extends Api<SpaceApi.Service> implements SpaceDataSource {
    /**
     * Static, so every SpaceApi shares the client built on the first getServiceApi(String) call.
     */
    private static OkHttpClient okHttpClient;

    public SpaceApi() {
        super(Service.class);
    }

    @Override
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder = super.getClientBuilder();
        builder.readTimeout(15, TimeUnit.SECONDS);
        return builder;
    }

    @NonNull
    public Single<List<Space>> getSpacesFromApiForUrlExtensionObservable(final String urlExtension) {
        return getServiceApi().index(urlExtension);
    }

    @Override
    public Single<List<Space>> index(final String url) {
        return getSpacesFromApiForUrlExtensionObservable(url);
    }

    @Override
    public Service getServiceApi(String baseUrl) {
        // Builds the client only while the field is null, so timeout changes in getClientBuilder
        // take effect only before the first call.
        if (okHttpClient == null)
            okHttpClient = getClientBuilder().build();
        return getServiceApi(getbaseUrl(), okHttpClient, baseUrl);
    }

    public interface Service {
        @GET
        Single<List<Space>> index(@Url String url);
    }
}
