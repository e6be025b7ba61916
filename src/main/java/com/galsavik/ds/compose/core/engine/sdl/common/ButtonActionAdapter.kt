/*
 * Runs the header action's onClick when invoked; a null onClick does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.HeaderAction

internal class ButtonActionAdapter(private val action: HeaderAction) : Function0<Unit> {
    override fun invoke() {
        action.onClick?.invoke()
    }
}
