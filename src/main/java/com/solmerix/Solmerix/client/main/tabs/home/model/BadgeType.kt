package com.solmerix.Solmerix.client.main.tabs.home.model

/** The badge a home card shows over its image. */
enum class BadgeType {
    ORIGINAL,
    STAFF_PICK,
    NO_BADGE,
}
