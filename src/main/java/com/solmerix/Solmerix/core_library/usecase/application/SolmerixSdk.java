/*
 * Groups the app's use cases into static nested classes by subject, and nothing is ever
 * instantiated. Most calls build a new use case or API object and return it or its stream. The
 * sign-in group holds the logic: each sign-in or sign-up bridges an RxJava 1 credentials call into
 * an RxJava 2 chain. That chain fetches the signed-in user, hands it to the SessionManager and
 * then uploads the skills picked as a guest. The saved-receipt calls wrap a device store in RxJava
 * 1 streams that touch the store only when subscribed.
 */
package com.solmerix.Solmerix.core_library.usecase.application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.downloads.usecases.ClearFailedCourseDownloads;
import com.solmerix.Solmerix.client.downloads.usecases.DidCourseDownloadFailed;
import com.solmerix.Solmerix.client.downloads.usecases.OnCourseVideoDownloadFailed;
import com.solmerix.Solmerix.client.downloads.usecases.UploadGuestSavedCoursesDataForAuthor;
import com.solmerix.Solmerix.core_library.data_source.author.author.AntiBotTokenApi;
import com.solmerix.Solmerix.core_library.data_source.author.author.AuthorApi;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.FailedSubscriptionDb;
import com.solmerix.Solmerix.core_library.data_source.course.saved.guest_user_saved_course.SavedCourseApi;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.model.WishlistItem;
import com.solmerix.Solmerix.core_library.usecase.author.FollowAuthor;
import com.solmerix.Solmerix.core_library.usecase.course.course.GetCourseForAuthor;
import com.solmerix.Solmerix.core_library.usecase.course.offline.DestroyDownloadedCourseMetadata;
import com.solmerix.Solmerix.core_library.usecase.course.offline.GetDownloadedCourses;
import com.solmerix.Solmerix.core_library.usecase.course.offline.SaveDownloadedCourseMetadata;
import com.solmerix.Solmerix.core_library.usecase.course.related.GetRelatedCoursesForCourse;
import com.solmerix.Solmerix.core_library.usecase.course.student.GetCourseStudents;
import com.solmerix.Solmerix.core_library.usecase.project.GetCourseProjectsForAuthor;
import com.solmerix.Solmerix.core_library.usecase.review.GetCourseReviews;
import com.solmerix.Solmerix.core_library.usecase.search.ClearSearchHistory;
import com.solmerix.Solmerix.core_library.usecase.search.GetSearchHistory;
import com.solmerix.Solmerix.core_library.usecase.search.SaveSearchHistory;
import com.solmerix.Solmerix.core_library.usecase.search.SearchGivenQuery;
import com.solmerix.Solmerix.core_library.usecase.user.FollowUser;
import com.solmerix.Solmerix.core_library.usecase.user_tag.FollowTags;
import com.solmerix.Solmerix.core_library.usecase.user_tag.GetUserTags;
import com.solmerix.Solmerix.core_library.usecase.user_tag.UnfollowTag;
import com.solmerix.Solmerix.core_library.usecase.author.GetAuthor;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.user.UserApi;
import com.solmerix.skillshareapi.auth.AuthMethod;

import com.appsflyer.AppsFlyerLib;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's entry to its use cases, grouped by subject ({@code SolmerixSdk.Session.signInWithEmail},
 * {@code SolmerixSdk.Users.getAuthorForUsername}, ...). Each call builds the use case it needs; the
 * signed-in session is the Application's SessionManager.
 */
public final class SolmerixSdk {

    /**
     * The class holds only nested groups, and this private constructor keeps it from being
     * instantiated.
     */
    private SolmerixSdk() {
    }

    /**
     * Signing in and up. Each call ends with the session started: the API call sets the
     * credentials (the legacy session cookie), then the user is read from /me and handed to
     * SessionManager.signIn. The returned Completable does nothing until subscribed.
     */
    public static final class Session {

        private Session() {
        }

