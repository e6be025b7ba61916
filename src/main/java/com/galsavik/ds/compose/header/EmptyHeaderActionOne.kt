package com.galsavik.ds.compose.header

/**
 * Default no-op for the first feature icon; as an object it is one shared instance on every call.
 */
internal object EmptyHeaderActionOne : () -> Unit {
    override fun invoke() {
        // Kept empty by default
    }
}
