/*
 * Collects media items from the device and groups them into sections by month, newest month first,
 * with each section's items newest first. Synchronous fetches query both internal and external
 * scope for every requested type and merge the results before sectioning. The gallery fetch
 * instead hands each type's results to a LocalFilesCallback, which calls back into
 * createSectionObjectForFiles. Month keys and section headers come from the same pattern, so each
 * header matches the month it groups.
 */
package com.vallelia.jio.jiosdk.repository

import android.content.Context
import unnamed.MediaItem
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import com.vallelia.jio.jiosdk.localMediaUtil.MediaUtil
import unnamed.LocalMediaFolder
import unnamed.ScopeType
import com.vallelia.jio.jiosdk.system.JioFile
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeMap

class UploadRepository(val dataRepository: DataRepository) {

    /**
     * This pattern has a month abbreviation and a year only, so it both truncates a time to its
     * month and renders the header.
     */
    internal val DATE_FORMAT = "MMM yyyy"

    /**
     * The timestamp is multiplied by 1000 to get milliseconds. Formatting and then parsing drops
     * the day and time, so all times in one month of the default time zone give an equal Date at
     * that month's first instant.
     */
    fun convertTimeStampToDateFormat(timestamp: Long): Date {
        // timestamp is in seconds; truncated to its month
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        val formattedDate = dateFormat.format(Date(timestamp * 1000))
        return dateFormat.parse(formattedDate)
    }

    fun createSectionObjectForFiles(filesList: ArrayList<MediaItem>?): ArrayList<LocalMediaFolder> {
        val sectionedFileList: ArrayList<LocalMediaFolder> = ArrayList()
        // reverseOrder makes iteration start from the latest month. Keys from the same month are
        // equal Dates, so they share one bucket.
        val transactionMonthHashMap = TreeMap<Date, ArrayList<MediaItem>>(Collections.reverseOrder())
        filesList?.forEach { item ->
            item?.let {
                val transactionMonth = convertTimeStampToDateFormat(it.time)
                // Get-or-create: the first item of a month makes that month's list, and later
                // items of the same month append to it.
                var objects: ArrayList<MediaItem>? = transactionMonthHashMap[transactionMonth]
                if (objects == null) {
                    objects = ArrayList<MediaItem>()
                    transactionMonthHashMap[transactionMonth] = objects
                }
                objects.add(it)
            }
        }
        transactionMonthHashMap.entries.forEach { entry ->
            val sortedItems = entry.value.sortedByDescending {
                it.time
            }
            sectionedFileList.add(
                LocalMediaFolder(
                    getHeader(entry.key),
                    ArrayList(sortedItems)
                )
            )
        }
        return sectionedFileList
    }

    /**
     * Each type gets its own query and its own callback. The listener can therefore be called once
     * per type, with that type's items sectioned on their own rather than merged with other types.
     */
    fun fetchLocalFilesForGallery(context: Context, types: Array<MediaType>, callBack: JioFile.OnSharedItemsListener) {
        for (type in types){
            MediaUtil.getMedia(
                context,
                null,
                type,
                true,
                "",
                LocalFilesCallback(callBack, this)
            )
        }
    }

    /**
     * For each type, internal and external results go into one list. For example, two types mean
     * four queries feeding a single sectioning pass.
     */
    fun fetchLocalFilesForUpload(context: Context, types: Array<MediaType>): ArrayList<LocalMediaFolder> {
        var list: ArrayList<MediaItem> = ArrayList()

        for (type in types){
            list.addAll(
                MediaUtil.getMedia(
                    context,
                    null,
                    ScopeType.INTERNAL,
                    type,
                    true,
                    ""
                )
            )
            list.addAll(
                MediaUtil.getMedia(
                    context,
                    null,
                    ScopeType.EXTERNAL,
                    type,
                    true,
                    ""
                )
            )
        }

        val mediaDocs = createSectionObjectForFiles(list).filterNotNull()
        return mediaDocs as ArrayList<LocalMediaFolder>
    }

    /**
     * Two queries per type, each passed " LIMIT 20 " as the last argument. After sorting, take
     * keeps the 20 newest items overall, or all of them when there are fewer.
     */
    fun fetchRecentFilesToUpload(context: Context, filterTypes: Array<MediaType>): ArrayList<MediaItem> {
        var list: ArrayList<MediaItem> = ArrayList()

        for (type in filterTypes){
            list.addAll(
                MediaUtil.getMedia(
                    context,
                    null,
                    ScopeType.INTERNAL,
                    type,
                    true,
                    " LIMIT 20 "
                )
            )
            list.addAll(
                MediaUtil.getMedia(
                    context,
                    null,
                    ScopeType.EXTERNAL,
                    type,
                    true,
                    " LIMIT 20 "
                )
            )
        }

        // Lists of size zero or one are already in order, so the sort is skipped.
        if(list.size>1) list.sortByDescending { it.time }
        return ArrayList(list.take(20))
    }

    /**
     * Uses the same English pattern as the month keys. Each header is therefore the abbreviated
     * month name and year of its section.
     */
    fun getHeader(date: Date): String {
        val format =
            SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        return format.format(date) as String
    }

}
