/*
 * Shared no-op () -> Unit callback for places needing an action.
 */
package com.meldalia.cloud.tej.compose.custom

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
