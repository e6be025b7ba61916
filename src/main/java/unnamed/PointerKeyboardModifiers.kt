/*
 * Wraps a single packed Int; as a JvmInline value class it is represented by that Int wherever it
 * is not boxed.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class PointerKeyboardModifiers(val packedValue: Int)
