/*
 * Five severity levels, ordered by ordinal from VERBOSE up to ERROR.
 */
package com.solmerix.skillsharecore

enum class Level {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
