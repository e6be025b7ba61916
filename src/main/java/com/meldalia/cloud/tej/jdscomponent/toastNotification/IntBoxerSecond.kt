/*
 * Internal identity function on Int that returns its argument unchanged, like IntBoxer.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object IntBoxerSecond : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
