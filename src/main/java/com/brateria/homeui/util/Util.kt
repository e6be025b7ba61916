/*
 * Helpers for file display, media lookup, text formatting, theming and widget visibility. Local
 * image and audio paths come from DataRepository by object key, with the web URL or null as the
 * fallback. Names, MIME types and embedded audio cover art are read from URIs on the IO
 * dispatcher. File icons follow a chain: fileSubtypeToFileExtension maps a subtype to a FileType,
 * and iconFromFileExtension and iconColorFromFileExtension then pick a glyph and a color. Shared
 * state changes in two places: getThemeAccordingToThemeType rewrites ThemeSettings, and
 * verifyDisplayCondition stores a start time in PreferenceStore.
 */
package com.brateria.homeui.util

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.ContentResolver
import android.content.ContentResolver.SCHEME_FILE
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri

import com.brateria.homeui.data.homeScreenData.DisplayCondition
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AMPreferences
import unnamed.HeaderProvider
import unnamed.PreferenceStore
import unnamed.ServiceLocator
import unnamed.HomeColors
import unnamed.ThemeMode
import unnamed.ThemeSettings
import unnamed.LogUtils
import unnamed.isSystemDarkMode

/**
 * Extension functions for UI and util functions for conversions.
 */
object Util {

    /**
    Gives image path from img key
     */
    fun getCachedImageLink(photoObjectKey: String = "", webImageUrl: String): String {
        // An empty key, which is also the default, skips the repository lookup. The local path is
        // returned only when the repository knows the key and a file still exists at that path;
        // otherwise the web URL is used.
        return if (photoObjectKey.length > 0) {
            val jioFile: JioFile? =
                DataRepository.getJioFileFromObjectKey(photoObjectKey)
            val path = jioFile?.path
            if (path != null && File(path).exists()) {
                path
            } else {
                webImageUrl
            }
        } else {
            webImageUrl
        }
    }

    /**
     * Divides by 1024*1024 and rounds to one decimal through formatting, e.g. 1572864 bytes gives
     * "1.5" and then 1.5f. Locale.ROOT keeps a dot separator so toFloat can parse the formatted
     * text back.
     */
    fun bytesToMb(bytes: Float): Float {
        return String.format(Locale.ROOT, "%.1f", bytes / 1048576).toFloat()
    }

    fun concatToString(size: Float, fileStatus: String): String {
        return "${size}MB - $fileStatus"
    }

    /**
     * Uses the system display metrics rather than a Context, and toInt truncates, e.g. 10dp at
     * density 2.75 is 27.5 and becomes 27.
     */
    fun Int.dpToPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Only exact lowercase subtypes match, so "PDF" falls to OTHER. "docx" shares DOC, while
     * "pptx" and "xlsx" get their own types.
     */
    fun fileSubtypeToFileExtension(subType: String): StatusIconConfig.FileType {
        return when (subType) {
            "csv" -> StatusIconConfig.FileType.CSV
            "doc" -> StatusIconConfig.FileType.DOC
            "pdf" -> StatusIconConfig.FileType.PDF
            "ppt" -> StatusIconConfig.FileType.PPT
            "txt" -> StatusIconConfig.FileType.TXT
            "xls" -> StatusIconConfig.FileType.XLS
            "xml" -> StatusIconConfig.FileType.XML
            "docx" -> StatusIconConfig.FileType.DOC
            "pptx" -> StatusIconConfig.FileType.PPTX
            "xlsx" -> StatusIconConfig.FileType.XLSX
            else -> StatusIconConfig.FileType.OTHER
        }
    }

