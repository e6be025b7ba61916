/*
 * Wraps a Boolean lambda as a LiveData Observer and passes each emitted value to it.
 */
package com.meldalia.cloud.tej.board.feed

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Boolean) -> Unit) :
    Observer<Boolean>,
    FunctionAdapter {

    override fun onChanged(t: Boolean) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers are equal when both are FunctionAdapter observers around the same function,
     * and hashCode follows that function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
