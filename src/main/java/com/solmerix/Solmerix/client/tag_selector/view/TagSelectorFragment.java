/*
 * A fragment that wires a two-column grid of tags to TagSelectorPresenter and hands itself to the
 * presenter as its TagSelectorView. The adapter's follow and unfollow taps go straight to the
 * presenter. The view methods update the grid, the progress and offline views, and fan tag picks
 * out to every registered OnSkillSelectedListener. The presenter is attached and loads content
 * once the view exists, and it is detached before the view is destroyed.
 */
package com.solmerix.Solmerix.client.tag_selector.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment;
import com.solmerix.Solmerix.client.tag_selector.adapter.TopTagSelectorAdapter;
import com.solmerix.Solmerix.client.tag_selector.presenter.TagSelectorPresenter;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The skill picker: a grid of the primary tags, those the user follows shown picked. A tap picks
 * or unpicks a tag; the follows and unfollows are sent when the host calls {@link #onExiting()}.
 */
public class TagSelectorFragment extends BaseFragment implements TagSelectorView {

    public enum LaunchedVia {
        ONBOARDING("onboarding");

        public final String value;

        LaunchedVia(String value) {
            this.value = value;
        }
    }

    /** Told of every tag picked or unpicked. */
    public interface OnSkillSelectedListener {
        void onTagSelected(Tag tag);

        void onTagUnSelected(Tag tag);
    }

    /**
     * Created with the fragment, not the view, so the presenter and adapter outlive onDestroyView
     * and are reused if the view is created again.
     */
    private final TagSelectorPresenter presenter = new TagSelectorPresenter();
    private final TopTagSelectorAdapter adapter = new TopTagSelectorAdapter();
    /**
     * setOnTagSelectedListener adds rather than replaces, so registering the same listener twice
     * notifies it twice.
     */
    private final List<OnSkillSelectedListener> listeners = new ArrayList<>();
    private String via;
    private View progressView;
    private View offlineView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_selector, container, false);
        progressView = view.findViewById(R.id.fragment_tag_selector_progress);
        offlineView = view.findViewById(R.id.fragment_tag_selector_offline);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_tag_selector_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The casts are needed because the adapter's callbacks hand over the tag under a wider
        // type than Tag.
        adapter.setOnTagFollowedCallback(tag -> presenter.onFollowPrimaryTag((Tag) tag));
        adapter.setOnTagUnfollowedCallback(tag -> presenter.onUnFollowPrimaryTag((Tag) tag));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before loading, so the presenter already has this view when the load starts.
        presenter.attachToView(this);
        presenter.loadContent();
    }

    @Override
    public void onDestroyView() {
        // Detached first, so the presenter drops this fragment while its views still exist.
        presenter.detachFromView();
        super.onDestroyView();
    }

    public void setOnTagSelectedListener(OnSkillSelectedListener listener) {
        listeners.add(listener);
    }

    public void setVia(String via) {
        this.via = via;
    }

    @Override
    public String getVia() {
        return via;
    }

    /** Sends the picks made since the tags were loaded. */
    public void onExiting() {
        presenter.onExiting();
    }

    @Override
    public boolean isOffline() {
        // Asks NetworkManager on each call; requireContext throws if the fragment is not attached.
        return !NetworkManager.getInstance(requireContext()).isConnected();
    }

    @Override
    public void showOffline(boolean show) {
        offlineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTags(List<Tag> tags, Set<Tag> selectedTags) {
        // The selection is set after the tags, and the whole grid is redrawn at once, with no
        // per-item animation.
        adapter.addTags(tags);
        adapter.setCurrentlySelectedTags(selectedTags);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyOnTagSelectedListeners(Tag tag) {
        // Listeners are told in the order they were added.
        for (OnSkillSelectedListener listener : listeners) {
            listener.onTagSelected(tag);
        }
    }

    @Override
    public void notifyOnTagUnselectedListeners(Tag tag) {
        for (OnSkillSelectedListener listener : listeners) {
            listener.onTagUnSelected(tag);
        }
    }
}