        /** The session manager the calls sign into (the Application's by default). */
        @Nullable
        private static SessionManager sessionManager;

        /**
         * Passing null sends later calls back to the Application's SessionManager. A manager set
         * here is used by every later Session call, including signOut.
         */
        public static void setSessionManager(@Nullable SessionManager manager) {
            sessionManager = manager;
        }

        @NonNull
        private static SessionManager sessionManager() {
            // The manager is looked up on each use, not cached. A manager set after a Completable
            // was built is therefore still the one it signs into when subscribed.
            return sessionManager != null ? sessionManager : Solmerix.getSessionManager();
        }

        @NonNull
        public static Completable signInWithEmail(@NonNull String email, @NonNull String password, int afterAction) {
            // This overload looks up the AppsFlyer id itself; the other overload takes it from the
            // caller.
            return signInWithEmail(email, password, afterAction, appsFlyerId());
        }

        @NonNull
        public static Completable signInWithEmail(@NonNull String email, @NonNull String password, int afterAction,
                                                  @NonNull String appsFlyerId) {
            // Email sign-in goes through the same startSession path as the social sign-ins, with
            // EMAIL as the method passed on to the SessionManager.
            return startSession(new SessionApi().createFromEmail(email, password, appsFlyerId), AuthMethod.EMAIL);
        }

        @NonNull
        public static Completable signUpWithEmail(@NonNull String firstName, @NonNull String lastName,
                                                  @NonNull String email, @NonNull String password, int afterAction) {
            return signUpWithEmail(firstName, lastName, email, password, afterAction, appsFlyerId());
        }

        @NonNull
        public static Completable signUpWithEmail(@NonNull String firstName, @NonNull String lastName,
                                                  @NonNull String email, @NonNull String password, int afterAction,
                                                  @NonNull String appsFlyerId) {
            // Sign-up makes two calls in order: the anti-bot token is fetched first and passed
            // into the account creation. A token failure therefore fails the sign-up before create
            // is called.
            rx.Single<Author> created = new AntiBotTokenApi().getToken()
                    .flatMap(token -> new AuthorApi().create(firstName, lastName, email, password, token, appsFlyerId));
            return startSession(created, AuthMethod.EMAIL);
        }

