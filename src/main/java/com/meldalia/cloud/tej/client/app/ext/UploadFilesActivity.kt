/*
 * Hosts the file-picking and upload screen. Intent extras read in initialiseResources set the
 * mode, and initView fills the container with a folder, storage or media picker fragment; those
 * fragments report choices into selectedItems through the SelectionHandler methods. Camera,
 * scanner, system picker and drive picks come back through onActivityResult, and permission
 * prompts come back through request codes 41 and 2001. uploadFiles then keeps the existing
 * non-empty files and either returns them to the caller, starts a profile crop or asks the SDK to
 * upload them. onResume attaches the quota bus and upload hook that keep queuedItems current;
 * onPause and onDestroy release them.
 */
package com.meldalia.cloud.tej.client.app.ext

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.UploadFileFromTejActivity
import com.meldalia.cloud.tej.client.frag.CreateFolderFragment
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.media.MediaPickerFragment
import com.meldalia.cloud.tej.client.picker.ui.storage.StoragePickerFragment
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.privilix.StringProvider

import java.io.File

import jio.cloud.drive.log.JioLog

import unnamed.ActivityUploadFilesBinding
import unnamed.CropFragment
import unnamed.DocumentScanner
import io.reactivex.disposables.Disposable
import unnamed.LayoutIds3
import unnamed.MediaType2
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.SelectionHandler
import unnamed.StringRepository
import unnamed.TransferState
import unnamed.TransferStatus
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import unnamed.UploadParams
import unnamed.CropCallback
import unnamed.AttachmentSource

/**
 * Implements SelectionHandler so picker fragments can read and change the selection,
 * CustomSnackBar.Callback for snackbar events, and CropCallback so CropFragment can hand the
 * cropped bitmap back to onImageCropped.
 */
