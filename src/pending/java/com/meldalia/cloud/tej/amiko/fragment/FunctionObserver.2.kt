package com.meldalia.cloud.tej.amiko.fragment

import unnamed.DataObserver
import unnamed.FunctionHolder

class FunctionObserver<T>(
    private val function: (T?) -> Unit
) : DataObserver<T>, FunctionHolder {

    override fun getFunction(): Function<*> = function

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    /**
     * Two wrappers around the same function compare equal and share a hash code.
     */
    override fun equals(other: Any?) = other is DataObserver<*> && other is FunctionHolder &&
            getFunction() == other.getFunction()

    override fun hashCode() = getFunction().hashCode()
}
