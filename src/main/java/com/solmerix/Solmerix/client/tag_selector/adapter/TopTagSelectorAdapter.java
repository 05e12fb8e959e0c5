/*
 * Binds Tag rows, each with a cover image, the tag name on a follow button, and an overlay that
 * marks whether the tag is selected. Selection is read from a set the caller supplies, and the row
 * listeners change that same set, so the caller sees every toggle. Each follow or unfollow also
 * updates the overlay and calls the matching callback. Touches on the whole row go to the button,
 * and a row click flips the button's following state. Both callbacks must be set before any row is
 * toggled, because the listeners call them without a null check.
 */
package com.solmerix.Solmerix.client.tag_selector.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.common.button.FollowButton;
import com.solmerix.Solmerix.client.common.component.tag.FollowTagButton;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Populates the Top Tag Selector list that displays relevant {@link Tag}s which a user can follow,
 * and shows whether each {@link Tag} is currently being followed by the current user.
 */
public class TopTagSelectorAdapter extends PaginatableRecyclerViewAdapter<TopTagSelectorAdapter.TagViewHolder> {

  /**
   * Holds the caller's list itself: addTags replaces it rather than appending, and clear() empties
   * that same caller list.
   */
  private List<Tag> tags = new ArrayList<Tag>();
  /**
   * Kept by reference, so the add and remove calls in TagFollowListener write into the set the
   * caller passed in. Lookups depend on Tag's equals and hashCode.
   */
  private Set<Tag> currentlySelectedTags = new HashSet<Tag>();
  private Callback<Tag> onTagFollowedCallback;
  private Callback<Tag> onTagUnfollowedCallback;

  public void addTags(List<Tag> newSkills) {
    tags = newSkills;
  }

  public void setCurrentlySelectedTags(Set<Tag> currentlySelectedTags) {
    this.currentlySelectedTags = currentlySelectedTags;
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The view type is the layout resource id returned by getListItemViewType, so it can be
    // inflated directly.
    return new TagViewHolder(inflater.inflate(viewType, parent, false));
  }

  @Override
  public void onBindItemView(TagViewHolder holder, int position) {
    holder.bindTo(tags.get(position));
  }

  @Override
  public int getCount() {
    return tags.size();
  }

  @Override
  public void clear() {
    tags.clear();
  }

  public class TagViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Tag> {
    private ImageView coverImageView;
    private ImageView overlayImageView;
    private FollowTagButton followTagButton;

    public TagViewHolder(View v) {
      super(v);
      coverImageView = (ImageView) v.findViewById(R.id.tag_selector_cell_cover_image_view);
      overlayImageView = (ImageView) v.findViewById(R.id.tag_selector_cell_overlay_image_view);
      followTagButton = (FollowTagButton) v.findViewById(R.id.tag_selector_cell_follow_skill_button);
    }

    public void bindTo(final Tag tag) {
      ImageUtils.load(coverImageView, tag.thumbnailUrl);
      followTagButton.setText(tag.name);

      followTagButton.setFollowText(tag.name);
      followTagButton.setUnFollowText(tag.name);

      // Remove click plugins
      followTagButton.setBackgroundResource(0);
      followTagButton.setClickable(false);
      followTagButton.setFocusable(false);
      // The previous listener is detached while the bound state is applied and attached again only
      // afterwards. If setIsFollowing notifies a listener, this keeps the notice from reaching a
      // tag bound earlier to this recycled holder.
      followTagButton.setOnFollowListener(null);

      // Set button state
      final boolean isCurrentlySelected = currentlySelectedTags.contains(tag);
      // For example, if the set holds tag A and this row binds A, the button shows following and
      // the overlay gets the solid turquoise colour.
      followTagButton.setIsFollowing(isCurrentlySelected);

      // Set overlay state
      overlayImageView.setImageResource(isCurrentlySelected ?
          R.color.turquoise_70_opacity : R.drawable.transparent_to_semi_trans_turquoise);

      // Set interactions
      followTagButton.setOnFollowListener(new TagFollowListener(tag));
      // New listeners are attached on each bind, because holders are reused for different tags.
      itemView.setOnClickListener(new TagClickListener());
      itemView.setOnTouchListener(new TagTouchListener());
    }

    final class TagFollowListener implements FollowButton.OnFollowListener {
      private Tag tag;

      public TagFollowListener(Tag tag) {
        this.tag = tag;
      }

      @Override
      public final void onUnfollow() {
        overlayImageView.setImageResource(R.drawable.transparent_to_semi_trans_turquoise);
        // The callback runs before the shared set is updated, so at that point the set still lists
        // the tag as selected.
        onTagUnfollowedCallback.onResult(tag);
        currentlySelectedTags.remove(tag);
      }

      @Override
      public final void onFollow() {
        overlayImageView.setImageResource(R.color.turquoise_70_opacity);
        onTagFollowedCallback.onResult(tag);
        currentlySelectedTags.add(tag);
      }
    }

    final class TagClickListener implements View.OnClickListener {
      @Override
      public final void onClick(View v) {
        // Reads the button's current state at click time, so each click reverses whatever the last
        // touch or click left.
        followTagButton.setIsFollowing(!followTagButton.following);
      }
    }

    final class TagTouchListener implements View.OnTouchListener {
      @Override
      public final boolean onTouch(View v, MotionEvent e) {
        // Lets the button react to the same touch. The row itself does not consume the event.
        followTagButton.onTouchEvent(e);

        // The click that follows this touch toggles the state, so show the state it is about to take
        if (e.getAction() == MotionEvent.ACTION_UP) {
          overlayImageView.setImageResource(!followTagButton.following ?
              R.color.turquoise_70_opacity : R.drawable.transparent_to_semi_trans_turquoise);
        }

        // Do not set the onTouchEvent to true as this will filter the onClick event.
        return false;
      }
    }
  }

  @Override
  public int getListItemViewType(int position) {
    // Every row uses one layout, and its id also serves as the view type that
    // onCreateItemViewHolder inflates.
    return R.layout.tag_selector_cell;
  }

  public void setOnTagFollowedCallback(Callback<Tag> onTagFollowedCallback) {
    this.onTagFollowedCallback = onTagFollowedCallback;
  }

  public void setOnTagUnfollowedCallback(Callback<Tag> onTagUnfollowedCallback) {
    this.onTagUnfollowedCallback = onTagUnfollowedCallback;
  }
}
