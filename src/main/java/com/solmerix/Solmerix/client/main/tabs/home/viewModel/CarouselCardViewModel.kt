/*
 * Marks card view models shown in a carousel as diffable list items.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewModel

import com.solmerix.Solmerix.client.common.recyclerview.diffutil.DiffableItem

interface CarouselCardViewModel : DiffableItem
