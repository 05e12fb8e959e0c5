/*
 * Holds string constants in the nested Id class, so callers refer to them as Icon.Id.MORE,
 * Icon.Id.SEARCH and so on; the outer class has no fields or behaviour.
 */
package com.solmerix.Solmerix.client.common.stitch.component.icon;

public class Icon {
    /**
     * Every constant is public static final, so each value is fixed at compile time and can be
     * compared directly against incoming id strings.
     */
    public static class Id {
        public final static String MORE = "more_icon";
        public final static String FILTER = "filter";
        public final static String SEARCH = "search";
        public final static String CATEGORIES = "categories";
        public final static String PLAY_BUTTON_IN_CIRCLE_GREY = "play_button_in_circle_grey";
        public final static String DOWNLOADS_GREY = "downloads_grey";
        public final static String CHAT_BUBBLE_OUTLINE_GREY = "chat_bubble_outlines_grey";
        public final static String LIGHT_BULB_OUTLINE_GREY = "light_bulb_outline_grey";
        public final static String DOWNLOAD_CLOUD_GREY = "download_cloud_grey";
        public final static String COURSE_LIST_ICON = "classes_list_empty";
    }
}
