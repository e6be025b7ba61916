/*
 * Supplies false as the JioPlus flag when no provider sets one.
 */
package com.galsavik.ds.compose.themes

internal object DefaultJioPlusFactory: () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
