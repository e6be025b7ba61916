/*
 * Bundles an upstream flow with an extra buffer capacity, an overflow policy and a coroutine
 * context; @JvmField lets Java read each one as a plain field.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlin.jvm.JvmField

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

internal class FlowSharingConfig<T>(
    @JvmField val upstream: Flow<T>,
    @JvmField val extraBufferCapacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
    @JvmField val context: CoroutineContext
)
