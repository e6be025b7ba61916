/*
 * An inline wrapper around one private Int, adding no allocation when unboxed.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class PackedInt(private val packedValue: Int)
