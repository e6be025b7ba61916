/*
 * A weak reference that keeps its referent's hash from creation, so the hash can still be read
 * after the referent is collected.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

internal class HashedWeakReference<T>(ref: T, queue: ReferenceQueue<T>?) : WeakReference<T>(ref, queue) {

    @JvmField val refHash: Int = ref.hashCode()
}
