package com.solmerix.Solmerix.client.ui.components

/** One entry of [SSOverflowMenu]: its [title], and what a tap on it does. */
class MenuItem(val title: String, val onClick: () -> Unit)
