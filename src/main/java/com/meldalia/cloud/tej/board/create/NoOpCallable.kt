/*
 * A Callable that always returns null, passed where a tooltip callback must do nothing.
 */
package com.meldalia.cloud.tej.board.create

import java.util.concurrent.Callable

class NoOpCallable : Callable<Void?> {
    override fun call(): Void? {
        // to do nothing
        return null
    }
}
