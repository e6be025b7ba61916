/*
 * This is the default for the switchable local, so reading it with no provider throws
 * IllegalStateException.
 */
package com.galsavik.ds.compose.themes

import kotlinx.collections.immutable.ImmutableMap
internal object MissingSwitchableFactory: () -> ImmutableMap<String, String> {
    override fun invoke(): ImmutableMap<String, String> {
        error("No switchable provided")
    }
}
