/*
 * Turns a graphic type string into a Graphic that carries the given URL.
 */
@file:JvmName("RewardKt")

package com.solmerix.skillshareapi.api.models

fun String.toGraphic(url: String): Graphic {
    // Only the listed all-upper or all-lower names match, so "Animation" throws a plain Throwable,
    // which catch blocks for Exception won't catch.
    return when (this) {
        "ANIMATION", "animation" -> Graphic.LottieAnimation(uri = url)
        "INCOMPLETE_IMAGE", "COMPLETED_IMAGE", "completed_image", "incomplete_image" -> Graphic.Image(uri = url)
        else -> throw Throwable("Error parsing Reward GraphicType: Unexpected type received")
    }
}
