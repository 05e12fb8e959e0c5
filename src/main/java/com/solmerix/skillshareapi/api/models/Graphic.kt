/*
 * Sealed graphic addressed by a URI: either Image or LottieAnimation.
 */
package com.solmerix.skillshareapi.api.models

sealed class Graphic private constructor(
    val uri: String
) {
    class Image(uri: String) : Graphic(uri)
    class LottieAnimation(uri: String) : Graphic(uri)
}
