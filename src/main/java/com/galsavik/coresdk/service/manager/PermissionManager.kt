/*
 * Wraps Android runtime permission handling around a fixed enum of manifest permissions and three
 * int states. getPermissionStatus reads the current state of one category. requestPermission
 * expands a category list into manifest strings, adding media location, location and notification
 * strings where its rules call for them, and on API 30 and later sends storage to the
 * all-files-access settings screen instead of the runtime dialog. The activity's permission
 * callback then goes through onRequestPermissionsResult, which sorts results into three lists for
 * a PermissionResultListener, and through postAppPermissionEvent, which posts Allow or Deny
 * analytics for the permissions getPermissionName labels. Apart from the enum's lookup table and
 * the session field requestPermission writes, nothing is kept between calls.
 */
package com.galsavik.coresdk.service.manager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import java.util.EnumSet
import kotlin.jvm.JvmStatic
import unnamed.MediaSource

object PermissionManager {
    /**
     * Source-retention marker on getPermissionStatus's Int result; it declares no value set of its
     * own, and the values it returns are GRANTED, DENIED and BLOCKED below.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PermissionStatus
    /**
     * Each entry pairs a manifest permission string with a label; SMS and RECIEVE_SMS share the
     * label "sms", so a label cannot pick out one entry, while every manifest string here is
     * distinct.
     */
    enum class PermissionCategory(var permissionValue: String, var permissionName: String) {
        CONTACT(Manifest.permission.WRITE_CONTACTS, "contacts"),
        CONTACT_READ(Manifest.permission.READ_CONTACTS, "read_contacts"),
        CALL_LOG(Manifest.permission.WRITE_CALL_LOG, "call log"),
        SMS(Manifest.permission.READ_SMS, "sms"),
        RECIEVE_SMS(Manifest.permission.RECEIVE_SMS, "sms"),
        STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage"),
        CAMERA(Manifest.permission.CAMERA, "camera"),
        PHONE(Manifest.permission.READ_PHONE_STATE, "phone state"),
        MEDIA_LOCATION(Manifest.permission.ACCESS_MEDIA_LOCATION, "location"),
        COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION,"coarse location"),
        FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,"fine location"),
        CALL_PHONE(Manifest.permission.CALL_PHONE,"call phone"),
        POST_NOTIFICATION(Manifest.permission. POST_NOTIFICATIONS,"post_notifications");
        /**
         * Read-only view of permissionValue, used by every lookup, check and request in this
         * object.
         */
        val manifestPermission: String
            get() = permissionValue

        companion object PermissionCategoryLookup {
            /**
             * Keyed by manifest string and filled once at class init from the 13 entries; a later
             * write to an entry's permissionValue is not reflected here.
             */
            private val lookup = HashMap<String, PermissionCategory>()

            init {
                for (s in EnumSet.allOf(PermissionCategory::class.java)) {
                    lookup[s.manifestPermission] = s
                }
            }

            /**
             * Returns null for a null argument and for any string no entry holds; callers pass
             * those nulls on into their result lists.
             */
            fun fromManifestPermission(permission: String?): PermissionCategory? {
                return if (permission == null) {
                    null
                } else lookup[permission]
            }
        }
    }

    /**
     * DENIED means a rationale can still be shown for the permission; BLOCKED means the system
     * reports none to show.
     */
    const val GRANTED = 0
    const val DENIED = 1
    const val BLOCKED = 2

    @PermissionStatus
    @JvmStatic
    fun getPermissionStatus(activity: Activity?, permission: PermissionCategory?): Int {
        // On API 30 and later storage is judged only by all-files access, so it yields DENIED or
        // GRANTED, never BLOCKED, and the WRITE_EXTERNAL_STORAGE grant is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permission == PermissionCategory.STORAGE) {
            if (!Environment.isExternalStorageManager()) {
                return DENIED
            }
        } else {
            // A null activity skips every check and the method returns GRANTED; a null permission
            // with an activity reaches GRANTED through the else branch.
            if (activity != null) if (permission != null && ContextCompat.checkSelfPermission(
                    activity, permission.manifestPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // shouldShowRequestPermissionRationale is false both after a denial with
                // don't-ask-again and before the permission was ever requested, so both cases map
                // to BLOCKED; true maps to DENIED.
                return if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, permission.manifestPermission
                    )
                ) BLOCKED else DENIED
            } else {
                // Reached when the permission is already granted or is null; on API 33 and later
                // notifications get the same BLOCKED/DENIED split as above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission == PermissionCategory.POST_NOTIFICATION) {
                    if (ContextCompat.checkSelfPermission(
                            activity, permission!!.manifestPermission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, permission.manifestPermission
                            )
                        ) BLOCKED else DENIED
                    }
                }
            }
        }
        return GRANTED
    }

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray, listener: PermissionResultListener) {
        val permissionGranted = ArrayList<PermissionCategory?>()
        val permissionRequiresAction = ArrayList<PermissionCategory?>()
        val permissionDenied = ArrayList<PermissionCategory?>()
        // A missing grantResults entry counts as not granted: four permissions with three results
        // send the fourth to the rationale check.
        for ((index, permission) in permissions.withIndex()) {
            if (grantResults.size > index && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted.add(PermissionCategory.fromManifestPermission(permission))
            } else {
                // Without an activity, a permission that was not granted lands in no list at all.
                if (activity != null) permission?.let {
                    // A showable rationale puts the permission in the requires-action list,
                    // otherwise it goes to the denied list, matching DENIED and BLOCKED in
                    // getPermissionStatus.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                        permissionRequiresAction.add(PermissionCategory.fromManifestPermission(permission))
                    } else {
                        permissionDenied.add(PermissionCategory.fromManifestPermission(permission))
                    }
                }
            }
        }
        // The listener is called once per callback, with all three lists present even when empty.
        listener.onPermissionResult(permissionGranted, permissionRequiresAction, permissionDenied, requestCode)
    }

    @JvmStatic
    fun postAppPermissionEvent(activity: Activity, permissions: Array<out String?>, grantResults: IntArray) {
        // grantResults must be at least as long as permissions, or grantResults[i] throws.
        for (i in permissions.indices) {
            postPermissionAnalyticEvents(activity, permissions[i], grantResults[i])
        }
    }

    private fun postPermissionAnalyticEvents(activity: Activity?, permission: String?, result: Int) {
        // Returns early only for a null activity with a known label; a null activity with no label
        // reaches the when, whose branches also need an activity, so nothing is posted without
        // one.
        if (activity == null && getPermissionName(permission) != null) {
            return
        }
        // Only PERMISSION_DENIED and PERMISSION_GRANTED post an event; a permission without a
        // label is posted with a null name.
        when (result) {
            PackageManager.PERMISSION_DENIED -> if (activity != null) {
                JioAnalyticUtil.postAppPermissionEvent(activity, getPermissionName(permission),
                        "Deny")
            }

            PackageManager.PERMISSION_GRANTED -> if (activity != null) {
                JioAnalyticUtil.postAppPermissionEvent(activity, getPermissionName(permission),
                        "Allow")
            }
        }
    }

    /**
     * Labels five manifest strings (SMS read, storage write, phone state, contacts write, camera);
     * any other string, or null, gives null.
     */
    private fun getPermissionName(permission: String?): String? {
        return when {
            permission == PermissionCategory.SMS.manifestPermission -> {
                "MESSAGES"
            }

            permission == PermissionCategory.STORAGE.manifestPermission -> {
                "STORAGE"
            }

            permission == PermissionCategory.PHONE.manifestPermission -> {
                "PHONE"
            }

            permission == PermissionCategory.CONTACT.manifestPermission -> {
                "CONTACTS"
            }

            permission == PermissionCategory.CAMERA.manifestPermission -> {
                "CAMERA"
            }

            else -> null
        }
    }


    /**
     * Request permissions.
     *
     *
     * This is just a helper to abstract a few concerns about how we should behave:
     * * If storage is requested, we also want to request media location access
     * * If camera is requested, we also want to request location access
     */
    @JvmStatic
    fun requestPermission(
        activity: Activity,
        permissionList: Array<out PermissionCategory?>,
        requestCode: Int
    ) {
        // Written before this method starts any dialog or settings screen.
        PFSession.backgroundedReason = MediaSource.PERMISSION

        // manageStorage routes storage to the settings screen on API 30 and later; the other three
        // flags trigger the extra strings added after the loop.
        var manageStorage = false
        var requestStorage = false
        var requestCamera = false
        var requestinAppNotification = false

        val permissionListFinal = ArrayList<String>()
        val permissionSize = permissionList.size
        for (i in 0 until permissionSize) {
            // Below API 30 every non-null category goes into the runtime request; from API 30 on,
            // STORAGE is held back and flagged for the all-files screen instead. Null entries add
            // nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissionList[i] != PermissionCategory.STORAGE)) {
                permissionList[i]?.manifestPermission?.let { permissionListFinal.add(it) }
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissionList[i]== PermissionCategory.STORAGE){
                manageStorage = true
            }
            // Set on every API level, so media location is still considered when storage itself
            // went to manageStorage.
            if (permissionList[i] == PermissionCategory.STORAGE) {
                requestStorage = true
            }
            if (permissionList[i] == PermissionCategory.CAMERA) {
                requestCamera = true
            }
            if (permissionList[i] == PermissionCategory.POST_NOTIFICATION) {
                requestinAppNotification = true
            }
        }


        // Example on API 30 with [STORAGE, CAMERA] and nothing granted: the loop gives [CAMERA]
        // plus manageStorage, this adds ACCESS_MEDIA_LOCATION, the camera block adds coarse then
        // fine location, and the dialog asks for those four.
        if (requestStorage) {
            // Only strings not yet granted are added, so an extra that is already held is not
            // asked for again.
            if (ContextCompat.checkSelfPermission(activity, PermissionCategory.MEDIA_LOCATION.manifestPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionListFinal.add(PermissionCategory.MEDIA_LOCATION.manifestPermission)
            }
        }

        // Below API 29 camera adds no location string; API 29 adds fine location only; API 30 and
        // later add coarse, then fine.
        if (requestCamera) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(activity, PermissionCategory.COARSE_LOCATION.manifestPermission) != PackageManager.PERMISSION_GRANTED) {
                        permissionListFinal.add(PermissionCategory.COARSE_LOCATION.manifestPermission)
                    }
                }
                if (ContextCompat.checkSelfPermission(activity, PermissionCategory.FINE_LOCATION.manifestPermission) != PackageManager.PERMISSION_GRANTED) {
                    permissionListFinal.add(PermissionCategory.FINE_LOCATION.manifestPermission)
                }

            }
        }


            // The loop has already added this string whenever POST_NOTIFICATION was in
            // permissionList; this adds it once more when it is not yet granted.
            if(requestinAppNotification){
                if (ContextCompat.checkSelfPermission(activity, PermissionCategory.POST_NOTIFICATION.manifestPermission) != PackageManager.PERMISSION_GRANTED) {
                    permissionListFinal.add(PermissionCategory.POST_NOTIFICATION.manifestPermission)
                }
         }

        try {
          val permissionRequestToArray = permissionListFinal.toTypedArray()
            // An empty array skips the runtime dialog, as when only STORAGE is asked for on API 30
            // or later and media location is already granted.
            if (permissionRequestToArray.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    activity,
                    permissionRequestToArray,
                    requestCode
                )
            }
            // The settings screen starts after the runtime request, with the same requestCode; its
            // outcome comes back as an activity result, not through onRequestPermissionsResult.
            if (manageStorage) {
                getManageStoragePermission(activity, requestCode)
            }

        } catch (e: Exception) {
            // Any exception is printed and swallowed; if requestPermissions throws, the settings
            // step is skipped.
            e.printStackTrace()
        }
    }

    /**
     * True only on API 30 and later with all-files access; below API 30 it returns false whatever
     * storage grant the app holds.
     */
    fun hasStoragePermission():Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        return false
    }
    /**
     * Opens the system all-files-access page for this package; does nothing below API 30 or when
     * access is already held.
     */
    private fun getManageStoragePermission(activity: Activity, requestCode: Int) {
        try {
            //Request Manage Apps photos videos all media
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivityForResult(intent,requestCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda; onRequestPermissionsResult passes
     * three non-null lists whose entries are null for strings the enum does not hold.
     */
    fun interface PermissionResultListener {
        fun onPermissionResult(permissionGranted: ArrayList<PermissionCategory?>?, permissionRequires: ArrayList<PermissionCategory?>?, permissionDenied: ArrayList<PermissionCategory?>?, requestCode: Int)
    }
}
