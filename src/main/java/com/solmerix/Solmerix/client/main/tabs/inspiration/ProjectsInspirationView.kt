/*
 * Renders the dark-themed project inspiration feed and turns its one-shot events into toasts,
 * activity launches and a share chooser. The screen asks the view model to load once. It then
 * follows the UI state: a spinner while loading, an offline view with retry, or the project list
 * with an optional report dialog. Landscape tablets get a two-column staggered grid and every
 * other case gets a single column; both emit the same header, per-project items and footer.
 * ItemImpression watches the lazy layout's visible keys, so project rows can report impressions
 * and the footer can ask for the next page.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.project.ProjectDetailActivity
import com.solmerix.Solmerix.client.ui.components.MenuItem
import com.solmerix.Solmerix.client.ui.components.OfflineAlternate
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.components.SSAsyncImageWithPlaceholder
import com.solmerix.Solmerix.client.ui.components.SSOverflowMenu
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle
import com.solmerix.Solmerix.client.ui.theme.captionStyle

/**
 * Entry composable for the screen: it triggers loading, consumes any pending event, and draws the
 * body for the current UI state inside the dark theme.
 */
@Composable
fun ProjectsInspirationView(viewModel: ProjectsInspirationViewModel) {
    // Data load
    LaunchedEffect(true) {
        // Keyed on a constant, so load runs once when this composable enters composition and is
        // not restarted by recomposition; it runs again only if the view leaves and re-enters
        // composition.
        viewModel.load()
    }

    // Events
    val events = viewModel.events.collectAsStateWithLifecycle().value

    // events for handling navigation and system dialogs
    val context = LocalContext.current
    // Events are read during composition, and only a non-null result of getContentIfNotHandled is
    // dispatched; a null events value skips the whole block. Each branch either shows a long toast
    // or starts an activity from the current context.
    events?.getContentIfNotHandled()?.let { event ->
        when (event) {
            is ProjectsInspirationEvent.ShowTooManyReports -> Toast.makeText(context, R.string.report_content_dialog_exceeded_max_reports, Toast.LENGTH_LONG).show()
            is ProjectsInspirationEvent.ShowReportSuccess -> Toast.makeText(context, R.string.report_content_dialog_success_message, Toast.LENGTH_LONG).show()
            is ProjectsInspirationEvent.ShowReportFail -> Toast.makeText(context, R.string.report_content_dialog_failure_message, Toast.LENGTH_LONG).show()

            is ProjectsInspirationEvent.NavigateToUser -> {
                // The profile screen gets the tapped user's id and the LaunchedVia value marking
                // inspiration as its origin.
                val intent = ProfileActivity.getLaunchIntent(ProfileActivity.LaunchedVia.INSPIRATION.value, context, event.userId)
                context.startActivity(intent)
            }
            is ProjectsInspirationEvent.NavigateToClass -> {
                // The class name and the list position are sent along with the class id, so the
                // details screen has them at launch.
                val intent = CourseDetailsActivity.getLaunchIntent(
                    context,
                    event.classId,
                    CourseDetailsActivity.LaunchedVia.INSPIRATION,
                    event.className,
                    event.position
                )
                context.startActivity(intent)
            }
            is ProjectsInspirationEvent.NavigateToProject -> {
                // Project details is started with a plain Intent, and its extras are put under
                // literal string keys rather than shared constants.
                val intent = Intent(context, ProjectDetailActivity::class.java)
                intent.putExtra("project_id", event.projectId)
                intent.putExtra("cover", event.projectUniqueKey)
                intent.putExtra("title", event.projectTitle)
                intent.putExtra("VIA_EXTRA_KEY", ProjectDetailActivity.LaunchedVia.INSPIRATION.value)
                intent.putExtra("PI_ROW_INDEX_KEY", event.projectLikeCount)
                context.startActivity(intent)
            }
            is ProjectsInspirationEvent.ShareProject -> {
                // The share URL is formatted into a localized message; stringResource is callable
                // here because this branch still runs inside composition.
                val shareText: String = stringResource(R.string.share_project_text, event.shareUrl)
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }

                // With a null title the chooser shows the system's default heading and lists apps
                // that accept a text/plain ACTION_SEND.
                val shareIntent: Intent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)
            }
            else -> {
                // nothing to do
            }
        }
    }

    // content
    SolmerixTheme(style = ThemeStyle.DARK) {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
        // each state value maps to exactly one branch below.
        when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
            is ProjectsInspirationState.Loading -> {
                Loading()
            }
            is ProjectsInspirationState.Offline -> {
                // Retry calls the callback carried by the Offline state itself, so this view holds
                // no retry logic of its own.
                Offline(onRetry = {
                    @Suppress("UNCHECKED_CAST")
                    (state.retryCallback as () -> Unit)()
                })
            }
            is ProjectsInspirationState.ViewingProjects -> {
                // The dialog is composed while reportDialogState is set and leaves once the state
                // clears it; the list stays composed underneath either way.
                if (state.reportDialogState != null) {
                    ProjectsInspirationReportDialog(state)()
                }
                // impressionResetKey becomes the index that keys every ItemImpression effect, so a
                // new value fires impressions again, and load-more again, for items already in
                // view.
                ProjectsInspirationList(state.projects, state.impressionResetKey, state.reachedEndOfListCallback)
            }
        }
    }
}

