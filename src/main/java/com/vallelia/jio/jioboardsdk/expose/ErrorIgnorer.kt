/*
 * RxJava error callback that ignores every Throwable it is given.
 */
package com.vallelia.jio.jioboardsdk.expose

import kotlin.jvm.functions.Function1

internal object ErrorIgnorer : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?): Unit { }
}
