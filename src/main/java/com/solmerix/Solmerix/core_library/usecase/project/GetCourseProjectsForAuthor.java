/*
 * Loads the projects of a course, cache first. givenSku reads the cache keyed by the sku as a
 * string and asks the server only when the network is up and the cached list is null or empty. A
 * cached list is emitted at once, and that emission also starts a background reload that refreshes
 * the cache. A GuestAuthor gets the plain paged list; any other author also gets metadata set on
 * each project. Every server result is written back to the cache through CourseProjectsCaching.
 */
package com.solmerix.Solmerix.core_library.usecase.project;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.data_source.course.project.CourseProjectApi;
import com.solmerix.Solmerix.core_library.data_source.course.project.CourseProjectDataSource;
import com.solmerix.Solmerix.core_library.data_source.course.project.CourseProjectsCache;
import com.solmerix.Solmerix.core_library.data_source.project.metadata.ProjectMetadataApi;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.GuestAuthor;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetCourseProjectsForAuthor extends UseCaseForAuthor {

    /**
     * Sent to the data source on every server fetch; withPageSize changes it for later fetches and
     * returns this so calls can be chained.
     */
    private int pageSize = 10;

    /**
     * Read in givenSku and written by CourseProjectsCaching; keys are the sku as a decimal string,
     * so sku 42 uses key "42". setCache can swap it.
     */
    Cache<List<Project>> cache = CourseProjectsCache.getInstance();

    private NetworkStateObserver networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());

    public GetCourseProjectsForAuthor(Author author) {
        super(author);
    }

    public GetCourseProjectsForAuthor withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Observable<List<Project>> givenSku(final int sku) {
        return cache
            .get(String.valueOf(sku))
            .flatMap(
                  new Func1<List<Project>, Observable<List<Project>>>() {
                      @Override
                      public Observable<List<Project>> call(final List<Project> projectsFromCache) {
                          // Offline with a null or empty cache takes the else branch, so the null
                          // or empty value is emitted as it is and a server reload is still
                          // started.
                          if (
                              networkStateObserver.isNetworkAvailable() &&
                              (projectsFromCache == null || projectsFromCache.isEmpty())
                              ) {
                              return getCourseProjectsFromServer(sku);
                          } else {
                              // The reload hangs off doOnNext, so it starts only when the cached
                              // value is actually delivered to a subscriber.
                              return Observable
                                  .just(projectsFromCache)
                                  .doOnNext(new CourseProjectsCacheHitHandler(GetCourseProjectsForAuthor.this, sku));
                          }
                      }
                  }
            );
    }

    protected Observable<List<Project>> getCourseProjectsFromServer(final int sku) {
        // Choosing the plain list for a GuestAuthor means no metadata request is made for that
        // author.
        Observable<List<Project>> serverProjects = (getAuthor() instanceof GuestAuthor) ?
                                                       getProjectsForCourseGivenSku(sku) :
                                                       getProjectsWithMetadata(sku);

        // Whatever the server emits, an empty list included, is stored in the cache under this
        // sku.
        return serverProjects
            .doOnNext(new CourseProjectsCaching(this, sku));
    }

    protected Observable<List<Project>> getProjectsForCourseGivenSku(int sku) {
        return getDataSource()
            .withPageSize(pageSize)
            .index(sku);
    }

    protected CourseProjectDataSource getDataSource() {
        return new CourseProjectApi();
    }

    protected Observable<List<Project>> getProjectsWithMetadata(int sku) {
        // Metadata for the whole page is asked for in one call after the project list arrives;
        // each project in that same list is then changed in place with the entry for its id, and
        // the list itself is emitted.
        return getProjectsForCourseGivenSku(sku)
            .flatMap(courseProjects -> {
                ProjectMetadataApi projectMetadataApi = new ProjectMetadataApi();
                return projectMetadataApi
                    .show(getUsername(), courseProjects)
                    .map(projectMetadataMap -> {
                        for(Project project : courseProjects) {
                            project.setProjectMetadata(projectMetadataMap.get(project.id));
                        }

                        return courseProjects;
                    });
            });
    }

    public void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        this.networkStateObserver = networkStateObserver;
    }

    public void setCache(Cache<List<Project>> cache) {
        this.cache = cache;
    }

    /**
     * Reloads the {@link List<Project>} of {@link Project}s for a particular sku
     */
    final void loadCourseProjects(final int sku) {

        // Runs on the io scheduler and delivers on the main thread; the value reaches the app only
        // through the CourseProjectsCaching step upstream.
        getCourseProjectsFromServer(sku)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxUtils.CompactSubscriber<List<Project>>());
    }

    /** Keeps the projects from the server in the cache under the class's sku. */
    static final class CourseProjectsCaching implements Action1<List<Project>> {
        private final GetCourseProjectsForAuthor useCase;
        private final int sku;

        CourseProjectsCaching(GetCourseProjectsForAuthor useCase, int sku) {
            this.useCase = useCase;
            this.sku = sku;
        }

        @Override
        public void call(List<Project> projects) {
            // The observable returned by put is subscribed here so that the write is actually
            // triggered.
            useCase.cache.put(String.valueOf(sku), projects).subscribe(new RxUtils.CompactSubscriber<>());
        }
    }

    /** Projects from the cache are shown at once and reloaded from the server for the next time. */
    static final class CourseProjectsCacheHitHandler implements Action1<List<Project>> {
        private final GetCourseProjectsForAuthor useCase;
        private final int sku;

        CourseProjectsCacheHitHandler(GetCourseProjectsForAuthor useCase, int sku) {
            this.useCase = useCase;
            this.sku = sku;
        }

        @Override
        public void call(List<Project> projects) {
            // A reload goes straight to getCourseProjectsFromServer, not back through givenSku, so
            // a cache hit starts one server fetch and no loop.
            useCase.loadCourseProjects(sku);
        }
    }
}
