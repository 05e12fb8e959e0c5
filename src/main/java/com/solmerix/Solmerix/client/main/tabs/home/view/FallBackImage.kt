package com.solmerix.Solmerix.client.main.tabs.home.view

/** The bundled artwork a reward shows when the server sends no image of its own. */
enum class FallBackImage {
    CERT_IMAGE,
    CLASS_BADGE_COMPLETE_IMAGE,
    CLASS_BADGE_INCOMPLETE_IMAGE,
    PROJ_COMPLETE_BADGE_IMAGE,
    PROJ_INCOMPLETE_BADGE_IMAGE,
}

/** The bundled texts a reward shows when the server sends none. */
enum class FallbackText {
    CERT_TITLE,
    CERT_DESCRIPTION,
}
