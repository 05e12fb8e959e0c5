/*
 * Hosts a tag selector screen: the activity reads how it was launched, reports a view event with
 * that value, sets up a back-navigation toolbar, and passes the same value to the
 * TagSelectorFragment declared in its layout. The launch source comes from an intent extra set by
 * getLaunchIntent, or, when that is empty, from the via query parameter of the intent's data. The
 * fragment is told it is exiting whenever the activity pauses.
 */
package com.solmerix.Solmerix.client.personalize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.tag_selector.view.TagSelectorFragment;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.ViewSkillsEvent;
import com.solmerix.skillsharecore.utils.StringUtil;

public class PersonalizeActivity extends BaseActivity {
    public static final String LAUNCHED_VIA = "LAUNCHED_VIA";

    private ViewBinder binder;

    public static Intent getLaunchIntent(Context context, TagSelectorFragment.LaunchedVia launchedVia) {
        Intent intent = new Intent(context, PersonalizeActivity.class);
        // Stores the enum's value string, not the enum, so getLaunchedVia reads it back with
        // getStringExtra.
        intent.putExtra(LAUNCHED_VIA, launchedVia.value);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MixpanelTracker.track(new ViewSkillsEvent(getLaunchedVia()));

        setContentView(R.layout.activity_personalize);
        binder = new ViewBinder(findViewById(android.R.id.content));

        Toolbar toolbar = binder.getToolbar();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));

        TagSelectorFragment fragment = binder.getTagSelectorFragment();
        // Both callbacks are empty, so selecting or deselecting a tag triggers no work in this
        // activity.
        fragment.setOnTagSelectedListener(new TagSelectorFragment.OnSkillSelectedListener() {
            @Override
            public void onTagSelected(Tag tag) {
            }

            @Override
            public void onTagUnSelected(Tag tag) {
            }
        });

        fragment.setVia(getLaunchedVia());
    }

    /**
     * Example: an extra of "onboarding" returns "onboarding"; with an empty extra and data
     * carrying via=search, it returns "search".
     */
    protected String getLaunchedVia() {
        String launchedVia = getIntent().getStringExtra(LAUNCHED_VIA);

        if (StringUtil.isEmpty(launchedVia)) {
            return getAppLinkLaunchedVia();
        }

        return launchedVia;
    }

    public String getAppLinkLaunchedVia() {
        return getIntent().getData().getQueryParameter("via");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The fragment is fetched from the fragment manager on every call rather than cached, and
        // onExiting runs on each pause, not only when leaving the screen.
        TagSelectorFragment fragment = binder.getTagSelectorFragment();
        fragment.onExiting();
    }

    protected class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private Toolbar toolbar;

        public ViewBinder(View rootView) {
            super(rootView);
        }

        public Toolbar getToolbar() {
            return toolbar = getView(toolbar, R.id.activity_personalize_toolbar);
        }

        public TagSelectorFragment getTagSelectorFragment() {
            return (TagSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.activity_personalize_skill_selector_fragment);
        }
    }
}
