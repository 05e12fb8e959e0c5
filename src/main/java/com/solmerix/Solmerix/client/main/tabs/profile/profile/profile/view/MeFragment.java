/*
 * Shows the "me" profile page on top of ProfileFragment, adding a toolbar menu and a
 * sign-up/sign-in card overlay. onCreateView inflates through the superclass once and caches the
 * result, so later calls return the same view tree with its toolbar binder and overlay still in
 * place. The menu is rebuilt from the session's sign-in state at setup and on every refresh, and
 * showSignedOutView shows or hides the overlay.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.dialog.CardCtaDialogView;

public class MeFragment extends ProfileFragment {

    private MeToolbarBinder toolbarBinder;
    private View contentView;
    private View cardCtaDialog;

    /**
     * The user id is stored as an int argument under "USERNAME_ARGUMENT_KEY", set before the
     * fragment is attached.
     */
    public static MeFragment newInstance(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("USERNAME_ARGUMENT_KEY", userId);
        MeFragment meFragment = new MeFragment();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the previously created view instead of inflating it again.

        if (contentView != null) {
            // A View can have only one parent, so the cached view is removed from its last
            // container; adding it to the new one while still attached would throw an
            // IllegalStateException.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
            return contentView;
        }

        contentView = super.onCreateView(inflater, container, savedInstanceState);

        setupMeViews(contentView);

        // The layout's root must be a ViewGroup because the overlay card is added to it as a
        // child; any other root fails this cast.
        ViewGroup rootView = (ViewGroup) contentView;

        // The null check keeps the overlay from being added twice. Without a context the overlay
        // is skipped, and showSignedOutView then has nothing to toggle.
        if (getContext() != null && cardCtaDialog == null) {
            cardCtaDialog = new CardCtaDialogView(getContext())
                    .setTitle(getString(R.string.signin_dialog_card_overlay_profile_title))
                    .setSubtitle(getString(R.string.signin_dialog_card_overlay_profile_subtitle))
                    .setPrimaryButton(new CardCtaDialogView.Button(getString(R.string.sign_up), (view) -> {
                        if (getActivity() != null) {
                            // Both buttons open the login flow from the hosting activity and
                            // ignore the callback's result code. A click after the fragment has
                            // detached does nothing.
                            Solmerix.getLoginManager().showSignUpScreen(Solmerix.getLoginManager().fromActivity(getActivity()), (code) -> {
                            });
                        }
                    }))
                    .setSecondaryButton(new CardCtaDialogView.Button(getString(R.string.sign_in), (view) -> {
                        if (getActivity() != null) {
                            Solmerix.getLoginManager().showSignInScreen(Solmerix.getLoginManager().fromActivity(getActivity()), (code) -> {
                            });
                        }
                    }));

            rootView.addView(cardCtaDialog);
        }

        return contentView;
    }

    @Override
    public boolean isMePage() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        updateToolbar();
    }

    protected void setupMeViews(View view) {
        toolbarBinder = new MeToolbarBinder(view);
        // Setup the toolbar
        updateToolbar();
    }

    private void updateToolbar() {
        if (toolbarBinder != null) {
            Toolbar toolbar = toolbarBinder.getToolbar();

            // Clearing first keeps repeated updates from stacking duplicate menu items.
            toolbar.getMenu().clear();

            // Only signed-in users get the menu items; the sign-in state is checked on every update.
            if (Solmerix.getSessionManager().isSignedIn()) {
                toolbar.inflateMenu(R.menu.menu_me_page_signed_in);
            }

            // A new listener replaces the old one on every update. The settings item returns true
            // to mark the click handled, and unlisted ids return false.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int itemId = menuItem.getItemId();

                    switch (itemId) {
                        case R.id.action_open_settings:
                            Solmerix.getActivityNavigator().showSettingsActivity(getActivity());
                            return true;
                        case R.id.action_invite_teammates:
                            Solmerix.getActivityNavigator().showTeamInviteView(getActivity());
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void showSignedOutView(boolean isSignedOut) {
        super.showSignedOutView(isSignedOut);
        // The overlay is null until onCreateView has run with a context, so earlier calls only
        // update the superclass views.
        if (cardCtaDialog != null) {
            cardCtaDialog.setVisibility(isSignedOut ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * getToolbar stores what getView returns back into the field, so later calls pass in the
     * toolbar already found instead of null.
     */
    final class MeToolbarBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private Toolbar toolbar;

        public MeToolbarBinder(View containingView) {
            super(containingView);
        }

        public final Toolbar getToolbar() {
            return (toolbar = getView(toolbar, R.id.fragment_me_toolbar));
        }
    }
}
