/*
 * Onboarding page that wraps a TagSelectorFragment and keeps the user there until at least three
 * tags are selected. A tag listener counts selections up and down. It swaps the toolbar's finish
 * icon between blue at three or more and grey below three. The finish button checks the same count
 * before telling the hosting OnboardingView to move on.
 */
package com.solmerix.Solmerix.client.onboarding.tag_selector.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.onboarding.onboarding.view.OnboardingView;
import com.solmerix.Solmerix.client.tag_selector.view.TagSelectorFragment;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.ViewSkillsEvent;

public class OnboardingTagSelectorFragment extends BaseFragment {

    TagSelectorFragment skillSelector;
    MenuItem finishMenuItem;
    int selectedTagCount = 0;
    private OnboardingToolbarBinder toolbarBinder;
    private boolean trackingEnabled = false;

    /**
     * @deprecated Use OnboardingTagSelectorFragment#newInstance() instead.
     */
    @Deprecated
    public OnboardingTagSelectorFragment() {
        super();
    }

    public static OnboardingTagSelectorFragment newInstance() {
        return new OnboardingTagSelectorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onboarding_tag_selector, container, false);

        toolbarBinder = new OnboardingToolbarBinder(view);
        Toolbar toolbar = toolbarBinder.getToolbar();
        toolbar.inflateMenu(R.menu.menu_onboarding_tag_selector);

        // Kept so the tag listener can change the finish icon; the menu must be inflated first, or
        // this lookup returns null.
        finishMenuItem = toolbar.getMenu().findItem(R.id.menu_onboarding_finish_action);

        // Every toolbar click is consumed by returning true, even when the count check fails and
        // nothing happens.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_onboarding_finish_action) {
                // Move on only once at least three skills are selected
                if (selectedTagCount >= 3 && getActivity() instanceof OnboardingView) {
                    // The selector is told it is exiting before the host moves on to the next
                    // page.
                    skillSelector.onExiting();
                    ((OnboardingView) getActivity()).moveToNextPage();
                }
            }
            return true;
        });

        // The selector is declared in this fragment's layout and is looked up in the child
        // fragment manager right after inflation. If that id is absent the lookup returns null and
        // the next line throws.
        skillSelector = (TagSelectorFragment) getChildFragmentManager().findFragmentById(R.id.fragment_onboarding_skill_selector_fragment);
        skillSelector.setOnTagSelectedListener(new TagSelectorFragment.OnSkillSelectedListener() {
            @Override
            public void onTagSelected(Tag tag) {
                // Selecting three tags takes the count 0, 1, 2, 3 and turns the icon blue at 3;
                // unselecting one drops it to 2 and back to grey.
                selectedTagCount++;
                if (selectedTagCount >= 3) finishMenuItem.setIcon(R.drawable.icon_next_arrow_blue);
            }

            @Override
            public void onTagUnSelected(Tag tag) {
                selectedTagCount--;
                if (selectedTagCount < 3) finishMenuItem.setIcon(R.drawable.icon_next_arrow_grey);
            }
        });

        skillSelector.setVia("onboarding");

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && trackingEnabled) {
            MixpanelTracker.track(new ViewSkillsEvent(TagSelectorFragment.LaunchedVia.ONBOARDING.value));
        }
    }

    final class OnboardingToolbarBinder extends ViewBinder {

        private Toolbar toolbar;

        public OnboardingToolbarBinder(View containingView) {
            super(containingView);
        }

        public final Toolbar getToolbar() {
            return (toolbar = getView(toolbar, R.id.fragment_onboarding_skill_selector_toolbar));
        }
    }

}
