/*
 * Holds the string tags that name each kind of item; several values differ from their constant
 * names, for example COURSE is "ParentClasses" and TOPIC is "Discussion", so code should compare
 * against the constants.
 */
package com.solmerix.stitch.component.item;

public interface Item {
    class Type{
        public static final String COURSE = "ParentClasses";
        public static final String COURSE_LIST = "CustomList";
        public static final String TAG = "Tag";
        public static final String TOPIC = "Discussion";
        public static final String NONE = "none";
        public static final String COMMENT = "Comment";
        public static final String RESUME_COURSE_DATA = "ResumeClassData";
        public static final String SUBSCRIPTION_PLAN = "SubscriptionPlan";
        public static final String SUBSCRIPTION_PLAN_BENEFIT = "SubscriptionPlanBenefit";
        public static final String NAVBAR_BUTTON = "NavbarButton";
    }
}
