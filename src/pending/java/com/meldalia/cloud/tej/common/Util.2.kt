package com.meldalia.cloud.tej.common

// The rest of Util (src/main/java/com/meldalia/cloud/tej/common/Util.kt): the members whose
// types are still pending (CustomSnackBar, PermissionManager, the sdk's Util, FileType,
// FileFilterType). Merge them into Util.kt once those classes are in the build, then delete this
// file.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import unnamed.FileFilterType
import unnamed.FileType
import unnamed.StringResourceIds2

object Util {

    /** The app's own snackbar over the activity's content; callback hears when it shows and goes. */
    @JvmStatic
    @JvmOverloads
    fun showCustomSnackBar(activity: Activity?, message: String?, duration: Int, callback: CustomSnackBar.Callback2? = null) {
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        val snackBar = CustomSnackBar.make(root, message, duration)
        if (callback != null) snackBar.setListener(callback)
        snackBar.show()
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

    @JvmStatic
    @JvmOverloads
    fun showComingSoonSnackBar(activity: Activity?, callback: CustomSnackBar.Callback2? = null) {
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
}
