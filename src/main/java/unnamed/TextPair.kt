/*
 * Mutable holder for a title and subtitle, both null until assigned.
 */
package unnamed

class TextPair() {
    var title: String? = null
    var subtitle: String? = null
}
