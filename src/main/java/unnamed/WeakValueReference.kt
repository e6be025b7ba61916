/*
 * Holds a non-null value weakly, letting the garbage collector reclaim it.
 */
package unnamed

import java.lang.ref.WeakReference

internal class WeakValueReference<T : Any>(
    reference: T
) : WeakReference<T>(reference)
