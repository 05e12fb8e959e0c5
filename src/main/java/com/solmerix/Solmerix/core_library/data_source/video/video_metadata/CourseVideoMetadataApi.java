/*
 * Looks up the total size of a class's videos: show sends the class SKU as the class_sku query
 * parameter of a GET through the Retrofit Service, and maps the parsed ShowResponse to its
 * totalVideosSize, so callers receive one Long per request.
 */
package com.solmerix.Solmerix.core_library.data_source.video.video_metadata;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class CourseVideoMetadataApi extends Api<CourseVideoMetadataApi.Service> implements CourseVideoMetadataDataSource {

    public CourseVideoMetadataApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public CourseVideoMetadataApi() {
        super(Service.class);
    }

    @Override
    public Observable<Long> show(int classSku) {
        // Unwraps the size so callers never see the response wrapper type.
        return getServiceApi()
                .show(classSku)
                .map(response -> response.totalVideosSize);
    }

    protected class ShowResponse {

        @SerializedName("total_videos_size")
        public long totalVideosSize;

        public ShowResponse(int classSku) {
            this.totalVideosSize = classSku;
        }
    }

    protected interface Service {

        @GET("/utility/video/metadata")
        Observable<ShowResponse> show(@Query("class_sku") int classSku);
    }
}
