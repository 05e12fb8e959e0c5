/*
 * Loads a user profile and shows it in the view. loadContent fetches the author. For viewable
 * profiles it then starts three parallel loads: teaching courses, projects and tags. In each load,
 * onNext stores the list and an empty flag, and onCompleted sets a loaded flag. Whichever load
 * completes last finds isLoaded true and draws all three rows together. The profile loads go into
 * a CompositeSubscription that detachFromView clears. The follow, unfollow and following-check
 * calls are not added to it.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.presenter;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view.ProfileView;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.BaseTag;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.analytics.FollowUserEvent;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenter implements Presenter<ProfileView> {

    /**
     * Held strongly and set only by attachToView; detachFromView leaves it set. Every loading
     * method dereferences it, so attach must come first.
     */
    ProfileView profileView;
    /**
     * Written by the row subscribers' onNext and read only when all three loads have completed.
     * They are not reset by loadContent, so they keep the previous profile's lists until new
     * emissions overwrite them.
     */
    private List<Course> courses;
    private List<Project> projects;
    private List<? extends BaseTag> tags;
    /**
     * Holds the author and row loads so detachFromView can unsubscribe them. clear leaves the
     * composite usable for later adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Each empty flag is set from its list's size; isEmpty needs all three to be true.
     */
    private boolean coursesEmpty = false;
    private boolean projectsEmpty = false;
    private boolean tagsEmpty = false;

    /**
     * Set only in onCompleted. A row whose load errors stays false, so the combined render never
     * runs for that cycle.
     */
    private boolean coursesLoaded = false;
    private boolean projectsLoaded = false;
    private boolean tagsLoaded = false;

    /**
     * Package-private and replaceable through setSessionManager, unlike the other collaborators.
     */
    SessionManager sessionManager = Solmerix.getSessionManager();
    private NetworkStateObserver networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
    private BuildConfiguration buildConfiguration = Solmerix.getBuildConfiguration();

    @Override
    public void attachToView(ProfileView view) {
        this.profileView = view;
    }

    @Override
    public void detachFromView() {
        subscriptions.clear();
    }

    /**
     * When offline, shows the offline view and returns before resetting any flags or starting a
     * fetch.
     */
    public void loadContent(int username) {

        if (isOffline()) {
            profileView.showOfflineView(true);
            return;
        }

        // reset everything
        coursesEmpty = false;
        projectsEmpty = false;
        tagsEmpty = false;
        coursesLoaded = false;
        projectsLoaded = false;
        tagsLoaded = false;

        // The signed-out view is shown up front only for a signed-out viewer on the me page; later
        // callbacks may set it again.
        profileView.showOfflineView(false);
        profileView.showSignedOutView(profileView.isMePage() && profileView.isSignedOut());
        // sentinel username: show the current author instead of loading one
        if (username == -123456) {
            profileView.showSignedOutView(!isOffline() && profileView.isMePage() && profileView.isSignedOut());
            // No row loads start on this path, so the loaded flags stay false.
            profileView.showUserProfileHeader(sessionManager.getCurrentAuthor());
            return;
        }


        // Fetches on an IO thread and delivers callbacks on the Android main thread, where every
        // flag field here is read and written.
        Subscription subscription = SolmerixSdk.Users.getAuthorForUsername(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<Author>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Whether the offline view shows depends on the network at the moment of
                        // failure. The signed-out view shows only when the device is online.
                        profileView.showOfflineView(isOffline());
                        profileView.showSignedOutView(!isOffline() && profileView.isMePage() && profileView.isSignedOut());
                    }

                    @Override public void onNext(Author author) {

                        // When the loaded profile is the signed-in user's own, the stored session
                        // author is refreshed with it. The match compares numeric usernames.
                        if (sessionManager.isSignedIn() && author.username == sessionManager.getCurrentAuthor().username)
                            sessionManager.setAuthor(author);

                        profileView.showUserProfileHeader(author);
                        profileView.showPageTitle(author.fullname);
                        profileView.showPrivateProfileView(author.isPrivate && !profileView.isCurrentUsersProfile());

                        // This reduces to "own profile or public profile". Example: a private
                        // author viewed by someone else makes both sides false, so no row loads
                        // start and loading is never shown.
                        if (profileView.isCurrentUsersProfile() || (!author.isPrivate && !profileView.isCurrentUsersProfile())) {
                            // The flags were just reset, so isLoaded is false here and loading is
                            // shown.
                            profileView.showLoading(!isLoaded());
                            // The follow button shows only on another user's public profile while
                            // the viewer is signed in.
                            profileView.showFollowButton(!profileView.isCurrentUsersProfile() && !author.isPrivate && !profileView.isSignedOut());
                            loadTeachingCourseRow(author);
                            loadProjectRow(author);
                            loadInterestedInRow(author);
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * True only once all three row loads of the current cycle have completed.
     */
    public boolean isLoaded() {
        return this.coursesLoaded && this.projectsLoaded && this.tagsLoaded;
    }

    public void loadTeachingCourseRow(Author author) {
        // Requests page 1 with five courses per page.
        Subscription subscription = SolmerixSdk.Courses.getTeachingCoursesForAuthor(author)
                .withPageSize(5)
                .list(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<List<Course>>() {

                    @Override public void onCompleted() {
                        super.onCompleted();

                        // The three onCompleted handlers share this render block. Only the last to
                        // complete passes isLoaded, so the rows render once. Example: projects
                        // complete, then tags, then courses; only the courses handler renders.
                        coursesLoaded = true;
                        if (isLoaded()) {
                            profileView.showLoading(!isLoaded());
                            // The empty view is shown for other users only when all three lists
                            // are empty and the device is online.
                            profileView.showEmptyView(isEmpty() && !profileView.isCurrentUsersProfile());
                            profileView.showProjectsRow(author, projects);
                            profileView.showTeachingCoursesRow(author, courses);
                            // For another user the tags row is shown only when it has tags. On the
                            // user's own profile it is always shown, even when empty.
                            if (!profileView.isCurrentUsersProfile() && !tags.isEmpty()) {
                                profileView.showTagsYouFollowRow(tags);
                            } else {
                                if (profileView.isCurrentUsersProfile()) {
                                    profileView.showTagsYouFollowRow(tags);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failure in any row shows the offline view and leaves its loaded flag
                        // false, so loading is not cleared.
                        profileView.showOfflineView(true);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        super.onNext(courses);

                        // The list and its empty flag come from the same emission; a later
                        // emission overwrites both.
                        coursesEmpty = (courses.size() == 0);
                        ProfilePresenter.this.courses = courses;

                    }
                });
        subscriptions.add(subscription);
    }

    public boolean isEmpty() {
        // Also requires a network, so an offline device never counts as empty.
        return coursesEmpty && projectsEmpty && tagsEmpty && !isOffline();
    }

    public void loadProjectRow(Author author) {
        // Same paging as the courses row: page 1, five per page.
        Subscription subscription = SolmerixSdk.Projects.getProjectsForAuthor(author)
                .withPageSize(5)
                .list(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<List<Project>>() {


                    @Override public void onCompleted() {
                        super.onCompleted();

                        // Same completion logic as the courses row; this handler renders only if
                        // it is the last of the three.
                        projectsLoaded = true;
                        if (isLoaded()) {
                            profileView.showLoading(!isLoaded());
                            profileView.showEmptyView(isEmpty() && !profileView.isCurrentUsersProfile());
                            profileView.showProjectsRow(author, projects);
                            profileView.showTeachingCoursesRow(author, courses);
                            if (!profileView.isCurrentUsersProfile() && !tags.isEmpty()) {
                                profileView.showTagsYouFollowRow(tags);
                            } else {
                                if (profileView.isCurrentUsersProfile()) {
                                    profileView.showTagsYouFollowRow(tags);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        profileView.showOfflineView(true);
                    }


                    @Override public void onNext(List<Project> projects) {
                        super.onNext(projects);

                        // Stored for the shared render block in whichever onCompleted runs last.
                        projectsEmpty = (projects.size() == 0);
                        ProfilePresenter.this.projects = projects;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Unlike the other two rows, this requests the tag list without a page size. It stores the
     * UserTag list into the wildcard tags field.
     */
    public void loadInterestedInRow(Author author) {
        // Tags are fetched relative to the signed-in author, read from Solmerix's session
        // manager rather than the sessionManager field.
        Subscription subscription = SolmerixSdk.UserTags.getUserTagsForUsernameGivenCurrentAuthor(author.username, Solmerix.getSessionManager().getCurrentAuthor())
                .list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<List<UserTag>>() {

                    @Override public void onCompleted() {
                        super.onCompleted();

                        // Same shared render block; reached with isLoaded true only if tags
                        // complete last.
                        tagsLoaded = true;
                        if (isLoaded()) {
                            profileView.showLoading(!isLoaded());
                            profileView.showEmptyView(isEmpty() && !profileView.isCurrentUsersProfile());
                            profileView.showProjectsRow(author, projects);
                            profileView.showTeachingCoursesRow(author, courses);
                            if (!profileView.isCurrentUsersProfile() && !tags.isEmpty()) {
                                profileView.showTagsYouFollowRow(tags);
                            } else {
                                if (profileView.isCurrentUsersProfile()) {
                                    profileView.showTagsYouFollowRow(tags);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        profileView.showOfflineView(true);
                    }


                    @Override public void onNext(List<UserTag> tags) {
                        super.onNext(tags);

                        // Sets the flag that controls whether another user's tags row is drawn.
                        tagsEmpty = (tags.size() == 0);
                        ProfilePresenter.this.tags = tags;
                    }
                });
        subscriptions.add(subscription);
    }


    public String getProfilePictureUrl(Author author) {
        return author.largeProfilePictureUrl;
    }

    public String getName(Author author) {
        return author.fullname;
    }

    public String getHeadline(Author author) {
        // Both null and the literal text "null" count as no headline, so a serialized null never
        // reaches the view.
        if (author.headline == null) return null;
        return author.headline.equals("null") ? null : author.headline;
    }

    public int getNumberOfFollowers(Author author) {
        return author.numberOfFollowers;
    }

    public int getUsername(Author author) {
        return author.username;
    }




    public int getNumberOfFollowing(Author author) {
        return author.numberOfFollowing;
    }

    /**
     * Not added to subscriptions, so detaching does not cancel it. The analytics event is tracked
     * only after the follow completes without error, labelled with the "Profile" source.
     */
    public void followUserWithUsername(final Author author, final int username) {
        SolmerixSdk.Follow.authorWithUsername(username)
                .forAuthor(author)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    MixpanelTracker.track(new FollowUserEvent(username, "Profile"));
                })
                .subscribe(new RxUtils.CompactSubscriber<>());
    }

    /**
     * Not added to subscriptions, and unlike following it sends no analytics event.
     */
    public void unfollowUserWithUsername(Author author, int username) {
        SolmerixSdk.Unfollow.authorWithUsername(username)
                .forAuthor(author)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<>());
    }


    /**
     * Delivers the answer on the main thread through the callback; a null callback drops it. If
     * the request errors, the callback is never invoked.
     */
    public void isFollowingUser(Author author, int username, final Callback<Boolean> callback) {
        SolmerixSdk.Users.isAuthor(author)
                .following()
                .authorWithUsername(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber<Boolean>() {
                    @Override public void onNext(Boolean following) {
                        super.onNext(following);
                        if (callback != null) callback.onCallback(following);
                    }
                });
    }

    public String getVanityUsername(Author author) {
        // Prefixes the vanity name with "@", so "sam" becomes "@sam"; a null vanity name returns
        // null.
        if (author.vanityUsername == null) return null;
        return "@"+author.vanityUsername;
    }

    /**
     * Replaces the manager used for sign-in checks and the author sync. loadInterestedInRow still
     * reads Solmerix's own manager.
     */
    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Read live on every call, so checks made in different callbacks can disagree.
     */
    public boolean isOffline() {
        return !networkStateObserver.isNetworkAvailable();
    }
}
