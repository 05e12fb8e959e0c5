/*
 * Feeds a row of cards to a RecyclerView. `data` holds the card view models, and `getItemViewType`
 * maps each model's class to one of six view-type constants. `onCreateViewHolder` inflates a
 * layout for that type and wires its click listeners, and `onBindViewHolder` copies the model into
 * the holder. Play, save and unsave requests go out through the optional `classActionListener`;
 * save and unsave start at `savedItemAdded` and `savedItemRemoved`, which redraw the card and then
 * subscribe to the request. `updateData` replaces the list, sends either a diff or a full refresh,
 * and clears `compositeDisposable`, which the complete and hide click handlers pass to their
 * observers.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Response
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.recyclerview.CardCarouselRecycler
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem
import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItemCallback
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.main.tabs.home.cards.CtaCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.DiscoverCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.InProgressCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.PlaceHolderCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.RecommendedCardViewModel
import com.solmerix.Solmerix.client.main.tabs.home.cards.WelcomeCardViewModel
import com.solmerix.Solmerix.util.ImageUtils
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.net.URI

/**
 * `data` is changed in place by `updateData`, so a caller that passes its own list shares it with
 * the adapter. `schedulerProvider` defaults to `AsyncSchedulerProvider`, and the complete and hide
 * click handlers read its `ui()` scheduler.
 */
