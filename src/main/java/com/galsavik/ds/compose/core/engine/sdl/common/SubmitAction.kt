/*
 * Passes the submitted string to the onSubmit function from the values map; with no such entry, or
 * a null one, the submission is ignored.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class SubmitAction(
    private val values: ImmutableMap<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String): Unit = dispatch(value)

    private fun dispatch(value: String) {
        val onSubmit = values["onSubmit"] as ((String) -> Unit)?
        onSubmit?.invoke(value)
    }
}
