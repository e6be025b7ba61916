package com.galsavik.ds.compose.header

/**
 * Default no-op for the action button; as an object it is one shared instance on every call.
 */
internal object EmptyHeaderActionFour : () -> Unit {
    override fun invoke() {
        // Kept empty by default
    }
}
