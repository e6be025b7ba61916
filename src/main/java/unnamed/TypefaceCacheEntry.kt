/*
 * Caches a typeface from a resolve result and reports a change when that result, or any chained
 * entry, now holds a different object.
 */
package unnamed

import android.graphics.Typeface

class TypefaceCacheEntry(
    val resolveResult: ValueHolder<Any>,
    val next: TypefaceCacheEntry? = null
) {
    private val typeface = resolveResult.value

    fun getTypeface(): Typeface = typeface as Typeface

    fun hasChanged(): Boolean {
        return resolveResult.value !== typeface || next?.hasChanged() ?: false
    }
}
