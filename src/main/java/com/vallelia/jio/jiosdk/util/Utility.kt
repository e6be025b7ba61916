/*
 * Shared helpers for a file-browsing layer: date formatting and month ranges, grouping lists into
 * titled sections with counts, and mapping fixed container keys to FileFilterType values or to the
 * user's region. The only state is the constant date pattern and the month list.
 * getSectionListByDate takes its section titles from convertTimeStampToDateFormat, and
 * getMonthDateRangeFromString parses labels built from the months list plus a year.
 * createParentKeyForCacheObject and both jioFileFilterTypeForStringKey overloads call
 * DataRepository and JioUtils for the current user and cached files.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context

import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.EmptySection
import unnamed.FileFilterType
import unnamed.LogUtils

object Utility {

    /**
     * Pattern for month-and-year labels such as "Jul 2022"; month names follow the default locale.
     */
    internal val DATE_FORMAT = "MMM yyyy"

    /**
     * Lowercase three-letter abbreviations whose list index equals the zero-based Calendar month,
     * so "jul" gives 6.
     */
    internal val months = arrayListOf(
        "jan",
        "feb",
        "mar",
        "apr",
        "may",
        "jun",
        "jul",
        "aug",
        "sep",
        "oct",
        "nov",
        "dec"
    )


    /**
     * Formats in the default time zone and locale. A new SimpleDateFormat is created on each call,
     * so no formatter instance is shared between threads.
     */
    fun convertTimeStampToDateFormat(timestamp: Long): String {
        val formatter = SimpleDateFormat(DATE_FORMAT)
        val date = Date(timestamp)
        return formatter.format(date).toString()
    }

    /**
     * Day-month-year variant; for example, 0 ms gives "01 Jan 1970" when the default zone is UTC.
     */
    fun convertTimeStampToDateFormat1(timestamp: Long): String {
        val formatter = SimpleDateFormat("dd MMM yyyy")
        val date = Date(timestamp)
        return formatter.format(date).toString()
    }

    /**
     * Returns "root" when folderKey matches the user's region, ignoring case. Otherwise it looks
     * the key up as a file id and returns the first match's parentKey. A null user never matches,
     * and an id with no cached file yields null.
     */
    fun createParentKeyForCacheObject(jiouser: JioUser?, folderKey: String): String? {

        var parentKey: String? = null
        if (folderKey.equals(jiouser?.region, true)) {
            parentKey = "root"
        } else {
            val parentKeyList = ArrayList<String>()
            parentKeyList.add(folderKey)
            val fileList = DataRepository.fetchJioFilesForFileIds(parentKeyList)
            if (fileList.isNotEmpty()) {

                if (fileList[0].isFolder) {
                    LogUtils.debug("createParentKeyForCacheObject",
                        "${fileList[0].parentKey}"
                    )
                }
                parentKey = fileList[0].parentKey
            } else {
                LogUtils.debug("createParentKeyForCacheObject",
                    "file is null"
                )
            }
        }
        return parentKey
    }

    /**
     * Maps each fixed container key to its filter, and unknown keys fall back to MIME_TYPE_ALL.
     * getMimeTypeFromFolderKey holds the same table, so a change to one needs the same change in
     * the other.
     */
    fun getMimeTypeFromContainerKey(folderKey: String): FileFilterType {

        return when (folderKey) {
            "photosfiles_fixed" -> {
                FileFilterType.MIME_TYPE_IMAGE
            }
            "teamFolder_fixed" -> {
                FileFilterType.FILTER_BY_TEAM_FOLDER
            }
            "offlinefiles_fixed" -> {
                FileFilterType.FILTER_BY_OFFLINE
            }
            "allfiles_fixed" -> {
                FileFilterType.MIME_TYPE_ALL
            }
            "othersfiles_fixed" -> {
                FileFilterType.MIME_TYPE_DOCUMENTS
            }
            "favouritefiles_fixed" -> {
                FileFilterType.FILTER_BY_FAVOURITE
            }
            "sharefiles_fixed" -> {
                FileFilterType.FILTER_BY_SHARE
            }
            "myScans_fixed" -> {
                FileFilterType.FILTER_BY_MYSCANS
            }
            "videosfiles_fixed" -> {
                FileFilterType.MIME_TYPE_VIDEO
            }
            "audiofiles_fixed" -> {
                FileFilterType.MIME_TYPE_AUDIO
            }
            else -> {
                FileFilterType.MIME_TYPE_ALL
            }
        }

    }

    fun getMimeTypeFromFolderKey(folderKey: String): FileFilterType {

        return when (folderKey) {
            "photosfiles_fixed" -> {
                FileFilterType.MIME_TYPE_IMAGE
            }
            "teamFolder_fixed" -> {
                FileFilterType.FILTER_BY_TEAM_FOLDER
            }
            "offlinefiles_fixed" -> {
                FileFilterType.FILTER_BY_OFFLINE
            }
            "allfiles_fixed" -> {
                FileFilterType.MIME_TYPE_ALL
            }
            "othersfiles_fixed" -> {
                FileFilterType.MIME_TYPE_DOCUMENTS
            }
            "favouritefiles_fixed" -> {
                FileFilterType.FILTER_BY_FAVOURITE
            }
            "sharefiles_fixed" -> {
                FileFilterType.FILTER_BY_SHARE
            }
            "myScans_fixed" -> {
                FileFilterType.FILTER_BY_MYSCANS
            }
            "videosfiles_fixed" -> {
                FileFilterType.MIME_TYPE_VIDEO
            }
            "audiofiles_fixed" -> {
                FileFilterType.MIME_TYPE_AUDIO
            }
            else -> {
                FileFilterType.MIME_TYPE_ALL
            }
        }

    }

    fun getMonthDateRangeFromString(str: String): Pair<Long, Long>? {

        // e.g. input "jul 2022" -> start and end of that month in millis
        var resultPair: Pair<Long, Long>? = null

        val tfa = str.lowercase()
        // Splits on single spaces, so extra spaces or a missing year give a size other than 2, and
        // the result is then null.
        val l = tfa.split(" ")
        if (l.size == 2) {
            val slugMonth = l[0]
            // A month outside the months list, such as "july", returns null here.
            val monthInt = months.indexOf(slugMonth)
            if (monthInt < 0) return null

            // A non-numeric year makes toInt throw NumberFormatException, which is not caught in
            // this method.
            val slugYear = l[1]

            val calendar = Calendar.getInstance()
            // Start is midnight on day 1; milliseconds are zeroed separately because setting the
            // date and time fields leaves them unchanged. For "jul 2022", start is 1 Jul 2022
            // 00:00:00.000 in the default time zone.
            calendar.set(slugYear.toInt(), monthInt, 1, 0, 0, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val start = calendar.timeInMillis

            val numDays = calendar.getActualMaximum(5);

            // Moves to the last day of the same month at its highest hour, minute, second and
            // millisecond, in the default time zone.
            calendar[slugYear.toInt(), monthInt, numDays, calendar.getActualMaximum(Calendar.HOUR_OF_DAY), calendar.getActualMaximum(Calendar.MINUTE)] =
                calendar.getActualMaximum(
                    Calendar.SECOND)
            calendar.set(Calendar.MILLISECOND, 999)

            val end = calendar.timeInMillis
            LogUtils.debug("Utility",
                "before backFillFiles from $start to $end")
            resultPair = Pair(start, end)

        }
        return resultPair
    }

    /**
     * Groups timestamps by their "MMM yyyy" label and returns one section per label with its
     * count. mutableMapOf keeps insertion order, so sections come in first-seen order, not sorted:
     * timestamps in Jan, Jan and Feb 2022 give "Jan 2022" with 2, then "Feb 2022" with 1. An empty
     * list gives an empty result.
     */
    fun getSectionListByDate(dateList: ArrayList<Long>): ArrayList<EmptySection> {
        val data = ArrayList<EmptySection>()
        val items: MutableMap<String, ArrayList<Long>> = mutableMapOf()
        for (l in dateList) {
            val mon = convertTimeStampToDateFormat(l)
            items.getOrPut(mon) { arrayListOf() }.add(l)
        }

        for (item in items) {
            val emptySection = EmptySection()
            emptySection.title = item.key
            emptySection.count = item.value.size
            data.add(emptySection)
        }
        return data

    }

    /**
     * Groups names by their uppercased first letter, with any non-letter first character grouped
     * under '#'. For example, ["apple", "Avocado", "9lives"] gives A with 2, then # with 1. An
     * empty name makes first() throw NoSuchElementException.
     */
    fun getSectionListByName(nameList: ArrayList<String>): ArrayList<EmptySection> {

        val data = ArrayList<EmptySection>()
        val items: MutableMap<Char, ArrayList<String>> = mutableMapOf()
        for (l in nameList) {
            val character: Char =
                separateNumbersAndLettersForHeader(l.first()).uppercaseChar()
            items.getOrPut(character) { arrayListOf() }.add(l)
        }

        for (item in items) {
            val emptySection = EmptySection()
            emptySection.title = item.key.toString()
            emptySection.count = item.value.size
            data.add(emptySection)
        }
        return data

    }

    fun separateNumbersAndLettersForHeader(firstChar: Char): Char {
        return if (firstChar.isLetter()) {
            firstChar
        } else {
            '#'
        }
    }

    /**
     * The listed fixed keys resolve to the current user's region, or to an empty string when there
     * is no user or region. If fetching user details throws, the key itself comes back. Other
     * keys, including teamFolder_fixed and sharefiles_fixed, are returned unchanged.
     */
    fun jioFileFilterTypeForStringKey(key: String, context: Context): String {
        return when (key) {
            "photosfiles_fixed",
            "offlinefiles_fixed",
            "allfiles_fixed",
            "othersfiles_fixed",
            "favouritefiles_fixed",
            "myScans_fixed",
            "videosfiles_fixed",
            "audiofiles_fixed" -> {
                try {
                    return JioUtils.fetchUserDetails(context)?.region ?: ""
                } catch (e: Exception) {
                    return key
                }
            }
            else -> key
        }
    }

    /**
     * Same mapping without a caller-supplied context: it uses DataRepository.mContext and falls
     * back to the key, not an empty string, when no region is found. A null key matches no branch
     * and returns null.
     */
    fun jioFileFilterTypeForStringKey(key: String?): String? {

        return when (key) {
            "photosfiles_fixed",
            "offlinefiles_fixed",
            "allfiles_fixed",
            "othersfiles_fixed",
            "favouritefiles_fixed",
            "myScans_fixed",
            "videosfiles_fixed",
            "audiofiles_fixed" -> {
                try {
                    return JioUtils.fetchUserDetails(DataRepository.mContext)?.region ?: key
                } catch (e: Exception) {
                    e.printStackTrace()
                    return key
                }
            }
            else -> key
        }
    }
}