@Composable
internal fun Loading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Spinner size comes from a dimension resource so it can vary by screen configuration.
        val indicatorSize = dimensionResource(id = R.dimen.icon_size_large)
        CircularProgressIndicator(
            modifier = Modifier.size(indicatorSize),
            color = SolmerixTheme.colors.primary
        )
    }
}

@Composable
internal fun Offline(onRetry: () -> Unit) {
    val isTablet = LocalContext.current.resources.getBoolean(R.bool.is_tablet)
    // Remembered per isTablet value: tablets get a fixed 480dp column and other devices stretch to
    // full width, both inside 40dp side padding.
    val modifier = remember(isTablet) {
        if (isTablet) Modifier.padding(horizontal = 40.dp).width(480.dp) else Modifier.padding(horizontal = 40.dp).fillMaxWidth()
    }
    OfflineAlternate(
        modifier = modifier,
        retryOnClick = onRetry
    )
}

@Composable
private fun Header() {
    // 24dp above the title and 8dp between title and subtitle; both texts span the full width and
    // center their lines.
    Spacer(Modifier.height(24.dp))

    Text(
        text = stringResource(id = R.string.project_inspiration_title_text),
        modifier = Modifier.fillMaxWidth(),
        color = SolmerixTheme.colors.text,
        textAlign = TextAlign.Center,
        style = SolmerixTheme.typography.title
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
        text = stringResource(id = R.string.project_inspiration_subtitle_text),
        modifier = Modifier.fillMaxWidth(),
        color = SolmerixTheme.colors.text,
        textAlign = TextAlign.Center,
        style = SolmerixTheme.typography.subtitle
    )
}

/**
 * Footer is both the end-of-list message and the paging trigger; callers pass exactly one of
 * listState or gridState, and index is the impression reset key.
 */
@Composable
private fun Footer(index: Int, listState: LazyListState?, gridState: LazyStaggeredGridState?, loadMore: () -> Unit) {
    // once the footer is in view, ask for the next page
    ItemImpression("footer", index, listState, gridState) {
        // Fires when the footer key shows among the visible items, again each time it scrolls back
        // into view, and again while visible whenever index changes, so loadMore has to tolerate
        // repeated calls.
        loadMore()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative check icon, so it has no content description.
        Image(
            painter = painterResource(id = R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = Modifier.padding(1.dp).size(48.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.project_inspiration_footer_text),
            modifier = Modifier.fillMaxWidth(),
            color = SolmerixTheme.colors.text,
            textAlign = TextAlign.Center,
            style = SolmerixTheme.typography.title
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.project_inspiration_footer_subtext),
            modifier = Modifier.fillMaxWidth(),
            color = SolmerixTheme.colors.text,
            textAlign = TextAlign.Center,
            style = SolmerixTheme.typography.subtitle
        )
    }
}

/**
 * Picks the layout from the is_tablet resource and the current orientation, passing projects,
 * index and loadMore through unchanged.
 */