class UploadFilesActivity : BaseCompatActivity(), SelectionHandler,
        CustomSnackBar.Callback, CropCallback {

    /**
     * Set in onCreate before initialiseResources runs. Every UI access goes through safe calls, so
     * a null binding just skips the update.
     */
    var binding: ActivityUploadFilesBinding? = null

    /**
     * Intent extra keys read in initialiseResources; an activity that starts this screen has to
     * use the same strings.
     */
    companion object {
        const val IS_GALLERY_MODE = "is_gallery_mode"
        const val IS_PROFILE_MODE = "is_profile_mode"
        const val IS_BOARD_COVER_PIC_MODE = "is_board_cover_pic_mode"
        const val IS_SELECT_QR_CODE_IMAGE = "is_select_qr_code_image"
        const val BOARD_KEY = "boardKey"
        const val SCREEN_FLOW_BOARD_INFO = "flow_from_board_info"
        const val IS_BOARD_MODE = "is_board_mode"
        const val IS_FOLDER_MODE = "is_folder_mode"
        const val IS_PICKER_MODE = "is_picker_mode"
        const val COORDINATE_X = "coordinate_x"
        const val COORDINATE_Y = "coordinate_y"
        const val MEDIA_SELECTION_ID = "mediaSelectionID"
        /**
         * Only onPickerChange and the picker-mode branch of initView attach this tag when they
         * replace the container; the folder and media branches of initView commit without it.
         */
        private const val PICKER_FRAG_TAG = "current_picker_frag"
        private const val TAG = "UploadFilesActivity"
    }

    /**
     * Resolved through ServiceLocator. stringProvider reads its value during field initialisation,
     * so StringRepository must be registered before the activity is constructed.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(
            StringRepository::class.java
        )
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(
        SdkModule.FILE_MODULE
    )

    /**
     * Uris the user has picked. The list is created in initialiseResources and nulled in
     * cleanUpResources, so every use goes through safe calls.
     */
    override var selectedItems: ArrayList<Uri>? = null
        private set
    /**
     * Permission categories that still have to be requested. Each permission check rebuilds it,
     * and the OK buttons of the rationale dialogs reuse it.
     */
    override var permList: Array<PermissionManager.PermissionCategory>? = null
    /**
     * Filled only by the IFile overloads of select and deselect, alongside selectedItems.
     */
    private var selectedIfiles: ArrayList<IFile?>? = null
    private var queuedItems: ArrayList<Uri>? = null

    private var isGalleryMode: Boolean = false
    private var isBoardMode: Boolean = false
    private var isBoardCoverPic: Boolean = false
    private var isSelectQRCodeImage: Boolean = false
    private var boardKey: String? = ""
    private var isForProfileOnly: Boolean = false
    private var isFolderMode: Boolean = false
    private var isPickerMode: Boolean = false
    private var mContentFragment: Fragment? = null
    /**
     * Set when the selection came from the camera or the document scanner. It picks the CAMERA or
     * GALLERY source label for crops and profile uploads.
     */
    private var mIsFromCameraFlag: Boolean = false
    private var mFragmentDetail: Bundle? = null
    private var mProgressDialog: ProgressDialog? = null
    /**
     * The float extras are truncated to Int, so 120.7f becomes 120.
     */
    private var mCoordinate_x: Int = 0
    private var mCoordinate_y: Int = 0
    private var mAnimator: Animator? = null
    var fabLocation: IntArray? = null
    /**
     * Optional extra that restricts the media picker in initView to one fixed media type.
     */
    private var mediaPickerID: String? = null

    val storageRationaleAlert: AlertDialog? = null


    /**
     * onResume registers this hook with the SDK file helper only while a PickerFragment is shown;
     * cleanUpResources removes it.
     */
    private val mHook = object : FilesHelper.FileListHookBase() {
        override fun onFetchUploadQueue(data: List<UploadFile>?, fromCache: Boolean) {}
        override fun onUploadCompleted(
            uploadFile: UploadFile?,
            iFile: IFile?,
            currentIndex: Int,
            totalCount: Int,
            isRestored: Boolean,
            appStat: Boolean,
            isReUpload: Boolean
        ) {
            queuedItems?.remove(Uri.parse("file://${uploadFile?.path}"))
            // Refreshing lets the picker redraw its queued markers now that this item has left the
            // queue.
            if (mContentFragment != null && mContentFragment is PickerFragment) {
                (mContentFragment as? PickerFragment)?.refresh()
            }
            // Analytics are posted only for board uploads, always with the fixed Success label.
            uploadFile?.let {
                if (uploadFile.getIsBoard()) {
                    UserAnalyticsProfile.postManualFileUploadEvent(
                        this@UploadFilesActivity, uploadFile.uploadActionType,
                        uploadFile.mimeType, uploadFile.getIsBoard(), "Success"
                    )
                }
            }
        }
    }
    private var userQuotaDisposable: Disposable? = null
    private var addFilesFromStorage: Boolean = false

    override fun showHideBackBtn(isShow: Boolean) {

    }

    override fun takeActionForDeepLinks() {

    }

    override fun onShown(snackBarlayout: Int) {
    }

    override fun onDismiss() {
    }

    override fun onCancel() {
    }


    /**
     * Picker fragments call this to switch views. The tag keeps the current picker findable, and
     * addToBackstack lets back navigation return to the previous picker.
     */
    override fun onPickerChange(fragment: PickerFragment?, addToBackstack: Boolean) {
        mContentFragment = fragment
        mContentFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ResourceIds.create_folder_container, it, PICKER_FRAG_TAG)
            if (addToBackstack) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
        }
    }

    /**
     * With no connection only a snackbar appears and nothing is cropped. Otherwise a CropFragment
     * goes into the cropper container with this activity as its callback, so the result arrives in
     * onImageCropped.
     */
    private fun cropImageAndUpload(fileUri: Uri?, isLocalFile: Boolean, source: String, mode: Int) {
        if (!Util.isConnected(this)) {
            Util.showCustomSnackBar(
                this, stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_LONG, this
            )
        } else {
            val fragment = CropFragment.newInstance(this, fileUri, isLocalFile, false, mode)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ResourceIds.cropper_container, fragment!!)
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, for example when called from onActivityResult. If the state is later
            // restored, this transaction is not part of it.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Any dialog still showing is dismissed first so two progress dialogs never stack. dismissWait
     * in onUserQuotaResponse closes it.
     */
    private fun showWait() {
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog?.dismiss()
        }
        mProgressDialog = ProgressDialog.show(
            this, null,
            stringProvider.getString("please_wait")
        )
    }

    private fun dismissWait() {
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * Pushes the stored user title and region into the SDK. uploadFiles calls this when
     * appRootFolderKey is empty and then reads the key again.
     */
    private fun initRootFolderKey() {
        val userDetails = JioUtils.fetchUserDetails(applicationContext)
        SdkWrapper.getInstance()?.setUserData(userDetails?.title, userDetails?.region)
    }

    /**
     * Chooses the content fragment from the mode flags: folder mode first, then picker mode, then
     * the media picker. Besides initialiseResources, it is called by PermissionResultHandler for
     * request code 41 and by initiatePermissionCheckStorage once storage is allowed.
     */
    fun initView() {
        if (isFolderMode) {
            mContentFragment = CreateFolderFragment()
        } else if (isPickerMode) {
            mContentFragment = StoragePickerFragment()
            val mediaPickerBundle = Bundle()
            mediaPickerBundle.putBoolean("backBtn", false)
            mContentFragment?.arguments = mediaPickerBundle
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = mContentFragment as? PickerFragment
            fragment?.let {
                transaction.replace(ResourceIds.create_folder_container, it, PICKER_FRAG_TAG)
            }
            transaction.commit()
            return
        } else {
            mContentFragment = MediaPickerFragment()
            val mediaPickerBundle = Bundle()
            mediaPickerBundle.putString("bucket", null)
            mediaPickerBundle.putBoolean("backBtn", false)
            // The branches are checked in order, so the profile flag wins over the board-cover, QR
            // and board flags. For example, board mode with QR select set gets picker_type 4 but
            // no boardKey.
            if (isForProfileOnly) {
                mediaPickerBundle.putInt("picker_flow", 1)
                mediaPickerBundle.putInt("picker_type", 2)
            } else if (isBoardCoverPic) {
                mediaPickerBundle.putInt("picker_type", 3)
                mediaPickerBundle.putString("boardKey", boardKey)
            } else if (isSelectQRCodeImage) {
                mediaPickerBundle.putInt("picker_type", 4)
            } else if (isBoardMode) {
                mediaPickerBundle.putInt("picker_type", 4)
                mediaPickerBundle.putString("boardKey", boardKey)
            } else {
                mediaPickerBundle.putInt("picker_flow", 2)
            }
            mediaPickerBundle.putBoolean("backBtn", false)
            // Media types follow their own priority. Profile mode allows images only. Next,
            // mediaPickerID picks a single type for its four fixed ids and allows video, images
            // and audio for any other id. Then board mode allows video and images.
            when {
                isForProfileOnly -> mediaPickerBundle.putSerializable(
                    "media_type", arrayOf(
                        MediaType2.Images
                    )
                )
                mediaPickerID != null -> {
                    mediaPickerBundle.putString("media_picker_id", mediaPickerID)
                    when (mediaPickerID) {
                        "photosfiles_fixed" -> mediaPickerBundle.putSerializable(
                            "media_type",
                            arrayOf(MediaType2.Images)
                        )
                        "videosfiles_fixed" -> mediaPickerBundle.putSerializable(
                            "media_type",
                            arrayOf(MediaType2.Video)
                        )
                        "audiofiles_fixed" -> mediaPickerBundle.putSerializable(
                            "media_type",
                            arrayOf(MediaType2.Audio)
                        )
                        "othersfiles_fixed" -> mediaPickerBundle.putSerializable(
                            "media_type",
                            arrayOf(MediaType2.File)
                        )
                        else -> {
                            mediaPickerBundle.putSerializable(
                                "media_type",
                                arrayOf(MediaType2.Video, MediaType2.Images, MediaType2.Audio)
                            )
                        }
                    }
                }
                isBoardMode -> mediaPickerBundle.putSerializable(
                    "media_type", arrayOf(
                        MediaType2.Video,
                        MediaType2.Images
                    )
                )
                else -> {
                    mediaPickerBundle.putSerializable(
                        "media_type", arrayOf(
                            MediaType2.Video, MediaType2.Images,
                            MediaType2.Audio
                        )
                    )
                }
            }
            mContentFragment?.arguments = mediaPickerBundle
        }
        // The folder and media fragments share this untagged replace; the picker branch has
        // already returned.
        mContentFragment?.let {
            val supportFragmentManager = supportFragmentManager
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.create_folder_container, it).commit()
        }
    }

    /**
     * Reads every mode flag from the launching intent and creates empty selection lists before the
     * view is built. Gallery mode goes through the storage permission check instead, which calls
     * initView only once storage is allowed.
     */
    private fun initialiseResources() {
        // The button is enabled here but disabled again at the end, so it starts disabled until
        // something is selected.
        binding?.uploadButton?.isEnabled = true
        fabLocation = intent.getIntArrayExtra("POSITION_FLOATING_BUTTON")
        isBoardMode = intent.getBooleanExtra(IS_BOARD_MODE, false)
        isBoardCoverPic = intent.getBooleanExtra(IS_BOARD_COVER_PIC_MODE, false)
        isSelectQRCodeImage = intent.getBooleanExtra(IS_SELECT_QR_CODE_IMAGE, false)
        boardKey = intent.getStringExtra(BOARD_KEY)
        isGalleryMode = intent.getBooleanExtra(IS_GALLERY_MODE, false)
        isForProfileOnly = intent.getBooleanExtra(IS_PROFILE_MODE, false)
        isFolderMode = intent.getBooleanExtra(IS_FOLDER_MODE, false)
        isPickerMode = intent.getBooleanExtra(IS_PICKER_MODE, false)
        mCoordinate_x = intent.getFloatExtra(COORDINATE_X, 0f).toInt()
        mCoordinate_y = intent.getFloatExtra(COORDINATE_Y, 0f).toInt()
        mediaPickerID = intent.getStringExtra(MEDIA_SELECTION_ID)

        selectedItems = arrayListOf()
        selectedIfiles = arrayListOf()
        queuedItems = arrayListOf()

        // Button label priority is folder, then board cover, then QR image, then the generic
        // upload label.
        if (isFolderMode) {
            binding?.uploadButton?.text = stringProvider.getString("create_folder")
        } else if (isBoardCoverPic) {
            binding?.uploadButton?.text = stringProvider.getString("action_add")
        } else if (isSelectQRCodeImage) {
            binding?.uploadButton?.text = stringProvider.getString("select_file_browse")
        } else {
            binding?.uploadButton?.text = stringProvider.getString("upload")
        }
        // The title follows a separate order. Board mode on its own matches none of these
        // branches, so no title is set here.
        if (isGalleryMode || isPickerMode) {
            binding?.headerBinding?.titleText?.text = stringProvider.getString("select_files")
        } else if (isFolderMode) {
            binding?.headerBinding?.titleText?.text = stringProvider.getString("create_folder")
        } else if (isForProfileOnly) {
            binding?.headerBinding?.titleText?.text =
                stringProvider.getString("upload_profile_pic_tab")
        } else if (isSelectQRCodeImage) {
            binding?.headerBinding?.titleText?.text =
                stringProvider.getString("select_file_browse")
        } else if (isBoardCoverPic) {
            binding?.headerBinding?.titleText?.text =
                stringProvider.getString("select_file_for_cover_pic")
        }

        if (isGalleryMode) {
            initiatePermissionCheckStorage(this, AttachmentSource.STORAGE)
        } else {
            initView()
        }
        setEnableCreateButton(false)
    }

    /**
     * Photo and video capture share request code 14, so onActivityResult handles both the same
     * way, by reading the fileUri extra.
     */
    private fun launchCameraToCapturePhoto() {
        val cameraIntent = Intent(applicationContext, CameraActivity::class.java)
        cameraIntent.action = "image"
        startActivityForResult(cameraIntent, 14)
    }

    private fun launchCameraToShootVideo() {
        val cameraIntent = Intent(applicationContext, CameraActivity::class.java)
        cameraIntent.action = "video"
        startActivityForResult(cameraIntent, 14)
    }

    /**
     * The Disposable is kept so onPause can stop the quota callbacks. Each onResume replaces it
     * with a new subscription.
     */
    private fun registerUserQuotaBus() {
        userQuotaDisposable = UserHelper.registerUserQuotaBus { quotaResponse: TransferState ->
            Log.d(TAG, "UserQuotaResponse() : ")
            onUserQuotaResponse(quotaResponse)
        }
    }

    /**
     * Only a CreateFolderFragment contributes. Any other fragment, or null, leaves mFragmentDetail
     * as it was.
     */
    private fun saveCreateFolderData(contentF: Fragment?) {
        if (contentF != null) {
            if (contentF is CreateFolderFragment) {
                mFragmentDetail = contentF.getFolderDetail()
            }
        }
    }

    /**
     * Only CAMERA_PHOTO and CAMERA_VIDEO start a capture. The plain CAMERA value that launchCamera
     * substitutes for null matches neither branch, so no activity starts.
     */
    private fun showCameraSelection(sourceType: AttachmentSource?) {
        if (sourceType === AttachmentSource.CAMERA_PHOTO) {
            launchCameraToCapturePhoto()
        } else if (sourceType === AttachmentSource.CAMERA_VIDEO) {
            launchCameraToShootVideo()
        }
    }

    /**
     * Shows a custom dialog built from the shared dialog layout. OK re-requests the current
     * permList under code 2001, whose result is handled by PermissionResultHandler or
     * onActivityResult. Cancel shows the permission snackbar instead.
     */
    private fun showRationale() {
        val message = stringProvider.getString(
            "rationale_message_camera_upload"
        )
        val view: View = LayoutInflater.from(this).inflate(
            LayoutIds3.dialog_fragment,
            null
        )
        val alertDialog = AlertDialog.Builder(this).create()
        // Zero padding lets the inflated layout fill the dialog. Outside taps are ignored, so the
        // user has to choose a button.
        alertDialog.setView(view, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)
        val detailView = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
        detailView?.visibility = View.VISIBLE
        val cancelButton = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton = view.findViewById<View>(ResourceIds.ok_btn) as? Button
        okButton?.text = stringProvider.getString("dialog_ok")
        // The message is rendered from HTML, so its markup shows as formatting.
        detailView?.text = Html.fromHtml(message)

        okButton?.setOnClickListener {
            run {
                alertDialog.dismiss()
                // If permList is null, nothing is requested after the dialog closes.
                permList?.let { it1 ->
                    PermissionManager.requestPermission(
                        this@UploadFilesActivity,
                        it1, 2001
                    )
                }
            }
        }

        cancelButton?.setOnClickListener {
            run {
                alertDialog.dismiss()
                Util.showPermissionSnackbar(this, 4)
            }
        }
        alertDialog.show()
    }

    /**
     * Storage-only counterpart of showRationale. OK requests permList under code 41, which
     * PermissionResultHandler maps to initView. Cancel shows the permission snackbar with a
     * different argument.
     */
    private fun showRationaleForGallery() {
        if (storageRationaleAlert == null) {
            val message = stringProvider.getString("rationale_message_upload")
            val view: View =
                LayoutInflater.from(this).inflate(LayoutIds3.dialog_fragment, null)
            val storageRationaleAlert = AlertDialog.Builder(this).create()
            storageRationaleAlert.setView(view, 0, 0, 0, 0)
            storageRationaleAlert.setCanceledOnTouchOutside(false)
            val detailView = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
            detailView?.visibility = View.VISIBLE
            val cancelButton = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
            val okButton = view.findViewById<View>(ResourceIds.ok_btn) as? Button
            okButton?.text = stringProvider.getString("dialog_ok")
            detailView?.text = Html.fromHtml(message)

            okButton?.setOnClickListener {
                storageRationaleAlert.dismiss()
                permList?.let { it1 ->
                    PermissionManager.requestPermission(
                        this@UploadFilesActivity,
                        it1, 41
                    )
                }
            }

            cancelButton?.setOnClickListener {
                storageRationaleAlert.dismiss()
                Util.showPermissionSnackbar(this, 9)
            }
            storageRationaleAlert.show()
        }
    }

    /**
     * Does nothing when no subscription exists.
     */
    private fun unRegisterUserQuotaBus() {
        userQuotaDisposable?.dispose()
    }

    /**
     * The title tracks the count only in gallery mode with the media picker shown. For example,
     * three picks give the select_files string followed by (3). Other modes keep the title set in
     * initialiseResources.
     */
    private fun updateHeaderText() {
        if (mContentFragment is MediaPickerFragment && isGalleryMode) {
            if (selectedItems != null && selectedItems!!.size > 0) {
                val numberOfSelectedItems = stringProvider.getString(
                    "select_files"
                ) + " (" + selectedItems?.size + ")"
                binding?.headerBinding?.titleText?.text = numberOfSelectedItems
            } else {
                binding?.headerBinding?.titleText?.text =
                    stringProvider.getString("select_files")
            }
        }
    }

    /**
     * Central exit for a selection. It returns early for storage-picker results. Otherwise it
     * keeps only the selected uris whose path resolves to an existing non-empty file and routes
     * them according to the mode.
     */
    private fun uploadFiles(bundle: Bundle?) {
        // The code 15 branch of onActivityResult sets this flag just before the call. The picked
        // uris then go back through the caller's ResultReceiver instead of being uploaded here.
        if (addFilesFromStorage) {
            addFilesFromStorage = false
            finish()
            val receiver =
                intent.getParcelableExtra<ResultReceiver>("OnActivityResultReceiver")
            receiver?.send(MainActivity.getOnResultRequestCode(), bundle)
            return
        }
        // The folder key starts as the SDK root folder, and user data is initialised once if that
        // key is empty. A current folder in the file helper overrides it below.
        var targetFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
        if (TextUtils.isEmpty(targetFolderKey)) {
            initRootFolderKey()
            targetFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
        }
        val fileHelper = SdkWrapper.getInstance()?.fileHelper
        val validFiles: MutableList<Uri> = ArrayList()
        // Loops over the indices of the selection. A zero-byte file or a uri with no resolvable
        // path is dropped, so two picks where one file is empty leave one valid uri.
        for (uri in selectedItems.orEmpty().indices) {
            val filePath = JioUtils.getPath(applicationContext, selectedItems?.get(uri))
            val file = if (filePath != null) File(filePath) else null
            if (filePath != null && file != null && file.exists() && file.length() > 0) {
                selectedItems?.get(uri)?.let { validFiles.add(it) }
            }
        }
        val finalUploadFiles = validFiles.toTypedArray()
        if (fileHelper?.currentFolderKey != null) {
            targetFolderKey = fileHelper.currentFolderKey
        }
        // True when the navigation stack's top entry has an objectType other than FR; an empty
        // stack gives false. With no file helper, null is compared with FR, which also gives true.
        val isUploadingFileInBoard = run {
            if (fileHelper?.isNavStackEmpty() == true) false
            else fileHelper?.peekIntoNavigationStack()?.objectType != "FR"
        }
        val validUris = arrayListOf<Uri>()
        val filePaths = arrayListOf<String>()
        // Paths are resolved again so board mode can return both the uris and their file paths.
        if (finalUploadFiles.isNotEmpty()) {
            for (fileUri in finalUploadFiles) {
                val filePath = JioUtils.getPath(applicationContext, fileUri)
                if (File(filePath).exists()) {
                    validUris.add(fileUri)
                    filePath?.let { filePaths.add(it) }
                }
            }
            // Profile mode crops only the first valid uri; the upload itself happens later, from
            // onImageCropped.
            if (isForProfileOnly) {
                cropImageAndUpload(
                    validUris[0], true,
                    if (mIsFromCameraFlag) "CAMERA"
                    else "GALLERY", 0
                )
            } else if (isBoardMode) {
                val boardIntent = Intent()
                boardIntent.putParcelableArrayListExtra("picker_result", validUris)
                boardIntent.putStringArrayListExtra("picker_result_paths", filePaths)
                setResult(RESULT_OK, boardIntent)
                finish()
            } else if (isBoardCoverPic || isSelectQRCodeImage) {
                val boardIntent = Intent()
                if (validUris.size > 0) {
                    boardIntent.putExtra("fileUri", validUris[0])
                    setResult(RESULT_OK, boardIntent)
                }
                finish()
            } else {
                // The default mode hands every valid uri to the SDK upload request, tagged as a
                // gallery upload.
                SdkWrapper.getInstance()?.sdkEventHelper?.requestFileUpload(
                    UploadParams(
                        validUris, targetFolderKey, isUploadingFileInBoard,
                        UploadActionType.GALLERY
                    )
                )
            }
            // Apart from profile and board cover modes, the activity then finishes with result
            // code 6578.
            if (!isForProfileOnly && !isBoardCoverPic) {
                this.setResult(6578)
                finish()
            }
        } else {
            // With no valid file left, the user sees a generic error and the screen closes.
            Util.showCustomSnackBar(
                this, stringProvider.getString("something_went_wrong"),
                Snackbar.LENGTH_SHORT
            )
            finish()
        }
    }

    /**
     * Called from onDestroy. Detaching mHook stops upload callbacks into this activity, and
     * nulling the lists turns later select calls into no-ops and makes isSelected and isQueued
     * return false.
     */
    fun cleanUpResources() {
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mHook)
        permList = null
        mContentFragment = null
        selectedItems = null
        selectedIfiles = null
        queuedItems = null
        mProgressDialog = null
        mAnimator = null
        mFragmentDetail = null
    }

    /**
     * Sets a cancelled result, finishes, and logs that the upload flow stopped. Both back paths go
     * through here.
     */
    fun clear() {
        this.setResult(Activity.RESULT_CANCELED, null)
        this.finish()
        JioAnalyticUtil.logStopFileUploadEvent(applicationContext)
    }

    /**
     * Removes the uri only if it is present, then refreshes the title count.
     */
    override fun deselect(uri: Uri?) {
        if (isSelected(uri)) {
            selectedItems?.remove(uri)
            updateHeaderText()
        }
    }

    /**
     * Collects the permissions that still need asking into a compact permList: camera when its
     * status is 1 or 2, storage when JioUtils reports it not allowed. If either is at status 1, it
     * shows the rationale dialog. Otherwise it requests the missing ones under code 2001, or
     * launches the camera directly when none are missing.
     */
    fun initiatePermissionCheck(
        currentActivity: Activity?,
        mediaSourceType: AttachmentSource?
    ) {
        // Stored so that the camera launch after a later permission result knows which capture to
        // start.
        mSelectedMediaSourceType = mediaSourceType
        var shouldRequestPermission = false
        var shouldRequestRationale = false
        var permListSize = 0
        // Scratch array sized to all categories. Only the first permListSize slots are filled and
        // copied out below.
        val permList = arrayOfNulls<PermissionManager.PermissionCategory>(
            PermissionManager.PermissionCategory
                .values().size
        )
        val i = 0
        if (PermissionManager.getPermissionStatus(
                currentActivity,
                PermissionManager.PermissionCategory.CAMERA
            ) == 2 || PermissionManager.getPermissionStatus(
                currentActivity, PermissionManager
                    .PermissionCategory.CAMERA
            ) == 1
        ) {
            // Camera always takes slot 0 when it is added, and storage goes into slot
            // permListSize. So both missing gives [CAMERA, STORAGE], and storage alone gives
            // [STORAGE].
            permListSize++
            permList[i] = PermissionManager.PermissionCategory.CAMERA
            if (PermissionManager.getPermissionStatus(
                    currentActivity,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 1
            ) {
                shouldRequestRationale = true
            }
            shouldRequestPermission = true
        }
        if (!JioUtils.isStoragePermissionAllowed(applicationContext)) {
            permList[permListSize] = PermissionManager.PermissionCategory.STORAGE
            permListSize++
            if (PermissionManager.getPermissionStatus(
                    currentActivity,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1
            ) {
                shouldRequestRationale = true
            }
            shouldRequestPermission = true
        }
        // The copy holds exactly the filled slots. With nothing missing it is empty, and the else
        // branch launches the camera.
        this.permList = Array(permListSize) { permList[it]!! }
        if (shouldRequestRationale) {
            showRationale()
        } else if (shouldRequestPermission) {
            // A null activity skips the request, so the check ends with no outcome.
            if (currentActivity != null) {
                this.permList?.let { it ->
                    PermissionManager.requestPermission(
                        currentActivity,
                        it, 2001
                    )
                }
            }
        } else {
            launchCamera(mSelectedMediaSourceType)
        }
    }

    /**
     * Storage-only version of the same flow. It shows the rationale through
     * showRationaleForGallery, requests under code 41, or calls initView directly when storage is
     * already allowed.
     */
    fun initiatePermissionCheckStorage(
        currentActivity: Activity?,
        mediaSourceType: AttachmentSource?
    ) {
        mSelectedMediaSourceType = mediaSourceType
        var shouldRequestPermission = false
        var shouldRequestRationale = false
        var permListSize = 0
        val permList = arrayOfNulls<PermissionManager.PermissionCategory>(
            PermissionManager.PermissionCategory
                .values().size
        )
        val i = 0
        if (!JioUtils.isStoragePermissionAllowed(applicationContext)
        ) {
            permListSize++
            permList[i] = PermissionManager.PermissionCategory.STORAGE
            if (PermissionManager.getPermissionStatus(
                    currentActivity,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1
            ) {
                shouldRequestRationale = true
            }
            shouldRequestPermission = true
        }
        this.permList = Array(permListSize) { permList[it]!! }
        if (shouldRequestRationale) {
            showRationaleForGallery()
        } else if (shouldRequestPermission) {
            if (currentActivity != null) {
                this.permList?.let {
                    PermissionManager.requestPermission(
                        currentActivity,
                        it, 41
                    )
                }
            }
        } else {
            initView()
        }
    }

    /**
     * Returns false once cleanUpResources has nulled the queue, and isSelected below does the same
     * for the selection.
     */
    override fun isQueued(uri: Uri?): Boolean {
        return queuedItems?.contains(uri) ?: false
    }

    override fun isSelected(uri: Uri?): Boolean {
        return selectedItems?.contains(uri) ?: false
    }

    /**
     * A storage check runs before the request-code dispatch. When storage is not allowed and its
     * status is 1, only code 4012 is handled, other codes show the camera rationale before Android
     * R, and none of the branches below run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!JioUtils.isStoragePermissionAllowed(applicationContext
            ) && PermissionManager.getPermissionStatus(this,
                PermissionManager.PermissionCategory.STORAGE) == 1) {
            if (requestCode == 4012) {
                if (resultCode != RESULT_OK) {
                    // Any result other than OK for request 4012 locks the app and closes the whole
                    // task.
                    AppLockManager.setAppLock(true)
                    finishAffinity()
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                showRationale()
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_CANCELED) {
                this.setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } else if (requestCode == 14) {
            // A cancelled capture leaves the screen open. Otherwise the captured uri joins the
            // selection and goes straight through uploadFiles, marked as a camera pick.
            if (resultCode == RESULT_CANCELED) {
                return
            }
            val fileUri = data?.getParcelableExtra<Uri>("fileUri")
            fileUri?.let { selectedItems?.add(it) }
            setResult(RESULT_OK, null)
            mIsFromCameraFlag = true
            uploadFiles(null)
        } else if (13 == requestCode) {
            if (resultCode == RESULT_OK) {
                data?.putExtra("requestCode", 13)
                setResult(RESULT_OK, data)
                finish()
            } else {
                setResult(RESULT_CANCELED, null)
            }
        } else if (15 == requestCode) {
            // Code 15 is the system document picker in multi-select mode. Several picks arrive as
            // clipData and a single pick as data; either way the uris join the selection before
            // being returned through uploadFiles.
            if (resultCode == RESULT_OK) {
                data?.putExtra("requestCode", 15)
                val clipdata = data?.clipData
                if (clipdata != null) {
                    val files = arrayOfNulls<Uri>(
                        clipdata.itemCount
                    )
                    for (i in 0 until clipdata.itemCount) {
                        files[i] = clipdata.getItemAt(i).uri
                        selectedItems?.add(clipdata.getItemAt(i).uri)
                    }
                } else if (data?.data != null) {
                    val clipItem = data.data
                    clipItem?.let { selectedItems?.add(it) }
                }
                data?.putExtra("picker_result", selectedItems?.toTypedArray())
                val bundle = Bundle()
                bundle.putParcelableArray("picker_result",
                    selectedItems?.toTypedArray())
                // This flag makes uploadFiles send the bundle through the ResultReceiver instead
                // of uploading.
                addFilesFromStorage = true
                uploadFiles(bundle)
            } else {
                setResult(RESULT_CANCELED, null)
            }
        } else if (16 == requestCode) {
            // Code 16 serves profile mode for both the document picker and the drive picker. A
            // LocalFile extra marks a drive item; without it, the first picked uri is cropped.
            if (resultCode == RESULT_OK) {
                data?.putExtra("requestCode", 16)
                val clipItem = data?.getParcelableExtra<LocalFile>("com.meldalia.cloud.tej.iFileObject")
                if (clipItem == null) {
                    val pickedUri = data?.data ?: data?.clipData?.getItemAt(0)?.uri
                    pickedUri?.let { cropImageAndUpload(it, true, "GALLERY", 0) }
                } else if (FileUtil.canPlayFromLocal(clipItem) &&
                    PermissionManager.getPermissionStatus(this,
                        PermissionManager.PermissionCategory.STORAGE) == 0) {
                    var filePathToCrop = clipItem?.path
                    if (filePathToCrop == null || !Util.isLocalFile(filePathToCrop)) {
                        filePathToCrop = "file://$filePathToCrop"
                    }
                    cropImageAndUpload(
                        Uri.parse(filePathToCrop), true, "JIO_DRIVE",
                        0
                    )
                } else {
                    val filePathToCrop = clipItem?.imageTranscodeUrl
                    cropImageAndUpload(
                        Uri.parse(filePathToCrop), false, "JIO_DRIVE",
                        0
                    )
                }
            } else {
                setResult(RESULT_CANCELED, null)
            }
        } else if (17 == requestCode) {
            // Code 17 is the document scanner. Scanned uris are added and uploaded as camera
            // picks. Result codes 1992 and 1993 show the connectivity and unsupported snackbars,
            // and 1991 is ignored.
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data?.getParcelableArrayListExtra<Uri>("scannedResult")
                if (fileUri != null) {
                    selectedItems?.addAll(fileUri)
                }
                setResult(RESULT_OK, null)
                mIsFromCameraFlag = true
                uploadFiles(null)
            } else if (1991 == resultCode) {

            } else if (1992 == resultCode) {
                Util.showCustomSnackBar(
                    this, stringProvider.getString("no_connectivity"),
                    Snackbar.LENGTH_LONG
                )
            } else if (1993 == resultCode) {
                Util.showCustomSnackBar(
                    this, stringProvider.getString("doc_scanner_unsupported"),
                    Snackbar.LENGTH_LONG
                )
            }
        } else if (requestCode == 4012) {
            when (resultCode) {
                RESULT_OK -> {
                }
                else -> {
                    AppLockManager.setAppLock(true)
                    finishAffinity()
                }
            }
        } else if (requestCode == 2001) {
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 0 &&
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                launchCamera(mSelectedMediaSourceType)
            } else if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) != 0 ||
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) != 0
            ) {
                Util.showPermissionSnackbar(this, 4)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            finish()
        }
    }

    /**
     * Back also sets a cancelled result and logs the stop event, through clear.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.clear()
    }

    fun onClickBackArrow(view: View?) {
        this.clear()
        finish()
    }

    /**
     * CAMERA_PHOTO is tested by its own if, so after its permission check it falls into the
     * else-if chain and matches nothing more. In profile mode, storage and drive picks use code 16
     * so that onActivityResult crops them; otherwise they use 15 and 13.
     */
    override fun onClickMediaSource(source: AttachmentSource?) {
        if (source === AttachmentSource.CAMERA_PHOTO) {
            initiatePermissionCheck(this, source)
            JioAnalyticUtil.logTapCameraUploadEvent(applicationContext)
        }
        if (source === AttachmentSource.CAMERA_VIDEO) {
            initiatePermissionCheck(this, source)
            JioAnalyticUtil.logTakeVideoUploadEvent(applicationContext)
        } else if (source === AttachmentSource.CAMERA) {
            initiatePermissionCheck(this, source)
        } else if (source === AttachmentSource.STORAGE) {
            val pickingIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            pickingIntent.addCategory(Intent.CATEGORY_OPENABLE)
            pickingIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickingIntent.type = "*/*"
            if (isForProfileOnly) {
                startActivityForResult(pickingIntent, 16)
            } else {
                startActivityForResult(pickingIntent, 15)
            }
        } else if (source === AttachmentSource.TEJ_DRIVE) {
            val fileFromTejIntent = Intent(this@UploadFilesActivity,
                UploadFileFromTejActivity::class.java)
            if (isForProfileOnly) {
                fileFromTejIntent.putExtra("picker_type", 2)
                startActivityForResult(fileFromTejIntent, 16)
            } else {
                startActivityForResult(fileFromTejIntent, 13)
            }
        } else if (source === AttachmentSource.DOC_SCANNER) {
            DocumentScanner.startScan(this, 17)
            JioAnalyticUtil.logUploadScanFileEvent(applicationContext)
        }
    }

    /**
     * The binding must exist before initialiseResources sets the labels. onSelectionChange
     * afterwards matches the upload button to the still-empty selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityUploadFilesBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        initialiseResources()
        onSelectionChange()
        JioAnalyticUtil.logScreenViewEvent("FILE_UPLOAD_SCREEN",
            applicationContext)
        JioLog.d("App", "UploadFilesActivity onCreate")

        binding?.headerBinding?.backButton?.setOnClickListener { onClickBackArrow(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanUpResources()
    }

    /**
     * Util turns the cropped bitmap into a uri. Only profile mode uploads it as a profile picture,
     * with the CAMERA or GALLERY label, and the callback finishes the screen in every mode.
     */
    override fun onImageCropped(bitmap: Bitmap?) {
        val source = if (mIsFromCameraFlag) "CAMERA" else "GALLERY"
        val cropResultListener = object : Util.CropResultListener {
            override fun onCropResult(croppedUri: Uri?) {
                var userHelper: UserHelper? = null
                if (isForProfileOnly) {
                    userHelper = SdkWrapper.getInstance()?.userHelper
                    userHelper?.uploadUserProfilePic(croppedUri, source)
                }
                finish()
            }
        }
        Util.setProfilePicCropTask(bitmap, isForProfileOnly, cropResultListener)
    }

    /**
     * The quota subscription is disposed before the activity pauses and is recreated in onResume.
     */
    override fun onPause() {
        unRegisterUserQuotaBus()
        super.onPause()
    }

    /**
     * Each result creates a new PermissionResultHandler and hands it to PermissionManager as the
     * listener. The handler routes the result into initView or launchCamera by request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(
            this, requestCode, permissions, grantResults,
            PermissionResultHandler(this, this)
        )
    }

    /**
     * Rebuilds queuedItems from the SDK upload queue only while a picker fragment is shown,
     * counting QUEUED, PROGRESS and PAUSED entries. It then attaches mHook so finished uploads
     * drop out of the set.
     */
    override fun onResume() {
        super.onResume()
        registerUserQuotaBus()
        if (mContentFragment != null && mContentFragment is PickerFragment) {
            queuedItems?.clear()
            val pending = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
            if (pending != null) {
                for (file in pending) {
                    if (file.status == TransferStatus.QUEUED ||
                        file.status == TransferStatus.PROGRESS ||
                        file.status ==TransferStatus.PAUSED) {
                        queuedItems?.add(Uri.parse("file://${file.path}"))
                    }
                }
            }
            SdkWrapper.getInstance()?.fileHelper?.setHook(mHook)
        }
        val userDetails = JioUtils.fetchUserDetails(applicationContext)
        if (userDetails != null && userDetails.tariffName != null) {
            userDetails.tariffName
        }

    }

    /**
     * Touches the button only when its enabled state differs from whether anything is selected.
     * For example, zero items with an enabled button disables it.
     */
    override fun onSelectionChange() {
        val size = selectedItems?.size ?: 0
        if (binding?.uploadButton?.isEnabled != (size > 0)) {
            setEnableCreateButton(size > 0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called by the quota bus subscription. It closes any progress dialog and shows an error
     * snackbar when the response carries an error. Otherwise it ends a pending storage-picker
     * flow.
     */
    fun onUserQuotaResponse(response: TransferState) {
        dismissWait()
        if (response.error != null) {
            Util.showCustomSnackBar(this, stringProvider.getString("error_unknown"), Snackbar.LENGTH_LONG)
        } else {

            // Adds up the sizes of the queued and selected files that exist on disk.
            var totalFileSize: Long = 0
            for (uri in queuedItems ?: listOf()) {
                val filePath = JioUtils.getPath(applicationContext, uri)
                if (filePath != null) {
                    val file = File(filePath)
                    if (file.exists()) {
                        totalFileSize += file.length()
                    }
                }
            }

            for (uri in selectedItems ?: listOf()) {
                val filePath = JioUtils.getPath(applicationContext, uri)
                if (filePath != null) {
                    val file = File(filePath)
                    if (file.exists()) {
                        totalFileSize += file.length()
                    }
                }
            }

            // Finishes here only if uploadFiles has not already consumed the storage-picker flag.
            if (addFilesFromStorage) {
                addFilesFromStorage = false
                finish()
            }
        }
    }

    /**
     * Disabling the button first blocks repeat taps while the upload or folder creation starts. In
     * folder mode a folder is created instead of uploading.
     */
    fun openFilePicker(view: View?) {
        binding?.uploadButton?.isEnabled = false
        if (mContentFragment != null && mContentFragment is CreateFolderFragment) {
            (mContentFragment as? CreateFolderFragment)?.createFolder()
        } else {
            uploadFiles(null)
        }
        JioAnalyticUtil.logTapUploadEvent(applicationContext)
    }

    /**
     * Profile, board cover and QR modes keep at most one selection: the earlier pick is removed
     * and the picker refreshed before the new uri is added. If the stored fragment is not
     * attached, the caller's fragment replaces it so the refresh reaches a live picker.
     */
    override fun select(uri: Uri?, fragment: Fragment?) {
        if (!isSelected(uri)) {
            if (isForProfileOnly || isBoardCoverPic || isSelectQRCodeImage) {
                if (mContentFragment?.activity == null) {
                    mContentFragment = fragment
                }
                if (mContentFragment != null && mContentFragment is PickerFragment) {
                    if (selectedItems != null && selectedItems!!.size > 0) {
                        selectedItems?.remove(selectedItems?.get(0))
                        (mContentFragment as? PickerFragment)?.refresh()
                    }
                }
            }
            uri?.let { selectedItems?.add(it) }
            updateHeaderText()
        }
    }

    override fun setEnableCreateButton(enable: Boolean) {
        binding?.uploadButton?.isEnabled = enable
    }

    /**
     * Removes each uri that is present, then updates the title once for the whole batch.
     */
    override fun deselect(uris: ArrayList<Uri>?) {
        uris?.forEach {
            if (isSelected(it)) {
                selectedItems?.remove(it)
            }
        }
        updateHeaderText()
    }

    /**
     * Looks the file up by the uri parsed from its path and removes it from both lists. Unlike the
     * uri overloads, it leaves the title unchanged.
     */
    override fun deselect(file: IFile?) {
        val uri = Uri.parse(file?.path)
        if (isSelected(uri)) {
            selectedItems?.remove(uri)
            selectedIfiles?.remove(file)
        }
    }

    /**
     * Adds only uris that are not already selected, so repeats are ignored. The single-choice rule
     * of the single-uri overload does not apply here.
     */
    override fun select(uris: ArrayList<Uri>?, fragment: Fragment?) {
        uris?.forEach {
            if (!isSelected(it)) {
                selectedItems?.add(it)
            }
        }
        updateHeaderText()
    }

    /**
     * Adds to selectedItems and selectedIfiles together, and only when the uri is new, so the two
     * lists stay paired.
     */
    override fun select(file: IFile?) {
        val uri = Uri.parse(file?.path)
        if (!isSelected(uri)) {
            selectedItems?.add(uri)
            selectedIfiles?.add(file)
        }
    }

    override fun setTitle(title: String?) {
    }

    /**
     * Written by both permission checks, then read by PermissionResultHandler and onActivityResult
     * when the deferred camera launch happens.
     */
    var mSelectedMediaSourceType: AttachmentSource? = null

    /**
     * A null source defaults to CAMERA. In profile mode any earlier pick is removed first, so the
     * captured photo becomes the only selection.
     */
    fun launchCamera(mediaSourceType: AttachmentSource?) {
        var sourceType = mediaSourceType
        if (sourceType == null) {
            sourceType = AttachmentSource.CAMERA
        }
        if (isForProfileOnly) {
            if (mContentFragment != null && mContentFragment is PickerFragment) {
                if (selectedItems != null && selectedItems!!.size > 0) {
                    if (selectedItems != null) {
                        selectedItems?.remove(selectedItems?.get(0))
                    }
                    (mContentFragment as? PickerFragment)?.refresh()
                }
            }
        }
        showCameraSelection(sourceType)
    }
    /**
     * Reports whether the current selection came from the camera or the scanner.
     */
    fun checkIsFromCamera(): Boolean {
        return mIsFromCameraFlag
    }
}
