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

    /** Wipes everything the app stored on this device (a logout sent from another app). */
    @JvmStatic
    fun clearAppData(context: Context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.clearApplicationUserData()
    }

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
}
