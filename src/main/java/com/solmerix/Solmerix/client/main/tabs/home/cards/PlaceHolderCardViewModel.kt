/*
 * Card with no content fields; all diffing is delegated to a DefaultDiffableItem built with this
 * class's Class object.
 */
package com.solmerix.Solmerix.client.main.tabs.home.cards

import androidx.compose.runtime.internal.StabilityInferred

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter

@StabilityInferred(parameters = 0)
class PlaceHolderCardViewModel: CardCarouselAdapter.CarouselCardViewModel,
        DiffableItem by DefaultDiffableItem(PlaceHolderCardViewModel::class.java)
