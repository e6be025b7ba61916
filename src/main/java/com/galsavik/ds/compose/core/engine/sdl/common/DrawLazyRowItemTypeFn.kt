package com.galsavik.ds.compose.core.engine.sdl.common

import kotlin.jvm.internal.Lambda

class DrawLazyRowItemTypeFn(
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    fun itemTypeFn(index: Int): Any? {
        // The item is read, but no content type is assigned
        items[index]
        // Null for every index; the read above still throws when index is out of range.
        return null
    }

    override fun invoke(index: Int): Any? {
        return itemTypeFn(index)
    }
}
