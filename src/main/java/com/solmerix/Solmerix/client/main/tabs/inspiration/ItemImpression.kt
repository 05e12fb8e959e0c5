/*
 * Reports an impression for a keyed lazy item: a derived visibility flag gates a LaunchedEffect,
 * which passes the callback to ItemImpressionViewed.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemImpression(
    key: Any,
    impressionResetKey: Int,
    lazyListState: LazyListState? = null,
    lazyGridState: LazyStaggeredGridState? = null,
    onItemViewed: () -> Unit
) {
    // remember has no keys, so the check keeps the states and key from the first composition even
    // if later calls pass different ones.
    val isItemWithKeyInView by remember {
        derivedStateOf(IsItemWithKeyInView(lazyListState, lazyGridState, key))
    }

    // Reports the item once it is in view, again whenever impressionResetKey changes
    if (isItemWithKeyInView) {
        // Leaving view removes this effect, so scrolling back into view starts it again and
        // reports again.
        LaunchedEffect(key, impressionResetKey) {
            ItemImpressionViewed(onItemViewed).invoke()
        }
    }
}
