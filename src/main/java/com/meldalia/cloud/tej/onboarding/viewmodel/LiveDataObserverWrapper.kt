/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function. Two wrappers
 * around the same lambda therefore count as the same observer.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // This matches any Observer that is also a FunctionAdapter, not just this class. hashCode
        // follows the same delegate, so the two agree.
        return this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
