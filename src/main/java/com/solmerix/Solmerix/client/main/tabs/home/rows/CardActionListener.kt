/*
 * A single callback asking that the card at the given position be removed.
 */
package com.solmerix.Solmerix.client.main.tabs.home.rows

interface CardActionListener {

    fun removeCard(position: Int)
}
