package com.galsavik.ds.compose.header

/**
 * Default no-op for the third feature icon; the side panel still opens on that click.
 */
internal object EmptyHeaderActionThree : () -> Unit {
    override fun invoke() {
        // Kept empty by default
    }
}
