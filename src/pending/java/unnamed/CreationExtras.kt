/*
 * Base type for keyed extras lookup; Empty answers null for every key.
 */
package unnamed

abstract class CreationExtras {

    val mMap = mutableMapOf<ExtrasKey<*>, Any?>()

    abstract operator fun <T> get(key: ExtrasKey<T>) : T?

    interface ExtrasKey<T>

    object Empty : CreationExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }
}
