/*
 * Identity function on Int that returns its argument unchanged, so 5 gives 5.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

object IntBoxer : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
