/*
 * A single shared function object that returns its Int argument unchanged.
 */
package com.valrerio.ui

internal class IntIdentity : Function1<Int, Int> {
    override fun invoke(index: Int) = index

    companion object {
        val instance = IntIdentity()
    }
}
