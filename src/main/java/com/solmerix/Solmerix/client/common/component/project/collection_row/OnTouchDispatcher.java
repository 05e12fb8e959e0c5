/*
 * A single View.OnTouchListener that forwards each touch to one of several owners, chosen by the
 * integer service, and passes the target cast to that owner's type. Case 0 calls a
 * ProjectCollectionRow's onItemTouchListener as it stands at touch time. Cases 1 to 6 call static
 * handlers on the tag cloud and course row classes. Every other value falls through to
 * ResumeCourseRowView.
 */
package com.solmerix.Solmerix.client.common.component.project.collection_row;

import android.view.MotionEvent;
import android.view.View;

import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloud;
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagCloudAdapter;
import com.solmerix.Solmerix.client.common.stitch.component.block.cloud.TagViewHolder;
import com.solmerix.Solmerix.client.common.stitch.component.block.hero.CourseHeroView;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseListRowView;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseRowView;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.ResumeCourseRowView;

public final class OnTouchDispatcher implements View.OnTouchListener {
    public final int service;
    public final Object target;

    /**
     * target must be an instance of the type that service selects, or onTouch throws
     * ClassCastException on the first touch. Note the argument order: target comes first, then
     * service.
     */
    public OnTouchDispatcher(Object target, int service) {
        this.service = service;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // the service value selects which owner handles the touch
        switch (service) {
            case 0:
                return ((ProjectCollectionRow) target).onItemTouchListener.onTouch(view, motionEvent);
            case 1:
                return TagCloud.dispatchTouch((TagCloud) target, view, motionEvent);
            case 2:
                return TagCloudAdapter.dispatchTouch((TagCloudAdapter) target, view, motionEvent);
            case 3:
                return TagViewHolder.onTagTouch((TagViewHolder) target, view, motionEvent);
            case 4:
                return CourseHeroView.dispatchAuthorTouch((CourseHeroView) target, view, motionEvent);
            case 5:
                return CourseListRowView.onLayoutTouch((CourseListRowView) target, view, motionEvent);
            case 6:
                return CourseRowView.onRowTouch((CourseRowView) target, view, motionEvent);
            default:
                return ResumeCourseRowView.onRowTouch((ResumeCourseRowView) target, view, motionEvent);
        }
    }
}
