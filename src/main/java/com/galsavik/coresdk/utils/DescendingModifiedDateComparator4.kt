/*
 * Comparator ordering file items by modified date, newest first.
 */
package com.galsavik.coresdk.utils

import com.vallelia.jio.jiosdk.system.JioFile

/**
 * Swapping the arguments to compareValues reverses the order, so null modified dates sort last.
 */
class DescendingModifiedDateComparator4 <T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as JioFile).modifiedDate, (a as JioFile).modifiedDate)
}
