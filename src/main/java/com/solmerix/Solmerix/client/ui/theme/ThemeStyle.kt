/*
 * Three selectable theme variants: dark, light and inverse.
 */
package com.solmerix.Solmerix.client.ui.theme

enum class ThemeStyle {
    DARK,
    LIGHT,
    INVERSE
}