class CardCarouselAdapter(
        val context: Context,
        val data: MutableList<CarouselCardViewModel> = mutableListOf(),
        var classActionListener: ClassActionListener? = null,
        var cardActionListener: CardActionListener? = null,
        val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), SavedItemClickListener {
    /**
     * This is set only when the adapter is attached to a `CardCarouselRecycler`. Otherwise it
     * stays null, and `updateData` then skips the `onRecyclerUpdated` call.
     */
    private var recyclerView: CardCarouselRecycler? = null
    /**
     * This is public so the complete and hide click handlers can give it to their observers;
     * `updateData` clears it every time the list is replaced.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * These are the view-type ids returned by `getItemViewType` and switched on in both
     * `onCreateViewHolder` and `onBindViewHolder`, so each value must stay distinct.
     */
    companion object {
        const val IN_PROGRESS = 0
        const val DISCOVER = 1
        const val CTA = 2
        const val PLACE_HOLDER = 3
        const val RECOMMENDED_FOR_YOU = 4
        const val WELCOME = 5
    }

    /**
     * Every call site reaches this through the nullable `classActionListener` with `?.`, so
     * nothing is sent while it is unset.
     */
    interface ClassActionListener {
        fun playClassBySku(
                courseSku: String,
                courseThumbnailUrl: String,
                autoPlay: Boolean = false,
                launchedVia: CourseDetailsActivity.LaunchedVia = CourseDetailsActivity.LaunchedVia.HOME
        )
        /**
         * Save returns an `Observable` and unsave a `Completable`, which is why their callers
         * subscribe with `CompactObserver` and `CompactCompletableObserver` respectively.
         */
        fun saveClassBySku(courseSku: String): Observable<Response<SaveUserClassMutation.Data>>
        fun unSaveClassBySku(courseSku: String): Completable
    }

    fun playClassAtPosition(position: Int) {
        // `getOrNull` returns null for an out-of-range position, such as 7 in a 5-item list, and
        // the method then returns. An item that is not a `ClassCardViewModel`, such as a CTA card,
        // makes the cast throw.
        val classData: ClassCardViewModel = (data.getOrNull(position) ?: return) as ClassCardViewModel
        // `autoPlay` is passed as false, and `launchedVia` keeps its `HOME` default.
        classActionListener?.playClassBySku(
                classData.sku,
                classData.previewImageUri.toString(),
                false
        )
    }

    private fun showToast(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching `is` check wins, so a model that implements more than one card
        // interface gets the earlier type. Any other model throws, which also stops
        // `onBindViewHolder`, since it calls this method.
        return when (data[position]) {
            is InProgressCardViewModel -> IN_PROGRESS
            is DiscoverCardViewModel -> DISCOVER
            is PlaceHolderCardViewModel -> PLACE_HOLDER
            is CtaCardViewModel -> CTA
            is RecommendedCardViewModel -> RECOMMENDED_FOR_YOU
            is WelcomeCardViewModel -> WELCOME
            else -> throw Exception("Invalid card type")
        }
    }

    /**
     * Carousel items must be `DiffableItem`s so that `updateData` can diff the old and new lists.
     * `ClassCardViewModel` is separate and is needed only by `playClassAtPosition`.
     */
    interface CarouselCardViewModel : DiffableItem
    interface ClassCardViewModel {
        val previewImageUri: URI
        val sku: String
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView is CardCarouselRecycler) {
            this.recyclerView = recyclerView
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts both the holder and the item; the casts hold because
        // `onCreateViewHolder` built the holder for the same view type. `PLACE_HOLDER` has no
        // branch, so placeholder cards keep their layout as inflated. Recommended and welcome
        // holders receive the adapter instead of the context.
        when (getItemViewType(position)) {
            IN_PROGRESS -> {
                (holder as InProgressCardViewHolder).setViewModel(
                        data[position] as InProgressCardViewModel,
                        context
                )
            }
            DISCOVER -> {
                (holder as DiscoverCardViewHolder).setViewModel(
                        data[position] as DiscoverCardViewModel,
                        context
                )
            }
            CTA -> {
                (holder as CtaCardViewHolder).setViewModel(
                        data[position] as CtaCardViewModel
                )
            }
            RECOMMENDED_FOR_YOU -> {
                (holder as RecommendedViewHolder).setViewModel(
                        data[position] as RecommendedCardViewModel,
                        this
                )
            }
            WELCOME -> {
                (holder as WelcomeCardViewHolder).setViewModel(
                        data[position] as WelcomeCardViewModel,
                        this
                )
            }
        }
    }

    /**
     * Listeners are attached here once per holder, not on each bind. They are given the holder
     * rather than a fixed position, because a recycled holder is rebound to many positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DISCOVER -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_class_discover,
                        parent,
                        false
                )
                val viewHolder = DiscoverCardViewHolder(view)
                view.setOnClickListener(
                        DiscoverCardClickListener(this, viewHolder)
                )
                // Only discover cards get a save-button listener. Recommended and welcome cards
                // reuse the same layout without one.
                viewHolder.saveButton.setOnClickListener(
                        DiscoverSaveClickListener(this, viewHolder)
                )
                viewHolder
            }
            IN_PROGRESS -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_class_in_progress,
                        parent,
                        false
                )
                val viewHolder = InProgressCardViewHolder(view)
                view.setOnClickListener(
                        InProgressCardClickListener(this, viewHolder)
                )
                // The options button gets its own listener, separate from the click on the whole
                // card.
                viewHolder.optionsButton.setOnClickListener(
                        InProgressOptionsClickListener(this, viewHolder)
                )
                viewHolder
            }
            CTA -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_cta,
                        parent,
                        false
                )
                // CTA buttons get their listeners in `setViewModel` instead, because those
                // listeners need the bound `CtaCardViewModel`.
                CtaCardViewHolder(view)
            }
            PLACE_HOLDER -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_class_discover,
                        parent,
                        false
                )
                val placeHolder = PlaceHolderCardViewHolder(view)
                // Placeholders reuse the discover layout with the save button hidden and no click
                // listeners.
                placeHolder.saveButton.visibility = View.GONE
                placeHolder
            }
            RECOMMENDED_FOR_YOU -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_class_discover,
                        parent,
                        false
                )
                val recommendedCardViewHolder = RecommendedViewHolder(view)
                view.setOnClickListener(
                        RecommendedCardClickListener(this, recommendedCardViewHolder)
                )
                recommendedCardViewHolder
            }
            WELCOME -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_card_class_discover,
                        parent,
                        false
                )
                val welcomeCardViewHolder = WelcomeCardViewHolder(view)
                view.setOnClickListener(
                        WelcomeCardClickListener(this, welcomeCardViewHolder)
                )
                welcomeCardViewHolder
            }
            else -> {
                // This is reached only for a view type outside the six constants.
                throw Exception("Invalid Card type")
            }
        }
    }

    /**
     * The card's saved flag has already been flipped by the caller, as `CardSaveIconClickLambda`
     * does, so `notifyItemChanged` redraws the new icon before the request is subscribed. On
     * failure, `SaveItemAddedErrorCallback` receives the caller's `onError` (which sets `isSaved`
     * back to false in `CardSaveIconClickLambda`), this adapter and the position.
     */
    override fun savedItemAdded(
            position: Int,
            sku: String,
            onError: () -> Unit
    ) {
        notifyItemChanged(position)
        // When `classActionListener` is null the `?.` chain ends here. The card stays drawn in its
        // new state, and no request or error callback runs.
        classActionListener?.saveClassBySku(sku)
            ?.subscribe(
                    CompactObserver(
                            onError = SaveItemAddedErrorCallback(
                                    onErrorViewUpdater = onError,
                                    cardSaveErrorCallback = this,
                                    position = position
                            )
                    )
            )
    }

    /**
     * This mirrors `savedItemAdded` for unsaving, using a `Completable` and
     * `SaveItemRemovedErrorCallback`.
     */
    override fun savedItemRemoved(
            position: Int,
            sku: String,
            onError: () -> Unit
    ) {
        notifyItemChanged(position)
        classActionListener?.unSaveClassBySku(sku)
            ?.subscribe(
                CompactCompletableObserver(
                        onError = SaveItemRemovedErrorCallback(
                                onErrorViewUpdater = onError,
                                cardSaveErrorCallback = this,
                                position = position
                        )
                )
            )
    }

    /**
     * Precondition: `newData` must not be `data` itself, because `clear` would empty it before
     * `addAll` copies it.
     */
    fun updateData(newData: List<CarouselCardViewModel>, withTransitions: Boolean = true) {
        // The diff result is read while `data` still holds the old items, before the list is
        // replaced below.
        val result = DiffableItemCallback(data, newData).result
        // This disposes whatever the complete and hide handlers registered here, since their
        // success callbacks were built with positions from the old list.
        compositeDisposable.clear()
        data.clear()
        data.addAll(newData)
        // With transitions, the diff drives item-level change notifications. Without them,
        // `notifyDataSetChanged` rebinds every visible card.
        if (withTransitions) {
            result.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
        recyclerView?.onRecyclerUpdated()
    }

    /**
     * All views are looked up once when the holder is created, so each bind only assigns values.
     */
    class InProgressCardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val previewImage = view.findViewById<ImageView>(R.id.class_card_in_progress_preview_image)
        val classTitle = view.findViewById<TextView>(R.id.class_card_in_progress_class_title)
        val lessonTitle = view.findViewById<TextView>(R.id.class_card_in_progress_lesson_title)
        val remainingTime =
                view.findViewById<TextView>(R.id.class_card_in_progress_remaining_time)
        val progressBar =
                view.findViewById<ProgressBar>(R.id.class_card_in_progress_progress_bar)
        val badgeOverlay =
                view.findViewById<ClassCardBadgeOverlay>(R.id.class_card_in_progress_badge_overlay)
        val optionsButton: ImageView =
                view.findViewById(R.id.class_card_in_progress_options_button)

        fun setViewModel(classViewModel: InProgressCardViewModel, context: Context) {
            classTitle.text = classViewModel.cardSubtitle
            lessonTitle.text = classViewModel.cardTitle
            remainingTime.text = classViewModel.timeRemainingText
            ImageUtils.load(context, previewImage, classViewModel.previewImageUri.toString())
            badgeOverlay.setCurrentBadge(classViewModel.badge)
            // The value is read against the progress bar's max as set in the layout.
            progressBar.progress = classViewModel.progress
        }
    }

    class DiscoverCardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val previewImage = view.findViewById<ImageView>(R.id.class_card_discover_preview_image)
        val teacherAvatar =
                view.findViewById<CircleImageView>(R.id.class_card_discover_teacher_avatar)
        val teacherName = view.findViewById<TextView>(R.id.class_card_discover_teacher_name)
        val teacherHeadline =
                view.findViewById<TextView>(R.id.class_card_discover_teacher_headline)
        val classTitle = view.findViewById<TextView>(R.id.class_card_discover_class_title)
        val durationText =
                view.findViewById<TextView>(R.id.class_card_discover_class_total_duration)
        val lessonsCount = view.findViewById<TextView>(R.id.class_card_discover_lessons_count)
        val badgeOverlay = view.findViewById<ClassCardBadgeOverlay>(
                R.id.class_card_discover_badge_overlay
        )
        val saveButton: ImageView = view.findViewById(R.id.class_card_discover_save_button)

        fun setViewModel(classViewModel: DiscoverCardViewModel, context: Context) {
            classTitle.text = classViewModel.cardTitle
            ImageUtils.load(context, previewImage, classViewModel.previewImageUri.toString())
            ImageUtils.load(context, teacherAvatar, classViewModel.teacherImageUri.toString())
            teacherName.text = classViewModel.teacherName
            teacherHeadline.text = classViewModel.teacherHeadline
            durationText.text = classViewModel.classDurationText
            lessonsCount.text = classViewModel.lessonsText
            badgeOverlay.setCurrentBadge(classViewModel.badge)
            // The icon follows `isSaved` on every bind. That is how a click in
            // `CardSaveIconClickLambda` shows up: `isSaved` goes from false to true,
            // `notifyItemChanged` rebinds the card, and `ic_saved` is drawn.
            saveButton.setImageResource(
                    if (classViewModel.isSaved) R.drawable.ic_saved else R.drawable.ic_save
            )
        }
    }

    /**
     * This holds only the save button, so `onCreateViewHolder` can hide it; nothing else is bound.
     */
    class PlaceHolderCardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val saveButton: ImageView = view.findViewById(R.id.class_card_discover_save_button)
    }

    class CtaCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.card_cta_title)
        val subtitleView: TextView = view.findViewById(R.id.card_cta_subtitle)
        val buttonContainer = view.findViewById<LinearLayout>(R.id.card_cta_button_container)
        val secondaryButton: AppCompatButton =
                view.findViewById(R.id.card_cta_secondary_flat_button)
        val primaryButton: AppCompatButton =
                view.findViewById(R.id.card_cta_primary_flat_button)
        val alternateButtonContainer =
                view.findViewById<LinearLayout>(R.id.card_cta_alternate_button_container)
        val alternateSecondaryText: TextView =
                view.findViewById(R.id.card_cta_alternate_secondary_text)
        val alternatePrimaryButton: AppCompatButton =
                view.findViewById(R.id.card_cta_alternate_primary_flat_button)

        fun setViewModel(cardViewModel: CtaCardViewModel) {
            // Both containers are set on every bind, so the standard buttons show and the
            // alternate set stays hidden, whatever a recycled holder last displayed.
            buttonContainer.visibility = View.VISIBLE
            alternateButtonContainer.visibility = View.GONE
            titleView.text = cardViewModel.title
            subtitleView.text = cardViewModel.subtitle
            // A missing primary or secondary button model sets null text, which leaves that label
            // empty; its listener is still attached.
            primaryButton.text = cardViewModel.primaryButton?.buttonTitle
            secondaryButton.text = cardViewModel.secondaryButton?.buttonTitle
            // New listeners are created on each bind so that they capture the current
            // `cardViewModel`.
            primaryButton.setOnClickListener(
                    CtaPrimaryClickListener(this, cardViewModel)
            )
            secondaryButton.setOnClickListener(
                    CtaSecondaryClickListener(this, cardViewModel)
            )
        }
    }
}
