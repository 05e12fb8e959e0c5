package com.solmerix.skillshareapi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.solmerix.skillshareapi.api.data_source.course.CourseGsonDeserializer;
import com.solmerix.skillshareapi.api.data_source.course.VideoMetaDataGsonDeserializer;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.VideoMetadata;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.okhttp.RxErrorCallAdapterFactory;
import com.solmerix.skillshareapi.okhttp.interceptors.AddApiVersionInterceptor;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.parsing.SpaceListJsonDeSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base for service APIs: subclasses pass the service interface. All subclasses share one static
 * OkHttpClient and one Retrofit cache keyed by version plus base URL.
 */
public abstract class Api<T> {

    public static class Mimetypes {
        public static class User {
        }

        public static class Course {
        }

        public static class Project {
        }

        public static class Comment {
        }

        public static class Review {
        }

        public static class Discussion {
        }

        public static class Roster {
        }

        public static class Vote {
        }

        public static class Wishlist {
        }

        public static class UserTag {
        }

        public static class SubscriptionPlans {
        }
    }

    public static class Filter {
        public HashMap params;

        public Filter() {
        }

        /** A filter of one entry, sent as "key:value". */
        public Filter(String key, String value) {
            params = new HashMap();
            params.put(key, value);
        }

        @Override
        public final String toString() {
            StringBuilder result = new StringBuilder();
            // Entries are joined with commas, and a non-empty key is prefixed as "key:value". For
            // example, {"":"x", "b":"2"} gives "x,b:2", though HashMap order may differ. Values
            // must be Strings or the cast throws.
            for (String key : (Set<String>) params.keySet()) {
                String data = (String) params.get(key);
                if (result.length() != 0) result.append(",");
                if (key != null && !key.equals("")) data = key + ":" + data;
                result.append(data);
            }
            return result.toString();
        }
    }

    public class ResponseLinks {
        @SerializedName("self") public Link selfLink;
        @SerializedName("first_page") public Link firstPageLink;
        @SerializedName("next_page") public Link nextPageLink;
        @SerializedName("previous_page") public Link previousPageLink;
        @SerializedName("last_page") public Link lastPageLink;
    }

    private final Class<T> serviceApi;
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public Api(Class serviceApi) {
        this.serviceApi = serviceApi;
    }

    /** Drops the cached Retrofit instances (ApiConfig calls it when the environment changes). */
    public static void resetClients() {
        synchronized (retrofitMap) {
            retrofitMap.clear();
        }
    }

    /**
     * A builder over the shared client of {@link ApiConfig#getHttpClient()} (standard headers,
     * cookies and authorization), with this API's version interceptor and the 401 listener.
     *
     * @return {@link OkHttpClient.Builder}
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder = ApiConfig.getHttpClient().newBuilder();
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The target is read on every request, so an override of getVersion takes effect.
        builder.addInterceptor(new AddApiVersionInterceptor(() -> this));
        return builder;
    }

    /**
     * Create instance of {@link Retrofit} with specific client, base url and gson converter
     *
     * @param client  - {@link OkHttpClient}
     * @param baseUrl - end point
     * @return {@link Retrofit}
     */
    public static Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        // The TypeToken keeps the List<Space> type argument, which a class literal would lose, so
        // the list adapter matches exactly.
        final Type spaceListType = new TypeToken<List<Space>>() {}.getType();
        final GsonBuilder gsonSpaceListDeserializer = new GsonBuilder();
        gsonSpaceListDeserializer.registerTypeAdapter(spaceListType, new SpaceListJsonDeSerializer());
        gsonSpaceListDeserializer.registerTypeAdapter(com.solmerix.skillshareapi.api.models.Course.class, new CourseGsonDeserializer());
        gsonSpaceListDeserializer.registerTypeAdapter(VideoMetadata.class, new VideoMetaDataGsonDeserializer());
        // A new Gson is built for each Retrofit created.
        Gson gson = gsonSpaceListDeserializer.create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // RxJava 2 types get the error mapping; RxJava 1 types (the older services) go
                // to the plain RxJava 1 adapter.
                .addCallAdapterFactory(new RxErrorCallAdapterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Load {@link OkHttpClient} & {@link Retrofit} configured by version
     *
     * @return service api for the default version
     */
    public T getServiceApi() {
        // This is an unchecked cast of the Object returned for the default version.
        return (T) getServiceApi(getVersion());
    }

    /**
     * Default version
     *
     * @return version
     */
    public String getVersion() {
        return "2.0";
    }

    /**
     * Default api base url
     *
     * @return baseUrl
     */
    public String getbaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    /**
     * Load {@link OkHttpClient} & {@link Retrofit} configured by version
     *
     * @param version to load api
     * @return service api for the given version
     */
    public Object getServiceApi(String version) {
        String baseUrl = getbaseUrl();
        synchronized (retrofitMap) {
            Retrofit cached = retrofitMap.get(version + baseUrl + serviceApi.getName());
            if (cached != null) return cached.create(serviceApi);
        }
        return getServiceApi(baseUrl, getClientBuilder().build(), version);
    }

    /**
     * Load {@link OkHttpClient} & {@link Retrofit} configured by version
     *
     * @param baseUrl    to operate
     * @param httpClient with default setting
     * @param version    to retrofit api
     * @return service api created by the cached Retrofit
     */
    public T getServiceApi(String baseUrl, OkHttpClient httpClient, String version) {
        // One Retrofit per version, base URL and service: the client given on the first call for
        // a key is the one the cached Retrofit keeps, until ApiConfig drops them all.
        String key = version + baseUrl + serviceApi.getName();
        Retrofit retrofit;
        synchronized (retrofitMap) {
            retrofit = retrofitMap.get(key);
            if (retrofit == null) {
                retrofit = createRetrofit(httpClient, baseUrl);
                retrofitMap.put(key, retrofit);
            }
        }
        // A new service proxy is created on every call, even when the Retrofit is cached.
        return retrofit.create(serviceApi);
    }

    /**
     * toString returns the value sent to the API, e.g. RECENTLY_ADDED gives "recently-added".
     */
    public enum SortBy {
        STUDENTS("students"),
        TRENDING("trending"),
        RATING("rating"),
        RECOMMENDED("recommended"),
        RECENTLY_ADDED("recently-added"),
        OLDEST("oldest"),
        POPULAR("popular");

        public final String value;

        SortBy(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return this.value;
        }
    }
}
