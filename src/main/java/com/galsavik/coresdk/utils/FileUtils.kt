/*
 * Static string helpers for file listings: they turn folder names into fixed storage keys, join
 * optional first and last names, and classify a mimetype value by exact lowercase match. Each
 * function is stateless and treats null as an empty string, so they can be called in any order.
 */
package com.galsavik.coresdk.utils

import android.annotation.SuppressLint
import java.util.Locale

class FileUtils {
    companion object {

        /**
         * Matching is exact and case-sensitive, so "Photos" falls to the else branch and comes
         * back unchanged, while null becomes an empty string.
         */
        fun toFixedFolderKey(folderName: String?): String {
            return when (folderName) {
                "photos" -> "photosfiles_fixed"
                "audios" -> "audiofiles_fixed"
                "videos" -> "videosfiles_fixed"
                "favourite" -> "favouritefiles_fixed"
                "offline" -> "offlinefiles_fixed"
                "myscans" -> "myScans_fixed"
                "allfiles" -> "allfiles_fixed"
                "documents" -> "othersfiles_fixed"
                else -> folderName ?: ""
            }
        }

        /**
         * Joins with one space only when both parts are non-empty, e.g. ("x", "y") gives "x y",
         * ("", "y") gives "y" and (null, null) gives an empty string.
         */
        fun joinNames(
            firstName: String?, lastName: String?
        ): String = when {
            firstName.isNullOrEmpty() && lastName.isNullOrEmpty() -> {
                ""
            }

            firstName.isNullOrEmpty() && lastName.isNullOrEmpty().not() -> {
                lastName ?: ""
            }

            firstName.isNullOrEmpty().not() && lastName.isNullOrEmpty() -> {
                firstName ?: ""
            }

            else -> {
                "$firstName $lastName"
            }
        }

        @SuppressLint("DefaultLocale")
        fun isImage(mimetype: String?): Boolean {
            // Compares the whole lowercased string, so "IMAGE" matches but "image/png" does not.
            val globalMimetypeParent = mimetype?.lowercase(Locale.getDefault()) ?: ""
            return globalMimetypeParent == "image"
        }

        @SuppressLint("DefaultLocale")
        fun isVideo(mimetype: String?): Boolean {
            val globalMimetypeParent = mimetype?.lowercase(Locale.getDefault()) ?: ""
            return globalMimetypeParent == "video"
        }

        @SuppressLint("DefaultLocale")
        fun isAudio(mimetype: String?): Boolean {
            val globalMimetypeParent = mimetype?.lowercase(Locale.getDefault()) ?: ""
            return globalMimetypeParent == "audio"
        }

        @SuppressLint("DefaultLocale")
        fun isGenericFile(mimetype: String?): Boolean {
            // Anything not in the list below counts as generic, including the empty string from
            // null and full types such as "image/png".
            val mimetypeLow: String = mimetype?.lowercase(Locale.getDefault()) ?: ""
            return when (mimetypeLow) {
                "folder" -> false
                "image" -> false
                "audio" -> false
                "video" -> false
                "href" -> false
                "application/link" -> false
                "application/x-matroska" -> false
                "application/mp4" -> false
                else -> true
            }
        }
    }
}
