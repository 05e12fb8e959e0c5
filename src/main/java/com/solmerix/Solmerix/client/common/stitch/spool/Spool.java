/*
 * Fills the registries inherited from BaseSpool with every name this client handles in a described
 * screen. It maps space names to space view builders, pairs of block kind and model name to a
 * layout resource and a typed Block model, accessory names to accessory classes, icon names to
 * drawable ids, and action keys to the action or use-case type to build. The constructor runs all
 * five register methods, so a new Spool is populated as soon as it exists. Generic targets are
 * passed as TypeToken types rather than class literals, because a literal such as Block.class
 * loses the type argument that tells Block<Course> apart from Block<Void>.
 */
package com.solmerix.Solmerix.client.common.stitch.spool;

import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.action.open_action_sheet.OpenActionSheetAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.open_applink.OpenApplinkAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.open_category_list.OpenCategoryListAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.open_filter.OpenFilterAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.plan_selected.PlanSelectedAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.purchase_plan.PurchasePlanAction;
import com.solmerix.Solmerix.client.common.stitch.component.item_models.ActionSheetItem;
import com.solmerix.Solmerix.client.common.stitch.component.item_models.NavbarButton;
import com.solmerix.Solmerix.client.common.stitch.component.space.dialog.DialogSpaceView;
import com.solmerix.Solmerix.client.common.stitch.component.space.dialog.DialogSpaceViewBuilder;
import com.solmerix.Solmerix.client.common.stitch.component.space.footer.FooterSpaceView;
import com.solmerix.Solmerix.client.common.stitch.component.space.footer.FooterSpaceViewBuilder;
import com.solmerix.Solmerix.client.common.stitch.component.space.navigation.NavigationSpaceView;
import com.solmerix.Solmerix.client.common.stitch.component.space.navigation.NavigationSpaceViewBuilder;
import com.solmerix.Solmerix.client.common.stitch.component.space.static_space.StaticSpaceView;
import com.solmerix.Solmerix.client.common.stitch.component.space.static_space.StaticSpaceViewBuilder;
import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.VerticalListSpace;
import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.VerticalListSpaceViewBuilder;
import com.solmerix.Solmerix.core_library.model.CourseList;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.usecase.course.saved.SaveCourse;
import com.solmerix.Solmerix.core_library.usecase.course.saved.UnSaveCourse;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.ResumeCourseData;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.stitch.SubscriptionPlanBenefit;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.accessory.ButtonAccessory;
import com.solmerix.skillshareapi.stitch.component.accessory.IconAccessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;
import com.solmerix.skillshareapi.stitch.spool.BaseSpool;

public class Spool extends BaseSpool {

    /**
     * Public, unlike the other layout ids, so code outside this class can refer to the layout
     * registered for "content" blocks.
     */
    public static final int CONTENT_BLOCK_LAYOUT = R.layout.view_content_stitch_component;

    //blocks
    private static final int COURSE_ROW_BLOCK_LAYOUT = R.layout.view_course_row_stitch_component;
    private static final int COURSE_LIST_ROW_BLOCK_LAYOUT = R.layout.view_course_list_row_stitch_component;
    private static final int RESUME_COURSE_ROW_BLOCK_LAYOUT = R.layout.view_resume_course_row_stitch_component;
    private static final int GENERIC_ROW_BLOCK_LAYOUT = R.layout.view_generic_row_stitch_component;
    private static final int COURSE_CAROUSEL_BLOCK_LAYOUT = R.layout.view_course_carousel_stitch_component;
    private static final int TAG_CLOUD_BLOCK_LAYOUT = R.layout.view_tag_cloud_stitch_component;
    private static final int NAVBAR_BLOCK_LAYOUT = R.layout.view_navbar_stitch_component;
    private static final int SECTION_HEADER_BLOCK_LAYOUT = R.layout.view_section_header_stitch_component;
    private static final int EMPTY_PAGE_BLOCK_LAYOUT = R.layout.view_empty_page_stitch_component;
    private static final int EMPTY_ROW_BLOCK_LAYOUT = R.layout.view_empty_row_stitch_component;
    private static final int ALERT_BLOCK_LAYOUT = R.layout.view_alert_stitch_component;
    private static final int COURSE_HERO_BLOCK_LAYOUT = R.layout.view_course_hero_stitch_component;
    private static final int SUBSCRIPTION_PLAN_BENEFIT_GRID_LAYOUT = R.layout.view_subscription_plan_benefit_grid_stitch_component;
    private static final int BUTTON_BAR_BLOCK_LAYOUT = R.layout.view_button_bar_stitch_component;

