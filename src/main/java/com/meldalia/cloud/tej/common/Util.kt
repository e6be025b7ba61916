package com.meldalia.cloud.tej.common

import android.accounts.AccountManager
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import unnamed.StringResourceIds2
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.snackbar.Snackbar
import org.json.JSONArray
import unnamed.AppLogger
import unnamed.PreferencesManager
import unnamed.PushRegistrationStandIn
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's shared helpers: network state, keyboard, messages, sizes, dates, stored flags and
 * small image helpers used across the screens.
 */
import android.graphics.Typeface
import android.view.Gravity
import androidx.core.app.ActivityCompat
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import androidx.fragment.app.Fragment
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.util.JioUtils
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.amiko.customui.CABOptionsMenu
import unnamed.FileFilterType
import unnamed.FileType

object Util {

    private const val TAG = "Util"
    private const val KEY_UPLOAD_LOGS = "UploadLogs"
    private const val RECENT_SEARCH_LIMIT = 10
    private const val BLUE_BANNER = 0xFF0F3CC9.toInt()

    interface FcmTokenListener {
        fun onSuccess(token: String?)

        /** Most callers only wait for a token; a failure leaves them where they are. */
        fun onError(error: String?) {}
    }

    interface CropResultListener {
        fun onCropResult(uri: Uri?)
    }

    interface ShakeCallback {
        fun defaultFlow()
        fun startAppFlow()
    }