@Composable
internal fun ProjectsInspirationList(projects: List<ProjectViewData>, index: Int, loadMore: () -> Unit) {
    val context = LocalContext.current
    val isTablet = context.resources.getBoolean(R.bool.is_tablet)
    val orientation = context.resources.configuration.orientation

    // Only a tablet in landscape gets the two-column grid; a tablet in portrait and every phone
    // get the single column.
    if (isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
        GridInspirationList(projects = projects, index = index, loadMore = loadMore)
    } else {
        SingleColumnInspirationList(projects = projects, index = index, loadMore = loadMore)
    }
}

@Composable
fun SingleColumnInspirationList(projects: List<ProjectViewData>, index: Int, loadMore: () -> Unit) {
    // The same list state goes to every ProjectRow and to the Footer, because ItemImpression reads
    // visible keys from it.
    val listState: LazyListState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        state = listState
    ) {
        item {
            Header()
        }

        // Each project adds three lazy items: the keyed project row, the author row, and a closing
        // item that holds the class card when hasClass is true. With two projects the column holds
        // eight items: header, six project items, footer.
        projects.forEachIndexed { i, project ->
            // keyed so that ItemImpression finds the row among the visible items
            item(key = "${project.uniqueKey}:$i") {
                // This key must match the one ProjectRow rebuilds from uniqueKey and i. The index
                // suffix keeps lazy keys unique when two projects share a uniqueKey, as with
                // "abc:0" and "abc:3".
                ProjectRow(16.dp, project, index, i, listState, null)
            }

            item {
                Spacer(Modifier.size(8.dp))
                AuthorRow(16.dp, project)
            }

            if (project.hasClass) {
                item {
                    Spacer(Modifier.size(8.dp))
                    ClassRow(16.dp, project, i)
                    // last element, either this or the footer draws the divider below
                    if (i < (projects.size - 1)) {
                        // With five projects, i runs from 0 to 4 and only i = 4 skips the spacer
                        // and divider, leaving the footer directly below the last project.
                        Spacer(Modifier.height(16.dp))
                        Divider()
                    }
                }
            } else {
                item {
                    Spacer(Modifier.size(8.dp))
                    // last element, either this or the footer draws the divider below
                    if (i < (projects.size - 1)) {
                        // Same last-item rule as the class branch, applied to projects without a
                        // class card.
                        Spacer(Modifier.height(16.dp))
                        Divider()
                    }
                }
            }
        }

        // Keyed "footer" to match the key Footer passes to ItemImpression; project keys always
        // contain a colon, so they cannot collide with it.
        item(key = "footer") {
            Footer(index, listState, null, loadMore)
        }
    }
}

/**
 * Landscape-tablet variant of the single column, emitting the same items into a staggered grid.
 */
