/*
 * Binds a block of courses to a hero layout made of a large header for one course and a horizontal
 * carousel for the others. The constructor inflates the layout and installs a horizontal
 * LinearLayoutManager with a CourseHeroCarouselRecyclerViewAdapter, which is what lets
 * getCarouselAdapter cast the adapter it finds. bindTo sets listeners that run the courses' own
 * actions, applies a featured tag accessory, then calls setItems. On phones setItems puts the
 * first course in the header and the rest in the carousel; on tablets all courses go to the
 * carousel. Clicks travel from CourseHeroClickListener through the static dispatch methods into
 * the private notify methods and on to the listener fields.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.hero;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.user.row.info.UserInfoRow;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselRecyclerViewAdapter;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

public class CourseHeroView extends FrameLayout implements BlockView<Block<Course>> {

    private static final int LAYOUT = R.layout.view_course_hero;

    //region Fields (4)

    private OnItemClickListener<User> onAuthorClickListener;
    /**
     * Consulted by notifyAuthorTouch for touches on the header's teacher row; while it is null
     * those touches are not consumed.
     */
    private View.OnTouchListener onAuthorTouchListener;
    /**
     * Receives header clicks; setOnCourseClickListener also hands it to the carousel adapter, so
     * header and carousel items report to the same listener.
     */
    private OnItemClickListener<Course> onCourseClickListener;
    /**
     * Assigned once in setupViews during construction; every other method reads it.
     */
    private ViewBinder viewBinder;


    //endregion

    //region Constructors (3)

    public CourseHeroView(Context context) {
        this(context, null, 0);
    }

    public CourseHeroView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public CourseHeroView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        // Must run before any setter, since getCarouselAdapter needs the binder and the adapter
        // that setupViews installs.
        setupViews();
    }

    // Entry points used by the listener classes to reach the private handlers below.
    public static void dispatchAuthorClick(CourseHeroView heroView, Course course, View view) {
        heroView.notifyAuthorClick(course, view);
    }

    public static void dispatchCourseClick(CourseHeroView heroView, Course course, View view) {
        heroView.notifyCourseClick(course, view);
    }

    /**
     * Takes (view, course) like OnItemClickListener<Course>.onItemClick, which lets bindTo pass it
     * as a method reference.
     */
    public static void dispatchCourseDetails(View view, Course course) {
        launchCourseDetails(view, course);
    }

    public static boolean dispatchAuthorTouch(CourseHeroView heroView, View view, MotionEvent motionEvent) {
        return heroView.notifyAuthorTouch(view, motionEvent);
    }

    /**
     * Takes a raw Block so the lambda in bindTo can capture its typed block and pass it here.
     */
    public static void dispatchTeacherProfile(Block baseBlock, View view, User user) {
        launchTeacherProfile(baseBlock, view, user);
    }

    private CourseCarouselRecyclerViewAdapter getCarouselAdapter() {
        RecyclerView recyclerview = viewBinder.getCarouselRecyclerView();
        // The cast holds because setupRecyclerView installs a
        // CourseHeroCarouselRecyclerViewAdapter, a subclass of CourseCarouselRecyclerViewAdapter;
        // any other adapter set on this view would make it throw.
        return (CourseCarouselRecyclerViewAdapter) recyclerview.getAdapter();
    }

    private View inflateLayout(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    private static void launchCourseDetails(View view, Course course) {
        Action action;
        // Every supported action with id open_class_details is executed, not only the first match.
        for (Iterator iterator = course.actions.iterator(); iterator.hasNext(); ) {
            action = (Action) iterator.next();
            if (action.isSupported() && action.id.equals("open_class_details")) {
                Bundle bundle = AppLinkUtil.createBundleForDataArrayList(action.data);
                // The bundle carries SHOULD_AUTO_PLAY set to false in addition to the entries
                // built from action.data.
                bundle.putBoolean("SHOULD_AUTO_PLAY", false);
                action.execute(view, bundle);
            }
        }

    }

    private static void launchTeacherProfile(Block baseBlock, View view, User user) {
        Action action;
        // The profile action is looked up among the actions of the block's first course, which on
        // phones is the course shown in the header; an empty items list makes get(0) throw.
        for (Iterator iterator = ((Course) baseBlock.items.get(0)).actions.iterator(); iterator.hasNext(); ) {
            action = (Action) iterator.next();
            if (action.isSupported() && action.id.equals("open_teacher_profile")) {
                action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
            }
        }

    }

    private void notifyCourseClick(Course course, View view) {
        if (onCourseClickListener != null) {
            onCourseClickListener.onItemClick(view, course);
        }
    }

    /**
     * Returns the listener's own result when a listener is set, and false otherwise.
     */
    private boolean notifyAuthorTouch(View view, MotionEvent motionEvent) {
        if (onAuthorTouchListener != null) {
            return onAuthorTouchListener.onTouch(view, motionEvent);
        } else {
            return false;
        }
    }

    private void notifyAuthorClick(Course course, View view) {
        if (onAuthorClickListener != null) {
            // The listener receives the course's teacher, not the course.
            onAuthorClickListener.onItemClick(view, course.getTeacher());
        }
    }

    private void setHeader(Course course) {
        viewBinder.getHeaderLayout().setOnClickListener(new CourseHeroClickListener(this, course, 0));
        ImageView imageview = viewBinder.getHeaderImageView();
        // Loads course.imageHuge through Glide with a center crop, using the image view's own
        // context.
        RequestBuilder<Drawable> requestbuilder = Glide.with(imageview.getContext()).as(Drawable.class).load(course.imageHuge).apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop())));
        // Circular images skip the cross-fade transition.
        if (!(imageview instanceof CircleImageView)) {
            requestbuilder = requestbuilder.transition(DrawableTransitionOptions.withCrossFade());
        }
        requestbuilder.into(imageview);
        // The teacher row gets both a touch and a click listener; when notifyAuthorTouch returns
        // true the touch is consumed and the row's click handling does not run, otherwise the
        // click reaches CourseHeroClickListener with target 1.
        viewBinder.getHeaderUserInfoRow().setUser(course.getTeacher());
        viewBinder.getHeaderUserInfoRow().setOnTouchListener((v, event) -> dispatchAuthorTouch(this, v, event));
        viewBinder.getHeaderUserInfoRow().setOnClickListener(new CourseHeroClickListener(this, course, 1));
        viewBinder.getHeaderTitleTextView().setText(course.title);
        viewBinder.getHeaderStatsCourseLengthTextView().setText(course.totalVideoDuration);
        // numStudents is shown in the compact form produced by formatCompactNumberDefault.
        viewBinder.getHeaderStatsNumberOfStudentsTextView().setText(NumberUtilKt.formatCompactNumberDefault(course.numStudents));
    }

    private void setItemsInCarousel(@Nullable List<Course> list) {
        // A null list and an empty list both hide the carousel and leave the adapter's previous
        // courses in place.
        if (list != null && list.size() > 0) {
            viewBinder.getCarouselRecyclerView().setVisibility(View.VISIBLE);
            getCarouselAdapter().setCourses(list);
        } else {
            // The carousel is GONE, so it takes no space.
            viewBinder.getCarouselRecyclerView().setVisibility(View.GONE);
        }
    }

    private void setupHeaderTagView(String tag, boolean show) {
        // All tag setup is skipped when the tag view cannot be found in the inflated layout.
        if (viewBinder.getHeaderTagTextView() != null) {
            viewBinder.getHeaderTagTextView().setText(tag);
            viewBinder.getHeaderTagTextView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerview) {
        // Called once from the constructor; a second call would add another SpacedItemDecorator.
        recyclerview.addItemDecoration(new SpacedItemDecorator());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(new CourseHeroCarouselRecyclerViewAdapter());
    }

    private void setupViews() {
        View view = inflateLayout(LAYOUT);
        viewBinder = new ViewBinder(view);
        setupRecyclerView(viewBinder.getCarouselRecyclerView());
    }

    private void bindAccessories(Block block) {
        // The tag is cleared and hidden before the loop, so a block without a featured_tag
        // accessory does not keep the tag from an earlier bind.
        setupHeaderTagView("", false);
        for (Iterator iterator = block.accessories.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            // block is raw, so elements come out as Object and are filtered with instanceof.
            if (item instanceof Accessory) {
                Accessory accessory = (Accessory) item;
                // Every tag accessory with id featured_tag is applied in turn, so the last one
                // decides the header text and the adapter's tag accessory.
                if (accessory.type.equals("tag") && accessory.id.equals("featured_tag")) {
                    setupHeaderTagView(accessory.title, true);
                    getCarouselAdapter().setTagAccessory(accessory);
                }
            }
        }

    }

    @Override
    public void bindTo(Block<Course> block) {
        // Each bind replaces the course and teacher listeners, so clicks then run the courses'
        // actions instead of any listener a caller set earlier.
        setOnCourseClickListener(CourseHeroView::dispatchCourseDetails);
        setOnTeacherClickListener((view, user) -> dispatchTeacherProfile(block, view, user));
        bindAccessories(block);
        setItems(block.items);
    }

    public void setItems(List<Course> list) {
        // Example: on a phone with courses [A, B, C], A fills the header and the carousel gets the
        // sub list view [B, C]; with only [A] that view is empty and the carousel is hidden. On a
        // tablet all three go to the carousel and the header is not bound. A null or empty list
        // changes nothing.
        if (!Solmerix.getAppResources().getBoolean(R.bool.is_tablet) && list != null && list.size() > 0) {
            setHeader(list.get(0));
            setItemsInCarousel(list.subList(1, list.size()));
        } else if (list != null && list.size() > 0) {
            setItemsInCarousel(list);
            return;
        }
    }

    public void setOnAuthorTouchListener(android.view.View.OnTouchListener ontouchlistener) {
        onAuthorTouchListener = ontouchlistener;
    }

    public void setOnCourseClickListener(OnItemClickListener<Course> onItemClickListener) {
        onCourseClickListener = onItemClickListener;
        // Needs the carousel adapter, so it can only be called once construction has finished.
        getCarouselAdapter().setOnItemClickListener(onCourseClickListener);
    }

    public void setOnCourseTouchListener(android.view.View.OnTouchListener ontouchlistener) {
        // Only carousel items receive this touch listener; header touches go to
        // onAuthorTouchListener instead.
        getCarouselAdapter().setOnItemTouchListener(ontouchlistener);
    }

    public void setOnTeacherClickListener(OnItemClickListener<User> onItemClickListener) {
        // Fills the field read by notifyAuthorClick, so the teacher row's clicks go to this
        // listener.
        onAuthorClickListener = onItemClickListener;
    }


    /**
     * Each getter passes its field and a view id to getView and stores the result back into the
     * field, which is passed in again on later calls.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private RecyclerView carouselRecyclerView;
        private ImageView headerImageView;
        private ViewGroup headerLayout;
        private TextView headerStatsCourseLengthTextView;
        private TextView headerStatsNumberOfStudentsTextView;
        private TextView headerStatsReviewPercentageTextView;
        private TextView headerTagTextView;
        private TextView headerTitleTextView;
        private UserInfoRow headerUserInfoRow;

        public ViewBinder(View view) {
            super(view);
        }

        public RecyclerView getCarouselRecyclerView() {
            return carouselRecyclerView = getView(carouselRecyclerView, R.id.view_course_hero_carousel_recycler_view);
        }

        public ImageView getHeaderImageView() {
            return headerImageView = getView(headerImageView, R.id.view_course_hero_header_image_view);
        }

        public ViewGroup getHeaderLayout() {
            return headerLayout = getView(headerLayout, R.id.view_course_hero_header_layout);
        }

        public TextView getHeaderStatsCourseLengthTextView() {
            return headerStatsCourseLengthTextView = getView(headerStatsCourseLengthTextView, R.id.view_course_stats_metadata_video_duration_text_view);
        }

        public TextView getHeaderStatsNumberOfStudentsTextView() {
            return headerStatsNumberOfStudentsTextView = getView(headerStatsNumberOfStudentsTextView, R.id.view_course_stats_metadata_student_number_text_view);
        }

        public TextView getHeaderTagTextView() {
            // setupHeaderTagView null-checks this getter's result, unlike the results of the other
            // getters.
            return headerTagTextView = getView(headerTagTextView, R.id.view_course_hero_header_tag);
        }

        public TextView getHeaderTitleTextView() {
            return headerTitleTextView = getView(headerTitleTextView, R.id.view_course_hero_metadata_title_text_view);
        }

        public UserInfoRow getHeaderUserInfoRow() {
            return headerUserInfoRow = getView(headerUserInfoRow, R.id.view_course_hero_metadata_teacher_info_view);
        }
    }


}
