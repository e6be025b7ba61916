/*
 * Builds month sections for a timeline from LocatedItem values and finds items and sections in the
 * result. buildTimeline sorts the input newest first by sortKey, read as epoch seconds, and splits
 * it into runs of one calendar month. It turns each run into a TimelineSection headed by its "MMM
 * yyyy" date, kept newest first, and merges a run into a section that already has its header.
 * findFlatPosition and indexOfSection look up positions in that list, and the first call to
 * getInstance creates one shared instance.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

class TimelineSectionHelper {
    companion object {
        val TAG: String = "TimeLineSectionHelper"
        @JvmField var instance: TimelineSectionHelper? = null

        /**
         * Double-checked creation: the class-object lock is taken only while instance is still
         * null, and the inner check stops two racing callers from both constructing one.
         */
        @JvmStatic
        fun getInstance(): TimelineSectionHelper? {
            if (instance === null) synchronized(
                TimelineSectionHelper::class.java
            ) {
                if (instance === null) {
                    instance =
                        TimelineSectionHelper()
                }
            }
            return instance
        }
    }

    /**
     * Orders by sortKey descending, so larger keys (newer items) come first, and equal keys
     * compare as 0.
     */
    inner class MediaItemDateComparator :
        Comparator<LocatedItem> {
        override fun compare(
            o1: LocatedItem,
            o2: LocatedItem
        ): Int {
            return if (o2.sortKey < o1.sortKey) -1
            else if (o2.sortKey == o1.sortKey) 0
            else 1
        }
    }

    val dateFormatPattern: String =
        "MMM yyyy"

    fun createSection(
        header: String?,
        coll: List<LocatedItem>
    ): TimelineSection {
        return TimelineSection(
            header.toString(),
            coll
        )
    }

    /**
     * Sorts coll in place, so it must be a mutable list; each group is one consecutive run of
     * sorted items that share a year and month.
     */
    fun groupByMonth(
        coll: List<LocatedItem>
    ): ArrayList<ArrayList<LocatedItem>> {
        sortItems(coll)
        // Group them by month.
        val dlist: ArrayList<ArrayList<LocatedItem>> =
            ArrayList()
        // Any exception inside the loop is printed, and the groups built so far are returned.
        try {
            // Months are encoded as year*12 + zero-based month, so March 2024 is 2024*12 + 2 =
            // 24290; starting at 0 makes the first item open a new group.
            var lastMonth: Int = 0
            var alist: ArrayList<LocatedItem>? = null
            for (mi in coll) {
                val aDate: Calendar =
                    Calendar.getInstance()
                var epochMillis: Long =
                    getTimestampMillis(mi)
                LogUtils.debug(
                    "@@@ FilesVm",
                    "@@@ date " + formatDate(epochMillis)
                )
                aDate.timeInMillis = epochMillis
                val thisMonth: Boolean =
                    ((aDate.get(Calendar.YEAR) * 12) + aDate.get(
                        Calendar.MONTH
                    )) == lastMonth
                if (thisMonth) {
                    alist?.add(mi)
                } else {
                    alist = ArrayList<LocatedItem>()
                    lastMonth = ((aDate.get(Calendar.YEAR) * 12) + aDate.get(
                        Calendar.MONTH
                    ))
                    alist.add(mi)
                    if (!dlist.contains(alist)) dlist.add(alist)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dlist
    }

    /**
     * Returns the first index whose id is identical (===) to item's id, or -1 if none matches.
     */
    fun indexOfItem(
        items: List<LocatedItem>,
        item: LocatedItem
    ): Int {
        var pos = -1
        for (i in items.indices) {
            if (items[i].id === item.id) {
                pos = i
                break
            }
        }
        return pos
    }

    /**
     * Gives the position in a flat list where each section adds one header row before its items.
     * For sections of sizes 3 and 2 and an item at index 1 of the second, pos1 is 3 after the
     * first section, then 3 + 1 + 1 + 1 = 6, which matches rows H0,a,b,c,H1,d,e. A null or absent
     * item gives -1.
     */
    fun findFlatPosition(
        adapterList: List<TimelineSection>,
        item: LocatedItem?
    ): Int {
        if (item === null) return -1
        var pos1 = 0
        var isFound = false
        for (secondIdx in adapterList.indices) {
            val listInSection: List<LocatedItem> =
                adapterList[secondIdx].items
            val indexOfItem: Int =
                indexOfItem(listInSection, item)
            if (indexOfItem != -1) {
                isFound = true
                pos1 += indexOfItem + 1 + secondIdx
                break
            }
            pos1 += listInSection.size
        }
        return if (isFound) {
            pos1
        } else {
            -1
        }
    }

    /**
     * Index of the first section whose header equals section, or -1 when none matches or
     * timelineData is null.
     */
    fun indexOfSection(
        section: String,
        timelineData: List<TimelineSection>?
    ): Int {
        if (timelineData === null) return -1
        var pos = -1
        val listInSection: List<TimelineSection>? =
            timelineData
        val size: Int = listInSection!!.size
        for (secondIdx in 0 until size) {
            if (listInSection[secondIdx].header == section) {
                pos = secondIdx
                break
            }
        }
        return pos
    }

    /**
     * Formats epoch milliseconds as an English month abbreviation and four-digit year in the
     * default time zone.
     */
    fun formatDate(date: Long): String {
        val sfmt =
            SimpleDateFormat(
                dateFormatPattern,
                Locale.ENGLISH
            )
        return sfmt.format(Date(date))
    }

    fun buildTimeline(coll: List<LocatedItem>): List<TimelineSection> {
        val monthList: List<MutableList<LocatedItem>> =
            sortAndGroup(coll)
        val sectionsList: ArrayList<TimelineSection> =
            ArrayList()
        for (month in monthList) {
            if (!month.isEmpty()) {
                val firstItem: LocatedItem = month[0]
                val sdf =
                    SimpleDateFormat(
                        dateFormatPattern,
                        Locale.ENGLISH
                    )
                val date: String =
                    sdf.format(Date(getTimestampMillis(firstItem)))
                // The header string is the merge key: a run whose header already exists is
                // appended to that section, which needs the section's item list to be mutable, and
                // is then re-sorted newest first.
                val sectionExistsIndex: Int =
                    indexOfSection(date, sectionsList)
                if (sectionExistsIndex != -1) {
                    // add items to existing sections
                    val mil: MutableList<LocatedItem> =
                        sectionsList[sectionExistsIndex].items as MutableList<LocatedItem>
                    mil.addAll(month)
                    sortItems(mil)
                } else {
                    // create new section
                    val comparator: SectionDateComparator =
                        SectionDateComparator()
                    val gba1: TimelineSection =
                        createSection(date, month)
                    var position: Int = -1
                    val size: Int = sectionsList.size
                    var pos: Int = 0
                    // Inserts before the first section whose first item has a smaller sortKey, so
                    // sections stay newest first; pos ends between 0 and size, and size appends at
                    // the end.
                    while (pos < size) {
                        if (comparator.compare(gba1, sectionsList[pos]) > 0) {
                            break
                        }
                        pos++
                    }
                    position = pos
                    if (position != -1) sectionsList.add(position, gba1) else sectionsList.add(gba1)
                }
            }
        }
        return sectionsList
    }

    /**
     * sortKey is treated as seconds, so 90 becomes 90000 milliseconds.
     */
    fun getTimestampMillis(coll: LocatedItem): Long {
        return coll.sortKey * 1000
    }

    fun sortItems(list: List<LocatedItem>?) {
        Collections.sort(
            list,
            MediaItemDateComparator()
        )
    }

    /**
     * Sorting and grouping both happen in groupByMonth; this only logs and delegates.
     */
    fun sortAndGroup(coll: List<LocatedItem>): ArrayList<ArrayList<LocatedItem>> {
        LogUtils.debug(TAG, "sortCollection: ")
        // Sort by date (recent to older).
        return groupByMonth(coll)
    }
}
