/*
 * A base for an atomic operation's descriptor that subclasses apply to an affected value; it
 * prints as its class name and hex address.
 */
package unnamed

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.AtomicOp

internal abstract class AtomicDescriptor {
    abstract val atomicOp: AtomicOp<*>?
    abstract fun perform(affected: Any?): Any?
    override fun toString(): String = "$classSimpleName@$hexAddress"
}
