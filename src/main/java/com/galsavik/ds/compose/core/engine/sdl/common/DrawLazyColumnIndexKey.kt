/*
 * Keys lazy column items by their position and ignores the item, so keys shift when items are
 * inserted or removed.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlin.jvm.internal.Lambda

class DrawLazyColumnIndexKey : Lambda<Any>(2), Function2<Int, Any?, Any> {
    companion object {
        val INSTANCE = DrawLazyColumnIndexKey()
    }

    fun indexKey(index: Int, item: Any?): Any {
        return index
    }

    override fun invoke(index: Int, item: Any?): Any {
        return indexKey(index, item)
    }
}
