/*
 * Turns a SavedLearningPathsState into the saved learning paths screen: an app bar and background
 * scaffold wrap content that shows a loading indicator, an empty-state box, the list of saved
 * paths or an offline view with retry. The list layout depends on the available width, either a
 * single lazy column or a two-column staggered grid. Both layouts load more pages the same way.
 * When canPaginate is set, the item third from the end is composed with ItemImpression, which
 * calls paginationCallback once it is actually on screen. A loading row then marks the end of the
 * list.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import android.graphics.DashPathEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAppBar
import com.solmerix.Solmerix.client.ui.components.loading
import com.solmerix.Solmerix.client.ui.components.OfflineAlternate
import com.solmerix.Solmerix.client.ui.theme.BorderColor
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.SizeClass
import com.solmerix.Solmerix.feature.learningpath.view.LearningPathListCard
import com.solmerix.Solmerix.feature.savedlearningpaths.SavedLearningPathsViewModel.SavedLearningPathsState

@Composable
fun SavedLearningPathsScreen(
    state: SavedLearningPathsState,
    onBack: () -> Unit
) {
    // The state is read only inside the content slot, so the app bar and back handling stay the
    // same whatever the state is.
    ScreenScaffolding(onBack = onBack) {
        ScreenContent(state = state)
    }
}

@Composable
private fun ScreenScaffolding(
    onBack: () -> Unit,
    content: @Composable () -> Unit
) {
    // Both the scaffold and the inner surface use the theme background, so the area behind the
    // content matches the area behind the bar.
    Scaffold(
        topBar = {
            SSAppBar(
                title = stringResource(R.string.saved_learning_paths_page_title),
                backPress = onBack
            )
        },
        backgroundColor = SolmerixTheme.colors.background
    ) { scaffoldPadding ->
        Surface(
            modifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxSize(),
            color = SolmerixTheme.colors.background
        ) {
            // The surface applies the scaffold padding, so the content never sits under the top
            // bar.
            content()
        }
    }
}

@Composable
private fun ScreenContent(state: SavedLearningPathsState) {
    // State types not listed here fall through to the else branch and draw nothing.
    when (state) {
        is SavedLearningPathsState.Loading -> loading(modifier = Modifier.fillMaxSize())
        is SavedLearningPathsState.SavedLearningPaths -> {
            val modifier = Modifier.fillMaxSize()
            // An empty page of results shows the dashed empty-state box instead of an empty list.
            if (state.learningPaths.isEmpty()) {
                EmptyState()
            } else {
                SavedLearningPathsList(modifier = modifier, state = state)
            }
        }
        is SavedLearningPathsState.Offline -> {
            // The retry lambda reads retryOnClick from this Offline state at the time of the
            // click.
            OfflineAlternate(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                retryOnClick = { state.retryOnClick() }
            )
        }
        else -> Unit
    }
}

/**
 * Calls onItemViewed when the item with the given key shows up in the visible items of the list or
 * grid passed in. Callers pass one of the two states, and the list state is checked first. Lazy
 * layouts can compose items they have not placed on screen yet, so composing this is not enough;
 * the layout info decides.
 */
@Composable
internal fun ItemImpression(
    key: Any,
    impressionResetKey: Int,
    lazyListState: LazyListState? = null,
    lazyGridState: LazyStaggeredGridState? = null,
    onItemViewed: () -> Unit
) {
    val isItemWithKeyInView = remember {
        // derivedStateOf recomposes this only when the boolean changes, not on every scroll frame
        // that changes layoutInfo.
        derivedStateOf {
            lazyListState?.layoutInfo?.visibleItemsInfo?.any { it.key == key }
                ?: lazyGridState!!.layoutInfo.visibleItemsInfo.any { it.key == key }
        }
    }
    if (isItemWithKeyInView.value) {
        // The effect runs each time the item comes into view, because it leaves composition while
        // hidden. It also runs again if impressionResetKey changes while the item stays visible.
        LaunchedEffect(impressionResetKey) {
            onItemViewed()
        }
    }
}

