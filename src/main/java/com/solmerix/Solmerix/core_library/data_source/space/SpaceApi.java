/*
 * Loads lists of Space components for a relative URL, either from the network or from a local JSON
 * file. index issues a GET for the extension and, for home extensions, zips the result with the
 * welcome-banner state from HasSeen through SpacesWithBannerZipper. Network calls use one static
 * OkHttpClient with a 15-second read timeout. localIndex derives a file name from the same
 * extension and parses the file with the custom list deserializer.
 */
package com.solmerix.Solmerix.core_library.data_source.space;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.client.common.stitch.parsing.FileUtil;
import com.solmerix.Solmerix.client.common.stitch.parsing.SpaceListJsonDeSerializer;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.util.has_seen.controller.HasSeen;
import com.solmerix.stitch.component.space.Space;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public class SpaceApi
        extends Api<SpaceApi.Service>
        implements SpaceDataSource {

    public static final String PATH_SUBCRIPTION_PLANS = "/stitch/subscriptionPlans";

    /**
     * Static, so the first getServiceApi(String) call builds it with that call's extension, and
     * every later call and instance reuses it.
     */
    private static OkHttpClient httpClient;

    @Override
    public OkHttpClient.Builder getClientBuilder(String urlExtension) {
        OkHttpClient.Builder clientBuilder = super.getClientBuilder(urlExtension);
        clientBuilder.readTimeout(15, TimeUnit.SECONDS);
        return clientBuilder;
    }

    public SpaceApi() {
        super(Service.class);
    }

    @Override
    protected Service getServiceApi(String urlExtension) {
        if (httpClient == null) {
            httpClient = getClientBuilder(urlExtension).build();
        }

        return getServiceApi(getbaseUrl(), httpClient, urlExtension);
    }

    @Override
    public Observable<List<Space>> index(String urlExtension) {
        // The check uses contains, not equals, so "/stitch/home?page=2" also counts as home; a
        // null extension throws here.
        boolean isHomeUrlExtension = urlExtension.contains("/stitch/home");
        Observable<List<Space>> spacesFromApiForUrlExtensionObservable = getSpacesFromApiForUrlExtensionObservable(urlExtension);

        if (isHomeUrlExtension) {
            // zip pairs the n-th space list with the n-th banner emission and completes as soon as
            // either source completes.
            return Observable.zip(
                    spacesFromApiForUrlExtensionObservable,
                    HasSeen.Home.welcomeBanner(),
                    new SpacesWithBannerZipper(this));
        } else {
            return spacesFromApiForUrlExtensionObservable;
        }
    }

    @NonNull
    protected Observable<List<Space>> getSpacesFromApiForUrlExtensionObservable(String urlExtension) {
        return getServiceApi().index(urlExtension);
    }

    @Nullable
    public Observable<List<Space>> localIndex(String urlExtension) {
        // For "/stitch/home?tab=1" the index is 12 and the file is "stitch/home.json"; without a
        // '?' the whole string is used. The substring drops the first character, assuming a
        // leading slash, and an empty extension makes it throw.
        int indexOfQuestionMark = urlExtension.contains("?") ? urlExtension.indexOf('?') : urlExtension.length();

        // get space end point for space file name
        String fileName = urlExtension.substring(1, indexOfQuestionMark) + ".json";

        // create reified type
        Type spaceListType = new TypeToken<List<Space>>() {}.getType();

        // registers custom deserializer for the space list type
        Gson gson = new GsonBuilder().registerTypeAdapter(spaceListType, new SpaceListJsonDeSerializer()).create();

        // parses JSON
        final List<Space> spacesList = gson.fromJson(FileUtil.readStringFromFile(fileName), spaceListType);

        // returns Observable
        return Observable.just(spacesList);
    }

    protected interface Service {

        @GET
        Observable<List<Space>> index(@Url String url);
    }
}
