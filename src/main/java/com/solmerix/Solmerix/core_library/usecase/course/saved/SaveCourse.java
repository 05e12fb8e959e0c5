/*
 * When executed, this action takes the first entry of its data list as the class and posts itself
 * as an event that carries that class and its sku as text.
 */
package com.solmerix.Solmerix.core_library.usecase.course.saved;

import android.os.Bundle;
import android.view.View;

import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;

/**
 * "save_class" action and event: executing it posts it, with the class's sku, for the screens that
 * save the class.
 */
public class SaveCourse extends Action<Course> implements Seamstress.Event<Course> {

    public String sku;

    private Course course;

    @Override
    public void execute(View view, Bundle bundle) {
        if (data != null && !data.isEmpty()) {
            setData(data.get(0));
        }
        Stitch.seamstress().post(this);
    }

    @Override
    public Course getData() {
        return course;
    }

    @Override
    public void setData(Course course) {
        this.course = course;
        // A null course clears the course but keeps the previous sku; for example, sku "42" stays
        // "42" after setData(null).
        sku = course == null ? sku : String.valueOf(course.sku);
    }
}
