/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each changed value to it.
 */
package com.meldalia.cloud.tej.client.frag

import unnamed.FunctionAdapter
import androidx.lifecycle.Observer
import unnamed.TypeMarker

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): TypeMarker<*> = function
    /**
     * Two wrappers of the same delegate count as equal and hash alike, so they match when removing
     * observers.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode() = getFunctionDelegate().hashCode()
}
