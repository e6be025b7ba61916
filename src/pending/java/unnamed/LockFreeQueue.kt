/*
 * Presents a chain of LockFreeTaskQueueCore segments as one queue. The current segment is held in
 * _cur and is changed only through the shared updater's compareAndSet. Each operation reads the
 * segment and tries it. When the segment reports frozen, or close returns false, the operation
 * moves _cur to cur.next() and retries. A failed compareAndSet is ignored because it means another
 * thread already advanced _cur.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlinx.coroutines.internal.LockFreeTaskQueueCore

open class LockFreeQueue<E: Any>(singleConsumer: Boolean) {
    @Volatile
    private var _cur: Any? = LockFreeTaskQueueCore<E>(8, singleConsumer)

    val size: Int get() = (updater.get(this) as LockFreeTaskQueueCore<*>).size

    fun close() {
        while (true) { // lock-free loop on cur
            val cur = updater.get(this) as LockFreeTaskQueueCore<E>
            if (cur.close()) return // closed this copy
            updater.compareAndSet(this, cur, cur.next()) // move to next
        }
    }

    fun addLast(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = updater.get(this) as LockFreeTaskQueueCore<E>
            when (cur.addLast(element)) {
                LockFreeTaskQueueCore.ADD_SUCCESS -> return true
                LockFreeTaskQueueCore.ADD_CLOSED -> return false
                LockFreeTaskQueueCore.ADD_FROZEN -> updater.compareAndSet(this, cur, cur.next()) // move to next
            }
        }
    }

    fun removeFirstOrNull(): E? {
        while (true) { // lock-free loop on cur
            val cur = updater.get(this) as LockFreeTaskQueueCore<E>
            val result = cur.removeFirstOrNull()
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) return result as E?
            updater.compareAndSet(this, cur, cur.next()) // move to next
        }
    }

    companion object {
        @JvmField
        val updater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java,
            Any::class.java,
            "_cur"
        )
    }
}
