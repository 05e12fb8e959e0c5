/*
 * Shows a mixed list of search suggestions in a grid: history entries, tags, users, skill tiles,
 * the current query, section titles and courses. The caller fills items with
 * SearchSuggestionViewState objects, attaches gridLayoutManager and marginDecoration to the
 * RecyclerView, and can use SearchSuggestionsDiff to compute updates. getItemViewType maps each
 * state subclass to a view type constant. That constant then drives the span size, the margins,
 * which layout onCreateViewHolder inflates and which branch onBindViewHolder takes. Each clickable
 * row forwards its click to the lambda held in its state.
 */
package com.solmerix.Solmerix.client.search.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.ImageUtils
import com.solmerix.Solmerix.util.Utils
import com.solmerix.Solmerix.util.classextensions.getActivity
import com.solmerix.Solmerix.util.classextensions.setVisible
import com.solmerix.Solmerix.util.processAnnotatedString

class SearchSuggestionAdapter(context: Context) :
    RecyclerView.Adapter<SearchSuggestionAdapter.SearchSuggestionViewHolder>() {
    /**
     * Backing list read by every adapter method. It is public and mutable, so whoever changes it
     * must also notify the adapter, or the positions the layout manager works with go stale.
     */
    val items = arrayListOf<SearchSuggestionViewState>()
    /**
     * Number of grid columns, read once from resources at construction. The same value sizes the
     * grid and the full-width rows.
     */
    private val columnCount = context.resources.getInteger(R.integer.search_tiles_column_count)
    val gridLayoutManager = GridLayoutManager(context, columnCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Skill tiles take one column each and every other row spans all columns. With a
            // column count of 3, five skills in a row fill one line of three and a second line of
            // two, and the next non-skill row starts its own line.
            override fun getSpanSize(position: Int): Int = when (this@SearchSuggestionAdapter.getItemViewType(position)) {
                VIEW_TYPE_SKILL_ITEM -> 1
                else -> columnCount
            }
        }
    }

    /**
     * Per-row spacing keyed by view type. It asks this adapter for the type of the row's position,
     * so it only gives correct offsets on the RecyclerView that uses this adapter.
     */
    val marginDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A row on its way out has no adapter position and gets no offsets.
            val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
            // The dimensions are read from the parent's resources on each call rather than cached
            // in the decoration.
            val skillItemMargin = parent.context.resources
                .getDimensionPixelOffset(R.dimen.search_suggestions_skills_inner_margin)
            val contentVerticalMargin = parent.context.resources
                .getDimensionPixelOffset(R.dimen.activity_content_vertical_margin)
            val contentHorizontalMargin = parent.context.resources
                .getDimensionPixelOffset(R.dimen.activity_content_margin_large)
            when (getItemViewType(position)) {
                VIEW_TYPE_SKILL_ITEM -> outRect.bottom = skillItemMargin
                // Title rows get the large margin above and below to separate sections, while
                // other non-skill rows only get the vertical margin below.
                VIEW_TYPE_TITLE_ITEM -> {
                    outRect.top = contentHorizontalMargin
                    outRect.bottom = contentHorizontalMargin
                }
                else -> outRect.bottom = contentVerticalMargin
            }
            // add horizontal margin relative to skill item margins
            outRect.left = skillItemMargin / 2
            // Each side gets half the skill margin, so two neighbouring tiles are one full margin
            // apart. For example, a 16 px margin gives 8 px on each side, 16 px between tiles and
            // 8 px at the outer edges.
            outRect.right = outRect.left

            // if this is the first item, add extra margin to the top
            if (position == 0) {
                // This overrides any top offset set above. A title at position 0 keeps the top
                // margin it already had, while any other first row gains one.
                outRect.top = contentHorizontalMargin
            }
        }
    }

    /**
     * DiffUtil callback comparing two snapshots of the suggestion list.
     */
    class SearchSuggestionsDiff(
        private val old: List<SearchSuggestionViewState>,
        private val new: List<SearchSuggestionViewState>
    ) : DiffUtil.Callback() {
        override fun getNewListSize(): Int = new.size

        override fun getOldListSize(): Int = old.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two rows count as the same item only when both the key and the concrete state class
            // match. A history entry and a tag with the same text are therefore different items.
            return old[oldItemPosition].key == new[newItemPosition].key &&
                old[oldItemPosition].javaClass == new[newItemPosition].javaClass
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldItemPosition != 0 && newItemPosition != 0)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each view type constant maps to one layout and one holder class. Any other value throws,
        // so a new state subclass needs a branch here as well as in getItemViewType.
        return when (viewType) {
            VIEW_TYPE_HISTORY -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_history_row, parent, false
                )
                return SearchHistoryRowViewHolder(view)
            }

            VIEW_TYPE_TAG -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_suggestion_row_tag, parent, false
                )
                return TagSuggestionRowViewHolder(view)
            }

            VIEW_TYPE_USER -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_suggestion_row_user, parent, false
                )
                return UserSuggestionRowViewHolder(view)
            }

            VIEW_TYPE_SKILL_ITEM -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_skill_row, parent, false
                )
                return SearchSkillsRowViewHolder(view)
            }

            VIEW_TYPE_CURRENT_QUERY -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_suggestion_current_query_row, parent, false
                )
                return CurrentQuerySuggestionViewHolder(view)
            }

            VIEW_TYPE_TITLE_ITEM -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_suggestion_title_row, parent, false
                )
                return TitleRowViewHolder(view)
            }

            VIEW_TYPE_COURSE_ITEM -> {
                val view = layoutInflater.inflate(
                    R.layout.view_search_suggestion_row_course, parent, false
                )
                return CourseSuggestionRowViewHolder(view)
            }

            else -> throw RuntimeException("SearchSuggestionAdapter: Bad view type")
        }
    }

    /**
     * The when over the sealed state class must cover every subclass to compile. Adding a subclass
     * without giving it a view type therefore fails at build time rather than at run time.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SearchSuggestionViewState.HistoryViewState -> VIEW_TYPE_HISTORY
        is SearchSuggestionViewState.TagViewState -> VIEW_TYPE_TAG
        is SearchSuggestionViewState.UserViewState -> VIEW_TYPE_USER
        is SearchSuggestionViewState.SkillViewState -> VIEW_TYPE_SKILL_ITEM
        is SearchSuggestionViewState.CurrentQuerySuggestionViewState ->
            VIEW_TYPE_CURRENT_QUERY

        is SearchSuggestionViewState.TitleViewState ->
            VIEW_TYPE_TITLE_ITEM

        is SearchSuggestionViewState.CourseViewState ->
            VIEW_TYPE_COURSE_ITEM
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {
        // The holder's class was chosen from the view type at this same position, so each cast
        // below matches the state there as long as items has not changed since layout. Holders are
        // recycled, so every branch sets its text and click listener again instead of relying on
        // earlier values.
        when (holder) {
            is SearchHistoryRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.HistoryViewState
                holder.queryText.text = viewState.historyName
                holder.rowView.setOnClickListener { viewState.onClick.invoke() }
            }

            is TagSuggestionRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.TagViewState
                holder.apply {
                    name.text = viewState.name
                    // The count both picks the plural form and fills the placeholder. For example,
                    // 1 selects the singular form, while 12 selects the plural form with 12
                    // inserted.
                    courseCount.text = rowView.resources.getQuantityString(
                        R.plurals.search_suggestion_tag_course_count,
                        viewState.courseCount,
                        viewState.courseCount
                    )
                    rowView.setOnClickListener { viewState.onClick.invoke() }
                }
            }

            is UserSuggestionRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.UserViewState
                holder.apply {
                    nameText.text = viewState.name
                    followerCountText.text = rowView.resources.getQuantityString(
                        R.plurals.search_suggestion_user_follower_count,
                        viewState.followerCount,
                        viewState.followerCount
                    )
                    // Loading the avatar is delegated to ImageUtils, using the activity that hosts
                    // the image view.
                    ImageUtils.loadImage(avatar.getActivity(), viewState.imageUrl, avatar)
                    rowView.setOnClickListener { viewState.onClick.invoke() }
                }
            }

            is SearchSkillsRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.SkillViewState
                holder.label.apply {
                    text = viewState.skill
                    // Puts the skill icon above the label with no drawable on the other sides,
                    // because 0 means none. iconRes is therefore a drawable resource id.
                    setCompoundDrawablesWithIntrinsicBounds(0, viewState.iconRes, 0, 0)
                    holder.rowView.setOnClickListener { viewState.onClick.invoke() }
                }
            }

            is CurrentQuerySuggestionViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState
                    .CurrentQuerySuggestionViewState
                // The message is loaded with getText so its styling annotations survive. It is
                // then passed with the query to processAnnotatedString to build the row text.
                holder.queryText.text = holder.rowView.context.getText(
                    R.string.search_no_suggestion_message
                ).processAnnotatedString(holder.rowView.context, viewState.query)
                holder.rowView.setOnClickListener { viewState.onClick.invoke() }
            }

            is TitleRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.TitleViewState
                holder.title.text = viewState.title
                holder.resetButton.apply {
                    // The reset button is shown or hidden according to showReset, but its click
                    // listener is attached in both cases.
                    setVisible(viewState.showReset)
                    setOnClickListener { viewState.resetCallback.invoke() }
                }
            }

            is CourseSuggestionRowViewHolder -> {
                val viewState = items[position] as SearchSuggestionViewState.CourseViewState
                holder.apply {
                    title.text = viewState.title
                    val activity = image.getActivity()
                    val cornerRadius = Utils.dpToPx(rowView.context, CORNER_RADIUS)
                    // The image is first fitted inside its bounds by CenterInside, and then its
                    // corners are rounded by the pixel radius derived from CORNER_RADIUS, in that
                    // order.
                    Glide.with(activity!!)
                        .load(viewState.imageUrl)
                        .transform(MultiTransformation(CenterInside(), RoundedCorners(cornerRadius)))
                        .into(image)
                    rowView.setOnClickListener { viewState.onClick.invoke() }
                }
            }

            else -> throw RuntimeException("SearchSuggestionAdapter: Bad view type")
        }
    }

    /**
     * Base holder that keeps the row's root view, which bind uses for click listeners, resources
     * and context.
     */
    abstract class SearchSuggestionViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView)

    class CurrentQuerySuggestionViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        /**
         * The non-null assertion makes a layout that lacks this id fail when the holder is
         * created, not later during binding. The other holders below follow the same pattern.
         */
        val queryText: TextView =
            itemView.findViewById<TextView>(R.id.view_search_suggestions_current_query_text)!!
    }

    class SearchHistoryRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        val queryText: TextView = itemView.findViewById<TextView>(R.id.view_search_history_row_query)!!
    }

    class TagSuggestionRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        val name: TextView = itemView.findViewById<TextView>(R.id.view_search_suggestion_row_tag_name)!!
        val courseCount: TextView = itemView.findViewById<TextView>(
            R.id.view_search_suggestion_row_tag_course_count
        )!!
    }

    class UserSuggestionRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        val avatar: ImageView = itemView.findViewById<ImageView>(R.id.view_search_suggestion_row_user_image)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.view_search_suggestion_row_user_name)!!
        val followerCountText: TextView = itemView.findViewById<TextView>(
            R.id.view_search_suggestion_row_user_follower_count
        )!!
    }

    class TitleRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        val title: TextView = itemView.findViewById<TextView>(R.id.view_search_suggestion_title_row_title)!!
        val resetButton: TextView =
            itemView.findViewById<TextView>(R.id.view_search_suggestion_title_row_reset)!!
    }

    class SearchSkillsRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        val label: TextView = itemView.findViewById<TextView>(R.id.view_search_skill_row_label)!!
    }

    class CourseSuggestionRowViewHolder(view: View) : SearchSuggestionViewHolder(view) {
        /**
         * Declared as ShapeableImageView, so the course layout must use that view class for this
         * id.
         */
        val image: ShapeableImageView =
            itemView.findViewById<ShapeableImageView>(R.id.view_search_suggestion_row_course_image)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.view_search_suggestion_row_course_title)!!
    }

    companion object {
        /**
         * CORNER_RADIUS is in dp and is converted to pixels when course rows are bound. The view
         * type values only need to be distinct, and because they are private only this adapter
         * compares them.
         */
        private const val CORNER_RADIUS = 8f
        private const val VIEW_TYPE_HISTORY = 0
        private const val VIEW_TYPE_TAG = 1
        private const val VIEW_TYPE_USER = 2
        private const val VIEW_TYPE_SKILL_ITEM = 3
        private const val VIEW_TYPE_CURRENT_QUERY = 4
        private const val VIEW_TYPE_TITLE_ITEM = 5
        private const val VIEW_TYPE_COURSE_ITEM = 6
    }
}
