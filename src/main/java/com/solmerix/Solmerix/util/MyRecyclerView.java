/*
 * Extends HotFixRecyclerView so that the first visible item position is saved with the instance
 * state and restored by scrolling back to it. onSaveInstanceState wraps RecyclerView's own state
 * in a SavedState with the position read from a LinearLayoutManager. onRestoreInstanceState hands
 * the wrapped state back to RecyclerView and then scrolls to the saved position. save and restore
 * expose the same pair for callers that keep the Parcelable themselves, and stopScroll repeats the
 * NullPointerException guard.
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends HotFixRecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecyclerView.LayoutManager manager = getLayoutManager();

        // Without a LinearLayoutManager, the last saved or restored position is written again (0
        // if there is none).
        if (manager != null && manager instanceof LinearLayoutManager) {
            savedFirstPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }

        SavedState ss = new SavedState(superState);
        ss.firstVisiblePosition = savedFirstPosition;

        return ss;
    }

    @Override
    // Restores the super's state, then the saved first visible position
    public void onRestoreInstanceState(Parcelable state) {
        // The state is cast unconditionally, so it must be a SavedState produced by
        // onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.superState);

        if (state != null && state instanceof SavedState) {
            savedFirstPosition = ((SavedState) state).firstVisiblePosition;

            LayoutManager manager = getLayoutManager();
            if (manager != null) {
                // A scroll happens only when the saved position is below the count of attached
                // children.
                int childCount = manager.getChildCount();
                // NO_POSITION means no item was visible at save time.
                if (savedFirstPosition != RecyclerView.NO_POSITION && savedFirstPosition < childCount) {
                    // Example: a saved position of 3 with 8 attached children scrolls to 3, while
                    // a saved 12 with 8 children leaves the list where it is.
                    manager.scrollToPosition(savedFirstPosition);
                }
            }
        }
    }

    public Parcelable save() {
        return onSaveInstanceState();
    }

    public void restore(Parcelable state) {
        onRestoreInstanceState(state);
    }

    /**
     * Shared by save and restore; it starts at 0.
     */
    private int savedFirstPosition;

    /**
     * Saved state holding the first visible position
     */
    static class SavedState extends View.BaseSavedState {
        /**
         * Keeps the wrapped RecyclerView state so that onRestoreInstanceState can pass it back to
         * the superclass.
         */
        SavedState(Parcelable superState) {
            super(superState);
            this.superState = superState;
        }

        public int firstVisiblePosition;
        public Parcelable superState;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The superclass state is written first and the int after it; the Parcel constructor
            // reads them back in this same order.
            super.writeToParcel(out, flags);
            out.writeInt(firstVisiblePosition);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                // Without a class loader, reading the nested RecyclerView state can fail to
                // resolve its classes.
                return new SavedState(in, null);
            }

            // The app's class loader is needed to read RecyclerView's own state back.
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads the superclass state through the loader, takes it back from getSuperState, and
         * then reads the int written last.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            superState = getSuperState();
            firstVisiblePosition = in.readInt();
        }
    }

    @Override
    public void stopScroll() {
        // Overrides HotFixRecyclerView.stopScroll with the same guard, so a NullPointerException
        // from RecyclerView is discarded here as well.
        try {
            super.stopScroll();
        } catch (NullPointerException e) {
        }
    }
}
