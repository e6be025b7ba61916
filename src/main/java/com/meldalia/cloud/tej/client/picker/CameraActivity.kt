/*
 * Launches an external camera app to capture either an image or a video into a Uri from FileUtil,
 * and returns that Uri to the caller. onCreate checks camera and storage permission, picks image
 * or video from the intent action, and starts the capture for a result; onActivityResult hands
 * mediaUri back under the fileUri extra and finishes. mediaUri and latestPicId are kept in the
 * saved-state bundle so they outlive recreation while the capture app is in front. After a
 * successful result, onResume compares the newest MediaStore image id with latestPicId to decide
 * whether to request a media scan of the output Uri.
 */
package com.meldalia.cloud.tej.client.picker

import com.google.android.material.snackbar.Snackbar
import unnamed.StringRepository
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.MediaStore
import android.text.TextUtils

import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import unnamed.SdkModule
import unnamed.ServiceLocator

/**
 * [CameraActivity] is an [android.app.Activity]
 * used for opening the camera to capture an image or a video.
 */
class CameraActivity : BaseActivity() {

    /**
     * Highest image _ID in external MediaStore recorded just before launching the capture, or -1
     * when queryLatestImageId could not read one; saved and restored under LATEST_PIC.
     */
    private var latestPicId: Long = 0

    /**
     * Output location given to the capture app through EXTRA_OUTPUT and returned to the caller;
     * kept across recreation under FILEURI.
     */
    private var mediaUri: Uri? = null

    /**
     * Set once a capture comes back RESULT_OK with a non-empty Uri; it is not written to the
     * bundle, so it is false again after the activity is recreated.
     */
    private var resultReturned = false

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the pending Uri from the same key as FILEURI; latestPicId is restored only later,
        // in onRestoreInstanceState.
        if (savedInstanceState != null) {
            mediaUri = savedInstanceState.getParcelable("fileUri")
        }

