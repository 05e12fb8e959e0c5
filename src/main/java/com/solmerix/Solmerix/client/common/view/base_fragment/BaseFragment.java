/*
 * Fragment base that reuses one stored view. After setContentView, each onCreateView call detaches
 * that view from any old parent and returns it instead of building a new one.
 */
package com.solmerix.Solmerix.client.common.view.base_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    private View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            // Android refuses to add a view that still has a parent, so it is removed first when
            // the fragment's view is recreated.
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
            return contentView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Only onCreateView calls made after this one see the new view.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
