/*
 * Converts SDK file records into deduplicated recent-file models and sorts MIME types into coarse
 * categories and document kinds. setCurrentActivity stores the activity in the companion, where
 * convertIFileToFileModel reads it for its storage permission check. For each record,
 * convertIFileToFileModel asks getFileCategory for a category and passes that category to
 * resolveMimeSubType, which refines the subtype only for the "application" category. The two date
 * helpers are standalone extensions on epoch milliseconds.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioMimeTypeUtil
import com.meldalia.cloud.tej.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityAware
import unnamed.RecentFileModel
import unnamed.FileType
import unnamed.StringResourceIds2

@StabilityInferred(parameters = 0)
class RCTUtil : ActivityAware {

    override fun setCurrentActivity(act: Activity) {
        currentActivity = act
    }


    companion object {
        /**
         * Shared by all instances and holds whichever activity was set last; it is null before the
         * first call.
         */
        var currentActivity: Activity? = null
        var timeoutMillis: Long = 3000

        /**
         * Formats epoch milliseconds as day, short month name and four-digit year in the default
         * locale and time zone; a fresh formatter on each call means no formatter is shared
         * between threads.
         */
        fun Long.formatDateDmy(): String {
            val date = Date(this)
            val formatter = SimpleDateFormat("dd MMM yyyy")
            return formatter.format(date)
        }

        /**
         * Like formatDateDmy, but the short month name comes before the day of month and there is
         * no year.
         */
        fun Long.formatDateMonthDay(): String {
            val date = Date(this)
            val formatter = SimpleDateFormat("MMM dd")
            return formatter.format(date)
        }

        /**
         * Runs on the IO dispatcher and keeps input order; a null record is skipped, and an
         * exception on one record is printed and drops only that record.
         */
        suspend fun convertIFileToFileModel(fileList: List<IFile>): List<RecentFileModel> = withContext(Dispatchers.IO) {
            val listOfFile = ArrayList<RecentFileModel>()
            val set = ArrayList<RecentFileModel>()
            fileList.toList().forEach { iFile ->
                if (iFile != null) {
                    try {
                        val mimeSubType = iFile.mimeSubType
                        // Stays null when the subtype is missing, so resolveMimeSubType then
                        // receives two empty strings and returns an empty subtype.
                        var categoryType: String? = null
                        if (mimeSubType != null) {
                            categoryType = getFileCategory(iFile.mimeType, mimeSubType)
                        }
                        // The preview source is chosen by priority: a non-empty transcoded image
                        // URL replaces the plain URL, and an existing local file replaces both.
                        var filePath = iFile.url
                        val source = iFile.path ?: ""
                        if (!TextUtils.isEmpty(iFile.imageTranscodeUrl)) {
                            filePath = iFile.imageTranscodeUrl
                        }
                        // The local path is taken only when it is non-empty, the storage
                        // permission status equals 0, the file exists on disk and the MIME type is
                        // exactly "video".
                        if (!TextUtils.isEmpty(source)
                            && PermissionManager.getPermissionStatus(
                                currentActivity,
                                PermissionManager.PermissionCategory.STORAGE
                            ) == 0
                        ) {
                            val videoFile = File(source)
                            if (videoFile.exists() && "video" == iFile.mimeType) {
                                filePath = source
                            }
                        }
                        //Check for duplicate elements
                        if (!set.none { fileModel -> fileModel.key == iFile.id }) {
                            // Reached when a kept model's key equals this id, so the first
                            // occurrence wins; the check scans every kept model, so the cost grows
                            // with the square of the input size.
                            return@forEach
                        }
                        set.add(
                            RecentFileModel(
                                iFile.id ?: "",
                                getFileCategory(iFile.mimeType, iFile.mimeSubType ?: ""),
                                resolveMimeSubType(categoryType ?: "", iFile.mimeSubType ?: ""),
                                filePath ?: "",
                                iFile.title ?: "",
                                iFile.fileSize ?: 0L,
                                iFile.createdDate,
                                iFile.duration
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            listOfFile.addAll(set)
            return@withContext listOfFile
        }

        /**
         * Returns mimeSubType unchanged unless mimeType, here a category from getFileCategory, is
         * "application" in any case. For example, ("image", "png") gives "png", and
         * ("application", "pdf") gives "pdf" unless a word, ppt or excel list holds
         * "application/pdf". The list lookups match the joined string exactly, while the pdf and
         * plain checks ignore case.
         */
        @JvmStatic
        fun resolveMimeSubType(mimeType: String, mimeSubType: String): String {
            var resolvedMimeSubType: String = mimeSubType
            if (mimeType.equals("application", true)) {
                // Checked in order: word, ppt, excel, pdf. The first list that contains the full
                // "type/subtype" wins. A text file arrives here with its category "application",
                // so it is known by its "plain" subtype.
                if (JioMimeTypeUtil.getAllWordMimeTypesAsArrayList()
                        .contains(mimeType + "/" + mimeSubType)
                ) resolvedMimeSubType =
                    "word"
                else if (JioMimeTypeUtil.getAllPowerPointMimeTypesAsArrayList()
                        .contains(mimeType + "/" + mimeSubType)
                ) resolvedMimeSubType =
                    "ppt"
                else if (JioMimeTypeUtil.getAllExcelMimeTypesAsArrayList()
                        .contains(mimeType + "/" + mimeSubType)
                ) resolvedMimeSubType =
                    "excel"
                else if ("application/pdf".equals(
                        mimeType + "/" + mimeSubType,
                        ignoreCase = true
                    )
                ) resolvedMimeSubType =
                    "pdf"
                else if ("plain".equals(mimeSubType, ignoreCase = true)) resolvedMimeSubType =
                    "txt"
                else resolvedMimeSubType =
                    "other"
            }
            return resolvedMimeSubType
        }

        /**
         * Lowercases the type with the default locale, treating null as empty, and returns folder,
         * audio, image, video, href or application; anything unmatched, including an empty type,
         * becomes "application". For example, ("application", "x-matroska") gives "video",
         * ("text", "html") gives "application" and ("application", "link") gives "href".
         */
        @JvmStatic
        fun getFileCategory(mimeType: String?, mimeSubType: String): String {
            val lowerMimeType: String = mimeType?.lowercase(Locale.getDefault()) ?: ""
            // The folder test runs first and compares against a localized string resource, so it
            // needs the App instance; the non-null assertion throws when there is none.
            if (App.getInstance()!!.resources.getString(StringResourceIds2.file_type_folder)
                    .equals(lowerMimeType, ignoreCase = true)
            ) return FileType.FOLDER.toString()

            if ("audio".equals(lowerMimeType, ignoreCase = true)) return "audio"
            else if ("image".equals(
                    lowerMimeType,
                    ignoreCase = true
                )
            ) return "image"
            else if ("video".equals(
                    lowerMimeType,
                    ignoreCase = true
                ) || "application/mp4".equals(
                    lowerMimeType + "/" + mimeSubType,
                    ignoreCase = true
                ) || "application/x-matroska".equals(lowerMimeType + "/" + mimeSubType, ignoreCase = true)
            ) return "video"
            else if ("text".equals(lowerMimeType, ignoreCase = true)) return "application"
            else if ("href".equals(
                    lowerMimeType,
                    ignoreCase = true
                ) || "application/link".equals(lowerMimeType + "/" + mimeSubType, ignoreCase = true)
            ) return "href"
            else if ("application".equals(lowerMimeType, ignoreCase = true)) return "application"
            else return "application"
        }
    }
}
