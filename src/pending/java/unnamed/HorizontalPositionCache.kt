package unnamed

import androidx.compose.ui.text.android.TextLayout

/**
 * Caches the most recently measured horizontal position in a [TextLayout].
 *
 * @property layout The [TextLayout] to get the horizontal positions from.
 */
internal class HorizontalPositionCache(val layout: TextLayout) {
    /**
     * The cached horizontal position of the most recently cached query.
     */
    var cachedPosition = 0f

    /**
     * The key of the most recently cached query, made from the offset and the kind of query;
     * -1 while nothing is cached.
     */
    var cachedKey = -1

    /**
     * Gets the primary horizontal position at [offset] without upstream affinity; the result
     * is not cached.
     */
    fun getPrimaryHorizontal(offset: Int): Float {
        return measureHorizontal(
            offset,
            upstream = false,
            cache = false,
            primary = true
        )
    }

    /**
     * Gets the primary horizontal position at [offset] with upstream affinity; the result
     * is cached.
     */
    fun getPrimaryHorizontalDownstream(offset: Int): Float {
        return measureHorizontal(offset, true, true, true)
    }

    /**
     * Gets the secondary horizontal position at [offset] without upstream affinity; the result
     * is not cached.
     */
    fun getSecondaryHorizontal(offset: Int): Float {
        return measureHorizontal(
            offset,
            upstream = false,
            cache = false,
            primary = false
        )
    }

    /**
     * Gets the secondary horizontal position at [offset] with upstream affinity; the result
     * is cached.
     */
    fun getSecondaryHorizontalDownstream(offset: Int): Float {
        return measureHorizontal(offset, true, true, false)
    }

    /**
     * Measures the horizontal position at [offset].
     *
     * @param offset The offset of the character in the text.
     * @param upstream Whether the position is measured with upstream affinity.
     * @param cache If true, the result is stored as the cached position.
     * @param primary If true, the primary horizontal position will be measured, otherwise
     * the secondary horizontal position will be measured.
     *
     * @see TextLayout.getPrimaryHorizontal
     * @see TextLayout.getSecondaryHorizontal
     */
    fun measureHorizontal(
        offset: Int,
        upstream: Boolean,
        cache: Boolean,
        primary: Boolean,
    ): Float {
        // The line lookup runs only for upstream queries. An offset is a boundary when it sits at
        // its line's start or end.
        val isBoundary = upstream && lineForOffsetBoundary(
            layout.layout, offset, upstream
        ).let { line ->
            offset == layout.getLineStart(line) ||
                    offset == layout.getLineEnd(line)
        }
        // Four slots per offset: primary boundary 0, primary other 1, secondary boundary 2,
        // secondary other 3. For example, offset 5 secondary non-boundary gives key 23. Upstream
        // is not part of the key, so at a non-boundary offset both affinities share a slot.
        val key = offset * 4 + when {
            primary -> {
                if (isBoundary) 0
                else 1
            }
            isBoundary -> 2
            else -> 3
        }

        // Checked on every call, including calls with cache false. The initial -1 never matches a
        // key from a non-negative offset.
        if (cachedKey == key) return cachedPosition

        val result = if (primary) {
            layout.getPrimaryHorizontal(offset, upstream)
        } else {
            layout.getSecondaryHorizontal(offset, upstream)
        }
        // A single entry: the last caching call overwrites whatever was cached before.
        if (cache) {
            cachedKey = key
            cachedPosition = result
        }

        return result
    }
}
