/*
 * Click listener that sends one fixed navigation action into the my-courses view model's action
 * subject, chosen by a variant number given at construction.
 */
package com.solmerix.Solmerix.client.main.tabs.my_courses;

import android.view.View;

public final class MyCoursesClickListener implements View.OnClickListener {
    /**
     * Maps 0 downloads, 1 saved courses, 2 lists, 3 watch history, 4 saved learning paths, and any
     * other value, including negatives, to profile.
     */
    public final int variant;
    public final MyCoursesFragment fragment;

    public MyCoursesClickListener(MyCoursesFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    // The variant selects which action is sent to the view model.
    @Override
    public final void onClick(View view) {
        // Each click pushes a singleton action through the fragment's view model, so the fragment
        // must already hold its view model when the user can click.
        switch (this.variant) {
            case 0:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.DownloadsClicked.INSTANCE);
                return;
            case 1:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.SavedCoursesClicked.INSTANCE);
                return;
            case 2:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.ListsClicked.INSTANCE);
                return;
            case 3:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.WatchHistoryClicked.INSTANCE);
                return;
            case 4:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.SavedLearningPathsClicked.INSTANCE);
                return;
            default:
                fragment.viewModel.actionSubject.onNext(MyCoursesViewModel.Action.ProfileClicked.INSTANCE);
                return;
        }
    }
}