@Composable
fun GridInspirationList(projects: List<ProjectViewData>, index: Int, loadMore: () -> Unit) {
    // The grid state fills the role the list state has in the single column: each ProjectRow and
    // the Footer get it for visibility checks, with the list state left null.
    val gridState = rememberLazyStaggeredGridState()

    // Two fixed columns with 16dp side content padding; the header and footer span the full line,
    // while each project item fills a single cell.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        state = gridState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp)
    ) {
        item(span = StaggeredGridItemSpan.FullLine) {
            Header()
        }

        projects.forEachIndexed { i, project ->
            // keyed so that ItemImpression finds the row among the visible items
            item(key = "${project.uniqueKey}:$i") {
                ProjectRow(16.dp, project, index, i, null, gridState)
            }

            item {
                Spacer(Modifier.size(8.dp))
                AuthorRow(16.dp, project)
            }

            if (project.hasClass) {
                item {
                    Spacer(Modifier.size(8.dp))
                    ClassRow(16.dp, project, i)
                    // last element, either this or the footer draws the divider below
                    if (i < (projects.size - 1)) {
                        // Unlike the single column, the grid only adds spacing here and draws no
                        // divider.
                        Spacer(Modifier.height(16.dp))
                    }
                }
            } else {
                item {
                    Spacer(Modifier.size(8.dp))
                    // last element, either this or the footer draws the divider below
                    if (i < (projects.size - 1)) {
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }

        // Spans both columns and carries the same "footer" key that Footer checks for visibility.
        item(key = "footer", span = StaggeredGridItemSpan.FullLine) {
            Footer(index, null, gridState, loadMore)
        }
    }
}

/**
 * Draws one project: a tappable cover image, the title, a like toggle with its count, and a share
 * button, and it reports an impression when its key becomes visible. With both states left at
 * their null defaults, the item never counts as visible, so no impression is reported.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ProjectRow(padding: Dp, data: ProjectViewData, index: Int, itemIndex: Int, listState: LazyListState? = null, gridState: LazyStaggeredGridState? = null) {
    // Read once and used both as the pointerInput key and for the icon choice, so the image's tap
    // handler restarts whenever the liked state flips.
    val isLiked = data.isLiked
    // Built in the same format as the enclosing lazy item key; if only one of the two formats
    // changes, ItemImpression never sees this row as visible.
    val uniqueKey = "${data.uniqueKey}:$itemIndex"

    // if this project is in view, trigger the callback assuming the content is viewed by the user
    ItemImpression(uniqueKey, index, listState, gridState, ProjectRowVisibleCallback(data, itemIndex))

    // project image
    SSAsyncImageWithPlaceholder(
        Modifier.fillMaxWidth()
            .padding(horizontal = padding)
            .clip(RoundedCornerShape(8.dp))
            .aspectRatio(data.projectImageAspectRatio)
            .pointerInput(isLiked, ProjectRowTapGesture(data, itemIndex)),
        data.projectImageUrl.orEmpty(),
        stringResource(id = R.string.project_inspiration_project_image_content_description),
        ContentScale.FillWidth,
        ContentScale.FillHeight,
        painterResource(id = R.drawable.project_cover_image_placeholder)
    )

    Spacer(Modifier.height(16.dp))

    // project title and project like
    Row(
        modifier = Modifier.fillMaxWidth()
                       .padding(horizontal = padding)
    ) {
        // title
        Text(
            text = data.projectTitle.orEmpty(),
            modifier = Modifier.weight(1f).pointerInput(data) { detectTapGestures(onTap = ProjectRowTapCallback(data, itemIndex)) },
            color = SolmerixTheme.colors.text,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = SolmerixTheme.typography.body
        )

        // like/unlike count
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.clickable(onClick = ProjectRowLikeClickCallback(data, itemIndex))
        ) {
            // like/unlike icon
            val likeUnlikeIcon = if (isLiked) R.drawable.ic_heart_fill_v2 else R.drawable.ic_heart_empty_v2
            // Icon and description switch together: a liked project shows the filled heart with
            // the unlike description, and an unliked one shows the empty heart with the like
            // description.
            val likeUnlikeDescription = if (isLiked) R.string.project_inspiration_unlike_icon_content_description else R.string.project_inspiration_like_icon_content_description
            Image(
                painter = painterResource(id = likeUnlikeIcon),
                contentDescription = stringResource(id = likeUnlikeDescription),
                modifier = Modifier.padding(1.dp).size(32.dp)
            )

            // The like count is shown as a plain integer on one line and is ellipsized if it
            // outgrows the column.
            Text(
                text = data.projectLikeCount.toString(),
                color = SolmerixTheme.colors.text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionStyle
            )
        }

        // share, without the minimum touch target padding
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // Minimum touch-target enforcement is off for this button, so it keeps its own size
            // instead of being padded out; the click goes to the callback built by
            // ProjectRowShareCallback.
            IconButton(onClick = ProjectRowShareCallback(data, itemIndex)) {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            }
        }
    }
}

/**
 * Card that links a project to its class, with the class image, title, teacher name and a save
 * toggle; index is the project's list position, handed back to both callbacks.
 */
@Composable
private fun ClassRow(padding: Dp, data: ProjectViewData, index: Int) {
    // Modifier order matters: the horizontal padding sits outside the card, background and
    // clickable cover the card, and the 12dp padding comes inside both, so taps on that inner
    // padding still count as clicks.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.padding(horizontal = padding)
                           .fillMaxWidth()
                           .background(
                               color = SolmerixTheme.colors.card,
                               shape = RoundedCornerShape(4.dp)
                            )
                           .clickable {
                               // Passes the project's list position, not a class id, to the
                               // project's own callback.
                               data.clickClassCallback(index)
                           }
                           .padding(12.dp)
    ) {
        // class image
        SSAsyncImage(
            Modifier.clip(shape = RoundedCornerShape(4.dp)).width(80.dp).height(48.dp),
            data.classImageUrl.orEmpty(),
            stringResource(id = R.string.project_inspiration_class_image_content_description),
            false
        )

        // title and author name
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            // The class title wraps up to three lines before it is ellipsized, while the teacher
            // name below is kept to one.
            Text(
                text = data.classTitle.orEmpty(),
                color = SolmerixTheme.colors.text,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = SolmerixTheme.typography.body
            )

            Spacer(Modifier.height(2.dp))

            Text(
                text = data.teacherName.orEmpty(),
                color = SolmerixTheme.colors.text,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionStyle
            )
        }

        // save
        val saveUnsaveImageResource = if (data.isSaved) R.drawable.icon_save_filled else R.drawable.icon_save
        // The saved flag picks the filled or outline icon together with the matching content
        // description.
        val saveUnsaveContentDescriptionResource = if (data.isSaved) R.string.project_inspiration_unsave_icon_content_description else R.string.project_inspiration_save_icon_content_description
        // The save icon has its own clickable nested inside the card's, so a tap on it reaches
        // clickSaveUnsaveCallback rather than the class click.
        Image(
            painter = painterResource(id = saveUnsaveImageResource),
            contentDescription = stringResource(id = saveUnsaveContentDescriptionResource),
            modifier = Modifier.padding(1.dp).size(24.dp).clickable {
                data.clickSaveUnsaveCallback(index)
            }
        )
    }
}

