/*
 * Three-valued flag where NOT_SET is distinct from an explicit OFF or ON.
 */
package com.solmerix.skillsharecore.utils

enum class TriState {
    NOT_SET,
    OFF,
    ON
}
