/*
 * Marker interface whose companion EMPTY getter always returns null.
 */
package unnamed

interface ParentHolder {

    companion object {
        val EMPTY: ParentHolder? get() = null
    }
}
