/*
 * Loads the tags and the current author's followed tags, then hands both to the view. Follow and
 * unfollow choices are kept in memory as pending sets and are sent only when onExiting runs. A
 * follow and an unfollow of the same tag cancel out, so only net changes are sent. attachToView
 * must be called first, because every view call goes through viewRef. A load replaces the whole
 * state object, including any pending choices.
 */
package com.solmerix.Solmerix.client.tag_selector.presenter;

import com.solmerix.Solmerix.application.AppboyManager;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.tag_selector.view.TagSelectorView;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.analytics.FollowSkillEvent;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TagSelectorPresenter implements Presenter<TagSelectorView> {
  /**
   * Holds one loaded snapshot plus the pending edits. The presenter swaps in a new instance on
   * each load instead of updating fields.
   */
  final class TagSelectorState {
    private List<Tag> tags = new ArrayList<Tag>();

    /**
     * Maps a tag id to the user's existing follow record. Tags the user does not follow have no
     * entry.
     */
    Map<Integer, UserTag> tagIdToUserTagMap = new HashMap<Integer, UserTag>();
    private Set<Tag> batchFollowTags = new HashSet<Tag>();
    private Set<UserTag> batchUnfollowUserTags = new HashSet<UserTag>();
    /**
     * Insertion order is kept, so the view receives the selected tags in the order they were
     * added.
     */
    private Set<Tag> currentlySelectedTags = new LinkedHashSet<Tag>();

    TagSelectorState() {}

    public final Map<Integer, UserTag> getTagIdToUserTagMap() {
      return tagIdToUserTagMap;
    }

    public final void setTagIdToUserTagMap(Map<Integer, UserTag> followedTags) {
      this.tagIdToUserTagMap = followedTags;
    }

    public final List<Tag> getTags() {
      return tags;
    }

    public final void setTags(List<Tag> tags) {
      this.tags = tags;
    }

    public final Set<Tag> getBatchFollowTags() {
      return batchFollowTags;
    }

    public final Set<UserTag> getBatchUnfollowUserTags() {
      return batchUnfollowUserTags;
    }

    public final Set<Tag> getCurrentlySelectedTags() {
      return currentlySelectedTags;
    }
  }

  /**
   * A weak reference, so the presenter does not keep the view alive. get() returns null once the
   * view has been collected.
   */
  private WeakReference<TagSelectorView> viewRef;
  private CompositeSubscription subscriptions = new CompositeSubscription();
  private SessionManager sessionManager = Solmerix.getSessionManager();
  private TagSelectorState state = new TagSelectorState();
  /**
   * Built through an overridable method, so a subclass can supply another instance.
   */
  private AppboyManager appboyManager = getInitializedAppboyManager();

  protected AppboyManager getInitializedAppboyManager() {
    return new AppboyManager();
  }

  @Override
  public void attachToView(TagSelectorView view) {
    this.viewRef = new WeakReference<TagSelectorView>(view);
  }

  @Override
  public void detachFromView() {
    // Cancels pending loads, but the view reference stays in place.
    subscriptions.clear();
  }

  protected TagSelectorView getView() {
    return viewRef.get();
  }

  public void setSessionManager(SessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  public void loadContent() {
    // Shows the offline state before anything else, and content is fetched only when the view
    // reports it is online.
    getView().showOffline(getView().isOffline());

    if (!getView().isOffline()) {
      loadContentInternal();
    }
  }

  protected void loadContentInternal() {
    getView().showLoading(true);
    subscriptions.add(getFollowedTagIdToUserTagMapObservable()
        .flatMap(new TagSelectorStateLoader(this))
        .subscribe(new RxUtils.CompactSubscriber<TagSelectorState>() {
          @Override
          public final void onNext(TagSelectorState tagSelectorState) {
            super.onNext(tagSelectorState);
            // Replacing the state here discards any pending follow or unfollow choices made before
            // the load finished.
            state = tagSelectorState;
            getView().showLoading(false);

            getView().showTags(tagSelectorState.getTags(), tagSelectorState.getCurrentlySelectedTags());
          }
        }));
  }

  protected Observable<Map<Integer, UserTag>> getFollowedTagIdToUserTagMapObservable() {
    // The request runs on the io scheduler, and the result is delivered on the main thread so the
    // subscriber can touch the view.
    return SolmerixSdk.UserTags.getUserTagsForCurrentAuthor(sessionManager.getCurrentAuthor())
        .tagIdToUserTagMap()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public void onFollowPrimaryTag(Tag tag) {
    // followTag reads the pending sets before this selection change. The view's listeners are
    // notified inside it.
    followTag(tag);
    state.getCurrentlySelectedTags().add(tag);
  }

  public void onUnFollowPrimaryTag(Tag tag) {
    unfollowTag(tag);
    state.getCurrentlySelectedTags().remove(tag);
  }

  protected void followTag(Tag tag) {
    getView().notifyOnTagSelectedListeners(tag);

    // Worked case: the user already follows tag 5, whose record is U. Unfollowing adds U to the
    // pending unfollows. Following again finds U there and removes it, so no request is sent for
    // tag 5.
    UserTag userTag = state.tagIdToUserTagMap.get(tag.id);

    // If the user was going to unfollow this tag, remove the unfollow
    if (state.getBatchUnfollowUserTags().contains(userTag)) {
      state.getBatchUnfollowUserTags().remove(userTag);
    }
    // Add tag to batchFollow if it not already followed by the user
    else if (!state.getTagIdToUserTagMap().keySet().contains(tag.id)) {
      state.getBatchFollowTags().add(tag);
    }
  }

  protected void unfollowTag(Tag tag) {
    getView().notifyOnTagUnselectedListeners(tag);

    // If the user was going to follow this tag, remove the follow
    if (state.getBatchFollowTags().contains(tag)) {
      state.getBatchFollowTags().remove(tag);
    }
    // Otherwise add the tag to batch unfollow
    else {
      UserTag userTag = state.getTagIdToUserTagMap().get(tag.id);
      state.getBatchUnfollowUserTags().add(userTag);
    }
  }

  protected Observable<Void> getBatchFollowTagsObservable(final Set<Tag> tags) {
    // Events are built now, with the view's current via value, because the view may be gone when
    // the request completes. They are tracked only on completion.
    final List<FollowSkillEvent> followEvents = new ArrayList<FollowSkillEvent>();
    for (Tag tag : tags) {
      followEvents.add(new FollowSkillEvent(getView().getVia(), tag.name));
    }
    return SolmerixSdk.Follow.tags(tags)
        .forAuthor(sessionManager.getCurrentAuthor())
        .doOnCompleted(() -> {
          // Logging and tracking run only when the follow request completes without error.
          appboyManager.logFollowingSkills(tags);
          for (FollowSkillEvent followEvent : followEvents) {
            MixpanelTracker.track(followEvent);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public void onExiting() {
    if (!state.getBatchFollowTags().isEmpty()) {
      // This subscription is not added to subscriptions, so detachFromView does not cancel the
      // request.
      getBatchFollowTagsObservable(state.getBatchFollowTags()).subscribe(new RxUtils.CompactSubscriber());
    }

    if (!state.getBatchUnfollowUserTags().isEmpty()) {
      Set<UserTag> batchUnfollowUserTags = state.getBatchUnfollowUserTags();
      // Sends every pending unfollow in one call, on the same fire-and-forget pattern as the
      // follows.
      SolmerixSdk.UserTags.unFollowTagsForAuthor(sessionManager.getCurrentAuthor(), batchUnfollowUserTags)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RxUtils.CompactSubscriber());
    }
  }
}
