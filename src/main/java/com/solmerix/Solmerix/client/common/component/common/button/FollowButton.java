package com.solmerix.Solmerix.client.common.component.common.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.animation.BounceAnimationOnTouchListener;

/**
 * View for showing a button that changes its style (and icon) once clicked.
 * <p/>
 * However, this view does not utilize the stock version of an onClickListener but uses its own
 * listener instead.
 */
public abstract class FollowButton extends FrameLayout {

	/**
	 * Kind passed to TouchDispatchListener. Kind 0 selects the branch that forwards to a
	 * FollowButton.
	 */
	public static final int FOLLOW_BUTTON_KIND = 0;

	// ****************************************************************************************************************
	// Instance Variables
	// ****************************************************************************************************************

	public boolean following = false;

	/**
	 * Called from updateFollowState only, so setInitialState never notifies it.
	 */
	public OnFollowListener onFollowListener;
	/**
	 * Kept here instead of registered on the view, so FollowButtonOnClickListener can run it
	 * before flipping the follow state.
	 */
	public OnClickListener onClickListener;

	// Views
	public final ViewGroup buttonContainer;
	public final ImageView followIconView;
	public final ProgressWheel progressWheel;
	public final TextView textView;

	// ****************************************************************************************************************
	// Constructors
	// ****************************************************************************************************************

	public FollowButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflate the view and keep references to its children
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_follow_button, this, true);
		buttonContainer = (ViewGroup) rootView.findViewById(R.id.view_follow_button);
		followIconView = (ImageView) rootView.findViewById(R.id.view_follow_button_follow_button);
		progressWheel = (ProgressWheel) rootView.findViewById(R.id.view_follow_button_progress_wheel);
		textView = (TextView) rootView.findViewById(R.id.view_follow_button_text_view);

		// Set our own click listener on the container
		if (isEnabled()) {
			buttonContainer.setOnClickListener(new FollowButtonOnClickListener());
		}
	}

	// ****************************************************************************************************************
	// Inner Classes
	// ****************************************************************************************************************

	/**
	 * Callback interface for follow/unfollow state changes.
	 */
	public interface OnFollowListener {

		/**
		 * Called when the button switches to the following state.
		 */
		void onFollow();

		/**
		 * Called when the button switches to the not following state.
		 */
		void onUnfollow();

	}

	/**
	 * This method is called whenever the views are being clicked on.
	 */
	public class FollowButtonOnClickListener implements OnClickListener {

		/**
		 * The stored click listener runs first and sees the state from before the toggle. The
		 * follow listener then hears the new state.
		 */
		@Override
		public final void onClick(View view) {
			// Call the previous listener
			if (onClickListener != null) {
				onClickListener.onClick(view);
			}

			// Switch follow state, change icon view and call listeners
			if (following) {
				updateFollowState(false);
			}
			else {
				updateFollowState(true);
			}
		}

	}

	// ****************************************************************************************************************
	// Abstract Methods
	// ****************************************************************************************************************

	@DrawableRes
	public abstract int getFollowIconDrawableId();

	@DrawableRes
	public abstract int getUnFollowIconDrawableId();

	// ****************************************************************************************************************
	// Overridden Methods
	// ****************************************************************************************************************

	@Override
	public final void invalidate() {
		super.invalidate();

		followIconView.invalidate();
		progressWheel.invalidate();

		// invalidate also re-syncs the icon with following: the unfollow icon shows while
		// following.
		int iconDrawableResId = following ? getUnFollowIconDrawableId() : getFollowIconDrawableId();
		followIconView.setImageResource(iconDrawableResId);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility") public final boolean onTouchEvent(MotionEvent event) {
		// The icon bounces on every touch this view handles, and the event then continues to
		// normal FrameLayout handling.
		final BounceAnimationOnTouchListener iconAnimationListener = new BounceAnimationOnTouchListener();
		iconAnimationListener.onTouch(followIconView, event);
		return super.onTouchEvent(event);
	}

	@Override public void setBackgroundResource(int resourceId) {
		// Apply the background to the button container instead of the whole view.
		buttonContainer.setBackgroundResource(resourceId);
	}

	// ****************************************************************************************************************
	// Public Methods
	// ****************************************************************************************************************

	/**
	 * Set the initial follow state view, but do not notify the listeners about the change.
	 *
	 * @param following initial follow state
	 */
	public void setInitialState(boolean following) {
		this.following = following;

		// Same icon rule as updateFollowState, but no listener is called. Restoring a known state
		// therefore fires no follow or unfollow callback.
		int iconDrawableResId = following ? getUnFollowIconDrawableId() : getFollowIconDrawableId();
		followIconView.setImageResource(iconDrawableResId);
	}

	/** Shows the following state (subclasses also change their label). */
	public void setFollowing() {
		followIconView.setImageResource(getUnFollowIconDrawableId());
	}

	/** Shows the not-following state. */
	public void setNotFollowing() {
		followIconView.setImageResource(getFollowIconDrawableId());
	}

	/**
	 * Set follow state view to true or false and notify the listeners.
	 *
	 * @param following state to be changed into of currently following
	 */
	public void setIsFollowing(boolean following) {
		// Always notifies, even when the state already equals the given value.
		updateFollowState(following);
	}

	// ****************************************************************************************************************
	// Getters & Setters
	// ****************************************************************************************************************

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		// Not registered with View. Only FollowButtonOnClickListener calls it, for clicks on
		// buttonContainer.
		this.onClickListener = onClickListener;
	}

	public void setOnFollowListener(OnFollowListener onFollowListener) {
		this.onFollowListener = onFollowListener;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility") public void setOnTouchListener(OnTouchListener l) {
		// The given listener sees each touch first, then onTouchEvent runs for the bounce. The
		// wrapper returns false, so the view's own touch handling still follows.
		// The FOLLOW_BUTTON_KIND branch of TouchDispatchListener: the given listener, then the icon's bounce.
		super.setOnTouchListener((v, event) -> {
			l.onTouch(v, event);
			onTouchEvent(event);
			return false;
		});
	}

	@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"}) public void setText(@NonNull String text) {
		textView.setText(text);
	}

	// ****************************************************************************************************************
	// State Methods
	// ****************************************************************************************************************
	public final void updateFollowState(boolean following) {
		// Change to the appropriate follow state
		this.following = following;

		// Show the follow/unfollow state.
		if (following) {
			setFollowing();
		} else {
			setNotFollowing();
		}

		// Call the listeners if they exist
		if (following && onFollowListener != null) {
			onFollowListener.onFollow();
		}
		else if (!following && onFollowListener != null) {
			onFollowListener.onUnfollow();
		}
	}
}
