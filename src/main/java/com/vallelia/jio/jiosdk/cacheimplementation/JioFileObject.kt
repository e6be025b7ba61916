package com.vallelia.jio.jiosdk.cacheimplementation

import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Null keys sort last in descending order. Lists of size 0 or 1 stay untouched.
 */
public fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortListByDescending(selector: (T) -> R?){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (this.size > 1) {
            this.sortByDescending(selector)
        }
    } else {
        // Below API 26 a sorted copy replaces the contents through clear and addAll, so a reader
        // between those calls can see an empty list.
        val sortedList = this.sortedByDescending(selector)
        if (sortedList.size > 1) {
            this.clear()
            this.addAll(sortedList)
        }
    }
}
