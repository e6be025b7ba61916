/*
 * Gathers shared helpers in the companion object: screen size and density lookups, system bar
 * measurement, grid column selection, contact-name lookup, drawable conversion, token-age checks
 * and membership tests against lists kept in process-wide fields. The width and height getters
 * share two caches, ComposeThemeState in memory and AppContextHolder on disk. Whichever getter
 * runs first fills both caches, so the other one never measures. The private bar helpers chain
 * together: initStatusNavBar reads the status bar height first, because the navigation bar height
 * depends on it to detect a notch. The plan and fttx checks only see what their setters last
 * stored.
 */
package com.meldalia.cloud.tej.compose.utilities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.compose.helpers.screenWidth
import java.io.File
import kotlin.math.roundToInt
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DeviceType
import unnamed.ExceptionLogger
import unnamed.ComposeThemeState

/**
 * Instances hold only a tag; every helper below lives in the companion and needs no instance.
 */
class Utility {
    val tag: String = "Utility"

    companion object {
        /**
         * Created on the first getInstance call and returned on each later call.
         */
        private var instance: Utility? = null
        private var commonContentFileData: String? = null
        /**
         * Both lists start empty rather than null. Their setters may store null, and the
         * membership checks treat null the same as empty.
         */
        private var canChangePlanArrayList: ArrayList<String>? = ArrayList()
        private var fttxArrayList: ArrayList<String>? = ArrayList()

        fun getInstance(): Utility {
            if (instance == null) {
                instance = Utility()
            }
            return instance!!
        }

        fun getMetricWidthInPixels(context: Context): Int {
            // The width is cached in ComposeThemeState's height slot and the height in its width slot.
            // getMetricHeightInPixels reads and writes the same slots, so both methods must keep
            // this pairing. Lookup order is memory, then the stored "metric_width", then the live
            // display metrics.
            if (ComposeThemeState.height != 0) {
                return ComposeThemeState.height
            } else if (AppContextHolder.getInt("metric_width", 0) != 0) {
                ComposeThemeState.height = AppContextHolder.getInt(
                        "metric_width",
                        0
                    )
                return ComposeThemeState.height
            }
            // On an exception nothing is cached, and the method returns the still-zero slot.
            try {
                val metrics = context.resources.displayMetrics
                // Both dimensions are stored together, so a later getMetricHeightInPixels call
                // returns from the cache without measuring.
                AppContextHolder.setInt("metric_width", metrics.widthPixels)
                ComposeThemeState.height = metrics.widthPixels
                AppContextHolder.setInt("metric_height", metrics.heightPixels)
                ComposeThemeState.width = metrics.heightPixels
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

            return ComposeThemeState.height
        }

        fun getMetricHeightInPixels(mContext: Context): Int {
            // Mirror of getMetricWidthInPixels: the height lives in ComposeThemeState's width slot. A
            // measured zero is never cached, so the next call measures again.
            if (ComposeThemeState.width != 0) {
                return ComposeThemeState.width
            } else if (AppContextHolder.getInt("metric_height", 0) != 0) {
                ComposeThemeState.width = AppContextHolder.getInt(
                        "metric_height",
                        0
                    )
                return ComposeThemeState.width
            }
            try {

                val metrics = mContext.resources.displayMetrics
                AppContextHolder.setInt("metric_height", metrics.heightPixels)
                ComposeThemeState.width = metrics.heightPixels
                AppContextHolder.setInt("metric_width", metrics.widthPixels)
                ComposeThemeState.height = metrics.widthPixels
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

            return ComposeThemeState.width
        }

        fun getDeviceDensity(context: Context = App.appContext!!): String {
            // Computed once and cached in ComposeThemeState. Densities not listed, such as 420 or 560
            // dpi, fall back to drawable-xxhdpi.
            return if (ComposeThemeState.selectedTheme
                    .isNullOrEmpty()
            ) {
                // For example, a densityDpi of 480 matches DENSITY_XXHIGH and yields
                // "drawable-xxhdpi".
                when (context.resources.displayMetrics.densityDpi) {
                    DisplayMetrics.DENSITY_LOW -> {
                        ComposeThemeState.selectedTheme = "drawable-ldpi"
                    }
                    DisplayMetrics.DENSITY_MEDIUM -> {
                        ComposeThemeState.selectedTheme = "drawable-mdpi"
                    }
                    DisplayMetrics.DENSITY_HIGH -> {
                        ComposeThemeState.selectedTheme = "drawable-hdpi"
                    }
                    DisplayMetrics.DENSITY_XHIGH -> {
                        ComposeThemeState.selectedTheme = "drawable-xhdpi"
                    }
                    DisplayMetrics.DENSITY_XXHIGH -> {
                        ComposeThemeState.selectedTheme = "drawable-xxhdpi"
                    }
                    DisplayMetrics.DENSITY_XXXHIGH -> {
                        ComposeThemeState.selectedTheme = "drawable-xxxhdpi"
                    }
                    else -> {
                        ComposeThemeState.selectedTheme = "drawable-xxhdpi"
                    }
                }
                AppLogger.debug(
                    "Utility",
                    "--- Device Screen density------" + ComposeThemeState.selectedTheme
                )
                ComposeThemeState.selectedTheme
            } else {
                ComposeThemeState.selectedTheme
            }
        }

        /**
         * Deletes children depth-first, since a directory must be empty before delete succeeds. If
         * listFiles returns null, the !! throws and the exception is swallowed, so that directory
         * stays. Failed deletes are not reported.
         */
        fun deleteRecursive(fileOrDirectory: File) {
            try {
                if (fileOrDirectory.isDirectory) {
                    for (child in fileOrDirectory.listFiles()!!) {
                        deleteRecursive(child)
                    }
                }
                fileOrDirectory.delete()
            } catch (e: Exception) {
            }


        }

        /**
         * Returns the navigation bar height, adjusted by the status bar height when a notch is
         * detected.
         */
        private fun initStatusNavBar(mActivity: Context): Int {
            val height = getStatusBarHeight(mActivity)
            return getNavigationBarHeight(mActivity, height)
        }

        /**
         * Finds the entry whose pid matches the current process. It returns true only if that
         * process's name equals the fixed package string. It returns false if no entry matches or
         * the list is null.
         */
        fun isMainProcess(context: Context): Boolean {
            val pid = android.os.Process.myPid()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            (activityManager.runningAppProcesses ?: emptyList()).forEach { processInfo ->
                if (processInfo.pid == pid) {
                    val processName = processInfo.processName
                    AppLogger.info("Current process $processName")
                    return processName == "com.galsavik.myjio"
                }
            }
            return false
        }

        /**
         * getSize reports the area available to the app, which excludes system decorations such as
         * the navigation bar.
         */
        private fun getAppUsableScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }

        /**
         * @param context
         * @return real size of screen including navigation bar
         */
        private fun getRealScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            return size
        }

        /**
         * Only a vertical gap counts, so a navigation bar at the side gives a zero Point. For
         * example, a usable size of 1080x2200 and a real size of 1080x2340 give Point(1080, 140).
         */
        private fun getNavigationBarSize(context: Context): Point {
            val appUsableSize = getAppUsableScreenSize(context)
            val realScreenSize = getRealScreenSize(context)
            // navigation bar at the bottom, otherwise not present
            return if (appUsableSize.y < realScreenSize.y) {
                Point(appUsableSize.x, realScreenSize.y - appUsableSize.y)
            } else Point()
        }

        /**
         * Scales by densityDpi / 160. For example, 25 dp at 480 dpi is 25 * 3 = 75 px.
         */
        private fun dpToPxForNav(dp: Float, mActivity: Context): Int {
            val density = mActivity.resources.displayMetrics.densityDpi.toFloat()
            return (dp * (density / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        /**
         * A status bar taller than 25 dp is treated as a notched display.
         */
        private fun isNotchDisplay(statusBarHeight: Int, mActivity: Context) =
            statusBarHeight > dpToPxForNav(25f, mActivity)

        // status bar
        private fun getStatusBarHeight(activity: Context): Int {
            val resources = activity.resources
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) {
                return resources.getDimensionPixelSize(id)
            }
            return 0
        }

        /**
         * On a notch display, the status bar height is taken off the bottom gap. For example, a
         * gap of 140 and a status bar of 90 at 480 dpi (90 > 75) give 50.
         */
        private fun getNavigationBarHeight(activity: Context, statusBarHeight: Int): Int {
            val navBarSize = getNavigationBarSize(activity)
            return if (isNotchDisplay(statusBarHeight, activity)) navBarSize.y - statusBarHeight else navBarSize.y
        }

        /**
         * Divides screenWidth() by 440 and buckets the ratio. For example, 880 gives 2.0, which
         * maps to 1.3f. Ranges are tested in order, so exactly 1.5 maps to 1f.
         */
        @Composable
        fun getDeviceWidthMultiplier(): Float {
            val widthDp = LocalContext.current.screenWidth() / 440f
            return when {
                widthDp < 0.5 -> 0.5f
                widthDp in 0.5..1.5 -> 1f
                widthDp in 1.5..3.5 -> 1.3f
                else -> 1.5f
            }
        }

        /**
         * gridViewOn packs one digit per width band, checked from narrowest (X_MOBILE) to widest.
         * For example, 1234 on a screen wider than TABLET.size gives 4. A value without exactly
         * four characters leaves the default of 1. A non-digit character throws, is logged, and
         * also leaves 1.
         */
        fun getGridCount(gridViewOn: Int, screenWidth: Int): Int {
            var grid = 1
            try {
                val charsNumber = gridViewOn.toString().toCharArray()
                if (charsNumber.size == 4) {
                    if (screenWidth <= DeviceType.X_MOBILE.size) {
                        grid = charsNumber[0].digitToInt()
                    } else if (screenWidth <= DeviceType.MOBILE.size) {
                        grid = charsNumber[1].digitToInt()
                    } else if (screenWidth <= DeviceType.TABLET.size) {
                        grid = charsNumber[2].digitToInt()
                    } else {
                        grid = charsNumber[3].digitToInt()
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
            return grid
        }

        /**
         * Queries the PhoneLookup filter URI with the encoded number and takes the display name of
         * the first row. It returns an empty string when the cursor is null or has no rows.
         */
        @SuppressLint("Range")
        fun getContactDisplayNameByNumber(mContext: Context, number: String?): String {
            var name = ""
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
            )
            val contactLookupCursor = mContext.contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME
                ),
                null,
                null,
                null
            )
            // use closes the cursor, including on the early return inside the block.
            contactLookupCursor?.use { cursor ->
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                    return name
                }
            }
            return ""
        }

        /**
         * Convert Drawable to Bitmap
         * @param drawable
         * @return Bitmap
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            // A BitmapDrawable returns its own bitmap object. Any other drawable is drawn onto a
            // new ARGB_8888 bitmap at its intrinsic size. createBitmap rejects sizes of zero or
            // less, so a drawable reporting -1 makes it throw.
            val bitmap: Bitmap
            if (drawable is BitmapDrawable) {
                val bitmapDrawable = drawable
                return bitmapDrawable.bitmap
            }

            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // The bounds must cover the whole canvas, or the drawable would draw at its previous
            // bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

         /**
          * Accepts an optional leading minus, digits, and an optional fraction with at least one
          * digit. For example, "-12.5" matches, while "12.", "+3" and "" do not.
          */
         fun isNumeric(toCheck: String): Boolean {
            val regex = "-?[0-9]+([.][0-9]+)?".toRegex()
            return toCheck.matches(regex)
        }

        fun mutliThreadSupportFlag() = true

        /**
         * Returns true if the object is null, TIME_IN_MILLIS is missing or not positive, SSO_TOKEN
         * is empty or missing, or at least 20 minutes (1,200,000 ms) have passed. The null case
         * short-circuits before any field is read.
         */
        fun isSSORefreshNeeded(mTokenJsonObject: JSONObject?): Boolean {
            return !(null != mTokenJsonObject
                    && mTokenJsonObject.optLong("TIME_IN_MILLIS") > 0)
                    || mTokenJsonObject.optString("SSO_TOKEN")
                .isNullOrEmpty() || System.currentTimeMillis() - mTokenJsonObject.optLong(
                "TIME_IN_MILLIS"
            ) >= 20 * 60 * 1000
        }



        fun updateFloaterPosition(view: View, context: Context) {
        }

        /**
         * Disables the view at once and re-enables it 500 ms later through a runnable posted to
         * the view. Taps during that window are ignored.
         */
        fun preventTwoClick(view: View) {
            try {
                view.isEnabled = false
                view.postDelayed({ view.isEnabled = true }, 500)
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

        }


        /**
         * A single process-wide string shared by every caller of the getter and setter.
         */
        fun getCommonContentFileData(): String? {
            return commonContentFileData
        }

        fun setCommonContentFileData(commonContentFileData: String?) {
            this.commonContentFileData = commonContentFileData
        }

        /**
         * Returns true when the list is null or empty or the id is null. Otherwise it returns true
         * only if the id is absent from the list. For example, with ["5"], the id "5" gives false
         * and "7" gives true.
         */
        fun userCanChangePlan(serviceTypeID: String?): Boolean {
            return !(null != getCanChangePlanArrayList() &&
                    serviceTypeID != null && getCanChangePlanArrayList()!!.size > 0) || getCanChangePlanArrayList()!!.contains(
                serviceTypeID
            ) == false
        }

        fun setCanChangePlanArrayList(canChangePlanArrayList: ArrayList<String>?) {
            Utility.canChangePlanArrayList = canChangePlanArrayList
        }

        fun getCanChangePlanArrayList(): ArrayList<String>? {
            return canChangePlanArrayList
        }

        /**
         * Same rule as userCanChangePlan, applied to the fttx list. For example, with ["9"], the
         * id "9" gives false and null gives true.
         */
        fun isFttxUser(fttxID: String?): Boolean {
            return !(null != getFttxArrayList() &&
                    fttxID != null && getFttxArrayList()!!.size > 0) || getFttxArrayList()!!.contains(fttxID) == false
        }

        fun setFttxArrayList(fttxArrayList: ArrayList<String>?) {
            Utility.fttxArrayList = fttxArrayList
        }

        fun getFttxArrayList(): ArrayList<String>? {
            return fttxArrayList
        }

        /**
         * Divides by density and truncates toward zero. For example, 100 px at density 2.75 gives
         * 36.
         */
        fun pxToDp(px: Int): Int {
            val displayMetrics: DisplayMetrics = App.appContext!!.resources.displayMetrics
            return (px / displayMetrics.density).toInt()
        }

        /**
         * Puts a space after every character of the number, then trims the result.
         */
        fun readNumbersInMobilePhoneFormat(number: String): String {
            // For example, "987" becomes "9 8 7"; trimming drops the trailing space, and an empty
            // input returns "".
            val sb = StringBuilder()
            for (x in number.indices)
                sb.append(number[x]).append(" ")
            return sb.toString().trim()
        }

    }
}
