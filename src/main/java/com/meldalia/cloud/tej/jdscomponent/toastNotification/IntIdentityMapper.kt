/*
 * Object that works as an (Int) -> Int function and returns its argument unchanged.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object IntIdentityMapper : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