    /**
     * Minutes are not capped at 59, e.g. 125000 ms gives "02:05" and 3700000 ms gives "61:40". The
     * seconds field is total seconds minus the whole minutes converted back to seconds.
     */
    fun Long.formatMinSec(): String {
        if (this == 0L) {
            return "00:00"
        }
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(this),
            TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(this)
            )
        )
    }

    /**
     * Runs on the IO dispatcher. It returns null for an empty key, an unknown key, a missing
     * fileName or filePath, or a path with no file on disk.
     */
    suspend fun getAudioLocalPath(objectKey: String): String? = withContext(Dispatchers.IO) {
        if (objectKey.isNotEmpty()) {
            val jioFile = DataRepository.getJioFileFromObjectKey(objectKey)
            if (jioFile != null && jioFile.fileName != null && jioFile.filePath != null) {
                // The path is built as fileName, then a slash, then filePath, in that order.
                val localImagePath: String = jioFile.fileName + "/" + jioFile.filePath
                if (File(localImagePath).exists()) {
                    localImagePath
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The text after the last dot is returned without changing its case, e.g. "a.tar.gz" gives
     * "gz" and ".bashrc" gives "bashrc". A name with no dot, or one that ends in a dot, gives
     * "other".
     */
    fun getFileExtension(fileName: String): String {
        val dot = fileName.lastIndexOf('.')
        return if (dot >= 0 && dot < fileName.length - 1) {
            fileName.substring(dot + 1)
        } else {
            "other"
        }
    }

    fun getFileIconFromMimeType(
        mimeType: String,
    ): String {
        // Matches the MIME type prefix case-insensitively. Anything that is not image, video or
        // audio gets the same fallback string that iconFromFileExtension uses.
        return if (mimeType.lowercase().startsWith("image"))
            "\u0234"
        else if (mimeType.lowercase().startsWith("video"))
            "g"
        else if (mimeType.lowercase().startsWith("audio"))
            "B"
        else "\u00f3"
    }

    suspend fun getFileName(
        uri: Uri,
        context: Context?,
    ): String? = withContext(Dispatchers.IO) {
        var result: String? = null
        try {
            val uriStr = uri.toString()
            // For a file-scheme URI the URI path is checked as a file; for any other URI the whole
            // URI string is tried as a path first.
            val path = if (SCHEME_FILE.equals(uri.scheme, true)
            ) uri.path else uriStr
            val file = File(path)
            if (file.exists()) {
                result = file.name
            } else {
                // Reached when no file exists at that path. A null context yields no query, so the
                // result stays null. Only the DISPLAY_NAME of the first row is read.
                val cursor: Cursor? = context?.contentResolver?.query(uri, null, null, null, null)
                try {
                    if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    cursor?.close()
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a null path or a missing column, is printed and leaves the
            // result null.
            e.printStackTrace()
        }
        result
    }

    /**
     * Splits a name for two-part display, paired with getSecondPartOfName. Examples: "report.pdf"
     * gives "report..", with the stem padded to 8 characters with dots. "longfilename.txt" (16
     * characters) gives "longfilen". A 20-character name gives its first 10 characters.
     */
    fun getFirstPartOfName(name: String): String {
        return try {
            if (name.length <= 8) {
                return name
            }
            var lastDot = name.lastIndexOf('.')
            if (lastDot == -1 || lastDot >= name.length - 1) {
                lastDot = name.length
            }
            val text = name.substring(0, lastDot)
            if (text.length <= 8) {
                text.padEnd(8, '.')
            } else {
                if (name.length <= 16) {
                    // Takes 9 characters, and getSecondPartOfName starts at index 9, so the two
                    // parts together rebuild the full name.
                    name.substring(0, Math.min(9, name.length))
                } else {
                    val half = name.length / 2
                    name.substring(0, half)
                }
            }
        } catch (ex: Exception) {
            return name
        }
    }

    fun getFormattedDate(timeInMillis: Long): String {
        val calendarType = Calendar.getInstance()
        calendarType.timeInMillis = timeInMillis
        calendarType.timeZone = TimeZone.getDefault()

        // The full date-and-time pattern is used for any day that is neither today nor the
        // previous day of the same year.
        val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
        val timeSdf: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        //Displays date in this format "11/06/2020 12:38 PM"

        val currentCal = Calendar.getInstance()
        val result: String
        val sameYear = currentCal[Calendar.YEAR] == calendarType[Calendar.YEAR]

        // Both day checks require the same calendar year and compare DAY_OF_YEAR in the default
        // time zone.
        if (sameYear && currentCal.get(Calendar.DAY_OF_YEAR) == calendarType[Calendar.DAY_OF_YEAR]) {
            result = "Today at " + timeSdf.format(Date(timeInMillis))
        } else if (sameYear && currentCal.get(Calendar.DAY_OF_YEAR) - calendarType.get(Calendar.DAY_OF_YEAR) == 1) {
            result = "Yesterday " + timeSdf.format(Date(timeInMillis))
        } else if (currentCal[Calendar.YEAR] == calendarType[Calendar.YEAR]) {
            result = sdf.format(Date(timeInMillis))
        } else {
            result = sdf.format(Date(timeInMillis))
        }
        return result
    }

    fun getHeaders(context: Context): HashMap<String, String> {
        val headerProvider = NetworkHelper.getDefaultHeader(context)
        // Copies the default headers into a new HashMap, so callers can add entries to the
        // returned map.
        return HashMap(headerProvider)
    }

    suspend fun getMimeType(uri: Uri, context: Context): String? = withContext(Dispatchers.IO) {
        try {
            var result: String? = null
            val uriStr = uri.toString()
            val path = if (SCHEME_FILE.equals(uri.scheme, true)
            ) uri.path else uriStr
            val file = File(path)
            if (file.exists()) {
                // For an existing file, the type comes from the resolver through its content URI.
                // Without a content URI, the type comes from JioUtils path lookup. A path with no
                // file is asked of the resolver directly. Every result is lowercased.
                val fileContentUri = JioUtils.getContentUri(context, file)
                if (fileContentUri != null) {
                    val contentType: String? = context.contentResolver.getType(fileContentUri)
                    if (contentType != null) {
                        result = contentType.lowercase(Locale.getDefault())
                    }
                } else { //No content uri for the file, resolve the type from its path
                    val mimeType = JioUtils.getMimeType(file.absolutePath)
                    if (mimeType != null) {
                        result = mimeType.lowercase(Locale.getDefault())
                    }
                }
            } else {
                val contentType = context.contentResolver.getType(uri)
                if (contentType != null) {
                    result = contentType.lowercase(Locale.getDefault())
                } else {
                    result = null
                }
            }
            result
        } catch (e: Exception) {
            // Any exception is printed and the function returns null.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the remainder that getFirstPartOfName leaves out. Examples: "report.pdf" gives
     * ".pdf", and "longfilename.txt" gives "ame.txt". A name of 8 characters or fewer gives an
     * empty string.
     */
    fun getSecondPartOfName(name: String): String {
        return try {
            if (name.length <= 8) {
                return ""
            }
            val lastDot = name.lastIndexOf('.')
            val text: String
            val ext: String
            if (lastDot == -1 || lastDot >= name.length - 1) {
                text = name
                ext = ""
            } else {
                text = name.substring(0, lastDot)
                ext = name.substring(lastDot)
            }
            if (text.length <= 8) {
                ext
            } else {
                if (name.length <= 16) {
                    // Starts at index 9, where getFirstPartOfName stopped, e.g. a 12-character
                    // name yields its last 3 characters.
                    name.substring(9, name.length)
                } else {
                    val half = name.length / 2
                    name.substring(half, name.length)
                }
            }
        } catch (ex: Exception) {
            return ""
        }
    }

    /**
     * Given a MIME type such as "image/png", this returns "image".
     */
    fun getStringBeforeSlash(input: String): String {
        val slashIndex = input.indexOf('/')
        return if (slashIndex != -1) {
            input.substring(0, slashIndex)
        } else {
            // If no '/' is found, return the whole string
            input
        }
    }

    @Composable
    fun getThemeAccordingToThemeType(theme: String?): String {
        // An empty theme falls back to the current ThemeSettings.themeList, read before the list
        // is rewritten below.
        var selectedTheme = if (theme.isNullOrEmpty()) ThemeSettings.themeList else theme
        val getPrefs = ThemeSettings.themeModeState.value
        // Each call mutates the shared ThemeSettings. Light mode, and a system light default when
        // the mode is neither light nor dark, set initialized to false and turn ",dark" into
        // ",light" in themeList. Dark mode, or a system dark default, sets initialized to true and
        // turns ",light" into ",dark". Only the dark branches also rewrite the returned
        // selectedTheme.
        if (getPrefs == ThemeMode.Light.value) {
            ThemeSettings.initialized = false
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",dark",",light")
        } else if (getPrefs == ThemeMode.Dark.value) {
            ThemeSettings.initialized = true
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",light",",dark")
            selectedTheme = selectedTheme.replace(",light",",dark")
        }
        else if (isSystemDarkMode()) {
            ThemeSettings.initialized = true
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",light",",dark")
            selectedTheme = selectedTheme.replace(",light",",dark")
        }else {
            ThemeSettings.initialized = false
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",dark",",light")
        }
        return selectedTheme
    }

    /**
     * A null extension reaches the else branch and gets a different color from OTHER. DOC also
     * covers "docx" subtypes, through fileSubtypeToFileExtension.
     */
    fun iconColorFromFileExtension(extension: StatusIconConfig.FileType?): Color {
        when (extension) {
            StatusIconConfig.FileType.PDF ->
                return HomeColors.color27
            StatusIconConfig.FileType.TXT ->
                 return HomeColors.color30
            StatusIconConfig.FileType.DOC ->
                return HomeColors.color28
            StatusIconConfig.FileType.XLS, StatusIconConfig.FileType.XLSX ->
                return HomeColors.color26
            StatusIconConfig.FileType.PPT, StatusIconConfig.FileType.PPTX ->
                 return HomeColors.color29
            StatusIconConfig.FileType.CSV ->
                 return HomeColors.color41
            StatusIconConfig.FileType.XML ->
                 return HomeColors.color34
            StatusIconConfig.FileType.OTHER ->
                 return HomeColors.color17


            else -> return HomeColors.color9
        }
    }

    /**
     * OTHER and null both get the fallback glyph. DOC and PPT map to different glyphs from PPTX,
     * while XLS and XLSX also differ.
     */
    fun iconFromFileExtension(extension: StatusIconConfig.FileType?): String {
        when (extension) {
            StatusIconConfig.FileType.CSV -> {
                return ")"
            }
            StatusIconConfig.FileType.DOC -> {
                return "\u00f5"
            }
            StatusIconConfig.FileType.PDF -> {
                return "\u00e6"
            }
            StatusIconConfig.FileType.PPT -> {
                return "\u00f7"
            }
            StatusIconConfig.FileType.TXT -> {
                return "\u00f6"
            }
            StatusIconConfig.FileType.XLS -> {
                return "\u00f8"
            }
            StatusIconConfig.FileType.XML -> {
                return "\$"
            }
            StatusIconConfig.FileType.PPTX -> {
                return "\""
            }
            StatusIconConfig.FileType.XLSX -> {
                return "%"
            }
            else -> return "\u00f3"
        }
    }

    /**
     * Fetch audio cover i.e. embedded image in audio file
     */
    suspend fun loadAudioCover(context: Context, path: String?): Bitmap? =
        withContext(Dispatchers.IO) {
            // Returns null at once when the path is null or storage permission is not granted.
            if (path != null && JioUtils.isStoragePermissionAllowed(context)) {
                val retriever = MediaMetadataRetriever()
                try {
                    var uri: Uri = Uri.parse(path)
                    // A file-scheme path is reduced to its file path. When that file exists and
                    // JioUtils gives a content URI, that URI replaces the parsed one; otherwise
                    // the parsed path is used as the data source.
                    val filePath = if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true)) uri.path.toString() else path
                    val file = File(filePath)
                    if (file.exists()) {
                        val fileContentUri = JioUtils.getContentUri(context, file)
                        if (fileContentUri != null) {
                            uri = fileContentUri
                        }
                    }
                    retriever.setDataSource(context, uri)
                    val data = retriever.embeddedPicture
                    if (data != null) {
                        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        bitmap
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A failure while setting the source or decoding gives null, and the finally
                    // block releases the retriever on every path.
                    null
                } finally {
                    retriever.release()
                }
            } else {
                null
            }
        }

    fun openDeepLink(context: Context, deepLink: String) {
        // No flags are added and no resolving activity is checked, so exceptions from
        // startActivity reach the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, deepLink.toUri()))
    }

    /**
     * Plain float division: a zero t gives Infinity, or NaN when f is also zero.
     */
    fun getRatio(f: Float, t: Float): Float = f/t

    @Composable
    fun setEndElipsis(text: String,textSize:Int,lineHeight:Int,textColor:Int,fontRes:Int,maxLines:Int = 1) {
        // The factory runs once per view, so textSize, color, font, line height and maxLines are
        // applied only on first composition. The update block sets only the text on later
        // recompositions.
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    this.maxLines = maxLines
                    ellipsize = TextUtils.TruncateAt.END
                    this.setTextColor(textColor)
                    this.textSize = textSize.toFloat()
                    // Extra line spacing is lineHeight minus textSize, e.g. 20 and 14 give 6, with
                    // the multiplier kept at 1.
                    this.setLineSpacing((lineHeight - textSize).toFloat(), 1f)
                    this.setTypeface(ResourcesCompat.getFont(context, fontRes))
                }
            },
        ) { view ->
            view.text = text
        }
    }

    @Composable
    fun setMiddleElipsis(text: String,textSize:Int,lineHeight:Int,textColor:Int,fontRes:Int,maxLines:Int = 1) {
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    this.maxLines = maxLines
                    // This differs from setEndElipsis only in truncating in the middle of the
                    // text.
                    ellipsize = TextUtils.TruncateAt.MIDDLE
                    this.setTextColor(textColor)
                    this.textSize = textSize.toFloat()
                    this.setLineSpacing((lineHeight - textSize).toFloat(), 1f)
                    this.setTypeface(ResourcesCompat.getFont(context, fontRes))
                }
            },
        ) { view ->
            view.text = text
        }
    }

    @Composable
    fun setStartElipsis(text: String,textSize:Int,lineHeight:Int,textColor:Int,fontRes:Int,maxLines:Int = 1) {
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    this.maxLines = maxLines
                    // This differs from setEndElipsis only in truncating at the start of the text.
                    ellipsize = TextUtils.TruncateAt.START
                    this.setTextColor(textColor)
                    this.textSize = textSize.toFloat()
                    this.setLineSpacing((lineHeight - textSize).toFloat(), 1f)
                    this.setTypeface(ResourcesCompat.getFont(context, fontRes))
                }
            },
        ) { view ->
            view.text = text
        }
    }

    fun String.toColor(): Color {
        return try {
            // A "#" is prepended only when the string contains none anywhere, e.g. "FF0000"
            // becomes "#FF0000". Text that cannot be parsed is logged and replaced with
            // HomeColors.color38.
            Color(android.graphics.Color.parseColor("${if(this.contains("#")) "" else "#"}$this"))
        }catch (ee : IllegalArgumentException){
            LogUtils.debug("StorageApp","invalid color")
            HomeColors.color38
        }
    }

    suspend fun verifyDisplayCondition(
        displayCondition: DisplayCondition?,
        context: Context,
        sharedPrefName: String
    ): Boolean {
        // The store is resolved lazily and only read through value inside the IO block.
        val prefStore:Lazy<PreferenceStore> = ServiceLocator.get(PreferenceStore::class.java)

        return withContext(Dispatchers.IO) {
            try {

                //if display condition is null show widget
                displayCondition ?: return@withContext true

                // if it is newUser Condition
                if(displayCondition.conditionCode.equals("NEW_USER",true)){
                    // hide widget if the user is not a new user
                    if(!AMPreferences.getString(context,"IS_NEW_USER").equals("Y",true)) return@withContext false
                    // show widget if the user is new and no time limit is set
                    val conditionSeconds = displayCondition.conditionSeconds ?: return@withContext true
                    // sharedPrefName is the key for this widget's start time, so each key keeps
                    // its own time window.
                    var time = prefStore.value.getLongValue(sharedPrefName,-1L)
                    // if the time is -1L ( has not set yet)
                    if(time ==-1L){
                        // set the time of first block execution as start time for the new user
                        time = System.currentTimeMillis().also {
                            prefStore.value.putLongValue(sharedPrefName,it)
                        }
                    }
                    // Example: with conditionSeconds 86400, the widget shows until 86400000 ms
                    // have passed since the stored start time.
                    return@withContext (System.currentTimeMillis() - time < conditionSeconds * 1000)
                }
                // Any condition code other than NEW_USER hides the widget, and so does any
                // exception, caught below.
                false
            }catch (e:Exception){
                LogUtils.debug("DISPLAY_CONDITION_ERROR","Error in finding newUser")
                false
            }
        }
    }

}