        // Permission status 0 means the permission is granted
        if (PermissionManager.getPermissionStatus(
                this, PermissionManager.PermissionCategory.CAMERA
            ) != 0 || PermissionManager.getPermissionStatus(
                this, PermissionManager.PermissionCategory.STORAGE
            ) != 0
        ) {

            Util.showPermissionSnackbar(this, 0)

        } else if (savedInstanceState == null) {

            // Launching only when there is no saved state keeps a recreated activity from opening
            // the camera a second time.
            val intent: Intent
            val requestCode: Int

            // Any action other than the exact string image, including a null action, leads to
            // video capture.
            if (this.intent.action == "image") {

                intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // Argument 1 is passed for images and 2 for videos; a null result ends the
                // activity after the no_external_storage message, before anything is launched.
                mediaUri = FileUtil.getOutputMediaFileUri(1)
                if (mediaUri == null) {
                    Util.showCustomSnackBar(
                        this,
                        miscStrings.getString("no_external_storage"),
                        Snackbar.LENGTH_LONG
                    )

                    finish()
                    return
                }

                // Grants read and write on the output Uri to this app's own package, while the
                // intent flags request the same rights for the receiving capture app.
                App.getContext()!!.grantUriPermission(
                    App.getContext()!!.packageName,
                    mediaUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

                requestCode = REQUEST_CODE


            } else {
                intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                mediaUri = FileUtil.getOutputMediaFileUri(2)
                if (mediaUri == null) {
                    Util.showCustomSnackBar(
                        this,
                        miscStrings.getString("no_external_storage"),
                        Snackbar.LENGTH_LONG
                    )

                    finish()
                    return
                }
                App.getContext()!!.grantUriPermission(
                    App.getContext()!!.packageName,
                    mediaUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

                requestCode = REQUEST_CODE_VIDEO

            }

            if (mediaUri == null) {
                Util.showCustomSnackBar(
                    this,
                    miscStrings.getString("no_external_storage"),
                    Snackbar.LENGTH_LONG
                )
                finish()
            }

            // The capture app writes the media to this Uri, so onActivityResult returns mediaUri
            // instead of reading the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri)

            try {
                // The newest image id is recorded right before launch for onResume to compare
                // against; if no app handles the capture action, ActivityNotFoundException ends
                // the activity with error_unknown.
                latestPicId = queryLatestImageId()
                startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                Util.showCustomSnackBar(
                    this, miscStrings.getString(
                        "error_unknown"
                    ), Snackbar.LENGTH_LONG
                )
                finish()
            }

        }
    }


    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    /**
     * {@inheritDoc}
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so both values outlive recreation while the capture app is in the foreground; the
        // key names are shared with onCreate and onRestoreInstanceState.
        outState.putParcelable(FILEURI, mediaUri)
        // Save gallery latest image id
        outState.putLong(LATEST_PIC, latestPicId)
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    /**
     * {@inheritDoc}
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mediaUri = savedInstanceState
            .getParcelable(FILEURI)
        // Restore latest image id
        latestPicId = savedInstanceState.getLong(LATEST_PIC)
    }

    /*
     * (non-Javadoc)
     *
     * @see com.meldalia.cloud.tej.client.app.BaseActivity#takeActionForDeepLinks()
     */
    /**
     * {@inheritDoc}
     */
    override fun takeActionForDeepLinks() {
        // Do nothing
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {

        super.onResume()
        // Close when the storage or the camera permission has status 2 or 1
        if (PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            )
            == 2 || PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            )
            == 1
        ) {
            finish()
        } else if (PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.CAMERA
            )
            == 2 || PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.CAMERA
            )
            == 1
        ) {
            finish()
        }
        // Nothing is scanned until a successful capture result has been seen.
        if (!resultReturned) {
            return
        }
        val mediaId = queryLatestImageId()
        if (mediaId > latestPicId) {
            return
        }
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the output Uri and stores the new id, so
        // later resumes compare against it.
        notifyMediaScanner(mediaUri)
        latestPicId = mediaId
    }

    /**
     * Returns the largest _ID among external MediaStore images by sorting on _ID descending and
     * reading the first row; the result is -1 when either permission is not granted (the snackbar
     * is shown then), when the cursor is null, or when there are no images.
     */
    fun queryLatestImageId(): Long {
        var mediaId: Long = -1
        if (PermissionManager.getPermissionStatus(
                this, PermissionManager.PermissionCategory.CAMERA
            ) == 0 && PermissionManager.getPermissionStatus(
                this, PermissionManager.PermissionCategory.STORAGE
            ) == 0
        ) {

            // Camera and Storage permissions are Granted

            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(BaseColumns._ID)
            val query = contentResolver.query(
                uri, projection, null, null, BaseColumns._ID.toString() + " DESC"
            )
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        mediaId = query.getLong(0)
                    }
                } finally {
                    query.close()
                }
            }
        } else {
            // Show Permission Alert for Denied Permissions
            Util.showPermissionSnackbar(this, 0)

        }
        return mediaId
    }

    fun notifyMediaScanner(uri: Uri?) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        sendBroadcast(intent)
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    /**
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image and video results are handled the same way; request codes other than 100 and 200
        // are ignored.
        when (requestCode) {
            REQUEST_CODE -> when (resultCode) {
                RESULT_OK -> {
                    if (mediaUri != null) {
                        // On success the Uri goes back under FILEURI with return-data set to true;
                        // a null or empty Uri is reported as RESULT_CANCELED.
                        if (!TextUtils.isEmpty(mediaUri.toString())) {
                            resultReturned = true
                            JioLog.i("flag", resultReturned.toString())
                            val intent = Intent()
                            intent.putExtra(FILEURI, mediaUri)
                            intent.putExtra("return-data", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED with no data; other result codes leave the activity open.
                RESULT_CANCELED -> {
                    finish()
                }
            }
            REQUEST_CODE_VIDEO -> when (resultCode) {
                RESULT_OK -> {
                    if (mediaUri != null) {
                        if (!TextUtils.isEmpty(mediaUri.toString())) {
                            resultReturned = true
                            JioLog.i("flag", resultReturned.toString())
                            val intent = Intent()
                            intent.putExtra(FILEURI, mediaUri)
                            intent.putExtra("return-data", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            resultReturned = true
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                }
                RESULT_CANCELED -> {
                    finish()
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 100
        private const val REQUEST_CODE_VIDEO = 200
        private const val FILEURI = "fileUri"
        private const val LATEST_PIC = "latestPic"

        private val stringProviderFactory: StringRepository by ServiceLocator.inject(StringRepository::class.java)

        /**
         * Built once when the companion object initializes, from the injected StringRepository; it
         * supplies the no_external_storage and error_unknown texts used in the snackbars.
         */
        private val miscStrings: StringProvider = stringProviderFactory.createStringProvider(SdkModule.MISC_MODULE)
    }

}
