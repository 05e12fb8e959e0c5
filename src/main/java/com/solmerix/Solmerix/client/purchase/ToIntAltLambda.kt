/*
 * Casts any Number to Int, dropping any fraction, so 2.9 becomes 2; other input throws
 * ClassCastException.
 */
package com.solmerix.Solmerix.client.purchase

internal object ToIntAltLambda : (Any) -> Int {
    override fun invoke(it: Any): Int = (it as Number).toInt()
}
