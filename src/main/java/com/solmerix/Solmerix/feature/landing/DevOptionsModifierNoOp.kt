/*
 * A shared callback whose invocation does nothing and returns Unit.
 */
package com.solmerix.Solmerix.feature.landing

private object DevOptionsModifierNoOp : () -> Unit {
    override fun invoke() = Unit
}