    /**
     * Every registration happens here, so all five tables are filled by the time the constructor
     * returns.
     */
    public Spool() {
        registerSpaces();
        registerBlocks();
        registerAccessories();
        registerIcons();
        registerActions();
    }

    /**
     * Several names share one class: the three button styles all map to ButtonAccessory, and
     * "text", "tag" and "subtitle" map to plain Accessory, so those names differ only in their key
     * and not in the type created for them.
     */
    private void registerAccessories() {
        registerAccessory("link_button", ButtonAccessory.class);
        registerAccessory("primary_button", ButtonAccessory.class);
        registerAccessory("text_button", ButtonAccessory.class);
        registerAccessory("text", Accessory.class);
        registerAccessory("tag", Accessory.class);
        registerAccessory("icon", IconAccessory.class);
        registerAccessory("subtitle", Accessory.class);
    }

    /**
     * Each key is an action name with a model name appended and no separator. For example,
     * "open_applink" plus "User" gives "open_applinkUser", and "none" marks an action with no
     * model, as in "purchase_plannone".
     */
    public void registerActions(){
        // The anonymous TypeToken subclass captures OpenActionSheetAction<ActionSheetItem>
        // together with its type argument, which an erased class literal could not carry.
        registerAction("open_action_sheetActionSheetItem", new TypeToken<OpenActionSheetAction<ActionSheetItem>>(){}.getType());
        // The save and unsave entries register the use-case classes UnSaveCourse and SaveCourse
        // directly, both keyed to the "ParentClasses" model like the course blocks are.
        registerAction("unsave_classParentClasses", UnSaveCourse.class);
        registerAction("save_classParentClasses", SaveCourse.class);
        registerAction("open_applinkParentClasses", new TypeToken<OpenApplinkAction<Course>>(){}.getType());
        registerAction("open_applinkUser", new TypeToken<OpenApplinkAction<User>>(){}.getType());
        // With no model, the applink action is still typed as OpenApplinkAction<Course>, the same
        // type as the "ParentClasses" entry.
        registerAction("open_applinknone", new TypeToken<OpenApplinkAction<Course>>(){}.getType());
        registerAction("open_category_listTag", OpenCategoryListAction.class);
        registerAction("open_filternone", OpenFilterAction.class);
        registerAction("open_applinkDiscussion", new TypeToken<OpenApplinkAction<Discussion>>(){}.getType());
        // The plan page's buttons pick a plan and buy it.
        registerAction("plan_selectedSubscriptionPlan", PlanSelectedAction.class);
        // Unlike plan_selected, which is keyed to the SubscriptionPlan model, purchase_plan is
        // keyed with none.
        registerAction("purchase_plannone", PurchasePlanAction.class);
    }

