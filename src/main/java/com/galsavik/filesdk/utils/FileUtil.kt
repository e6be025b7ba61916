/*
 * Turns filter identifiers into localized titles by looking up string keys through a
 * StringProvider, and sizes a DialogFragment's window to a percentage of the screen width. The two
 * top-level functions are independent and share no state.
 */
package com.galsavik.filesdk.utils

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privilix.StringProvider

/** @return display title for the given filter type, or the type itself when it has none
 * */
fun getTitleForFilter(filterType: String?, stringProvider: StringProvider): String {
    // Matching is exact and case-sensitive, and several identifiers share one key. For example,
    // "allfiles_fixed", "Cloud Files" and "All Files" all resolve "filter_cloud_files". "My
    // Favourites" is the one entry that uses the "_inside_filter" key instead of
    // "filter_favourite_files".
    return when (filterType) {
        "allfiles_fixed" -> stringProvider.getString("filter_cloud_files")
        "Cloud Files" -> stringProvider.getString("filter_cloud_files")
        "All Files" -> stringProvider.getString("filter_cloud_files")
        "photosfiles_fixed" -> stringProvider.getString("filter_photos")
        "Photos" -> stringProvider.getString("filter_photos")
        "videosfiles_fixed" -> stringProvider.getString("filter_videos")
        "Videos" -> stringProvider.getString("filter_videos")
        "audiofiles_fixed" -> stringProvider.getString("filter_audio")
        "Audio" -> stringProvider.getString("filter_audio")
        "othersfiles_fixed" -> stringProvider.getString("filter_documents")
        "Documents" -> stringProvider.getString("filter_documents")
        "offlinefiles_fixed" -> stringProvider.getString("filter_offline_files")
        "Offline Files" -> stringProvider.getString("filter_offline_files")
        "OfflineFiles" -> stringProvider.getString("filter_offline_files")
        "favouritefiles_fixed" -> stringProvider.getString("filter_favourite_files")
        "My Favourites" -> stringProvider.getString("filter_favourite_files_inside_filter")
        "myScans_fixed" -> stringProvider.getString("filter_myscans_files")
        "My Scans" -> stringProvider.getString("filter_myscans_files")
        "Sharing" -> stringProvider.getString("filter_sharing_files")
        "Shared Files" -> stringProvider.getString("filter_sharing_files")
        "sharefiles_fixed" -> stringProvider.getString("filter_sharing_files")
        "Copy Files" -> stringProvider.getString("copy_files")
        // A null type yields an empty title without any lookup.
        null -> ""
        else -> {
            // Unknown types come back verbatim and unlocalized.
            filterType
        }
    }
}

fun DialogFragment.setWidthPercent(percentage: Int) {
    // The integer percent becomes a fraction, e.g. 80 -> 0.8, so a 1080-pixel-wide display gives
    // 864 px. The metrics come from Resources.getSystem(), which describes the whole display
    // rather than the activity window.
    val percent = percentage.toFloat() / 100
    val dm: DisplayMetrics = Resources.getSystem().displayMetrics
    val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
    val percentWidth: Float = rect.width() * percent
    // Height stays WRAP_CONTENT. If the fragment's dialog or window is still null, nothing is set,
    // so this only takes effect once the dialog exists.
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