/**
 * Row with the author's avatar and name as one click target, plus an overflow menu whose single
 * report entry calls clickReportCallback.
 */
@Composable
private fun AuthorRow(padding: Dp, data: ProjectViewData) {
    // Start and end padding are cut by 8dp because the avatar carries 8dp of inner padding: with
    // 16dp passed in, the row sits at 8dp and the 32dp avatar circle begins at 16dp, in line with
    // the project image.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(start = padding - 8.dp, end = padding - 8.dp)
    ) {
        // author clickable
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f).fillMaxHeight().clickable {
                // The avatar and name form one click target, and the merged semantics give that
                // target the author's name as its description.
                data.clickAuthorCallback()
            }.semantics(mergeDescendants = true) {
                contentDescription = data.projectAuthorName
            }) {
            // author image
            SSAsyncImage(
                Modifier.size(48.dp).padding(8.dp).clip(CircleShape),
                data.projectAuthorImageUrl.orEmpty(),
                null,
                true
            )

            // author name
            Text(
                text = data.projectAuthorName,
                color = SolmerixTheme.colors.text,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionStyle,
                modifier = Modifier.weight(1f)
            )
        }

        // overflow menu
        SSOverflowMenu(
            menuItems = arrayOf(
                MenuItem(
                    title = stringResource(id = R.string.report_content_menu_title),
                    onClick = data.clickReportCallback
                )
            )
        )
    }
}

/**
 * Calls onItemViewed while the lazy item with the given key is among the visible items of the
 * state passed in. listState is checked first, and gridState only when listState is null; with
 * neither, the item counts as not in view. derivedStateOf makes recomposition follow changes of
 * the in-view boolean rather than every scroll frame.
 */
@Composable
fun ItemImpression(
    key: Any,
    index: Int,
    listState: LazyListState? = null,
    gridState: LazyStaggeredGridState? = null,
    onItemViewed: () -> Unit
) {
    val isItemWithKeyInView by remember {
        derivedStateOf {
            listState?.layoutInfo?.visibleItemsInfo?.any { itemInfo -> itemInfo.key == key }
                ?: gridState?.layoutInfo?.visibleItemsInfo?.any { itemInfo -> itemInfo.key == key }
                ?: false
        }
    }

    // The effect is keyed on index and lives only while the item is visible: scrolling the item
    // out removes it, scrolling back in calls onItemViewed again, and a new index calls it again
    // while visible.
    if (isItemWithKeyInView) {
        LaunchedEffect(index) {
            onItemViewed()
        }
    }
}
