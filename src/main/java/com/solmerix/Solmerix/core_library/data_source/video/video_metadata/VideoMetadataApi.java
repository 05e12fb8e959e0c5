/*
 * Retrofit-backed data source that requests video metadata for a class SKU and unwraps the
 * total_videos_size JSON field into a stream of longs. The Api base class is given the Service
 * interface to build, and show calls that service and maps each response to its size.
 */
package com.solmerix.Solmerix.core_library.data_source.video.video_metadata;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class VideoMetadataApi extends Api<VideoMetadataApi.Service>
        implements VideoMetadataDataSource {
    public VideoMetadataApi(Class<VideoMetadataApi.Service> clazz) { super(clazz); }
    public VideoMetadataApi() { super(VideoMetadataApi.Service.class); }

    @Override
    public Observable<Long> show(int classSku) {
        return getServiceApi().show(classSku)
            .map(response -> response.totalVideosSize);
    }

    protected interface Service {

        @GET("/utility/video/metadata")
        Observable<ShowResponse> show(@Query("class_sku") int classSku);
    }

    protected class ShowResponse {

        @SuppressWarnings("WeakerAccess")
        @SerializedName("total_videos_size")
        public long totalVideosSize;

        public ShowResponse(int totalVideosSize) {this.totalVideosSize = totalVideosSize;}
    }
}
