/*
 * Loads three typefaces from the app's assets once, as the instance is built, and keeps them as
 * fields for reuse.
 */
package com.solmerix.Solmerix.client.common

import android.content.Context
import android.graphics.Typeface

class SolmerixFonts(val context: Context) {

    val regular = loadFont("fonts/ProximaNova-Regular.otf")
    val semiBold = loadFont("fonts/ProximaNova-Semibold.otf")
    val bold = loadFont("fonts/ProximaNova-Bold.otf")

    private fun loadFont(path: String): Typeface {
        return Typeface.createFromAsset(context.assets, path)
    }
}
