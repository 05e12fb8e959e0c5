/*
 * Sends custom analytics events to Appboy, either by name with optional properties or as two fixed
 * events for followed skills and saved classes. Every call first checks the build configuration's
 * shouldRegisterWithAppboy flag and does nothing when it is false. The Appboy instance comes from
 * getAppboyInstance at construction and can be replaced through setAppboy.
 */
package com.solmerix.Solmerix.application;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class AppboyManager implements AppboyWrapper {
    private Appboy appboy;

    public AppboyManager() {
        this.appboy = this.getAppboyInstance();
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own fields
     * are initialized.
     */
    protected Appboy getAppboyInstance() {
        return Appboy.getInstance(Solmerix.getContext());
    }

    public void setAppboy(Appboy appboy) {
        this.appboy = appboy;
    }

    @Override
    public void logEvent(String eventName) {
        if (Solmerix.getBuildConfiguration().shouldRegisterWithAppboy()) {
            this.appboy.logCustomEvent(eventName);
        }
    }

    @Override
    public void logEvent(String eventName, AppboyProperties eventProperties) {
        if (Solmerix.getBuildConfiguration().shouldRegisterWithAppboy()) {
            this.appboy.logCustomEvent(eventName, eventProperties);
        }
    }

    public void logFollowingSkills(Set<Tag> tags) {
        if (Solmerix.getBuildConfiguration().shouldRegisterWithAppboy()) {
            AppboyProperties eventProperties = new AppboyProperties();
            List<String> tagIds = new ArrayList<String>();
            for (Tag tag : tags) {
                tagIds.add(String.valueOf(tag.getTagId()));
            }

            // Ids are joined in the Set's iteration order: tags 3 and 7 give "[3, 7]", and an
            // empty set gives "[]".
            eventProperties.addProperty("followedSkills", Arrays.toString(tagIds.toArray()));
            appboy.logCustomEvent("followedSkills", eventProperties);
        }
    }

    public void logSavedClass(Course course) {
        if (Solmerix.getBuildConfiguration().shouldRegisterWithAppboy()) {
            AppboyProperties eventProperties = new AppboyProperties();
            // The course must be non-null, since its id is read directly.
            eventProperties.addProperty("sku", course.id);
            appboy.logCustomEvent("Saved Class", eventProperties);
        }
    }
}
