package org.meldevan

/**
 * One subscriber's stream of a store's states. [select] narrows it to a part of the state; the
 * subscriber receives what the last selector returns.
 */
class Subscription<S> internal constructor() {
    private var observer: ((S) -> Unit)? = null

    fun <T> select(selector: (S) -> T): Subscription<T> {
        val selected = Subscription<T>()
        observer = { selected.newValue(selector(it)) }
        return selected
    }

    internal fun observe(block: (S) -> Unit) {
        observer = block
    }

    internal fun newValue(state: S) {
        observer?.invoke(state)
    }
}
