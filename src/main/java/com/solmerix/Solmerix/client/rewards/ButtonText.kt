/*
 * Names the two labels a rewards button can show.
 */
package com.solmerix.Solmerix.client.rewards

enum class ButtonText {
    VIEW_ALL_BADGES,
    VIEW_CERT
}
