/*
 * Derives tab bar values from JDSTabBarAttributes without holding any state. Instances come from
 * create(), and width and left must run inside composition to read LocalDensity.
 */
package com.galsavik.ds.compose.jdsTabBar

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import unnamed.JDSTabBarAttributes

class JDSTabBarBusinessLogic private constructor() {
    fun platform(item: JDSTabBarAttributes): String = "mobile"

    fun onChange(item: JDSTabBarAttributes): ((Int) -> Unit)? =
        item.onChange

    /**
     * True when there are fewer than two items, for example when the list has 0 or 1 entries.
     */
    internal fun shouldReturn(item: JDSTabBarAttributes): Boolean =
        item.items.isEmpty() || item.items.size < 2

    // Converts the pixel value to dp and truncates it to an Int
    @Composable
    fun width(item: JDSTabBarAttributes, index: Int): Int =
        with(LocalDensity.current) { index.toDp().value.toInt() }

    /**
     * Uses the same conversion as width, so at density 2.0 an index of 30 gives 15.
     */
    @Composable
    fun left(item: JDSTabBarAttributes, index: Int): Int =
        with(LocalDensity.current) { index.toDp().value.toInt() }

    companion object {
        fun create(): JDSTabBarBusinessLogic {

            return JDSTabBarBusinessLogic()
        }
    }
}
