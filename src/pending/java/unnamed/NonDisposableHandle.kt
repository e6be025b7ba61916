/*
 * Shared no-op handle with no parent. Disposing it does nothing, and c returns false for any
 * cause.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
public object NonDisposableHandle : DisposableHandle, ChildJob {
    override val parent: kotlinx.coroutines.k? get() = null
    override fun dispose() {}
    override fun c(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
