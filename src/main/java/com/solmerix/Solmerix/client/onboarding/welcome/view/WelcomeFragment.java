/*
 * Builds the first onboarding screen: it inflates the intro layout, wires the get-started button,
 * the sign-in button and a long press on the title to handlers that receive this fragment, and
 * loads the splash background image with Glide. It may only be attached to an activity that
 * implements OnboardingView, and onAttach enforces that before any view is created. Every view
 * lookup goes through the nested ViewBinder.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment;
import com.solmerix.Solmerix.client.onboarding.onboarding.view.OnboardingView;
import com.solmerix.Solmerix.util.GlideApp;
import com.solmerix.Solmerix.util.ImageUtils;

public class WelcomeFragment extends BaseFragment {
    BuildConfiguration buildConfiguration = Solmerix.getBuildConfiguration();

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay;
     * callers create instances with newInstance.
     */
    @Deprecated
    public WelcomeFragment() {
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws as soon as the fragment is attached to a host that does not implement
        // OnboardingView, before onCreateView has built any view.
        if (activity instanceof OnboardingView == false) {
            throw new IllegalStateException("OnboardingIntroFragment CANNOT BE ATTACHED TO ANY ACTIVITY WHICH DOES NOT IMPLEMENT OnboardingView");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_onboarding_intro, container, false);
        ViewBinder viewBinder = new ViewBinder(rootView);

        viewBinder.getGetStartedButton().setOnClickListener(new GetStartedClickListener(this));

        FlatButton signInButton = viewBinder.getSignInButton();
        // Html.fromHtml turns the HTML in the string resource into styled text for the button.
        signInButton.setText(Html.fromHtml(getActivity().getString(R.string.onboarding_signup_sign_in_text)));
        signInButton.setOnClickListener(new SignInClickListener(this));

        viewBinder.getTitleView().setOnLongClickListener(new TitleLongClickListener(this));

        // Glide needs a context, so the background load is skipped when the fragment has none.
        if (getContext() != null) {
            ImageUtils.addBreadCrumb("R.drawable.splash_background 2131231496", "resource");
            GlideApp.with(getContext())
                    .load(R.drawable.splash_background)
                    .into(viewBinder.getBackgroundImageView());
        }

        return rootView;
    }

    /**
     * Each getter hands its current field to getView and keeps the returned view in that field for
     * the next call.
     */
    protected class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private ImageView backgroundImageView;
        private FlatButton getStartedButton;
        private FlatButton signInButton;
        private View titleView;

        public ViewBinder(View rootView) {
            super(rootView);
        }

        public ImageView getBackgroundImageView() {
            return backgroundImageView = getView(backgroundImageView, R.id.onboarding_image_view);
        }

        public FlatButton getGetStartedButton() {
            return getStartedButton = getView(getStartedButton, R.id.onboarding_get_started_button);
        }

        public FlatButton getSignInButton() {
            return signInButton = getView(signInButton, R.id.onboarding_sign_in_button);
        }

        public View getTitleView() {
            return titleView = getView(titleView, R.id.onboarding_intro_title);
        }
    }
}
