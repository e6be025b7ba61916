/*
 * RxJava success callback that ignores the Void result it receives.
 */
package com.vallelia.jio.jioboardsdk.expose

import kotlin.jvm.functions.Function1

internal object VoidResultIgnorer : Function1<Void?, Unit> {
    override fun invoke(p1: Void?): Unit { }
}
