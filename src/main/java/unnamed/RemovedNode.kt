/*
 * Wraps an internal coroutines list node as a removal marker; the file-level opt-in permits use of
 * that internal type.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.InternalCoroutinesApi

class RemovedNode(@JvmField val ref: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$ref]"
}
