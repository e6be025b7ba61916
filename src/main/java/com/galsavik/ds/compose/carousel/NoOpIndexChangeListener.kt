/*
 * Takes an Int index and ignores it, as a do-nothing listener.
 */
package com.galsavik.ds.compose.carousel

internal object NoOpIndexChangeListener : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
