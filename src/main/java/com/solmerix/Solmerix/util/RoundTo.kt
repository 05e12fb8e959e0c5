/*
 * Pairs each rounding unit with its numeric scale as a Double.
 */
package com.solmerix.Solmerix.util

enum class RoundTo (val value: Double) {
    THOUSAND(1000.0),
    MILLION(1000000.0)
}
