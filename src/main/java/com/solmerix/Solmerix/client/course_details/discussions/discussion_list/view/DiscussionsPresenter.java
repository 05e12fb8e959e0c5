/*
 * Drives a course's discussion list screen through a view that is held weakly. attachToView
 * creates the subscription set, so it must be called before loadContent or posting. getView is not
 * null-checked. loadContent subscribes to a discussion stream that emits again when the refresh
 * observable fires, and appends only pages that have not been shown yet. Likes and unlikes are
 * applied to the Discussion and its row at once, and are queued in likedIds and unlikedVotes.
 * onExiting sends the queues. Posting, bar visibility, profile and detail navigation are all
 * forwarded to the view.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Discussion;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.ViewClassDiscussionEvent;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscussionsPresenter implements Presenter<DiscussionsView>
{
    NetworkStateObserver networkStateObserver;
    /**
     * Remembers the discussion and row a signed-out user tried to like while the sign-in dialog is
     * shown.
     */
    Discussion pendingDiscussion;
    Integer pendingPosition;

    private WeakReference<DiscussionsView> viewRef;
    private CompositeSubscription subscriptions;

    private SessionManager sessionManager;

    List<Callback<Void>> loadCallbacks;
    /**
     * Ids of the first discussion of each page already appended. They let repeated emissions of
     * the same page be skipped.
     */
    private Set<Integer> shownDiscussionIds;
    /**
     * Becomes true when the discussion stream completes, and false again on detach. refreshLoading
     * shows the spinner while it is false.
     */
    private boolean loaded;

    List<Callback<Void>> refreshCallbacks;

    List<Callback<Void>> postCallbacks;
    /**
     * Set by hidePostBar and cleared by revealPostBar. trackViewAndRevealBar uses it to bring a
     * hidden bar back.
     */
    private boolean postBarHidden;

    /**
     * Ids liked this session that have not been sent yet.
     */
    private Set<Integer> likedIds;
    /**
     * Existing votes of discussions unliked this session, keyed by discussion id, so the unlike
     * call can send the original Vote objects.
     */
    private Map<Integer, Vote> unlikedVotes;

    private Course course;

    /**
     * Defaults come from the app's network manager and session manager. The setters below can
     * replace them.
     */
    public DiscussionsPresenter()
    {
        networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
        sessionManager = Solmerix.getSessionManager();

        loadCallbacks = new ArrayList<>();
        shownDiscussionIds = new HashSet<>();
        loaded = false;

        refreshCallbacks = new ArrayList<>();

        postCallbacks = new ArrayList<>();

        postBarHidden = false;

        likedIds = new HashSet<>();
        unlikedVotes = new HashMap<>();
    }

    @Override
    public void attachToView(DiscussionsView view)
    {
        // A fresh subscription set is made on each attach, because detach clears the old one.
        subscriptions = new CompositeSubscription();
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachFromView()
    {
        // Resetting loaded makes refreshLoading show the spinner again after a later re-attach.
        loaded = false;
        subscriptions.clear();
    }

    protected DiscussionsView getView() {
        return viewRef.get();
    }

    public void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        this.networkStateObserver = networkStateObserver;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Records a discussion view event for the current course, and shows the post bar again only if
     * it was hidden.
     */
    final void trackViewAndRevealBar()
    {
        MixpanelTracker.track(new ViewClassDiscussionEvent(course));
        if (postBarHidden) {
            getView().revealPostDiscussionBar();
        }
    }

    /**
     * Stores the course for later posts and analytics. Offline, it only shows the offline view and
     * the count title. Online, it shows the list or the empty view from the course's own count
     * before any data arrives, then subscribes to the stream.
     */
    public void loadContent(@NotNull Course course, Observable refreshSubject)
    {
        this.course = course;

        getView().showOfflineview(!networkStateObserver.isNetworkAvailable());
        getView().showDiscussionsList(networkStateObserver.isNetworkAvailable());
        // Set number of discussions even if no network
        updateDiscussionCountTitle(course.numDiscussions);

        if (networkStateObserver.isNetworkAvailable()) {
            // Each refresh emission passes through ShowLoadingOnNextAction for this presenter
            // before it reaches the SDK stream.
            Observable internalRefreshObservable = updateObservableToShowLoadingOnNext(refreshSubject);

            // Chosen from course.numDiscussions, for example 0 shows the empty view and hides the
            // list.
            getView().showEmptyView(course.numDiscussions == 0);
            getView().showDiscussionsList(course.numDiscussions != 0);
            getView().loadPostDiscussionBar();

            subscriptions.add(getDiscussionsForCourseObservable(course, internalRefreshObservable)
                .subscribe(new RxUtils.CompactSubscriber<List<Discussion>>()
                          {
                              @Override
                              public void onCompleted()
                              {
                                  super.onCompleted();
                                  loaded = true;
                                  getView().showLoading(false);
                              }

                              @Override
                              public void onError(Throwable throwable)
                              {
                                  super.onError(throwable);
                                  getView().showLoading(false);
                              }

                              @Override
                              public void onNext(List<Discussion> discussions)
                              {
                                  super.onNext(discussions);
                                  getView().showLoading(false);

                                  // Empty pages are ignored. A page whose first id is already in
                                  // shownDiscussionIds, for example a re-emitted page starting at
                                  // id 42, is dropped instead of being appended again.
                                  if (discussions.size() > 0 && !shownDiscussionIds.contains(discussions.get(0).id)) {
                                      shownDiscussionIds.add(discussions.get(0).id);

                                      getView().addDiscussionsToBottomOfList(discussions);
                                  }
                              }
                          })
            );
        }
    }

    protected Observable updateObservableToShowLoadingOnNext(Observable observable)
    {
        // Work runs on the io scheduler and results are delivered on the Android main thread,
        // where the view may be touched.
        return observable
            .doOnNext(new ShowLoadingOnNextAction(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    final void refreshLoading()
    {
        getView().showLoading(!loaded);
    }

    /**
     * Only exactly 1 uses the singular title. Zero and all other counts use the plural.
     */
    private void updateDiscussionCountTitle(int numDiscussions)
    {
        if (numDiscussions == 1) {
            getView().setSingularNumberOfDiscussionsTitle(numDiscussions);
        }
        else {
            getView().setPluralNumberOfDiscussionsTitle(numDiscussions);
        }
    }

    protected Observable<List<Discussion>> getDiscussionsForCourseObservable(Course course, Observable refreshSubject)
    {
        // Fetches the discussions for the current author and this course, streamed against the
        // given refresh observable.
        return SolmerixSdk.Courses.getCourseDiscussionsForAuthor(sessionManager.getCurrentAuthor())
            .given(course)
            .stream(refreshSubject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    final void showAuthorProfile(Author author)
    {
        getView().showProfileForAuthor(author);
    }

    /**
     * Offline, only the offline view is updated. Signed out, the sign-in dialog is shown and the
     * tap is remembered. Signed in, the like is applied to the discussion and its row right away
     * and then queued.
     */
    public void onDiscussionAtPositionLiked(final Discussion discussion, final int position)
    {
        getView().showOfflineview(!networkStateObserver.isNetworkAvailable());
        if (!sessionManager.isSignedIn() && networkStateObserver.isNetworkAvailable()) {
            getView().showSignInSignUpDialog();
            pendingDiscussion = discussion;
            pendingPosition = position;
        }
        else if (networkStateObserver.isNetworkAvailable()) {
            discussion.setVote(new Vote());
            discussion.numberOfLikes++;

            getView().updateDiscussionAtPosition(discussion, position);

            // A discussion that was liked, then unliked this session, is still in unlikedVotes.
            // Liking it again just cancels the pending unlike, so for id 7 nothing is sent on
            // exit.
            if (unlikedVotes.containsKey(discussion.id)) {
                unlikedVotes.remove(discussion.id);
            } else {
                likedIds.add(discussion.id);
            }
        }
    }

    /**
     * Mirrors the like handler but does not remember a pending discussion when signed out.
     */
    public void onDiscussionAtPositionUnliked(final Discussion discussion, final int position)
    {
        getView().showOfflineview(!networkStateObserver.isNetworkAvailable());

        if (!sessionManager.isSignedIn() && networkStateObserver.isNetworkAvailable()) {
            getView().showSignInSignUpDialog();
        } else  if (networkStateObserver.isNetworkAvailable()) {
            // Undoing a like from this session just drops it from likedIds. Otherwise the existing
            // vote is saved, and that must happen before the next step clears it.
            if (likedIds.contains(discussion.id)) {
                likedIds.remove(discussion.id);
            } else {
                unlikedVotes.put(discussion.id, discussion.vote);
            }

            discussion.setVote(null);

            discussion.numberOfLikes--;
            getView().updateDiscussionAtPosition(discussion, position);
        }
    }

    public void onPostDiscussionButtonClicked(String discussionText)
    {
        // Posting needs a network, a signed-in user and a course set by loadContent, otherwise the
        // tap does nothing.
        if (networkStateObserver.isNetworkAvailable() && sessionManager.isSignedIn() && course != null) {
            getView().setPostDiscussionBarPosting(true);

            subscriptions.add(getPostDiscussionForUserObservable(course, discussionText, sessionManager.getCurrentAuthor())
                    .subscribe(new RxUtils.CompactSubscriber<Discussion>()
                    {
                        @Override
                        public void onError(Throwable throwable)
                        {
                            super.onError(throwable);

                            getView().setPostDiscussionBarPosting(false);
                        }

                        @Override
                        public void onNext(Discussion discussion)
                        {
                            super.onNext(discussion);

                            getView().showEmptyView(false);
                            getView().showDiscussionsList(true);
                            getView().showLoading(false);

                            // Keeps the local count and the title in step, for example going from
                            // 1 to 2 switches the title to plural.
                            ++course.numDiscussions;
                            updateDiscussionCountTitle(course.numDiscussions);

                            // Scrolls to the top, then inserts the new discussion there and resets
                            // the bar for the next post.
                            getView().scrollToIndexInDiscussionList(0);
                            getView().addDiscussionAtIndexInList(discussion, 0);
                            getView().setPostDiscussionBarPosting(false);
                            getView().clearPostDiscussionBar();
                        }
                    })
            );
        }
    }

    protected Observable<Discussion> getPostDiscussionForUserObservable(Course course, String discussionText, Author currentAuthor)
    {
        // Creates a topic with the given text in this course for the given author, on the io
        // scheduler with results on the main thread.
        return SolmerixSdk.Create.topic(discussionText)
                .inCourse(course)
                .forAuthor(currentAuthor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final void showSignInDialog()
    {
        getView().showSignInSignUpDialog();
    }

    /**
     * The flag is updated together with the view so that trackViewAndRevealBar knows the bar's
     * state.
     */
    final void revealPostBar()
    {
        postBarHidden = false;
        getView().revealPostDiscussionBar();
    }

    final void hidePostBar()
    {
        postBarHidden = true;
        getView().hidePostDiscussionBar();
    }

    final void openDiscussionWithComments(Discussion discussion)
    {
        getView().openDiscussionDetails(discussion, true);
    }

    final void openDiscussionWithoutComments(Discussion discussion)
    {
        getView().openDiscussionDetails(discussion, false);
    }

    protected Observable<Void> getUnlikeDiscussionsObservable(Collection<Vote> votes)
    {
        // Sends the saved Vote objects to remove them, on the io scheduler with results on the
        // main thread.
        return SolmerixSdk.Discussions.unlikeDiscussion()
                .withVotes(votes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<List<Vote>> getLikeDiscussionsObservable(Collection<Integer> likedIds)
    {
        // Sends the discussion ids as likes for the current author.
        return SolmerixSdk.Discussions.likeDiscussionForAuthor(sessionManager.getCurrentAuthor())
                .withIds(likedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the queued unlikes and likes. These subscriptions are not added to the subscription
     * set, so detachFromView does not cancel them. Both queues are cleared once sent.
     */
    public void onExiting()
    {
        // Each queue is copied into a new list before subscribing, so clearing it right after does
        // not change what is sent.
        if (unlikedVotes.size() > 0) {
            getUnlikeDiscussionsObservable(new ArrayList<>(unlikedVotes.values()))
                    .subscribe(
                            new RxUtils.CompactSubscriber()
                    );
            unlikedVotes.clear();
        }

        if (likedIds.size() > 0) {
            getLikeDiscussionsObservable(new ArrayList<>(likedIds))
                    .subscribe(
                            new RxUtils.CompactSubscriber()
                    );
            likedIds.clear();
        }
    }
}
