/*
 * A Lazy that already holds its value, reporting initialized and printing it.
 */
package unnamed

import java.io.Serializable

class InitializedLazy<T>(
    override val value: T
) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
