/*
 * Produces a ProjectViewData with fixed text, counts, flags and image links. Only the id varies,
 * and it is taken from the supplied Random.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import kotlin.random.Random

// Builds sample project data with a random id for previews.
internal class SampleProjectProvider(
  private val randomizer: Random
) : () -> ProjectViewData {

  override fun invoke(): ProjectViewData {
    // nextInt covers the whole Int range, so an id can be negative, such as "-42", and the same id
    // can come up more than once.
    val projectId = randomizer.nextInt().toString()

    // Every callback argument is an empty lambda, so clicks, likes and visibility reports on this
    // data do nothing.
    return ProjectViewData(
        projectId,
        "Bob",
        "https://static.example/assets/images/default-profile-2020.jpg",
        "https://static.example/cdn-cgi/image/quality=90,format=auto/uploads/project/561676/cover_full_9ac231d677aa9464d0dce0c2309e708e.png",
        "Project Title that is very long and will probably take up two lines or more but we ellipsize it so what the heck ",
        987,
        1.5f,
        true,
        true,
        "How to do the thing",
        "https://static.example/uploads/video/thumbnails/6304653431001/448-252",
        "The best teacher",
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
  }
}
