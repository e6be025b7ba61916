/*
 * Groups stateless helpers for formatting dates, sizes and durations, for finding a file type from
 * MIME strings or extensions, for filtering name input, and for checking offline and on-disk
 * files, plus one shared progress dialog slot. Each show method builds an AlertDialog from the
 * given Activity and stores it in progressDialog, replacing any dialog already there without
 * dismissing it. dismissDialog later reads that same field on the main dispatcher, so only the
 * most recently stored dialog can be dismissed through it. resolveFileType works on a type/subtype
 * pair, while getFileTypeFromMime falls back to getFileTypeFromExtension for document categories
 * and unknown values.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioMimeTypeUtil
import com.vallelia.jio.jiosdk.util.JioUtils

import kotlinx.coroutines.launch

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope

class FileUtil2 {
    companion object {
        const val MAX_NAME_LENGTH = 255

        // String(Regex) for an file or folder names which are not allowed
        const val INVALID_NAME_PATTERN = "[\\\\\\/<>:\"|?*\\.]$"
        /**
         * Single dialog slot shared by every show method and by dismissDialog; each show reassigns
         * it, so an earlier dialog still on screen can no longer be reached from here.
         */
        var progressDialog: Dialog? = null

        /**
         * Returns the same value as MAX_NAME_LENGTH.
         */
        val maxNameLength: Int
            get() = 255

        /**
         * Same pattern as INVALID_NAME_PATTERN: a character class of backslash, slash, angle
         * brackets, colon, quote, pipe, question mark, asterisk and dot, anchored at the end;
         * under filterCharacters' whole-string match it rejects one inserted character from that
         * set.
         */
        val invalidNamePattern: String
            get() = "[\\\\\\/<>:\"|?*\\.]$"

        fun formatShortDate(milliSeconds: Long): String {
            return formatDate(milliSeconds, "dd MMM yy")
        }

        fun formatLongDate(milliSeconds: Long): String {
            return formatDate(milliSeconds, "EEEE, d MMMM yyyy HH:mm")
        }

        // @param dateFormat Date pattern to provide like formats
        // @return formatted date as provided format from the milliseconds
        fun formatDate(milliSeconds: Long, dateFormat: String): String {
            // SimpleDateFormat uses the device's default locale and time zone, so the same millis
            // can print differently on different devices; a new formatter is built on every call.
            val sdf = SimpleDateFormat(dateFormat)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return sdf.format(calendar.time)
        }

        // @return return state of the file
        fun getOfflineFileState(context: Context, file: JioFile): Int {
            // DEFAULT is returned when nothing matches, when the key is empty, or when listing the
            // directory gives null.
            var offlineFileStatus = JioFile.DownloadState.DEFAULT.value

            val fileKeyAndExtension = file.fileKey

            // The filter keeps entry names that contain the file key, and an empty key rejects
            // every entry; File.list returns null if the directory cannot be read.
            val offlineFiles =
                JioUtils.getOfflineDirectory(context)
                    .list { _, name -> !TextUtils.isEmpty(fileKeyAndExtension) && name.contains(fileKeyAndExtension) }
            if (offlineFiles != null && offlineFiles.isNotEmpty()) {
                // Only the first match is inspected, and File.list gives no order guarantee, so if
                // both a .temp copy and a finished copy exist the result depends on listing order.
                val fileName = offlineFiles[0]
                // A name containing .temp marks a download still being written; any other match
                // counts as downloaded.
                if (fileName.contains(".temp")) {
                    offlineFileStatus =
                        JioFile.DownloadState.IN_PROGRESS.value
                } else {
                    offlineFileStatus = JioFile.DownloadState.DOWNLOADED.value
                }
            }
            return offlineFileStatus
        }

        fun getNameFromUrl(url: String): String {
            // With no slash, lastIndexOf gives -1, so the whole string is returned; a trailing
            // slash gives an empty string. Example: a/b/c.pdf gives c.pdf.
            return url.substring(url.lastIndexOf('/') + 1)
        }

        fun dismissDialog() {
            // Skips dismissal when the dialog's owner activity is already destroyed or finishing,
            // and the dialog then stays in progressDialog instead of being cleared.
            if (progressDialog != null && progressDialog!!.getOwnerActivity() != null && progressDialog!!.getOwnerActivity()!!.isDestroyed()) {
                return
            }

            if (progressDialog != null && progressDialog!!.getOwnerActivity() != null && progressDialog!!.getOwnerActivity()!!.isFinishing()) {
                return
            }

            // Dismissal runs later on the main dispatcher and reads progressDialog at that moment,
            // so if a show call runs in between, its new dialog is the one dismissed and cleared.
            GlobalScope.launch(AppDispatchers.main) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }

        fun setNameFilter(
            editView: EditText,
            maxLength: Int,
            invalidNamePattern: String
        ) {

            // Replaces any filters already on the field: first a cap of maxLength characters, then
            // a per-insert check through filterCharacters, where returning empty drops the
            // inserted text.
            editView.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    maxLength
                ), InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                    filterCharacters(
                        invalidNamePattern, source, start, end, dest,
                        dstart, dend
                    )
                })
        }

        fun formatFileSize(context: Context, size: Long): String {
            val sizeUnits =
                ArrayList(listOf(*context.resources.getStringArray(R.array.file_size_units)))
            // digitGroups is the power of 1024 to divide by and also the index into the
            // file_size_units array. Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so 1;
            // then 1536/1024 = 1.5, printed as 1.5 followed by unit index 1.
            val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
            Logger2.debug("FileUtil", "@@@ size " + size + " digitGroups " + digitGroups)
            // Zero and negative sizes skip the division and return the fixed 0 KB text; for 0 the
            // logarithm is negative infinity, so this guard keeps that result away from the array
            // index.
            if (size > 0) {
                return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + sizeUnits[digitGroups]
            }
            return "0 KB"
        }

        // @return Converts given string in millis to mm:ss format
        fun formatDuration(duration: String?): String {
            // Whole seconds from a millisecond string; null gives 0, and text that is not a number
            // makes toLong throw NumberFormatException.
            val timeInSeconds = duration?.toLong()?.div(1000) ?: 0
            val currentMinute = timeInSeconds / 60
            // Seconds within the minute. Example: 125000 ms gives 125 s, which is 2 minutes and 5
            // seconds, returned as 02:05.
            val currentSecond = duration?.toLong()?.div(1000)?.rem(60) ?: 0
            var mins = currentMinute.toString()
            var sec = currentSecond.toString()
            // Only single digits get a leading zero, so minutes are never capped: 6000000 ms
            // prints as 100:00.
            if (currentMinute < 10) {
                mins = "0$currentMinute"
            }
            if (currentSecond < 10) {
                sec = "0$currentSecond"
            }
            return "$mins:$sec"
        }

        private fun filterCharacters(
            invalidNamePattern: String,
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // When source equals the empty string, it is handed back unchanged and the edit goes
            // through.
            if (source == "") {
                return source
            }

            // matches needs the whole inserted text to fit the pattern, so only a single inserted
            // character from the class is dropped. Example: typing * alone is blocked, while
            // pasting a*b is kept.
            return if (source?.toString()?.matches(Regex(invalidNamePattern)) == true) {
                ""
            } else {
                source
            }
        }

        fun fileExists(fileToCheck: JioFile?): Boolean {
            if (fileToCheck != null) {
                val file: File? =
                    if (isFixedFileId(fileToCheck)) {
                        // Fixed-id entries are checked at the path held in fileHash, and without a
                        // hash no File is built.
                        if (fileToCheck.fileHash != null) File(fileToCheck.fileHash) else null
                    } else {
                        // Other entries are checked at fileName, then a slash, then filePath, in
                        // that order.
                        File(fileToCheck.fileName + "/" + fileToCheck.filePath)
                    }
                // A null File, meaning a fixed entry with no hash, counts as existing; a null
                // argument gives false.
                return file == null || file.exists()
            }
            return false
        }

        /**
         * With the defaults the dialog has no visible text and back cannot cancel it.
         */
        fun showLoadingDialog(activity: Activity, loadingText: String = "", isBackPress: Boolean = false) {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(LayoutIds2.progress_lotti, null)
            val progressText = view.findViewById<TextView>(ResourceIds.progress_text)
            // The text view is shown and filled only for non-empty text; otherwise it keeps the
            // state set by the layout.
            if (loadingText.isNotEmpty()) {
                progressText.showView()
                progressText.text = loadingText
            }
            progressDialog = AlertDialog.Builder(activity).create()
            (progressDialog as AlertDialog?)?.apply {
                // Adds 16 px of spacing on the left and right of the view.
                setView(view, 16, 0, 16, 0)
                setCanceledOnTouchOutside(false)
                // Back cancels the dialog only when isBackPress is true, and touches outside never
                // do.
                setCancelable(isBackPress)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The dialog is stored even when the activity is finishing and the dialog is not
                // shown, so a later dismissDialog still targets it.
                if (!activity.isFinishing) {
                    show()
                }
            }
        }

        /**
         * Builds the same dialog as showLoadingDialog but with the progress_dialog layout and no
         * text, and keeps the default cancelable setting, so back can close it.
         */
        fun showProgressDialog(activity: Activity) {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(LayoutIds2.progress_dialog, null)
            progressDialog = AlertDialog.Builder(activity).create()
            (progressDialog as AlertDialog?)?.setView(view, 16, 0, 16, 0)
            (progressDialog as AlertDialog?)?.setCanceledOnTouchOutside(false)
            (progressDialog as AlertDialog?)?.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            if (!activity.isFinishing) {
                (progressDialog as AlertDialog?)?.show()
            }
        }

        /**
         * Like showProgressDialog, but sets text the same way showLoadingDialog does; back can
         * still cancel it.
         */
        fun showProgressWithText(activity: Activity, loadingText: String) {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(LayoutIds2.progress_dialog, null)
            val progressText = view.findViewById<TextView>(ResourceIds.progress_text)
            if (loadingText.isNotEmpty()) {
                progressText.showView()
                progressText.text = loadingText
            }
            progressDialog = AlertDialog.Builder(activity).create()
            (progressDialog as AlertDialog?)?.setView(view, 16, 0, 16, 0)
            (progressDialog as AlertDialog?)?.setCanceledOnTouchOutside(false)
            (progressDialog as AlertDialog?)?.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            if (!activity.isFinishing) {
                (progressDialog as AlertDialog?)?.show()
            }
        }

        fun isFixedFileId(file: IFile?): Boolean {
            // True only for these ten _fixed ids; a null file or an empty id gives false.
            return !TextUtils.isEmpty(file?.id) && (file?.id == "videosfiles_fixed" || file?.id == "audiofiles_fixed"
                    || file?.id == "photosfiles_fixed" || file?.id == "offlinefiles_fixed"
                    || file?.id == "othersfiles_fixed" || file?.id == "favouritefiles_fixed"
                    || file?.id == "myScans_fixed" || file?.id == "sharefiles_fixed"
                    || file?.id == "allfiles_fixed" || file?.id == "teamFolder_fixed")
        }

        fun resolveFileType(mimeType: String?, mimeSubType: String?): FileType {
            val fileType: FileType
            // Lowercasing matters for the list lookups below, which compare case-sensitively;
            // mimeSubType is not lowercased, and a null subtype shows up as the text null in the
            // combined string.
            val formatMimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""
            // Branches are tried in order and the first match wins, so a type of folder, audio,
            // image, video or text decides the result before any subtype is looked at. Other
            // application pairs pass through the link, Word, Excel, PowerPoint and PDF checks
            // before reaching APPLICATION, for example application/zip if it is in none of the
            // lists.
            when {
                //app specific mimeType
                formatMimeType.equals(
                    "Folder",
                    true
                ) -> fileType = FileType.FOLDER

                formatMimeType.equals(
                    "audio",
                    true
                ) -> fileType = FileType.MP3

                formatMimeType.equals(
                    "image",
                    true
                ) -> fileType = FileType.IMAGE
                //("video", "application/mp4", "application/x-matroska")
                formatMimeType.equals("video", true)
                        || "$formatMimeType/$mimeSubType".equals(
                    "application/mp4",
                    true
                )
                        || "$formatMimeType/$mimeSubType".equals(
                    "application/x-matroska",
                    true
                ) -> fileType = FileType.VIDEO

                formatMimeType.equals(
                    "text",
                    true
                ) -> fileType = FileType.TEXT

                formatMimeType.equals("href", true)
                        || "$formatMimeType/$mimeSubType".equals(
                    "application/link",
                    true
                ) -> fileType = FileType.LINK

                JioMimeTypeUtil
                    .getAllWordMimeTypesAsArrayList()
                    .contains("$formatMimeType/$mimeSubType") -> fileType = FileType.DOCX

                JioMimeTypeUtil
                    .getAllExcelMimeTypesAsArrayList()
                    .contains("$formatMimeType/$mimeSubType") -> fileType = FileType.XLSX

                JioMimeTypeUtil
                    .getAllPowerPointMimeTypesAsArrayList()
                    .contains("$formatMimeType/$mimeSubType") -> fileType = FileType.PPT

                "$formatMimeType/$mimeSubType".equals(
                    "application/pdf",
                    true
                ) -> fileType = FileType.PDF

                formatMimeType.equals(
                    "application",
                    true
                ) -> fileType = FileType.APPLICATION

                else -> fileType = FileType.GENERIC
            }
            return fileType
        }

        fun getFileTypeFromMime(mimeType: String?, fileName: String?): FileType {
            // Category names and plain lowercase strings pick a type directly; document-like
            // values and anything unmatched are classified by the file name's extension instead.
            when (mimeType) {
                FileCategory.Audio.toString(), "audio" -> return FileType.MP3
                FileCategory.File.toString(), "documents", "application" -> return getFileTypeFromExtension(
                    fileName
                )

                FileCategory.Video.toString(), "video" -> return FileType.VIDEO
                FileCategory.Images.toString(), "image", "image" -> return FileType.IMAGE

                else -> return getFileTypeFromExtension(fileName)
            }
        }

        fun getFileTypeFromExtension(fileName: String?): FileType {
            // substringAfterLast returns the whole name when there is no dot, and matching is
            // case-sensitive, so report.PDF and a name without an extension both give GENERIC;
            // a.b.docx gives DOCX, and null gives GENERIC.
            return when (fileName?.substringAfterLast(".")) {
                "doc", "docx" -> FileType.DOCX // Handle both DOC and DOCX as DOCX
                "pdf" -> FileType.PDF
                "ppt", "pptx" -> FileType.PPT // Handle both PPT and PPTX as PPT
                "xls", "xlsx" -> FileType.XLSX // Handle both XLS and XLSX as XLSX
                "txt" -> FileType.TEXT
                else -> FileType.GENERIC // Default to GENERIC for unrecognized extensions
            }
        }

    }

}
