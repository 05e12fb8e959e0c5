/*
 * Shows one course list as a tappable row with a title, the first cover image or an empty-list
 * icon, and a pluralised class count. When bound from a Block, it takes the block title and binds
 * the first item if there is one. It then installs a click handler that runs the list's
 * open_list_details actions. Touch and click listeners are attached once at construction and read
 * the current listener fields and bound courseList at event time. The listeners can therefore be
 * swapped later without rewiring the layout.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.row;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.ItemRowView;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.core_library.model.CourseList;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillsharecore.utils.CollectionUtil;

public class CourseListRowView extends FrameLayout implements BlockView<Block<CourseList>>, ItemRowView<CourseList> {
    private static final int LAYOUT = R.layout.view_course_list_row_component;

    /**
     * Created in the constructor before initializeViews, which needs it to reach the layout.
     */
    private final ViewBinder viewBinder;
    /**
     * Holds the last list passed to bindTo(CourseList); it stays null until a block with items is
     * bound.
     */
    private CourseList courseList;

    private OnItemClickListener<CourseList> onItemClickListener;
    private OnTouchListener onItemTouchListener;

    public CourseListRowView(Context context) {
        this(context, null);
    }

    public CourseListRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseListRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = inflateView(LAYOUT);
        viewBinder = new ViewBinder(view);

        initializeViews();
    }

    private View inflateView(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    private void initializeViews() {
        // Returning false leaves the event unconsumed, so the click listener below still fires
        // after the optional touch listener observes it.
        viewBinder.getLayout().setOnTouchListener((view, motionEvent) -> {
            if (onItemTouchListener != null) {
                onItemTouchListener.onTouch(view, motionEvent);
            }
            return false;
        });
        viewBinder.getLayout().setOnClickListener(view -> {
            // Clicks are ignored until both a listener is set and a list has been bound.
            if (onItemClickListener != null && courseList != null) {
                onItemClickListener.onItemClick(view, courseList);
            }
        });
    }

    public void bindTo(CourseList courseList) {
        this.courseList = courseList;
        final boolean hasImages = courseListHasImages(courseList);
        if (hasImages) {
            // Only the first URL is shown; a list with images [a, b, c] loads a.
            ImageUtils.loadImageIntoView(viewBinder.getFeaturedImageView(), courseList.imageUrls.get(0));
        } else {
            // Clearing the drawable stops a reused row from showing the previous list's image.
            viewBinder.getFeaturedImageView().setImageDrawable(null);
        }

        // The empty-list icon is the inverse of the image: hidden when imageUrls has entries,
        // shown when it is null or empty.
        viewBinder.getEmptyListIconImageView().setVisibility(courseListHasImages(courseList) ? View.GONE : View.VISIBLE);
        viewBinder.getSubtitleTextView().setText(getNumClassesSubtitle(courseList));
    }

    @Override
    public void bindTo(Block<CourseList> block) {
        setTitle(block.title);

        // With a null or empty item list the row keeps whatever image and subtitle it showed
        // before; only the title changes.
        if (!CollectionUtil.isNullOrEmpty(block.items)) {
            bindTo(block.items.get(0));
        }

        // Replaces any listener set earlier, so block-driven rows always navigate through
        // openListDetails.
        setOnItemClickListener(((view, item) -> openListDetails(view, item)));
    }

    public boolean courseListHasImages(CourseList courseList) {
        return courseList.imageUrls != null && !courseList.imageUrls.isEmpty();
    }

    public String getNumClassesSubtitle(CourseList courseList) {
        Resources resources = getResources();
        // numClasses both selects the plural form and fills the format argument, so 1 and 5 can
        // pick different strings, each with its count inserted.
        return resources.getQuantityString(R.plurals.stitch_class_list_row_subtitle_plural, courseList.numClasses, courseList.numClasses);
    }

    public void setOnItemClickListener(OnItemClickListener<CourseList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public void setTitle(String title) {
        viewBinder.getTitleTextView().setText(title);
    }

    private static void openListDetails(View view, CourseList item) {
        for (final Action action : item.actions) {
            // Every supported action with this id runs, in list order; unsupported or differently
            // named actions are skipped.
            if (action.isSupported() && action.id.equals("open_list_details")) {
                action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
            }
        }
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private ImageView emptyListIconImageView;
        private ImageView featuredImageView;
        private ViewGroup layout;
        private TextView subtitleTextView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        public ImageView getEmptyListIconImageView() {
            // Each getter passes its cached field to getView and stores the result back, so the
            // field holds the view found for its id.
            return emptyListIconImageView = getView(emptyListIconImageView, R.id.view_course_list_row_empty_icon_image_view);
        }

        public ImageView getFeaturedImageView() {
            return featuredImageView = getView(featuredImageView, R.id.view_course_list_row_component_featured_image_view);
        }

        public ViewGroup getLayout() {
            return layout = getView(layout, R.id.view_course_list_row_component_layout);
        }

        public TextView getSubtitleTextView() {
            return subtitleTextView = getView(subtitleTextView, R.id.view_course_list_row_component_subtitle_text_view);
        }

        public TextView getTitleTextView() {
            return titleTextView = getView(titleTextView, R.id.view_course_list_row_component_title_text_view);
        }
    }
}