@Composable
internal fun EmptyState() {
    val density = LocalDensity.current
    // The dashes are 20 px drawn and 20 px skipped, starting at phase 0.
    val dashEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f).toComposePathEffect()
    // The stroke width is 3 dp converted to pixels for the current screen density.
    val strokeStyle = Stroke(with(density) { 3.dp.toPx() }, pathEffect = dashEffect)
    Box(
        modifier = Modifier
            .wrapContentSize()
            .drawBehind {
                // drawBehind comes before padding in the chain, so the dashed outline surrounds
                // the 64/48 dp padding as well as the text.
                drawRoundRect(color = BorderColor, style = strokeStyle)
            }
            .padding(vertical = 64.dp, horizontal = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.saved_learning_paths_empty_state_text),
            color = SolmerixTheme.colors.textPrimary,
            style = SolmerixTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun SavedLearningPathsList(
    modifier: Modifier = Modifier,
    state: SavedLearningPathsState.SavedLearningPaths
) {
    BoxWithConstraints {
        // The width is measured after 16 dp of margin on each side. For example, maxWidth 400 dp
        // gives 368 dp to compare with the SizeClass limits.
        val availableWidth = maxWidth - 16.dp * 2
        val sizeClass = when {
            availableWidth < SizeClass.small -> SizeClass.SMALL
            availableWidth < SizeClass.medium -> SizeClass.MEDIUM
            else -> SizeClass.LARGE
        }

        when (sizeClass) {
            SizeClass.SMALL -> SingleColumnList(modifier = modifier, state = state)
            // This padding adds to the 16 dp that SingleColumnList applies itself, so medium
            // widths get 32 dp on each side.
            SizeClass.MEDIUM -> SingleColumnList(
                modifier = modifier.padding(horizontal = 16.dp),
                state = state
            )
            // The grid fills the width itself and does not take the fillMaxSize modifier.
            SizeClass.LARGE -> MultiColumnList(state = state)
        }
    }
}

@Composable
private fun SingleColumnList(modifier: Modifier, state: SavedLearningPathsState.SavedLearningPaths) {
    val listState = rememberLazyListState()
    // With 10 items, index 7 (10 − 3) triggers the next page, while two more cards remain below
    // it.
    val impressionThreshold = 3
    LazyColumn(modifier = modifier.padding(horizontal = 16.dp), state = listState) {
        val learningPathCollection = state.learningPaths
        val itemsCount = learningPathCollection.size
        // The key is the id, a colon, then the index (id 42 at index 5 gives "42:5"). ItemImpression
        // below builds the same string so the visibility check can match.
        items(count = learningPathCollection.size, key = { listIndex ->
            "${learningPathCollection[listIndex].id}:${listIndex}"
        }, contentType = { 0 }) { index ->
            if (index == 0) {
                // A Spacer with 8 dp padding on all sides is 16 dp square, adding a 16 dp gap
                // above the first card only.
                Spacer(modifier = Modifier.padding(8.dp))
            }
            val learningPath = learningPathCollection[index]
            LearningPathListCard(
                coverImageUrl = learningPath.coverImage,
                title = learningPath.title,
                numClasses = learningPath.classCount,
                durationSeconds = learningPath.totalDurationSeconds,
                isSaved = learningPath.isSaved,
                onClick = { state.learningPathOnClick(learningPath) },
                saveOnClick = { state.saveOnClick(learningPathCollection[index]) }
            )
            // This makes a 32 dp gap after every card, including the last one.
            Spacer(modifier = Modifier.padding(16.dp))
            // This only matches when the list has at least three items. A shorter list never
            // reaches this index, so it cannot trigger pagination here.
            if (state.canPaginate && index == itemsCount - impressionThreshold) {
                ItemImpression(
                    key = "${learningPath.id}:${index}",
                    lazyListState = listState,
                    impressionResetKey = state.paginationResetKey,
                    onItemViewed = state.paginationCallback
                )
            }
            // The loading row is placed inside the last item rather than as a separate list item.
            if (index == itemsCount - 1 && state.canPaginate) {
                loading(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                )
            }
        }
    }
}

@Composable
private fun MultiColumnList(state: SavedLearningPathsState.SavedLearningPaths) {
    val horizontalSpacing = 16.dp
    val verticalSpacing = 16.dp
    val listState = rememberLazyStaggeredGridState()
    // Every item spans the full line, so even with two fixed columns each card takes the whole
    // width.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontalSpacing),
        verticalItemSpacing = verticalSpacing,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
    ) {
        val learningPathCollection = state.learningPaths
        // Grid keys are the plain id, unlike the id:index keys in the single-column list.
        // ItemImpression below must pass the same value.
        items(
            count = learningPathCollection.size,
            key = { learningPathCollection[it].id },
            contentType = { 0 },
            span = { StaggeredGridItemSpan.FullLine }
        ) { index ->
            val learningPath = learningPathCollection[index]
            LearningPathListCard(
                coverImageUrl = learningPath.coverImage,
                title = learningPath.title,
                numClasses = learningPath.classCount,
                durationSeconds = learningPath.totalDurationSeconds,
                isSaved = learningPath.isSaved,
                onClick = { state.learningPathOnClick(learningPath) },
                saveOnClick = { state.saveOnClick(learningPathCollection[index]) }
            )

            val impressionThreshold = 3
            if (index == learningPathCollection.size - impressionThreshold && state.canPaginate) {
                ItemImpression(
                    key = learningPath.id,
                    lazyGridState = listState,
                    impressionResetKey = state.paginationResetKey,
                    onItemViewed = state.paginationCallback
                )
            }
        }

        // The loading item has a fixed key so that it keeps its identity while pages are appended
        // above it.
        if (state.canPaginate) {
            item(key = "loading") {
                loading(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
