/*
 * Immutable value for a titled resource, located by URI, with its size as ready-made text.
 */
package com.solmerix.skillshareapi.api.models

import java.net.URI

data class Resource(
    val title: String,
    val url: URI,
    val formattedFileSize: String
)
