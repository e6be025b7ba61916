/*
 * A shared do-nothing zero-argument callable, usable as an empty default callback.
 */
package com.galsavik.ds.compose.carousel

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
