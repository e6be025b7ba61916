package com.valrerio.ui

// Suspend callback taking an Int that does nothing.
class NoOpIntSuspendLambda : suspend (Int) -> Unit {

    /**
     * Ignores its Int argument and returns at once without suspending.
     */
    override suspend fun invoke(p1: Int) {
    }
}
