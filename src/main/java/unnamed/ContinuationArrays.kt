package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField

/**
 * Shared empty array of continuations
 */
@JvmField
internal val EMPTY = arrayOfNulls<Continuation<Unit>>(0)
