/*
 * Wraps an Int mask, where T only tags the type at compile time.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class InlineMask<T>(val mask: Int)
