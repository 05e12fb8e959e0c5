/*
 * Loads a screen's spaces for a URL, removes blocks tied to hidden users, and pushes the result to
 * a weakly held view. fetchSpaces builds a single from the GetSpaces use case, filters each space,
 * runs the work on the I/O scheduler, and delivers success or failure on the main thread through
 * FetchSpacesConsumer into displaySpaces or displayFetchError. The spaces set remembers what has
 * already been shown, which drives the loading indicator and suppresses re-rendering; refresh and
 * clearSpaces empty it. attachToView must be called before any method that reads the view, because
 * the weak reference is null until then.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.usecase.stitch.GetSpaces;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.ResumeCourseData;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.reporting.ReportableType;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillsharecore.utils.CollectionUtil;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseStitchViewPresenter<T extends BaseStitchView> implements Presenter<T> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Spaces already handed to the view; membership is decided by Space's equals and hashCode.
     */
    private final HashSet<Space> spaces = new HashSet<>();
    private final Rx2.SchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    private WeakReference<T> baseViewWeakReference;
    /**
     * Last URL given to loadContent, reused by refresh.
     */
    protected String urlExtension;
    private NetworkStateObserver networkManager;
    private SessionManager sessionManager;
    private HiddenEntitiesDatasource hiddenEntitiesDatasource;

    public BaseStitchViewPresenter() {
        super();
        networkManager = new NetworkManager(Solmerix.getAppContext());
        sessionManager = Solmerix.sessionManager;
        hiddenEntitiesDatasource = SolmerixDatabase.getInstance(Solmerix.getAppContext()).hiddenEntityDao();
    }

    public static ObservableSource<Space> filterSpaceBlocks(Space space, List hiddenEntities) throws Exception {
        return buildFilteredBlocks(hiddenEntities, space);
    }

    public static void showFetchedSpaces(BaseStitchViewPresenter presenter, List remoteSpaces) throws Exception {
        presenter.displaySpaces(remoteSpaces);
    }

    public static void showFetchError(BaseStitchViewPresenter presenter, Throwable throwable) throws Exception {
        presenter.displayFetchError(throwable);
    }

    @Override
    public void attachToView(T view) {
        baseViewWeakReference = new WeakReference<>(view);
    }

    public void loadContent(String url) {
        loadContent(url, true);
    }

    /**
     * A null URL is ignored and keeps the previous urlExtension.
     */
    public void loadContent(String url, boolean shouldUseCache) {
        if (url != null) {
            urlExtension = url;
            fetchSpaces(url, shouldUseCache);
        }
    }

    public void onExiting() {
    }

    public void fetchSpaces(String url, boolean shouldUseCache) {
        // The spinner appears only when nothing is held yet; later fetches keep existing content
        // on screen.
        if (spaces.isEmpty()) {
            getView().showLoading(true);
        }

        // Subscriptions go into compositeDisposable so detachFromView and refresh can drop a
        // pending result; mode 0 of FetchSpacesConsumer handles the list and mode 1 the error.
        getSpacesObservable(url, shouldUseCache)
                .flatMap(this::buildFilteredSpaces)
                .subscribeOn(schedulerProvider.getIo())
                .observeOn(schedulerProvider.getMainThread())
                .subscribe(new CompactSingleObserver<>(compositeDisposable, new FetchSpacesConsumer(this, 0),
                        new FetchSpacesConsumer(this, 1)));
    }

    private Single<List<Space>> getSpacesObservable(String url, boolean shouldUseCache) {
        AppUser currentUser = sessionManager.getCurrentUser();
        GetSpaces getSpacesUseCase = new GetSpaces(currentUser);
        // Caching stays at the use case's default unless the caller opts out, as refresh does.
        if (!shouldUseCache) {
            getSpacesUseCase.useCache = false;
        }
        return getSpacesUseCase.getSpace(url);
    }

    private Single<List<Space>> buildFilteredSpaces(List<Space> spaces) throws Exception {
        ReportableType type = ReportableType.USER;
        // Hidden entities are read once per fetch and shared by the filter of every space.
        List<HiddenEntity> hiddenEntities = hiddenEntitiesDatasource.getHiddenEntities();

        // Each space is passed through StitchFunction mode 0, which calls filterSpaceBlocks, and
        // the filtered spaces are collected back into one list.
        return Observable.fromIterable(spaces)
                .flatMap(new StitchFunction(0, hiddenEntities))
                .toList();
    }

    private static ObservableSource<Space> buildFilteredBlocks(List<HiddenEntity> hiddenEntities, Space space) throws Exception {
        // The space itself is mutated: its blocks list is replaced by the visible subset and the
        // same instance is emitted.
        return Observable.fromIterable(space.blocks)
                .filter((block -> isBlockVisible(hiddenEntities, block)))
                .toList()
                .toObservable()
                .map((filteredBlocks -> setSpaceBlocks(space, filteredBlocks)));
    }

    private static Space setSpaceBlocks(Space space, List<Block<?>> filteredBlocks) throws Exception {
        space.blocks = filteredBlocks;
        return space;
    }

    // A block is hidden when any of its classes is taught by a hidden user.
    private static boolean isBlockVisible(List<HiddenEntity> hiddenEntities, Block block) throws Exception {
        if (block.itemType.equals("ParentClasses")) {
            for (Object item : block.items) {
                Course course = (Course) item;
                for (HiddenEntity hiddenEntity : hiddenEntities) {
                    if (course.teacher.uid.equals(hiddenEntity.entityId)) {
                        return false;
                    }
                }
            }
        }

        if (block.itemType.equals("ResumeClassData")) {
            for (Object item : block.items) {
                ResumeCourseData resumeData = (ResumeCourseData) item;
                for (HiddenEntity hiddenEntity : hiddenEntities) {
                    if (resumeData.course.teacher.uid.equals(hiddenEntity.entityId)) {
                        return false;
                    }
                }
            }
        }
        // A block whose itemType matches neither string is always visible.
        return true;
    }

    /**
     * The offline view shows only when nothing came back and the device is offline; an empty
     * result while connected just hides the spinner. Spaces are added and rendered only when at
     * least one is not already held, and then the whole list is passed to showSpaces, so a repeat
     * of the same result is not drawn twice.
     */
    private void displaySpaces(List<Space> remoteSpaces) throws Exception {
        T view = getView();
        if (view != null) {
            view.showOfflineView(CollectionUtil.isEmpty(remoteSpaces) && !networkManager.isConnected());
            view.showLoading(false);

            if (remoteSpaces != null && !remoteSpaces.isEmpty() && !spaces.containsAll(remoteSpaces)) {
                spaces.addAll(remoteSpaces);
                view.showSpaces(remoteSpaces);
            }
        }
    }

    /**
     * Any fetch failure shows the offline view, whether or not the network is up.
     */
    private void displayFetchError(Throwable throwable) throws Exception {
        T view = getView();
        if (view != null) {
            view.showOfflineView(true);
            view.showLoading(false);
        }
    }

    public void clearSpaces() {
        spaces.clear();
        getView().clearSpaces();
    }

    @Override
    public void detachFromView() {
        // Only pending work is dropped; the weak reference stays, so getView can still return the
        // old view.
        compositeDisposable.clear();
    }

    public User getCurrentUser() {
        return getSessionManager().getCurrentUser();
    }

    public NetworkStateObserver getNetworkManager() {
        return networkManager;
    }

    public void setNetworkManager(NetworkStateObserver networkManager) {
        this.networkManager = networkManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public Set<Space> getSpaces() {
        return spaces;
    }

    /**
     * @return view if attached, else null
     */
    public T getView() {
        return baseViewWeakReference.get();
    }

    /**
     * Clearing spaces first makes the spinner show again and lets the reloaded result pass the
     * duplicate check in displaySpaces; the cache is bypassed for the reload.
     */
    public void refresh() {
        spaces.clear();
        compositeDisposable.clear();
        if (urlExtension != null) {
            loadContent(urlExtension, false);
        }
    }

    /**
     * Matches against each block's type, not its itemType.
     */
    public boolean spacesContainsBlock(String blockType) {
        for (Space s : spaces) {
            List<Block<?>> blocks = s.blocks;

            for (Block b : blocks) {
                if (blockType.equals(b.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first matching block across all spaces is removed; returning right after the
     * removal also avoids continuing an iteration over the list it just changed.
     */
    public void removeBlockFromSpaces(String blockType) {
        for (Space s : spaces) {
            List<Block<?>> blocks = s.blocks;
            for (Block b : blocks) {
                if (blockType.equals(b.type)) {
                    s.blocks.remove(b);
                    return;
                }
            }
        }
    }

    /**
     * Replaces the first held space with the same type; the break leaves the loop right after the
     * set is modified, and if no type matches the new space is not added.
     */
    public void updateSpaceData(Space space) {
        for (Space s : spaces) {
            if (s.type.equals(space.type)) {
                spaces.remove(s);
                spaces.add(space);
                break;
            }
        }
    }
}
