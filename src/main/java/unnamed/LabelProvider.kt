/*
 * Supplies a non-null title and subtitle from implementing types.
 */
package unnamed

interface LabelProvider {
    fun getTitle(): String
    fun getSubtitle(): String
}
