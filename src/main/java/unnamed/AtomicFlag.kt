/*
 * Wraps an AtomicBoolean so that one boolean can be read and set from several threads without
 * locking.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag(initialValue: Boolean) {
    private val flag = AtomicBoolean(initialValue)

    fun getFlag(): Boolean {
        return flag.get()
    }

    fun setFlag(newValue: Boolean) {
        flag.set(newValue)
    }
}
