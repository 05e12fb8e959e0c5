/*
 * Loads one user's metadata for a batch of projects with a single GET, then keys the results by
 * project id. show builds a filter from the projects' ids and sends it with the user id. It hands
 * the nested ShowResponse to ProjectMetadataMapper, which pairs the i-th returned entry with the
 * i-th project in the same list. The projects list must therefore keep its order between the
 * request and the mapping.
 */
package com.solmerix.Solmerix.core_library.data_source.project.metadata;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.ProjectMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class ProjectMetadataApi extends Api<ProjectMetadataApi.Service> implements ProjectMetadataDataSource {
    public ProjectMetadataApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public ProjectMetadataApi() {
        super(Service.class);
    }

    @Override
    public Observable<Map<Integer, ProjectMetadata>> show(int userId, List<Project> projects) {
        return getServiceApi().show(userId, createProjectIdFilter(projects))
                .map(new ProjectMetadataMapper(this, projects));
    }

    /**
     * Builds id:[...] with the ids joined by semicolons and no trailing separator: ids 4 and 7
     * give "id:[4;7]", a single id 4 gives "id:[4]", and an empty list gives "id:[]".
     */
    protected String createProjectIdFilter(List<Project> projects) {
        StringBuilder projectIdBuilder = new StringBuilder();

        projectIdBuilder.append("id:[");

        for(int i = 0; i < projects.size(); i++) {
            projectIdBuilder.append(projects.get(i).id);

            if(i != projects.size() - 1) {
                projectIdBuilder.append(";");
            }
        }

        projectIdBuilder.append("]");

        return projectIdBuilder.toString();
    }

    protected interface Service {
        @GET("users/{username}/data/projects")
        @Headers("Accept: application/vnd.solmerix.project-user-data+json;")
        Observable<ShowResponse> show(@Path("username") int username, @Query(value = "filter", encoded = true) String filter);
    }

    final class ShowResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        public class Embedded {
            @SerializedName("projects-user-data")
            public List<ProjectUserData> projectUserDataList;

            public class ProjectUserData {
                /**
                 * Each entry's own _embedded object is read directly as the ProjectMetadata.
                 */
                @SerializedName("_embedded")
                public ProjectMetadata projectMetadata;
            }
        }
    }

    /** The answer lists each project's data in the order of the ids asked for: keyed here by project id. */
    static final class ProjectMetadataMapper implements Func1<ShowResponse, Map<Integer, ProjectMetadata>> {
        private final List<Project> projects;

        ProjectMetadataMapper(ProjectMetadataApi api, List<Project> projects) {
            this.projects = projects;
        }

        @Override
        public Map<Integer, ProjectMetadata> call(ShowResponse response) {
            Map<Integer, ProjectMetadata> map = new HashMap<>();
            List<ShowResponse.Embedded.ProjectUserData> data = response.embedded.projectUserDataList;
            // Stops at the shorter of the two lists, so surplus projects get no key and surplus
            // entries are dropped; a repeated project id keeps the later entry.
            for (int i = 0; i < projects.size() && i < data.size(); i++) {
                map.put(projects.get(i).id, data.get(i).projectMetadata);
            }
            return map;
        }
    }
}