        @NonNull
        public static Completable signUpWithFacebook(@NonNull String accessToken, int afterAction, @Nullable String appsFlyerId) {
            // A null AppsFlyer id is sent as an empty string, as in the other social calls.
            return startSession(new SessionApi().signUpFromFacebookToken(accessToken, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.FACEBOOK);
        }

        @NonNull
        public static Completable signInWithFacebook(@NonNull String accessToken, int afterAction, @Nullable String appsFlyerId) {
            return startSession(new SessionApi().createFromFacebookToken(accessToken, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.FACEBOOK);
        }

        @NonNull
        public static Completable signUpWithGoogle(@NonNull String idToken, int afterAction, @Nullable String appsFlyerId) {
            return startSession(new SessionApi().createFromGoogleToken(idToken, null, appsFlyerId == null ? "" : appsFlyerId),
                    AuthMethod.GOOGLE);
        }

        /** Signs out: forgets the user and the credentials. */
        @NonNull
        public static Completable signOut() {
            // fromAction defers the sign-out until the Completable is subscribed, and it runs on
            // the subscribing thread.
            return Completable.fromAction(() -> sessionManager().signOut());
        }

        /** The AppsFlyer id the sign-in requests carry ("" when AppsFlyer has none). */
        @NonNull
        private static String appsFlyerId() {
            // A RuntimeException from AppsFlyer, or a null id, yields an empty string, so sign-in
            // does not fail over the id.
            try {
                String id = AppsFlyerLib.getInstance().getAppsFlyerUID(Solmerix.getContext());
                return id == null ? "" : id;
            } catch (RuntimeException e) {
                return "";
            }
        }

        @NonNull
        private static Completable startSession(@NonNull rx.Single<Author> credentialsCall, @NonNull AuthMethod via) {
            // The credentials call is bridged from RxJava 1 to RxJava 2, its Author is dropped and
            // the user is fetched again. An error at either step ends the Completable before
            // signIn runs.
            Single<AppUser> user = RxJavaInterop.toV2Single(credentialsCall)
                    .flatMap(author -> new UserApi().getCurrentAuthedUser());
            return user.flatMapCompletable(appUser -> signIn(appUser, via));
        }

        /**
         * The sign-in step every way in ends with (email, Facebook, Google, the Auth0 web sign-in): the
         * user goes to the SessionManager, then the skills picked as a guest go to the account.
         */
        @NonNull
        public static Completable signIn(@NonNull AppUser appUser, @NonNull AuthMethod via) {
            // defer makes uploadGuestSkills run only after sessionManager().signIn has finished,
            // so getCurrentAuthor returns the new user. Called at assembly time instead, it would
            // read the author from before sign-in.
            return Completable.fromAction(() -> sessionManager().signIn(appUser, via.ordinal()))
                    .andThen(Completable.defer(Session::uploadGuestSkills));
        }

        /** The skills picked as a guest go to the signed-in account; if that fails they stay on the device. */
        private static Completable uploadGuestSkills() {
            rx.Observable<Void> upload = new UploadGuestSavedCoursesDataForAuthor(sessionManager().getCurrentAuthor()).upload();
            // onErrorComplete lets the sign-in Completable finish normally even when the upload
            // fails.
            return RxJavaInterop.toV2Completable(upload.toCompletable()).onErrorComplete();
        }
    }

    /** Users and their profiles. */
    public static final class Users {

        private Users() {
        }

        @NonNull
        public static rx.Single<Author> getAuthorForUsername(int username) {
            return new GetAuthor().forUsername(username);
        }
    }

    /** Google Play receipts whose upload failed, kept on the device until a retry sends them. */
    public static final class Subscription {

        private Subscription() {
        }

        @NonNull
        public static rx.Single<Boolean> saveGooglePlaySubscription(@NonNull Map<String, ?> subscriptionData) {
            // The put runs when the Single is subscribed. The Single emits true once the put
            // returns, or an error if it throws.
            return rx.Single.fromCallable(() -> {
                new FailedSubscriptionDb().suspendPut(subscriptionData);
                return true;
            });
        }

        /** Emits the last saved receipt, or null when none is saved. */
        @NonNull
        public static rx.Observable<Map<String, ?>> getGooglePlaySubscription() {
            // Each subscription reads the store again, so the result reflects puts made after the
            // Observable was built.
            return rx.Observable.fromCallable(() -> new FailedSubscriptionDb().suspendGet());
        }

        @NonNull
        public static rx.Single<Boolean> clearSavedGooglePlaySubscriptionData() {
            // Emits true after the store is cleared; an exception from the clear becomes the
            // Single's error.
            return rx.Single.fromCallable(() -> {
                new FailedSubscriptionDb().suspendDestroy();
                return true;
            });
        }
    }

    /** Classes: one class for the signed-in author, saving a class, a class's reviews and students. */
    public static final class Courses {

        private Courses() {
        }

        @NonNull
        public static GetCourseForAuthor getCourseForAuthor(@NonNull Author author) {
            // Each call returns a new use-case instance built with the given author.
            return new GetCourseForAuthor(author);
        }

        /** Saves the class to the signed-in author's saved classes ({@code POST /wishlist}). */
        @NonNull
        public static rx.Observable<WishlistItem> save(@NonNull Course course) {
            // The author comes from the Application's SessionManager, not one set through
            // Session.setSessionManager. The sku is sent as text, so 1234 goes as "1234".
            return new SavedCourseApi(Solmerix.getSessionManager().getCurrentAuthor().username)
                    .create(String.valueOf(course.sku));
        }

        @NonNull
        public static GetCourseReviews getTestimonials() {
            return new GetCourseReviews();
        }

        @NonNull
        public static GetCourseStudents getStudents() {
            return new GetCourseStudents();
        }

        @NonNull
        public static GetRelatedCoursesForCourse getRelatedCoursesForCourse(@NonNull Course course) {
            return new GetRelatedCoursesForCourse(course);
        }
    }

    /** A class's projects, with the signed-in author's likes. */
    public static final class Projects {

        private Projects() {
        }

        @NonNull
        public static GetCourseProjectsForAuthor getCourseProjectForAuthor(@NonNull Author author) {
            return new GetCourseProjectsForAuthor(author);
        }
    }

    /** Downloaded classes' stored copies. */
    public static final class Downloads {

        private Downloads() {
        }

        @NonNull
        public static GetDownloadedCourses get() {
            // Returns a new instance on each call, as save and destroy below also do.
            return new GetDownloadedCourses();
        }

        @NonNull
        public static SaveDownloadedCourseMetadata save() {
            return new SaveDownloadedCourseMetadata();
        }

        @NonNull
        public static DestroyDownloadedCourseMetadata destroy() {
            return new DestroyDownloadedCourseMetadata();
        }
    }

    /** The tags users follow. */
    public static final class UserTags {

        private UserTags() {
        }

        @NonNull
        public static GetUserTags getUserTagsForUsernameGivenCurrentAuthor(int username, @NonNull Author currentAuthor) {
            return new GetUserTags(currentAuthor, username);
        }

        @NonNull
        public static GetUserTags getUserTagsForCurrentAuthor(@NonNull Author author) {
            // Same as getUserTagsForUsernameGivenCurrentAuthor, with the author's own username as
            // the username.
            return new GetUserTags(author, author.username);
        }

        @NonNull
        public static rx.Observable<Void> unFollowTagsForAuthor(@NonNull Author author, @NonNull Set<UserTag> userTags) {
            // The whole set is passed to a single batch call on an UnfollowTag built for the
            // author.
            return new UnfollowTag(author).batch(userTags);
        }
    }

    /** Following users and tags. */
    public static final class Follow {

        private Follow() {
        }

        @NonNull
        public static FollowAuthor authorWithUsername(int username) {
            // Each call builds a new follow object and sets its username with withUsername before
            // returning it.
            return new FollowAuthor().withUsername(username);
        }

        @NonNull
        public static FollowUser userWithUsername(int username) {
            return new FollowUser().withUsername(username);
        }

        @NonNull
        public static FollowTags tags(@NonNull Set<Tag> tags) {
            return new FollowTags(tags);
        }
    }

    /** Class search and the searches kept on the device. */
    public static final class Search {

        private Search() {
        }

        @NonNull
        public static rx.Completable save(@NonNull String query) {
            return new SaveSearchHistory().given(query);
        }

        @NonNull
        public static rx.Observable<List<Course>> given(@NonNull String query, int page) {
            // The query string and page are passed through unchanged, so each page is a separate
            // call.
            return new SearchGivenQuery().given(query, page);
        }

        @NonNull
        public static GetSearchHistory history() {
            // Returns the use case itself rather than a stream, so the caller chooses how to read
            // the history.
            return new GetSearchHistory();
        }

        @NonNull
        public static rx.Completable clear() {
            return new ClearSearchHistory().clear();
        }
    }

    /** Lesson downloads that failed: counted per class, cleared when the download resumes or is removed. */
    public static final class Video {

        private Video() {
        }

        @NonNull
        public static rx.Observable<Void> clearFailedDownload(int sku) {
            // Each call in this group takes the class sku and builds a new use case for it.
            return new ClearFailedCourseDownloads().clear(sku);
        }

        @NonNull
        public static rx.Observable<Void> updateVideoDownloadFailCount(int sku) {
            return new OnCourseVideoDownloadFailed().execute(sku);
        }

        @NonNull
        public static rx.Observable<Boolean> didDownloadFail(int sku) {
            // The sku is the same one that updateVideoDownloadFailCount and clearFailedDownload
            // take.
            return new DidCourseDownloadFailed().execute(sku);
        }
    }
}
