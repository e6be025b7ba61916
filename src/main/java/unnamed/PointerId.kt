package unnamed

import kotlin.jvm.JvmInline

/**
 * Identifies a pointer across events.
 */
@JvmInline
value class PointerId(val value: Long)