    /**
     * Each block is registered under its kind and model name together, which lets one kind map to
     * several layouts. "row" appears four times, so "row" with "ResumeClassData" gets the resume
     * row layout and Block<ResumeCourseData>, while "row" with "none" gets the generic row layout
     * and Block<Void>.
     */
    public void registerBlocks() {
        // The model name need not match the Java class: "ParentClasses" is parsed as Course here,
        // and in the "row" and "hero" entries too.
        registerBlock("carousel", "ParentClasses", COURSE_CAROUSEL_BLOCK_LAYOUT, new TypeToken<Block<Course>>(){}.getType());
        registerBlock("row", "ParentClasses", COURSE_ROW_BLOCK_LAYOUT, new TypeToken<Block<Course>>(){}.getType());
        // Model "none" pairs with Block<Void> here and in every other "none" entry below.
        registerBlock("row", "none", GENERIC_ROW_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("row", "ResumeClassData", RESUME_COURSE_ROW_BLOCK_LAYOUT, new TypeToken<Block<ResumeCourseData>>(){}.getType());
        // "CustomList" is another label that differs from its class, which is CourseList.
        registerBlock("row", "CustomList", COURSE_LIST_ROW_BLOCK_LAYOUT, new TypeToken<Block<CourseList>>(){}.getType());
        registerBlock("alert_view", "none", ALERT_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("empty_row", "none", EMPTY_ROW_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("empty_page", "none", EMPTY_PAGE_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("header", "none", SECTION_HEADER_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("navbar", "NavbarButton", NAVBAR_BLOCK_LAYOUT, new TypeToken<Block<NavbarButton>>(){}.getType());
        registerBlock("cloud", "Tag", TAG_CLOUD_BLOCK_LAYOUT, new TypeToken<Block<Tag>>(){}.getType());
        registerBlock("hero", "ParentClasses", COURSE_HERO_BLOCK_LAYOUT, new TypeToken<Block<Course>>(){}.getType());
        registerBlock("grid", "SubscriptionPlanBenefit", SUBSCRIPTION_PLAN_BENEFIT_GRID_LAYOUT, new TypeToken<Block<SubscriptionPlanBenefit>>(){}.getType());
        registerBlock("button_bar", "none", BUTTON_BAR_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
        registerBlock("content", "none", CONTENT_BLOCK_LAYOUT, new TypeToken<Block<Void>>(){}.getType());
    }

    /**
     * Icons map a name to a drawable resource id. The names and the drawable names often differ,
     * for example "play_button_in_circle_grey" uses R.drawable.ic_play, so check this table rather
     * than guess from the name.
     */
    public void registerIcons() {
        registerIcon("categories", R.drawable.icon_categories);
        registerIcon("filter", R.drawable.icon_filter_gray);
        registerIcon("search", R.drawable.icon_search);
        registerIcon("more_icon", R.drawable.bs_ic_more_light);
        registerIcon("downloads_grey", R.drawable.icon_row_downloads);
        registerIcon("play_button_in_circle_grey", R.drawable.ic_play);
        registerIcon("classes_list_empty", R.drawable.icon_course_list_image);
        registerIcon("download_cloud_grey", R.drawable.ic_download_stroke);
        registerIcon("chat_bubble_outlines_grey", R.drawable.ic_conversations_stroke);
        registerIcon("light_bulb_outline_grey", R.drawable.ic_project);
    }

    //spaces
    private static final SpaceViewBuilder<VerticalListSpace> VERTICAL_LIST_SPACE_BUILDER = new VerticalListSpaceViewBuilder();
    /**
     * These builders are static, so every Spool instance registers the same five builder objects
     * rather than new ones.
     */
    private static final SpaceViewBuilder<DialogSpaceView> DIALOG_SPACE_BUILDER = new DialogSpaceViewBuilder();
    private static final SpaceViewBuilder<StaticSpaceView> STATIC_SPACE_BUILDER = new StaticSpaceViewBuilder();
    private static final SpaceViewBuilder<NavigationSpaceView> NAVIGATION_SPACE_BUILDER = new NavigationSpaceViewBuilder();
    private static final SpaceViewBuilder<FooterSpaceView> FOOTER_SPACE_BUILDER = new FooterSpaceViewBuilder();

    /**
     * These static fields are declared below the constructor, but static initialisers run when the
     * class is initialised, before any constructor. So registerSpaces, the constructor's first
     * call, never sees a null builder.
     */
    public void registerSpaces() {
        registerSpace("vertical_list", VERTICAL_LIST_SPACE_BUILDER);
        registerSpace("dialog", DIALOG_SPACE_BUILDER);
        registerSpace("static", STATIC_SPACE_BUILDER);
        registerSpace("navigation", NAVIGATION_SPACE_BUILDER);
        registerSpace("footer", FOOTER_SPACE_BUILDER);
    }
}