    /** Outline of a w x h rectangle, so the view casts its elevation shadow. */
    class ShadowOutline(private val width: Int, private val height: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRect(0, 0, width, height)
        }
    }

    /** Profile pictures are shown cropped to a circle. */
    class ProfileTransformation(context: Context?) : CircleCrop()

    /** Round icons (album art in the player notification) are cropped to a circle. */
    class IconTransformation(context: Context?) : CircleCrop()

    // ----------------------------------------------------------------- network

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** Shows the no-connection view while the device is offline and hides it when online. */
    @JvmStatic
    fun networkChangeUI(noConnectionView: View?) {
        if (noConnectionView == null) return
        noConnectionView.visibility = if (isConnected(noConnectionView.context)) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun showNetworkStatus(noConnectionView: View?) = networkChangeUI(noConnectionView)

    // ----------------------------------------------------------------- keyboard

    @JvmStatic
    fun hideSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) = hideSoftKeyboard(context, view)

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) = showSoftKeyboard(context, view)

    // ----------------------------------------------------------------- messages

    @JvmStatic
    fun showToast(context: Context?, message: String?, duration: Int) {
        if (context == null || message == null) return
        Toast.makeText(context, message, duration).show()
    }

    /** A snackbar on the activity's content; outside an activity a toast. */
    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context?, message: String?, duration: Int = Snackbar.LENGTH_SHORT) {
        if (context == null || message == null) return
        val root = (context as? Activity)?.findViewById<View>(android.R.id.content)
        if (root != null) {
            Snackbar.make(root, message, duration).show()
        } else {
            Toast.makeText(context, message, if (duration == Snackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    /** A toast on the app's blue banner. */
    @JvmStatic
    fun showCustomToastBlueBaner(context: Context?, message: String?) {
        if (context == null || message == null) return
        val text = TextView(context)
        text.text = message
        text.setTextColor(Color.WHITE)
        text.setBackgroundColor(BLUE_BANNER)
        val padding = convertDpToPixel(context, 12)
        text.setPadding(padding, padding, padding, padding)
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = text
        toast.show()
    }

    /** Tells the user the OTP went out: to the email when isEmail, else to the mobile number. */
    @JvmStatic
    fun showCustomToastforSendOTP(context: Context?, isEmail: Boolean) {
        if (context == null) return
        showCustomToastBlueBaner(
            context,
            context.getString(if (isEmail) StringResourceIds2.otp_sent_successfully else StringResourceIds2.otp_sent_successfully_for_mobile),
        )
    }

    @JvmStatic
    fun showSnackBar(context: Context?, message: String?, duration: Int) = showMessage(context, message, duration)

    // ----------------------------------------------------------------- sizes and numbers

    @JvmStatic
    fun getPaddedNumber(number: Int): String = if (number < 10) "0$number" else number.toString()

    /** Bytes as "1.5 GB", "20 MB", "300 KB", "12 B". */
    @JvmStatic
    fun getFileSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size.toDouble() / 1024
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        val text = if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.US, "%.1f", value)
        return text + " " + units[unit]
    }

    @JvmStatic
    fun readableFileSize(context: Context?, size: Long): String =
        if (context != null) Formatter.formatFileSize(context, size) else getFileSize(size)

    @JvmStatic
    fun formatFileSize(context: Context?, size: Long): String = readableFileSize(context, size)

    /** A quota in bytes as a number of GB, without a trailing ".0". */
    @JvmStatic
    fun getQuotaGB(quota: Float): String {
        val gb = quota / (1024f * 1024f * 1024f)
        return if (gb % 1f == 0f) gb.toLong().toString() else String.format(Locale.US, "%.1f", gb)
    }

    @JvmStatic
    fun convertDpToPixel(context: Context?, dp: Int): Int {
        val metrics = (context?.resources ?: return dp).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = convertDpToPixel(context, dp)

    @JvmStatic
    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    @JvmStatic
    fun setAlpha(view: View?, alpha: Float) {
        view?.alpha = alpha
    }

    // ----------------------------------------------------------------- text

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()

    /** A bare 10-digit number gets the +91 prefix; anything else comes back as given. */
    @JvmStatic
    fun getMobileNumberWithCountryCode(number: String?): String {
        if (number == null) return ""
        val digits = number.trim()
        return if (digits.length == 10 && TextUtils.isDigitsOnly(digits)) "+91$digits" else digits
    }

    /** Replaces count characters from start with the mask text: ("abcdef@x.com", 2, 4, "X") gives "abXXXX@x.com". */
    @JvmStatic
    fun maskEmail(email: String?, start: Int, count: Int, mask: String): String? {
        if (email == null || start < 0 || count <= 0 || start >= email.length) return email
        val end = minOf(email.length, start + count)
        return email.substring(0, start) + mask.repeat(end - start) + email.substring(end)
    }

    @JvmStatic
    fun encodeNavParam(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    @JvmStatic
    fun decodeNavParam(value: String?): String = URLDecoder.decode(value ?: "", "UTF-8")

    @JvmStatic
    fun isLocalFile(path: String?): Boolean =
        path != null && (path.startsWith("file://") || path.startsWith("content://"))

    /** The last path segment of a url, without its query, as the name of its cache file. */
    @JvmStatic
    fun getCacheFileName(url: String?): String {
        if (url == null) return ""
        val noQuery = url.substringBefore('?')
        return noQuery.substringAfterLast('/')
    }

    // ----------------------------------------------------------------- dates

    private fun format(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun getCurrentDate(): String = format("dd/MM/yyyy", System.currentTimeMillis())

    val currentDate: String
        @JvmName("currentDateText") get() = getCurrentDate()

    /** Whole days from the first dd/MM/yyyy date to the second. */
    @JvmStatic
    fun getDateBetweenTwoDate(from: String?, to: String?): Int {
        val parser = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            val start = parser.parse(from ?: return 0) ?: return 0
            val end = parser.parse(to ?: return 0) ?: return 0
            TimeUnit.MILLISECONDS.toDays(end.time - start.time).toInt()
        } catch (e: Exception) {
            AppLogger.error(TAG, "getDateBetweenTwoDate: " + e.message)
            0
        }
    }

    @JvmStatic
    fun getDateForPramotions(time: Long): String = format("dd MMM yyyy", time)

    /** A promotion's end time in milliseconds as dd/MM/yyyy, to compare with getCurrentDate. */
    @JvmStatic
    fun getFormatedDateForPramotions(time: Long): String = format("dd/MM/yyyy", time)

    @JvmStatic
    fun getDateForSubscriptionEnd(time: Long): String = format("dd MMM yyyy", time)

    @JvmStatic
    fun formatDate(time: Long): String = format("dd MMM yyyy, hh:mm a", time)

    @JvmStatic
    fun getDate(time: Long): String = format("dd MMM yyyy", time)

    @JvmStatic
    fun getTimeForMsgConversationViw(time: Long): String = format("hh:mm a", time)

    @JvmStatic
    fun getFormattedDate(time: Long): String = format("dd MMM yyyy", time)

    // ----------------------------------------------------------------- device and apps

    /**
     * The upgrade check before the signed-in flow: no upgrade data reaches the app here, so it
     * answers "no upgrade" and the caller goes on with its default flow.
     */
    @JvmStatic
    fun checkForAppUpgrade(activity: Activity?, isFromLogin: Boolean, callback: ShakeCallback) {
        callback.defaultFlow()
    }

    /** The installed version code, or -1 when it can't be read. */
    @JvmStatic
    fun getCurrentAppVersion(context: Context?): Int {
        if (context == null) return -1
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /** The activity of the given app that takes a shared text, or null when it isn't installed. */
    @JvmStatic
    fun getActivityInfo(packageName: String, context: Context?): ActivityInfo? {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        val list = context?.packageManager?.queryIntentActivities(intent, 0) ?: return null
        return list.firstOrNull { it.activityInfo.packageName.startsWith(packageName) }?.activityInfo
    }

    /** Shares the text straight to the app of info, or through the chooser when info is null. */
    @JvmStatic
    fun shareReferralCode(activity: Activity?, info: ActivityInfo?, text: String?, subject: String?) {
        if (activity == null) return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        if (info != null) {
            intent.setClassName(info.packageName, info.name)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent.createChooser(intent, subject))
        }
    }

    @JvmStatic
    fun isTablet(context: Context?): Boolean {
        val layout = context?.resources?.configuration?.screenLayout ?: return false
        return (layout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun isAndroidGoVersion(context: Context): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /** The readable removable storage roots of this device (SD cards), or null when it names none. */
    @JvmStatic
    fun getExternalSdCardPath(): ArrayList<String>? {
        val paths = System.getenv("SECONDARY_STORAGE") ?: return null
        return paths.split(File.pathSeparator).filterTo(ArrayList()) { it.isNotEmpty() && File(it).canRead() }
    }

    /**
     * How a folder on an SD card is shown under its name (FolderSelect): its parent folder, with the
     * SD card root of [sdCardPaths] that holds it shortened to the root's own name, as the primary
     * storage's root is swapped for its label.
     */
    @JvmStatic
    fun getSdCardPath(context: Context?, sdCardPaths: List<String>?, path: String?): String? {
        val parent = path?.substringBeforeLast("/") ?: return null
        val root = sdCardPaths?.firstOrNull { parent.startsWith(it) } ?: return parent
        return parent.replaceFirst(root, root.substringAfterLast("/"))
    }

    /** Wipes everything the app stored on this device (a logout sent from another app). */
    @JvmStatic
    fun clearAppData(context: Context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.clearApplicationUserData()
    }

    /** The names a board tray notification is about (the stored UserName list), as one text: "A, B". */
    @JvmStatic
    fun createNotificationUserName(context: Context, userNames: Array<String>): String = userNames.joinToString(", ")

    @JvmStatic
    fun getAccountNames(context: Context?): Array<String> {
        val accounts = AccountManager.get(context ?: return emptyArray()).getAccountsByType("com.google")
        return Array(accounts.size) { accounts[it].name }
    }

    @JvmStatic
    fun checkPermissionsGranted(activity: Activity, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasAllPermissions(activity: Activity?, permissions: Array<String>): Boolean =
        activity != null && checkPermissionsGranted(activity, *permissions)

    // ----------------------------------------------------------------- stored flags

    @JvmStatic
    fun isFirstBoardCreated(context: Context?): Boolean =
        PreferencesManager.getOrCreate(context)?.getBoolean("IS_FIRST_BOARD_CREATED", false) == true

    @JvmStatic
    fun setFirstBoardCreatedFlag(context: Context?) {
        PreferencesManager.getOrCreate(context)?.putBoolean("IS_FIRST_BOARD_CREATED", true)
    }

    /** Forgets when the notification nudge was last shown or blocked, so it may show again. */
    @JvmStatic
    fun resetAllNudgeNotificationPrefrences(context: Context?) {
        val preferences = PreferencesManager.getOrCreate(context) ?: return
        preferences.remove("Nudge_Notification_Show_Time")
        preferences.remove("Nudge_Notification_Blocked_7_Days")
    }

    /** Keeps the last searches of one kind (newest last) as a JSON array under key. */
    @JvmStatic
    fun storeRecentSearchList(context: Context?, key: String, search: String?) {
        if (search.isNullOrBlank()) return
        val list = getRecentlySearchedArray(context, key) ?: ArrayList()
        list.remove(search)
        list.add(search)
        while (list.size > RECENT_SEARCH_LIMIT) list.removeAt(0)
        PreferencesManager.getOrCreate(context)?.putString(key, JSONArray(list).toString())
    }

    @JvmStatic
    fun getRecentlySearchedArray(context: Context?, key: String?): ArrayList<String>? {
        val stored = PreferencesManager.getOrCreate(context)?.getString(key, null) ?: return null
        val array = JSONArray(stored)
        return ArrayList<String>().apply { for (i in 0 until array.length()) add(array.getString(i)) }
    }

    /** Takes the view out of the layout. */
    @JvmStatic
    fun hideViewGone(view: View?) {
        view?.visibility = View.GONE
    }

    /** The folder part of a file path: "a/b/x.jpg" gives "a/b"; a bare name gives "". */
    @JvmStatic
    fun getFolderPath(path: String?): String? = path?.substringBeforeLast('/', "")

    /** True when one folder of the media type is chosen for backup. */
    @JvmStatic
    fun isAnyFolderSelected(mediaType: String?, folderConfigs: List<BackupFolderConfig>?): Boolean =
        folderConfigs?.any { it.mediaType.equals(mediaType, ignoreCase = true) && it.backupAllowed == 1 } == true

    /** The same push token, for the callers that read it at once. */
    @JvmStatic
    fun getJmToken(): String? = App.getAppContext()?.let { PushRegistrationStandIn.token(it) }

    /** This device's push token, which the sign-in requests carry. */
    @JvmStatic
    fun getFCMToken(context: Context?, listener: FcmTokenListener) {
        if (context == null) {
            listener.onError("No context for the push token")
            return
        }
        listener.onSuccess(PushRegistrationStandIn.token(context))
    }

    // ----------------------------------------------------------------- logs

    @JvmStatic
    fun logStatsInfo(context: Context?, message: String?) {
        if (context != null && message != null) AppLogger.info(KEY_UPLOAD_LOGS, message)
    }

    @JvmStatic
    fun logStatsWarning(context: Context?, message: String?) {
        if (context != null && message != null) AppLogger.warn(KEY_UPLOAD_LOGS, message)
    }

    /** Collects this app's log and hands it to a mail app. */
    @JvmStatic
    fun sendLogCatMail(activity: Activity?) {
        if (activity == null) return
        val log = try {
            Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "time")).inputStream.bufferedReader().readText()
        } catch (e: Exception) {
            e.toString()
        }
        val intent = Intent(Intent.ACTION_SEND).setType("message/rfc822")
            .putExtra(Intent.EXTRA_SUBJECT, "Logs " + getCurrentAppVersion(activity))
            .putExtra(Intent.EXTRA_TEXT, log)
        activity.startActivity(Intent.createChooser(intent, "Send logs"))
    }

    // ----------------------------------------------------------------- images and files

    /** Loads the picture at url at the given size; null when it can't be had. Not on the main thread. */
    @JvmStatic
    fun getBitmap(context: Context, url: String?, width: Int, height: Int): Bitmap? = try {
        Glide.with(context).asBitmap().load(url).submit(width, height).get()
    } catch (e: Exception) {
        AppLogger.error(TAG, "getBitmap: " + e.message)
        null
    }

    @JvmStatic
    fun getImageSignature(value: String?): Key = ObjectKey(value ?: "")

    @JvmStatic
    fun deleteUnusedFile(uri: Uri?) {
        val path = uri?.path ?: return
        val file = File(path)
        if (file.exists()) file.delete()
    }



    /**
     * The type icon of a file row: document types show their drawable in iconImage, media and link
     * types a font glyph on iconButton, other types the "other" drawable.
     */
    @JvmStatic
    fun setImageIcon(context: Context?, iconButton: com.meldalia.cloud.tej.client.fonticon.ShapeFontButton?, item: com.vallelia.jio.jiosdk.system.IFile?, iconImage: android.widget.ImageView?) {
        val glyph = when (getFileType(item?.mimeType, item?.mimeSubType)) {
            FileType.PDF -> jio.cloud.drive.R.drawable.icon_pdf
            FileType.DOCX -> jio.cloud.drive.R.drawable.icon_doc
            FileType.PPT -> jio.cloud.drive.R.drawable.icon_ppt
            FileType.XLSX -> jio.cloud.drive.R.drawable.icon_xls
            FileType.TEXT -> jio.cloud.drive.R.drawable.icon_txt
            FileType.MP3 -> -unnamed.StringResourceIds.icon_audio
            FileType.VIDEO -> -unnamed.StringResourceIds.icon_video
            FileType.IMAGE -> -unnamed.StringResourceIds.icon_photos
            FileType.LINK -> -unnamed.StringResourceIds.icon_link
            else -> jio.cloud.drive.R.drawable.icon_other
        }
        if (glyph > 0) {
            iconImage?.visibility = View.VISIBLE
            iconImage?.setImageResource(glyph)
        } else {
            iconButton?.setIconText(context?.resources?.getString(-glyph))
            iconButton?.setIconColorRes(unnamed.ColorResourceIds.gray_80)
        }
    }

    /** The type glyph of a picker row for a file on the device (documents are drawn by the row itself). */
    @JvmStatic
    fun setImageIcon(context: Context?, iconButton: com.meldalia.cloud.tej.client.fonticon.ShapeFontButton?, item: unnamed.LocatedItem?, uri: Uri?, iconImage: android.widget.ImageView?) {
        val glyph = when (item?.type) {
            unnamed.MediaType2.Images -> unnamed.StringResourceIds.icon_photos
            unnamed.MediaType2.Video -> unnamed.StringResourceIds.icon_video
            unnamed.MediaType2.Audio -> unnamed.StringResourceIds.icon_audio
            else -> return
        }
        iconButton?.setIconText(context?.resources?.getString(glyph))
        iconButton?.setIconColorRes(unnamed.ColorResourceIds.gray_80)
    }

    /** The upload button's look: the plus glyph on the active colour, as the files container draws its own. */
    @JvmStatic
    fun setUpFabButton(fab: com.google.android.material.floatingactionbutton.FloatingActionButton?, activity: Activity?) {
        if (fab == null || activity == null) return
        fab.setImageDrawable(
            com.meldalia.cloud.tej.client.fonticon.FontDrawable.Builder(activity)
                .iconText("l")
                .iconColorRes(unnamed.Colors2.iconInactive)
                .build()
        )
        fab.backgroundTintList = activity.resources.getColorStateList(unnamed.Colors2.iconActive)
    }

    /**
     * A tip under the target (an upload or invite button) in a popup; a tap on it dismisses it, and
     * onDismiss hears every dismissal. The text is the callers'; backgroundColorRes (when given)
     * colours the tip. iconRes is taken for the callers' form (every caller passes -1 or null), and
     * so is focalColorRes.
     */
    @JvmStatic
    @JvmOverloads
    fun showTooltip(
        target: View?, activity: Activity?, text: String?,
        onDismiss: java.util.concurrent.Callable<Void?>?, iconRes: Int?,
        backgroundColorRes: Int = 0, focalColorRes: Int = 0
    ): com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt? {
        if (target == null || activity == null || activity.isFinishing) return null
        val label = TextView(activity)
        label.text = text
        if (backgroundColorRes != 0) label.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, backgroundColorRes))
        val window = android.widget.PopupWindow(label, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val prompt = com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt(window)
        window.setOnDismissListener {
            com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt.isPromptActive = false
            onDismiss?.call()
        }
        label.setOnClickListener { prompt.dismiss() }
        com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt.isPromptActive = true
        target.post { if (!activity.isFinishing) window.showAsDropDown(target) }
        return prompt
    }

    /** The option menu of a file row (rename, share, move, delete, ...), over the activity. */
    @JvmStatic
    @JvmOverloads
    fun openContextMenu(activity: Activity?, item: com.vallelia.jio.jiosdk.system.IFile?, listener: unnamed.FileItemCallback?, journey: com.meldalia.cloud.tej.client.ui.FileOptionsMenu.Journey?, isFromRecentlyAccessed: Boolean = false) {
        if (activity == null || item == null) return
        if (journey != null) com.meldalia.cloud.tej.client.ui.FileOptionsMenu(activity, item, listener, journey, isFromRecentlyAccessed).show()
        else com.meldalia.cloud.tej.client.ui.FileOptionsMenu(activity, item, listener, journey).show()
    }

    /** The toolbar title of a folder on the navigation stack; a fixed menu entry carries its menu title. */
    @JvmStatic
    fun getFixedMenuTitle(file: IFile?, context: Context?): String? = file?.title

    /** A finished download redraws the offline mark of the option menu open on that file. */
    @JvmStatic
    fun updateContextMenuOnDownload(fileKey: String?, offlineStatus: Int) {
        val menu = com.meldalia.cloud.tej.client.ui.FileOptionsMenu.getInstance() ?: return
        if (fileKey != null && menu.mItem?.id == fileKey) menu.updateOfflineIcon()
    }

    /** The option menu open on a file takes the file's updated record. */
    @JvmStatic
    fun onUpdateContextMenu(file: com.vallelia.jio.jiosdk.system.IFile?) {
        val menu = com.meldalia.cloud.tej.client.ui.FileOptionsMenu.getInstance() ?: return
        if (file != null && menu.mItem?.id == file.id) {
            menu.mItem = file
            menu.updateOfflineIcon()
        }
    }

    /**
     * A mail to customer care (the sign-in strings' care_email) with what they need to find a
     * sign-in case (user id, number, address, request id); type names the case.
     */
    @JvmStatic
    fun sendMailToCareBrateRia(activity: Activity?, userId: String?, mobileNumber: String?, email: String?, requestId: String?, type: String?) {
        if (activity == null) return
        val body = "User id: ${userId.orEmpty()}\nMobile number: ${mobileNumber.orEmpty()}\nEmail: ${email.orEmpty()}\nRequest id: ${requestId.orEmpty()}"
        val careEmail = unnamed.ServiceLocator.inject(unnamed.StringRepository::class.java).value
            .createStringProvider(unnamed.SdkModule.AUTH_MODULE).getString("care_email")
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$careEmail"))
            .putExtra(Intent.EXTRA_SUBJECT, type)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** The other ways to sign in: Google is the first action, Facebook the second; a hidden one is left out. */
    @JvmStatic
    fun showOtherLoginOptionDialog(activity: Activity?, isGoogleHidden: Boolean, isFacebookHidden: Boolean, actions: unnamed.ItemActions) {
        if (activity == null || activity.isFinishing) return
        val options = ArrayList<Pair<String, () -> Unit>>()
        if (!isGoogleHidden) options.add("Google" to { actions.onFirstAction() })
        if (!isFacebookHidden) options.add("Facebook" to { actions.onSecondAction() })
        if (options.isEmpty()) return
        android.app.AlertDialog.Builder(activity)
            .setItems(options.map { it.first }.toTypedArray()) { _, which -> options[which].second() }
            .show()
    }

    /** The kind of an office file by its short name (Word, PowerPoint, Excel); any other kind is its subtype. */
    @JvmStatic
    fun getFileApplicationType(context: Context?, mimeType: String, mimeSubType: String): String {
        val type = when (getFileType(mimeType, mimeSubType)) {
            FileType.DOCX -> com.meldalia.cloud.tej.client.model.FileApplicationType.DOCX
            FileType.PPT -> com.meldalia.cloud.tej.client.model.FileApplicationType.PPT
            FileType.XLSX -> com.meldalia.cloud.tej.client.model.FileApplicationType.XLSX
            else -> return mimeSubType
        }
        return if (context == null) mimeSubType else type.toString(context)
    }

    /**
     * The message shared with a referral code. The sources hold no template for it, so the wording
     * is this file's; the quota and the error state are taken for the callers' form.
     */
    @JvmStatic
    fun getReferralSubject(context: Context?, referralCode: String?, inviteeQuota: Long, isErrorOccurred: Boolean): String =
        "Join me on Cloud Drive with my referral code ${referralCode.orEmpty()}"

    /** A server's refusal (of a referral code, say) told in a dialog with an OK button. */
    @JvmStatic
    fun showErrorPopup(activity: Activity?, message: String?) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** The name rules of performCheckAndDisplayErrorOnFolderName over the name typed in nameView, whose error shows the reason. */
    @JvmStatic
    fun performCheckAndDisplayError(context: Context?, errorView: View?, nameView: android.widget.EditText?, folder: com.vallelia.jio.jiosdk.system.IFile?): Boolean =
        performCheckAndDisplayErrorOnFolderName(nameView?.text?.toString()?.trim()) { nameView?.error = it }

    /** The same rules over a name, the reason in a snackbar. */
    @JvmStatic
    @JvmOverloads
    fun performCheckAndDisplayError(context: Context?, name: String?, folder: com.vallelia.jio.jiosdk.system.IFile? = null): Boolean =
        performCheckAndDisplayErrorOnFolderName(name?.trim()) { showCustomSnackBar(context as? Activity, it, Snackbar.LENGTH_SHORT) }

    /**
     * Sets the alarm at which TejSsoNotificationReceiver posts the SSO sign-in reminder (the
     * receiver sets the next one, a week on, when it fires; boot sets the stored one again).
     */
    @JvmStatic
    fun createTejSsoLoginReminder(context: Context, alarmTime: Long) {
        val intent = Intent(context, com.meldalia.cloud.tej.client.receiver.TejSsoNotificationReceiver::class.java)
            .setAction("com.meldalia.cloud.tej.GENERATE_SSO_NOTIFICATION")
        val pendingIntent = android.app.PendingIntent.getBroadcast(context, 1002, intent,
            com.vallelia.jio.jiosdk.util.JioUtils.getImmutableFlag(android.app.PendingIntent.FLAG_UPDATE_CURRENT))
        (context.getSystemService(Context.ALARM_SERVICE) as? android.app.AlarmManager)
            ?.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
    }

    /** The app's own snackbar over the activity's content; callback hears when it shows and goes. */
    @JvmStatic
    @JvmOverloads
    fun showCustomSnackBar(activity: Activity?, message: String?, duration: Int, callback: CustomSnackBar.Callback? = null) {
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        val snackBar = CustomSnackBar.make(root, message, duration)
        if (callback != null) snackBar.setListener(callback)
        snackBar.show()
    }

    /** The same snackbar over the given view (a fragment's), or over the activity's content without one. */
    @JvmStatic
    fun showCustomSnackBar(activity: Activity?, view: View?, message: String?, duration: Int) {
        val root = view ?: activity?.findViewById<View>(android.R.id.content) ?: return
        CustomSnackBar.make(root, message, duration).show()
    }

    /** Tells the user a permission is missing, with an action to the app's settings page. */
    @JvmStatic
    fun showPermissionSnackbar(activity: Activity?, permissionType: Int) {
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        CustomSnackBar.make(root, activity.getString(StringResourceIds2.get_permission_snackbar), Snackbar.LENGTH_LONG)
            .setActionPrimary(createSnackBarOption(activity, activity.getString(StringResourceIds2.action_settings))) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
            }
            .show()
    }

    /** The same settings snackbar with the caller's own text (why the permission is needed). */
    @JvmStatic
    fun showPermissionSnackbar(activity: Activity?, message: String?) {
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        CustomSnackBar.make(root, message, Snackbar.LENGTH_LONG)
            .setActionPrimary(createSnackBarOption(activity, activity.getString(StringResourceIds2.action_settings))) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
            }
            .show()
    }

    /** Asks the user to confirm (title, message); the listener hears OK or cancel. */
    @JvmStatic
    fun showRationale(activity: Activity?, title: String?, message: String?,
                      listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener?) {
        if (activity == null) return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.cancelClicked() }
            .show()
    }

    @JvmStatic
    @JvmOverloads
    fun showComingSoonSnackBar(activity: Activity?, callback: CustomSnackBar.Callback? = null) {
        showCustomSnackBar(activity, activity?.getString(StringResourceIds2.coming_soon), Snackbar.LENGTH_SHORT, callback)
    }

    /** The action text of a CustomSnackBar. */
    @JvmStatic
    fun createSnackBarOption(context: Context?, text: String?): View {
        val view = TextView(context)
        view.text = text
        view.isAllCaps = true
        view.setTypeface(view.typeface, Typeface.BOLD)
        view.gravity = Gravity.CENTER
        val padding = convertDpToPixel(context, 8)
        view.setPadding(padding, padding, padding, padding)
        return view
    }

    /**
     * True when every permission is held. Otherwise the missing ones are asked for with
     * requestCode (the answer comes to the activity's onRequestPermissionsResult), after the
     * rationale when the system says to show one.
     */
    @JvmStatic
    @JvmOverloads
    fun checkPermissions(activity: Activity?, requestCode: Int, rationaleId: Int, permissions: Array<PermissionCategory>, isFromCamera: Boolean = false): Boolean {
        if (activity == null) return false
        val missing = permissions.filter { PermissionManager.getPermissionStatus(activity, it) != PermissionManager.GRANTED }
        if (missing.isEmpty()) return true
        if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it.manifestPermission) }) {
            showCustomSnackBar(activity, activity.getString(rationaleId), Snackbar.LENGTH_LONG)
        }
        PermissionManager.requestPermission(activity, missing.toTypedArray<PermissionCategory?>(), requestCode)
        return false
    }

    /** Shows fragment in containerId of activity under tag, on the back stack when asked; nothing without an activity. */
    @JvmStatic
    fun setNewFragment(activity: BaseCompatActivity?, fragment: Fragment, containerId: Int, tag: String?, addToBackStack: Boolean) {
        val transaction = activity?.supportFragmentManager?.beginTransaction() ?: return
        transaction.replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    /** This device's Android id, which the sign-in requests carry. */
    @JvmStatic
    fun getDeviceId(): String? =
        App.getAppContext()?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    // The sdk's auto-backup helpers answer these for the app.

    @JvmStatic
    fun getBackupFolderNames(mediaType: String?, folderConfigs: List<BackupFolderConfig>?, checkDCIM: Boolean): String =
        com.vallelia.jio.jiosdk.autobackup.core.Util.getBackupFolderNames(mediaType, folderConfigs, checkDCIM)

    @JvmStatic
    fun getStickyNotificationBackupCount(): Int = com.vallelia.jio.jiosdk.autobackup.core.Util.getStickyNotificationBackupCount()

    suspend fun getTotalRemainingFilesFromDb(): Int = com.vallelia.jio.jiosdk.autobackup.core.Util.getTotalRemainingFilesFromDb() ?: 0

    suspend fun isStorageQuotaFull(context: Context?): Boolean =
        context != null && com.vallelia.jio.jiosdk.autobackup.core.Util.isStorageQuotaFull(context) == true

    @JvmStatic
    fun cancelFolderBackupAlarm(context: Context) = com.vallelia.jio.jiosdk.autobackup.core.Util.cancelFolderBackupAlarm(context)

    @JvmStatic
    fun cancelDeviceInfoAlarm(context: Context) = com.vallelia.jio.jiosdk.autobackup.core.Util.cancelDeviceInfoAlarm(context)

    /** The kind of a file from its mime type and subtype, as the sdk classifies it. */
    @JvmStatic
    fun getFileType(mimeType: String?, mimeSubType: String?): FileType =
        com.vallelia.jio.jiosdk.autobackup.core.Util.getFileTypeEnum(mimeType, mimeSubType, null)

    @JvmStatic
    fun matchFilterType(mimeType: String?, mimeSubType: String?): FileFilterType =
        com.vallelia.jio.jiosdk.autobackup.core.Util.matchFilterType(mimeType, mimeSubType, null)

    /**
     * Loads an image address into the view through Glide, scaled as given, with the placeholder
     * while it loads; the listener hears the loaded Drawable or the failure. The flags after the
     * context are the callers' (thumbnail and caching choices); the load does not depend on them.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, imageView: ImageView?, scaleType: ImageView.ScaleType?, listener: RequestListener<*>?,
                  context: Context? = null, isThumbnail: Boolean = false, placeholder: Drawable? = null,
                  flag1: Boolean = false, flag2: Boolean = false, flag3: Boolean = false) {
        loadInto(url, imageView, scaleType, listener, context, placeholder)
    }

    /** Glide's load of [model] (an address, or a GlideUrl with headers) into the view, as loadImage describes. */
    private fun loadInto(model: Any?, imageView: ImageView?, scaleType: ImageView.ScaleType?, listener: RequestListener<*>?,
                         context: Context?, placeholder: Drawable?) {
        if (imageView == null) return
        scaleType?.let { imageView.scaleType = it }
        @Suppress("UNCHECKED_CAST")
        Glide.with(context ?: imageView.context).asDrawable().load(model).placeholder(placeholder)
            .listener(listener as RequestListener<Drawable>?).into(imageView)
    }

    /** A drive file's thumbnail: its transcoded image (or its address) with the size query appended. */
    @JvmStatic
    fun loadImage(file: IFile?, sizeQuery: String?, imageView: ImageView?, scaleType: ImageView.ScaleType?, listener: RequestListener<*>?,
                  context: Context?, placeholder: Drawable?, flag1: Boolean, flag2: Boolean) {
        val url = file?.imageTranscodeUrl ?: file?.url
        loadImage(if (url != null && sizeQuery != null) url + sizeQuery else url, imageView, scaleType, listener, context, false, placeholder, flag1, flag2)
    }

    /**
     * A board file's thumbnail: its transcoded image with the size query appended. As the files lists load theirs, a
     * relative address goes on the download address and the request carries the session's headers.
     */
    @JvmStatic
    fun loadImage(file: JioBoardFile?, sizeQuery: String?, imageView: ImageView?, scaleType: ImageView.ScaleType?, listener: RequestListener<*>?,
                  context: Context?, placeholder: Drawable?, flag1: Boolean, flag2: Boolean) {
        val url = file?.imageTranscodeUrl?.let { if (JioUtils.getBaseUrl(it).isEmpty()) AppUrls.instance.baseDownloadUrl + it else it }
        val viewContext = context ?: imageView?.context
        loadInto(if (url != null && viewContext != null) ImageUtil.getGlideURL(url + sizeQuery.orEmpty(), viewContext) else null,
            imageView, scaleType, listener, context, placeholder)
    }

    /** Asks before a board file is deleted; resultReceiver hears Activity.RESULT_OK when the user agrees. */
    @JvmStatic
    fun deleteJioBoardFile(activity: Activity?, file: JioBoardFile?, resultReceiver: android.os.ResultReceiver?) {
        if (activity == null || file == null) return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.board_file_delete_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> resultReceiver?.send(Activity.RESULT_OK, null) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> resultReceiver?.send(Activity.RESULT_CANCELED, null) }
            .show()
    }

    /**
     * Asks for a board file's new name (the name without its extension, prefilled); resultReceiver
     * hears Activity.RESULT_OK with the name under "boardFileNameNew" when the user agrees.
     */
    @JvmStatic
    fun renameJioBoardFileDialog(activity: Activity?, file: JioBoardFile?, resultReceiver: android.os.ResultReceiver?) {
        if (activity == null || file == null) return
        val name = file.objectName.orEmpty()
        val dot = name.lastIndexOf('.')
        val input = android.widget.EditText(activity)
        input.setText(if (dot > 0) name.substring(0, dot) else name)
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val result = android.os.Bundle()
                result.putString("boardFileNameNew", input.text.toString().trim())
                resultReceiver?.send(Activity.RESULT_OK, result)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> resultReceiver?.send(Activity.RESULT_CANCELED, null) }
            .show()
    }

    /**
     * Asks before several board files are deleted. The board's owner, or a member who owns every
     * selected file, deletes them all (resultReceiver hears Activity.RESULT_OK with "DELETE_PREV" 1);
     * a member owning some of them may delete those (1 becomes 0); one owning none is told they can't.
     */
    @JvmStatic
    fun deleteMultipleJioBoardFile(activity: Activity?, selectedCount: Int, ownCount: Int, resultReceiver: android.os.ResultReceiver?,
                                   isBoardOwner: Boolean, hasOwnFiles: Boolean) {
        if (activity == null) return
        val all = isBoardOwner || ownCount == selectedCount
        if (!all && !hasOwnFiles) {
            showMsgCantDelete(activity)
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(if (all) jio.cloud.drive.R.string.board_files_delete_confirm else jio.cloud.drive.R.string.board_files_delete_own_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val result = android.os.Bundle()
                result.putInt("DELETE_PREV", if (all) 1 else 0)
                resultReceiver?.send(Activity.RESULT_OK, result)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> resultReceiver?.send(Activity.RESULT_CANCELED, null) }
            .show()
    }

    /** Tells a member that only the file's or the board's owner may delete the file. */
    @JvmStatic
    fun showMsgCantDelete(activity: Activity?) {
        showCustomSnackBar(activity, activity?.getString(jio.cloud.drive.R.string.board_file_cant_delete), Snackbar.LENGTH_LONG)
    }

    /** Saves a cropped picture (a profile or a board cover) as a file; listener hears its uri on the main thread. */
    @JvmStatic
    fun setProfilePicCropTask(bitmap: android.graphics.Bitmap?, isProfilePic: Boolean, listener: CropResultListener) {
        bitmap?.let { BitmapSaver(listener, isProfilePic).saveBitmap(it) }
    }

    /** A board file as the drive's file type, for the file actions (open, download, offline, info). */
    @JvmStatic
    fun convertBoardFileToJioFile(file: JioBoardFile?, context: Context?): JioFile {
        val jioFile = JioFile()
        if (file == null) return jioFile
        jioFile.fileKey = file.objectKey ?: ""
        jioFile.fileName = file.objectName
        jioFile.parentKey = file.boardKey
        jioFile.mimeType = file.mimeType
        jioFile.mimeSubType = file.mimeSubType
        jioFile.objectType = file.objectType
        jioFile.fileSize = file.fileSize
        jioFile.fileHash = file.fileHash
        jioFile.createdDate = file.createdDate
        jioFile.modifiedDate = file.lastUpdatedDate
        jioFile.thumbnailUrl = file.imageTranscodeUrl
        jioFile.imageTranscodeUrl = file.imageTranscodeUrl
        jioFile.playBackUrl = file.playBackUrl
        jioFile.ownerUserId = file.fileOwnerInfo?.ownerUserId
        jioFile.lastStreamDuration = file.mLastStreamDuration?.toIntOrNull() ?: 0
        return jioFile
    }

    @JvmStatic
    fun convertBoardFileToIFile(file: JioBoardFile?): IFile = convertBoardFileToJioFile(file, null)

    /** A drive file (a downloaded board file) back as a board file, matched to board rows by its key. */
    @JvmStatic
    fun convertFileToBoardJioFile(jioFile: JioFile?, context: Context?): JioBoardFile {
        val file = JioBoardFile()
        if (jioFile == null) return file
        file.objectKey = jioFile.fileKey
        file.objectName = jioFile.fileName
        file.boardKey = jioFile.parentKey
        file.mimeType = jioFile.mimeType
        file.mimeSubType = jioFile.mimeSubType
        file.objectType = jioFile.objectType
        file.fileSize = jioFile.fileSize ?: 0
        file.fileHash = jioFile.fileHash
        file.createdDate = jioFile.createdDate
        file.lastUpdatedDate = jioFile.modifiedDate ?: 0
        file.imageTranscodeUrl = jioFile.imageTranscodeUrl
        file.playBackUrl = jioFile.playBackUrl
        return file
    }

    /**
     * The board files the board screen's filter tab keeps: filterName is a FileTypeFilter name
     * (All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER); null or another name keeps every file.
     */
    @JvmStatic
    fun getFilteredFiles(filterName: String?, files: List<JioBoardFile?>?): ArrayList<JioBoardFile> {
        val result = ArrayList<JioBoardFile>()
        for (file in files.orEmpty()) {
            if (file == null) continue
            val type = matchFilterType(file.mimeType, file.mimeSubType)
            val keep = when (filterName?.uppercase()) {
                "IMAGE" -> type == FileFilterType.MIME_TYPE_IMAGE
                "VIDEO" -> type == FileFilterType.MIME_TYPE_VIDEO
                "AUDIO" -> type == FileFilterType.MIME_TYPE_AUDIO
                "OTHER" -> type != FileFilterType.MIME_TYPE_IMAGE && type != FileFilterType.MIME_TYPE_VIDEO &&
                    type != FileFilterType.MIME_TYPE_AUDIO
                "OFFLINE" -> com.vallelia.jio.jiosdk.util.JioUtils.getFileOfflineStatus(App.context, convertBoardFileToJioFile(file, null)) != 0
                else -> true
            }
            if (keep) result.add(file)
        }
        return result
    }

    /** Whether any of the board files is of the given type. */
    @JvmStatic
    fun boardContainsSpecificFileType(type: FileType, files: List<JioBoardFile>?): Boolean =
        boardContainsSpecificFileTypeCount(type, files) > 0

    /** How many of the board files are of the given type. */
    @JvmStatic
    fun boardContainsSpecificFileTypeCount(type: FileType, files: List<JioBoardFile>?): Int =
        files.orEmpty().count { getFileType(it.mimeType, it.mimeSubType) == type }

    /** Whether the board's only file of the given type is already its cover picture. */
    @JvmStatic
    fun isFileAllreadyCoverPic(type: FileType, files: List<JioBoardFile>?, board: com.vallelia.jio.jioboardsdk.system.JioBoard?): Boolean {
        val ofType = files.orEmpty().filter { getFileType(it.mimeType, it.mimeSubType) == type }
        return ofType.size == 1 && ofType[0].objectKey != null && ofType[0].objectKey == board?.getCoverPicObjectKey()
    }

    /** The public board's "you might like this" list: the files not among the recently played ones. */
    @JvmStatic
    fun getYouMightLikeThisList(files: List<JioBoardFile>, recentFiles: List<JioBoardFile>?): ArrayList<JioBoardFile> {
        val recentKeys = recentFiles.orEmpty().map { it.objectKey }.toSet()
        return ArrayList(files.filter { it.objectKey !in recentKeys })
    }

    /** Runs the invite action again, e.g. once a permission it waited for is granted. */
    interface InviteActionCallback {
        fun perform()
    }

    /**
     * Shows a board's invite sheet: the link's QR code and the apps that share it, the picked one
     * getting the link as text; the callback shows it again. The view, extra and request code
     * arguments are not needed to share the link.
     */
    @JvmStatic
    fun takeInviteAction(activity: Activity?, view: View?, extra: Any?, inviteLink: String?, requestCode: Int, boardName: String?): InviteActionCallback {
        val callback = object : InviteActionCallback {
            override fun perform() {
                if (activity == null || inviteLink == null) return
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, boardName)
                intent.putExtra(Intent.EXTRA_TEXT, inviteLink)
                com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper.createQrCodeBottomSheet(activity, intent,
                    object : com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper.ShareActionListener {
                        override fun onActionItemSelected(info: android.content.pm.ResolveInfo?) {}
                        override fun getQRCodeUri(info: android.content.pm.ResolveInfo?, qrBitmap: Bitmap?) {
                            info?.let { activity.startActivity(Intent(intent).setClassName(it.activityInfo.packageName, it.activityInfo.name)) }
                        }
                    }, boardName, false, inviteLink).show()
            }
        }
        callback.perform()
        return callback
    }

    /** The folders the analytics count: all, or all but the camera ones when excludeCamera. */
    private fun countedFolders(folderConfigs: List<BackupFolderConfig>?, excludeCamera: Boolean): List<BackupFolderConfig> =
        folderConfigs.orEmpty().filter { config ->
            val path = config.filePath
            !excludeCamera || path == null || (!path.contains(com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper.DCIM_CAMERA_PATH) &&
                !path.contains(com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper.CAMERA_100ANDRO_PATH) &&
                !path.contains(com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper.CAMERA_100MEDIA_PATH))
        }

    /** True when every counted folder is chosen for backup. */
    @JvmStatic
    fun checkAll(folderConfigs: List<BackupFolderConfig>?, excludeCamera: Boolean): Boolean =
        countedFolders(folderConfigs, excludeCamera).all { it.backupAllowed == 1 }

    /** How many of the counted folders are chosen for backup. */
    @JvmStatic
    fun selectedFolderCount(folderConfigs: List<BackupFolderConfig>?, excludeCamera: Boolean): Int =
        countedFolders(folderConfigs, excludeCamera).count { it.backupAllowed == 1 }

    /** The analytics value listing the chosen media parts. */
    @JvmStatic
    fun getSelectedTypes(selected: List<String>): String = selected.joinToString(", ")

    /** Sets an upload's mime type, subtype and file type from the extension of its name (or path). */
    @JvmStatic
    fun getFileMimeType(uploadFile: com.vallelia.jio.jiosdk.UploadFile) {
        val name = uploadFile.title ?: uploadFile.path ?: return
        val mime = android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase()) ?: return
        uploadFile.mMimeType = mime.substringBefore('/')
        uploadFile.mMimeSubType = mime.substringAfter('/')
        uploadFile.fileMimeType = getFileType(uploadFile.mMimeType, uploadFile.mMimeSubType)
    }

    /** The storage-full dialog shown when files to download don't fit on the device. */
    @JvmStatic
    fun enoughStorageNotAvailable(context: Context?) {
        val activity = context as? Activity ?: return
        android.app.AlertDialog.Builder(activity)
            .setMessage("Not enough free space")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Tells the user a share link could not be made, with the server's message. */
    @JvmStatic
    fun showShareError(message: String?, activity: Activity?) =
        showCustomSnackBar(activity, message, Snackbar.LENGTH_SHORT)

    /** A new upload lifts a pause the user put on the upload queue by hand. */
    @JvmStatic
    fun clearIsPauseManual() {
        com.meldalia.cloud.tej.sdk.SdkWrapper.getInstance()?.fileHelper?.setUploadQueuePaused(false)
    }

    /**
     * Merging is refused while the duplicate-contacts scan runs: says so, and View sends 103 to
     * resultReceiver (its callers open the duplicates screen on 103).
     */
    @JvmStatic
    fun showDeDupeIsRunningDialog(activity: Activity?, resultReceiver: android.os.ResultReceiver?) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage("Finding duplicate contacts is in progress")
            .setPositiveButton("View") { _, _ -> resultReceiver?.send(103, null) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Asks whether a file of the same name in the folder is to be replaced; Replace is okClicked. */
    @JvmStatic
    fun showFileReplaceDialog(activity: Activity?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage("A file with this name already exists in the folder")
            .setPositiveButton("Replace") { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /** Facebook sign-in refused (the device's re-login limit): the Facebook login error, OK is okClicked. */
    @JvmStatic
    fun showFBErrorPopup(activity: Activity?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.login_error_msg_fb)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /**
     * The sign-in help dialog, by dialogType: 1 the account trouble-login found (userName), 2 write
     * to customer care, 3 continue, 4 the account linked, 6 no account found; the address shown is
     * userName, else mobileNumber. OK is okClicked, cancel cancelClicked (the callers send the mail
     * with userId, requestId and mailType themselves).
     */
    @JvmStatic
    fun showLoginFlowDialog(activity: Activity?, userId: String?, dialogType: Int, userName: String?, mobileNumber: String?, requestId: String?, mailType: String?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        val title = when (dialogType) {
            1 -> jio.cloud.drive.R.string.login_flow_account_found
            3 -> jio.cloud.drive.R.string.login_flow_continue
            4 -> jio.cloud.drive.R.string.login_flow_account_linked
            6 -> jio.cloud.drive.R.string.login_flow_account_not_found
            else -> jio.cloud.drive.R.string.login_flow_contact_customer_care
        }
        val view = android.view.LayoutInflater.from(activity).inflate(jio.cloud.drive.R.layout.login_flow_dialog, null)
        view.findViewById<TextView>(jio.cloud.drive.R.id.dialog_title).setText(title)
        view.findViewById<TextView>(jio.cloud.drive.R.id.dialog_message).text = if (userName.isNullOrEmpty()) mobileNumber else userName
        android.app.AlertDialog.Builder(activity)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /**
     * The new-folder name rules ("." and a name ending in "." are refused, as the files screen's
     * folder check has them): true when the name is refused, after showError got the reason.
     */
    @JvmStatic
    fun performCheckAndDisplayErrorOnFolderName(name: String?, showError: (String) -> Unit): Boolean {
        val context = App.getAppContext() ?: return false
        val error = when {
            name == "." -> context.getString(jio.cloud.drive.R.string.dot_not_allowed)
            name?.endsWith(".") == true -> context.getString(jio.cloud.drive.R.string.dot_in_last_not_allowed)
            else -> return false
        }
        showError(error)
        return true
    }

    /**
     * The family-share questions, by dialogType: 7 leaving the add-member screen with invitations
     * not yet sent (cancel discards them), 8 deleting an invitation, 9 removing a member. OK is
     * okClicked, cancel cancelClicked.
     */
    @JvmStatic
    fun showFamilyShareDialog(activity: Activity?, dialogType: Int, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        val builder = android.app.AlertDialog.Builder(activity)
        when (dialogType) {
            7 -> builder.setMessage(jio.cloud.drive.R.string.family_share_discard_invites_message)
                .setPositiveButton(jio.cloud.drive.R.string.family_share_discard_invites_stay) { _, _ -> listener.okClicked() }
                .setNegativeButton(jio.cloud.drive.R.string.family_share_discard_invites_discard) { _, _ -> listener.cancelClicked() }
            else -> builder.setMessage(if (dialogType == 8) jio.cloud.drive.R.string.family_share_delete_invite_message else jio.cloud.drive.R.string.family_share_remove_member_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.okClicked() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
        }
        builder.show()
    }

    /** Why the address can't be invited to the family (message), under the address (email, when given). */
    @JvmStatic
    fun showCannotInviteDialog(activity: Activity?, email: String?, message: String?) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setTitle(if (email.isNullOrEmpty()) activity.getString(jio.cloud.drive.R.string.cannot_invite_title) else email)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** The signed-in account is not the one the storage plan belongs to. */
    @JvmStatic
    fun showAccountMismatchedDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.account_mismatched_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** The account is not verified yet; verify is okClicked, cancel cancelClicked. */
    @JvmStatic
    fun showUnverifiedAccountDialog(activity: Activity?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.unverified_account_message)
            .setPositiveButton(jio.cloud.drive.R.string.unverified_account_verify) { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /** The storage subscription alert on the buy-storage screen; OK is okClicked, cancel cancelClicked. */
    @JvmStatic
    fun showSubscriptionAlertDialog(activity: Activity?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.subscription_alert_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /** A downloaded app update waits for a restart; restart is okClicked, cancel cancelClicked. */
    @JvmStatic
    fun showRestartPopup(activity: Activity?, listener: com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment.DialogActionListener) {
        if (activity == null || activity.isFinishing) return
        android.app.AlertDialog.Builder(activity)
            .setMessage(jio.cloud.drive.R.string.restart_to_update_message)
            .setPositiveButton(jio.cloud.drive.R.string.restart_to_update_restart) { _, _ -> listener.okClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancelClicked() }
            .show()
    }

    /** A contact's options sheet (its picture or initials, name and copy action) from the contacts list. */
    @JvmStatic
    fun openCabMenu(activity: Activity, contactInfoId: Long, placeHolderString: String?, displayName: String?,
                    listener: unnamed.CabActionListener?, imageUrl: String?, colorStateList: android.content.res.ColorStateList?) {
        CABOptionsMenu(activity, contactInfoId, placeHolderString.orEmpty(), displayName, listener, imageUrl, colorStateList).show()
    }

    /**
     * Asks before a file is deleted from its options menu, then deletes it as the files screen's
     * multi-select does. isFromRecentlyAccessed and journey are taken for the callers' form.
     */
    @JvmStatic
    fun takeActionForDelete(activity: Activity?, item: IFile?, isFromRecentlyAccessed: Boolean, journey: Any?) {
        if (activity == null || activity.isFinishing || item == null) return
        val key = item.id ?: return
        android.app.AlertDialog.Builder(activity)
            .setMessage(activity.getString(jio.cloud.drive.R.string.delete_file_confirm, item.title.orEmpty()))
            .setPositiveButton(android.R.string.ok) { _, _ -> com.vallelia.jio.jiosdk.repository.DataRepository.deleteFiles(listOf(key), false) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }


    /**
     * Stores the backup network preference the first-run setup picked (NetworkPreference's
     * positionValue: 0 Wi-Fi and cellular, 1 Wi-Fi only) as the account's network setting.
     */
    @JvmStatic
    fun updateSettings(networkPreference: Int, context: Context) {
        val setting = com.vallelia.jio.jiosdk.contact.SettingModel()
        setting.settingID = com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getId()
        setting.settingName = com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.name
        setting.currentValue = networkPreference.toString()
        com.vallelia.jio.jiosdk.settings.SettingHelper.getInstance()
            ?.updateCurrentSettings(context, java.util.concurrent.CopyOnWriteArrayList(listOf(setting)))
    }
}
