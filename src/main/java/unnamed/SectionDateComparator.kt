/*
 * Orders sections ascending by their first item's sortKey; an empty section throws.
 */
package unnamed

class SectionDateComparator :
    Comparator<TimelineSection> {
    override fun compare(
        first: TimelineSection,
        second: TimelineSection
    ): Int {
        return first.items[0].sortKey.compareTo(
            second.items[0].sortKey
        )
    }
}
