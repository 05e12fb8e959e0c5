/*
 * Routes a click on part of a course hero back to that hero view, which forwards it to whichever
 * listener it holds.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.hero;

import android.view.View;

import com.solmerix.skillshareapi.api.models.Course;

public final class CourseHeroClickListener implements View.OnClickListener {

    public final int target;
    public final CourseHeroView heroView;
    public final Course course;

    public CourseHeroClickListener(CourseHeroView heroView, Course course, int target) {
        this.target = target;
        this.heroView = heroView;
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        // CourseHeroView passes 0 for the header layout, giving a course click, and 1 for the
        // teacher info row; any non-zero value gives an author click.
        switch (target) {
            case 0:
                CourseHeroView.dispatchCourseClick(heroView, course, view);
                return;

            default:
                CourseHeroView.dispatchAuthorClick(heroView, course, view);
                return;
        }
    }
}
