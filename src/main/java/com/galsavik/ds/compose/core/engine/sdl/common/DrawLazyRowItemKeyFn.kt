/*
 * Adapts a key function of index and item into one that takes only the index, by looking up
 * items[index].
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlin.jvm.internal.Lambda

class DrawLazyRowItemKeyFn(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
