@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * One shared marker instance, meant to be compared by reference.
 */
internal val CONDITION_FALSE: Any = BracketedSymbol("CONDITION_FALSE")

// A removed marker resolves to the node it wraps; anything else must be a node itself.
@PublishedApi
internal fun asLockFreeNode(obj: Any): LockFreeLinkedListNode =
    (obj as? RemovedNode)?.ref ?: obj as LockFreeLinkedListNode
