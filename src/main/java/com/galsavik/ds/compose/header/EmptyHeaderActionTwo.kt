package com.galsavik.ds.compose.header

/**
 * Default no-op for the second feature icon; as an object it is one shared instance on every call.
 */
internal object EmptyHeaderActionTwo : () -> Unit {
    override fun invoke() {
        // Kept empty by default
    }
}
