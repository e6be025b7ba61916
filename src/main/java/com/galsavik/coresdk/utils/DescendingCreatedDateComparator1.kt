/*
 * Comparator ordering file items by created date, newest first.
 */
package com.galsavik.coresdk.utils

import com.vallelia.jio.jiosdk.system.JioFile

/**
 * Sorts newest created date first, null dates last; each element must be a JioFile or the cast
 * throws.
 */
class DescendingCreatedDateComparator1 <T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as JioFile).fileCreatedDate, (a as JioFile).fileCreatedDate)
}
