/*
 * Holds one shared DefaultInstanceHolder, reachable from Java as a static field.
 */
package unnamed

class DefaultInstanceHolder {

    companion object {
        @JvmField
        val instance = DefaultInstanceHolder()
    }
}
