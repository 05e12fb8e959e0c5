/*
 * Drives the my-courses tab. Attaching stores the view only through a weak reference and at once
 * shows the sign-in modal when the session manager reports nobody signed in, or hides it
 * otherwise. refresh runs the same check again.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;

import java.lang.ref.WeakReference;

public class MyCoursesPresenter implements Presenter<MyCoursesView> {

    private WeakReference<MyCoursesView> weakView;

    private SessionManager sessionManager = Solmerix.getSessionManager();
    private BuildConfiguration buildConfiguration = Solmerix.getBuildConfiguration();

    @Override
    public void attachToView(MyCoursesView view) {
        this.weakView = new WeakReference<>(view);
        updateSignInModal();
    }

    @Override
    public void detachFromView() {}

    /**
     * Returns null both before the first attach and after the view has been garbage-collected.
     */
    protected MyCoursesView getView() {
        if (weakView == null) return null;
        return weakView.get();
    }

    public void onShowDownloadedCoursesClicked() {
        getView().showDownloadedCourses();
    }

    public void refresh() {
        updateSignInModal();
    }
    
    private void updateSignInModal() {
        boolean shouldShowSignIn = !sessionManager.isSignedIn();

        // When no view is held, a refresh or attach does nothing visible.
        if (getView() != null) {
            getView().showSignInModal(shouldShowSignIn);
        }
    }
}
