package com.meldalia.cloud.tej.amiko.contactdetail

/**
 * Merges the rows of a list that show the same data into the first of them.
 */
object EntryCollapser {
    interface Collapsible<T> {
        fun shouldCollapseWith(entry: T?): Boolean
        fun collapseWith(entry: T?): Boolean
    }

    /**
     * Each row absorbs every later row it can collapse with; absorbed rows leave the list, so the
     * list keeps its order with one row per distinct value.
     */
    fun <T : Collapsible<T>> collapseList(list: MutableList<T>) {
        var i = 0
        while (i < list.size) {
            val entry = list[i]
            var j = i + 1
            while (j < list.size) {
                if (entry.shouldCollapseWith(list[j])) {
                    entry.collapseWith(list[j])
                    list.removeAt(j)
                } else {
                    j++
                }
            }
            i++
        }
    }
}
