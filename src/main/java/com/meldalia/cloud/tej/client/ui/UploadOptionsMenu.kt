/*
 * Shows one shared bottom sheet of upload and create actions in one of three layouts: a
 * profile-picture sheet, a board-cover sheet, or a general context menu with a horizontal strip of
 * up to 20 recent media files. Each tap is mapped by view id to an UploadActionCategory.
 * onUploadActionClicked then either calls the registered FragmentHost listeners directly or first
 * runs a permission check, after storing a request code. If permission is granted later,
 * permissionGranted uses that code, the stored action type and the stored activity to finish the
 * launch. Dismissing the sheet notifies every listener and tears down the media strip; all of this
 * state lives on the single instance from getInstance.
 */
package com.meldalia.cloud.tej.client.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.UploadFileFromTejActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import java.io.File
import java.util.Locale

import jio.cloud.drive.log.JioLog

import kotlin.jvm.JvmField

import unnamed.FileFilterType
import unnamed.FragmentHost
import unnamed.ImageItemBinding
import unnamed.LinkScope
import unnamed.LocatedItem
import unnamed.MediaCategoryResolver
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.ContextMenuBinding
import unnamed.CoverPicBinding
import unnamed.ProfileBinding
import unnamed.UploadParams
import com.galsavik.coresdk.service.UploadActionCategory
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.bumptech.glide.Glide
import unnamed.ResourceIds

/**
 * The constructor is private, so every caller goes through getInstance and shares one menu. The
 * activity, bindings and selected action set by one show call remain in place for later calls.
 */
class UploadOptionsMenu private constructor() {
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Files content URIs for three volume names. getCameraImages compares the URI array it
     * receives to this exact array object, by reference, to decide whether to use mimeTypesClause
     * instead of the caller's selection.
     */
    private val documentUri: Array<Uri?> = arrayOf(
        MediaStore.Files.getContentUri("external"),
        MediaStore.Files.getContentUri("internal"),
        MediaStore.Files.getContentUri("phoneStorage")
    )
    /**
     * prepareLayout inflates only one of these three bindings per call, so the other two keep
     * whatever an earlier layout assigned.
     */
    var bindingContextMenu: ContextMenuBinding? = null
    var bindingCoverPic: CoverPicBinding? = null
    var bindingProfile: ProfileBinding? = null
    /**
     * These rows are assigned from the current binding in prepareLayout. The bind methods attach
     * listeners through safe calls, so a row that was never assigned is simply skipped.
     * galleryPickerAction is assigned only by the profile layout, yet bindAllListeners also
     * touches it.
     */
    var createFolderAction: RelativeLayout? = null
    var galleryPickerAction: RelativeLayout? = null
    var docScannerAction: RelativeLayout? = null
    var imageUploadAction: RelativeLayout? = null
    var videoUploadAction: RelativeLayout? = null
    var deviceFilesAction: RelativeLayout? = null
    var layoutThisBoard: RelativeLayout? = null
    var layoutGallery: RelativeLayout? = null
    var layoutCamera: RelativeLayout? = null
    var uploadImageLayout: RelativeLayout? = null
    var brateRiaUploadLayout: RelativeLayout? = null
    var galleryPickerActionContextMenu: RelativeLayout? = null
    private var mView: View? = null
    /**
     * Set by show and compared there to decide whether to rebuild the layout.
     * ImageViewHolder.destroy sets it back to null, so the next show rebuilds from scratch.
     */
    private var activity: Activity? = null
    /**
     * Set on every permission check so that permissionGranted still knows the host after activity
     * has been cleared.
     */
    private var permissionActivity: Activity? = null
    /**
     * Kept across the permission round trip so that permissionGranted can launch the same camera
     * mode that was requested.
     */
    private var mSelectedUploadActionType: UploadActionCategory? = null
    /**
     * Both flags are written at the end of show and read by getRationaleStringId, where the
     * profile flag takes precedence.
     */
    private var mIsForBoardCoverPic = false
    private var mIsForProfileOnly = false
    /**
     * Only the context-menu layout assigns this. cleanUpResources detaches it and sets it to null.
     */
    private var rv_media_files: RecyclerView? = null
    var imageView: ImageView? = null
    var thisBoardTextView: TextView? = null
    private val mimeTypeMap = MimeTypeMap.getSingleton()
    /**
     * Listeners are called in registration order. register does not check for duplicates, so a
     * listener added twice is called twice until unregister has removed it twice.
     */
    private val uploadOptionsItemClickListeners: MutableList<FragmentHost> = ArrayList<FragmentHost>()

    /**
     * The bucket name is the external storage directory path, and its id comes from getBucketId
     * below.
     */
    private val CAMERA_IMAGE_BUCKET_NAME =
        Environment.getExternalStorageDirectory().toString()
    private val CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME)

    /**
     * Lowercases with the default locale before taking String.hashCode, so paths that differ only
     * in letter case get the same id. The result is the decimal form of a 32-bit int and can start
     * with a minus sign.
     */
    private fun getBucketId(path: String): String {

        return path.lowercase(Locale.getDefault()).hashCode().toString()

    }
    /**
     * Written before each permission check, because initiatePermissionCheck and permissionGranted
     * choose their branch from it. It stays 0 until the first permission-gated action.
     */
    private var permissionRequestCode = 0

    /**
     * Holds the most recent array built by getCameraPermissions or getStoragePermissions.
     */
    private var permList: Array<PermissionCategory?>? = null

    /**
     * Wires the context-menu rows. Rows that belong to other layouts are null here and get no
     * listener.
     */
    private fun bindAllListeners() {
        createFolderAction?.setOnClickListener(onClickListener)
        galleryPickerAction?.setOnClickListener(onClickListener)
        docScannerAction?.setOnClickListener(onClickListener)
        imageUploadAction?.setOnClickListener(onClickListener)
        videoUploadAction?.setOnClickListener(onClickListener)
        deviceFilesAction?.setOnClickListener(onClickListener)
        galleryPickerActionContextMenu?.setOnClickListener(onClickListener)
    }

    /**
     * Wires the cover-picture rows and then applies the enabled state of the "this board" row.
     */
    private fun bindCoverPicUploadListeners(disabledThisBoard: Boolean) {
        layoutThisBoard?.setOnClickListener(onClickListener)
        layoutGallery?.setOnClickListener(onClickListener)
        layoutCamera?.setOnClickListener(onClickListener)
        enableThisBoardOption(disabledThisBoard)
    }

    /**
     * A true argument disables the row. Disabled gives image alpha 0.25 and text alpha 0.5;
     * enabled gives image alpha 0.5 and text alpha 1.
     */
    private fun enableThisBoardOption(disabledThisBoard: Boolean) {
        layoutThisBoard?.setEnabled(!disabledThisBoard);
        imageView?.setAlpha(if (disabledThisBoard) 0.25f else 0.5f)
        thisBoardTextView?.setAlpha(if (disabledThisBoard) 0.5f else 1f)
    }

    private fun bindProfileUploadListeners() {
        uploadImageLayout?.setOnClickListener(onClickListener)
        galleryPickerAction?.setOnClickListener(onClickListener)
        brateRiaUploadLayout?.setOnClickListener(onClickListener)
    }

    /**
     * Hides the strip when filterType is empty or the STORAGE permission status is anything other
     * than 0. Otherwise it picks the media tables from the filter: video and image tables are
     * limited to items taken up to now, and the audio table has no filter. A documents filter
     * leaves uris null, so getCameraImages returns an empty list and the strip is hidden. Any
     * other filter value falls through to the image tables.
     */
    private fun fetchLatestImageToUpload(filterType: String) {
        val filePermission = PermissionCategory.STORAGE
        if (TextUtils.isEmpty(filterType) || PermissionManager.getPermissionStatus(
                    activity,
                    filePermission
                ) != 0) {
            rv_media_files?.setVisibility(View.GONE)
        } else {
            // Documents are not queried, so their uri list stays null
            var uris: Array<Uri?>? = null
            var selection: String? = null
            var selectionArgs: Array<String?>? = null
            if (FileFilterType.MIME_TYPE_VIDEO.equalsName(filterType)) {
                uris = arrayOf<Uri?>(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.INTERNAL_CONTENT_URI
                )
                // Binds the current time in milliseconds, so rows whose datetaken is later than
                // this moment are left out.
                selection = "datetaken <= ?"
                selectionArgs = arrayOf(System.currentTimeMillis().toString() + "")
            } else if (FileFilterType.MIME_TYPE_AUDIO.equalsName(filterType)) {
                uris = arrayOf<Uri?>(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                )
                selection = null
                selectionArgs = null
            } else if (!FileFilterType.MIME_TYPE_DOCUMENTS.equalsName(filterType)) {
                uris = arrayOf<Uri?>(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI
                )
                selection = "datetaken <= ?"
                selectionArgs = arrayOf(System.currentTimeMillis().toString() + "")
            }
            // The order of these columns matters, because getCameraImages reads them by index: 0
            // is the id, 1 the path, 2 the modified date and 3 the display name.
            val columnName = arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DISPLAY_NAME
            )
            // Rows come newest-modified first, and getCameraImages caps the combined result at 20
            // items.
            val allImages = this.getCameraImages(
                activity,
                uris,
                columnName, selection, selectionArgs, "date_modified DESC"
            )

            // A new horizontal layout manager and a new adapter are installed on every call, which
            // replaces any strip shown earlier.
            if (allImages.isNullOrEmpty().not()) {
                rv_media_files?.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
                rv_media_files?.setAdapter(ImageAdapter(activity, allImages))
                rv_media_files?.setVisibility(View.VISIBLE)
            } else {
                rv_media_files?.setVisibility(View.GONE)
            }
        }
    }
    /**
     * Forwards the gallery choice to every registered listener. The menu itself opens no picker.
     */
    private fun galleryAction() {
        JioLog.d("UploadOptionsMenu", "listener count " + uploadOptionsItemClickListeners.size)
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener.onGalleryUploadAction()
        }
        return
    }
    /**
     * An inner class, so its view holders can reach the outer activity and bottomSheetDialog. A
     * null list reports zero items.
     */
    inner class ImageAdapter(context: Context?, mList: List<LocatedItem>?) :
        RecyclerView.Adapter<ImageViewHolder>() {
        private val mContext: Context?
        private val mList: List<LocatedItem>?

        init {
            mContext = context
            this.mList = mList
        }

        override fun getItemCount(): Int {
            return (if ((mList == null)) 0 else mList!!.size)
        }

        public override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            mList?.let {
                holder.bind(it.get(position))
            }
        }

        /**
         * Inflates against the parent without attaching, because RecyclerView attaches the item
         * view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val binding = ImageItemBinding.inflate(
                LayoutInflater.from(
                    mContext
                ), parent, false
            )
            return ImageViewHolder(binding)
        }
    }

    /**
     * Caches the image, type icon and label views from the item binding, so bind does no view
     * lookups.
     */
    inner class ImageViewHolder(itemBinding: ImageItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        var imageView: ImageView
        var iconButton: ShapeFontButton
        var labelView: TextView

        init {
            this.imageView = itemBinding.imageView
            this.iconButton = itemBinding.typeButton
            this.labelView = itemBinding.label
        }

        /**
         * The item's title holds the full file path set in getCameraImages. For an "Audio" type,
         * the label shows the summary (the display name) next to the audio icon. Video, Images and
         * File each get their own icon, and any other type name gets the filled image icon. A null
         * type hides both the label and the icon.
         */
        fun bind(mediaItem: LocatedItem) {
            val file = File(mediaItem.title)
            val uri = Uri.fromFile(file)
            if (mediaItem.type != null) {
                val typeName = mediaItem.type?.name
                if (typeName == "Audio") {
                    labelView.visibility = View.VISIBLE
                    labelView.text = mediaItem.summary
                } else {
                    labelView.visibility = View.GONE
                }
                if (typeName == "Audio") {
                    iconButton.visibility = View.VISIBLE
                    val iconText = activity?.getString(StringResourceIds2.icon_audio)
                    iconButton.setIconText(iconText)
                } else if (typeName == "Video") {
                    val iconText = activity?.getString(StringResourceIds2.icon_video)
                    iconButton.visibility = View.VISIBLE
                    iconButton.setIconText(iconText)
                } else if (typeName == "Images") {
                    iconButton.visibility = View.VISIBLE
                    val iconText = activity?.getString(StringResourceIds2.icon_neue_image_filled)
                    iconButton.setIconText(iconText)
                } else if (typeName == "File") {
                    val iconText = activity?.getString(StringResourceIds2.icon_neue_filetype)
                    iconButton.visibility = View.VISIBLE
                    iconButton.setIconText(iconText)
                } else {
                    val iconText = activity?.getString(
                        StringResourceIds2.icon_neue_image_filled
                    )
                    iconButton.setIconText(iconText)
                    iconButton.visibility = View.VISIBLE
                }
            } else {
                labelView.visibility = View.GONE
                iconButton.visibility = View.GONE
            }
            // A thumbnail is requested only when the path exists on disk.
            if (file.exists()) {
                activity?.let {
                    Glide.with(it).load(uri).into(imageView)
                }
            }
            // Uploads to the current folder key if the SDK file helper has one, and otherwise to
            // the app root folder key. It builds a single-item URI list, requests the upload and
            // then dismisses the sheet, which triggers the dismiss listener and cleanUpResources.
            itemView.setOnClickListener { v ->
                var folderKey: String? = null
                val fileHelper = SdkWrapper.getInstance()?.fileHelper
                if (fileHelper?.currentFolderKey != null) {
                    folderKey = fileHelper?.currentFolderKey
                } else {
                    folderKey = SdkWrapper.getInstance()?.appRootFolderKey
                }
                val fileUri = Uri.parse("file://" + mediaItem.title)

                val uriList: ArrayList<Uri> = ArrayList<Uri>()
                uriList.add(fileUri)
                val params = UploadParams(uriList, folderKey, false, UploadActionType.JIO_CLOUD)
                SdkWrapper.getInstance()?.sdkEventHelper?.requestFileUpload(params)
                bottomSheetDialog?.dismiss()
            }
        }

        /**
         * Called for each attached child by removeChildren. It drops the click listener and clears
         * any Glide load bound to the parent view. It also sets the outer activity to null, so a
         * sheet that had at least one child is rebuilt on the next show.
         */
        fun destroy(parent: View?) {
            itemView.setOnClickListener(null)
            if (parent != null) {
                Glide.with(parent).clear(imageView)
            }
            activity = null
        }
    }

    /**
     * Both gallery rows map to GALLERY, and both the upload-image and camera rows map to
     * CAMERA_PHOTO. The sheet is dismissed after every click, including clicks whose id matches no
     * branch.
     */
    private val onClickListener = View.OnClickListener { v ->
        if (v.getId() == ResourceIds.create_folder_layout) {
            mSelectedUploadActionType = UploadActionCategory.CREATE_FOLDER
        } else if (v.getId() == ResourceIds.layout_gallery_picker) {
            mSelectedUploadActionType = UploadActionCategory.GALLERY
        } else if (v.getId() == ResourceIds.layout_doc_scanner) {
            mSelectedUploadActionType = UploadActionCategory.DOC_SCANNER
        } else if (v.getId() == ResourceIds.upload_image_layout) {
            mSelectedUploadActionType = UploadActionCategory.CAMERA_PHOTO
        } else if (v.getId() == ResourceIds.layout_upload_video) {
            mSelectedUploadActionType = UploadActionCategory.CAMERA_VIDEO
        } else if (v.getId() == ResourceIds.layout_upload_device_files) {
            mSelectedUploadActionType = UploadActionCategory.STORAGE
        } else if (v.getId() == ResourceIds.layout_this_board) {
            mSelectedUploadActionType = UploadActionCategory.THIS_BOARD
        } else if (v.getId() == ResourceIds.layout_gallery) {
            mSelectedUploadActionType = UploadActionCategory.GALLERY
        } else if (v.getId() == ResourceIds.layout_camera) {
            mSelectedUploadActionType = UploadActionCategory.CAMERA_PHOTO
        } else if (v.getId() == ResourceIds.jio_cloud_upload_layout) {
            mSelectedUploadActionType = UploadActionCategory.JIO_CLOUD
        }

        if (mSelectedUploadActionType != null) {
            onUploadActionClicked(mSelectedUploadActionType!!)
        }
        if (bottomSheetDialog != null) bottomSheetDialog!!.dismiss()
    }

    /**
     * A null URI array gives an empty list. Each URI is queried in turn, and rows from all URIs go
     * into one list that stops at MAX_ROWS in total. For example, if external storage returns 15
     * rows, only 5 of the internal rows are added. When the 21st row is reached, the cursor is
     * closed and the list is returned.
     */
    private fun getCameraImages(
        context: Context?,
        uri: Array<Uri?>?,
        projection: Array<String>?,
        selection: String?, selectionArgs: Array<String?>?,
        sort: String
    ): ArrayList<LocatedItem> {
        val `result` = ArrayList<LocatedItem>()
        if (uri == null) {
            return result
        }
        val MAX_ROWS = 20
        for (i in uri) {
            // The row limit travels inside the sort-order string, because ContentResolver.query in
            // this form has no separate limit argument.
            val sortOrder = sort + " LIMIT " + MAX_ROWS + " "
            val cursor = context?.contentResolver?.query(
                i!!,
                projection, if (uri === documentUri) mimeTypesClause() else selection,
                selectionArgs, sortOrder
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (result.size >= MAX_ROWS) {
                        cursor.close()
                        return result
                    }
                    val id = cursor.getLong(0)
                    val path = cursor.getString(1)
                    val modifiedDate = cursor.getLong(2)
                    val summary = cursor.getString(3)
                    // The category is derived from the file path alone, not from the table that
                    // was queried.
                    val category = MediaCategoryResolver.fromPath(path)

                    val locatedItem = LocatedItem(
                        id,
                        category,
                        LinkScope.EXTERNAL
                    )
                    // bind reads the path back from title, and the audio label shows summary, so
                    // these assignments must keep those meanings.
                    locatedItem.title = path
                    locatedItem.subtitle = null
                    locatedItem.sortKey = modifiedDate
                    locatedItem.summary = summary
                    result.add(locatedItem)
                } while (cursor.moveToNext())
                cursor.close()
            } else {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Does nothing when activity is null. When Util.checkPermissions returns true, the action runs
     * at once: the camera code opens the requested camera mode, and the storage code starts the
     * flow that matches the activity type. When it returns false, the action is left to
     * permissionGranted, which handles the same two codes.
     */
    private fun initiatePermissionCheck(
        activity: Activity?,
        actionType: UploadActionCategory?,
        permList: Array<PermissionCategory>
    ) {
        permList.also {
            if (activity != null) {
                permissionActivity = activity
                if ((Util.checkPermissions(activity, permissionRequestCode, getRationaleStringId(), it))) {
                    when (permissionRequestCode) {
                        CAMERA_STORAGE_PERMISSION_REQUEST_CODE -> {
                            launchCamera(actionType)
                        }
                        STORAGE_PERMISSION_REQUEST_CODE -> {
                            // The storage code both device files and the cloud-upload row use acts
                            // only for these two activity types. For any other activity it does
                            // nothing.
                            if (activity is MainActivity) {
                                launchDeviceFilesUpload()
                            } else if (activity is EditProfileActivity) {
                                launchBrateRiaProfilePicUpload()
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * A null type is replaced by CAMERA, which showCameraSelection does not match. Only
     * CAMERA_PHOTO and CAMERA_VIDEO reach listeners.
     */
    private fun launchCamera(actionType: UploadActionCategory?) {
        val cameraType: UploadActionCategory = actionType ?: UploadActionCategory.CAMERA
        showCameraSelection(cameraType)
    }

    private fun launchDeviceFilesUpload() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onDeviceFilesAction()
        }
    }

    private fun launchBrateRiaProfilePicUpload() {
        for (listener in uploadOptionsItemClickListeners) {
            listener.onBrateRiaUploadAction()
        }
    }


    /**
     * Chooses the rationale text for the permission prompt. The profile flag wins over the board
     * flag, and anything else gets the generic upload message.
     */
    private fun getRationaleStringId(): Int {
        return if (mIsForProfileOnly) {
            StringResourceIds2.rationale_profile_pic_upload_message
        } else if (mIsForBoardCoverPic) {
            StringResourceIds2.rationale_board_cover_pic_message
        } else {
            StringResourceIds2.rationale_message_file_upload
        }
    }


    private fun launchCameraToCapturePhoto() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onCapturePhotoAction()
        }
    }

    private fun launchCameraToShootVideo() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onCaptureVideoAction()
        }
    }

    /**
     * Dispatches only the photo and video types. Every other category falls through with no
     * listener call.
     */
    private fun showCameraSelection(selectedType: UploadActionCategory?) {
        if (selectedType == UploadActionCategory.CAMERA_PHOTO) {
            launchCameraToCapturePhoto()
        } else if (selectedType == UploadActionCategory.CAMERA_VIDEO) {
            launchCameraToShootVideo()
        }
    }

    private fun launchPreKitatPickerUpload() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onPreKitkatUploadDeviceFilesAction()
        }
    }

    private fun launchDocScannerUpload() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onDocScannerAction()
        }
    }

    private fun createFolderAction() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onCreateFolderAction()
        }
    }

    private fun thisBoardActionFlow() {
        for (uploadListener in uploadOptionsItemClickListeners) {
            uploadListener?.onThisBoardAction()
        }
    }

    /**
     * Records the action, then routes it. Folder, gallery, scanner and this-board actions go
     * straight to listeners. Camera, storage and cloud actions first set permissionRequestCode and
     * then run the permission check, because that check reads the code. The drive option opens
     * UploadFileFromTejActivity for a result, and other categories are ignored.
     */
    private fun onUploadActionClicked(actionType: UploadActionCategory) {
        mSelectedUploadActionType = actionType
        when (actionType) {
            UploadActionCategory.CREATE_FOLDER -> createFolderAction()
            UploadActionCategory.GALLERY -> galleryAction()
            UploadActionCategory.CAMERA -> {
                // The camera-permission flag is refreshed before the check, so code that reads
                // CAMERA_BOTH_PERMISSIONS_NOT_GIVEN during the prompt sees the current state.
                permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
                updateCameraPermissionFlag(activity)
                initiatePermissionCheck(activity, actionType, getCameraPermissions().filterNotNull().toTypedArray())
            }
            UploadActionCategory.DOC_SCANNER -> launchDocScannerUpload()
            UploadActionCategory.THIS_BOARD -> thisBoardActionFlow()
            UploadActionCategory.JIO_CLOUD -> {
                permissionRequestCode = STORAGE_PERMISSION_REQUEST_CODE
                initiatePermissionCheck(activity, actionType, getStoragePermissions().filterNotNull().toTypedArray())
            }
            UploadActionCategory.STORAGE -> {
                permissionRequestCode = STORAGE_PERMISSION_REQUEST_CODE
                initiatePermissionCheck(activity, actionType, getStoragePermissions().filterNotNull().toTypedArray())
            }
            UploadActionCategory.CAMERA_VIDEO -> {
                permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
                updateCameraPermissionFlag(activity)
                initiatePermissionCheck(activity, actionType, getCameraPermissions().filterNotNull().toTypedArray())
                // The analytics event is logged after the check, whether or not permission was
                // already granted.
                JioAnalyticUtil.logTakeVideoUploadEvent(activity?.getApplicationContext())
            }
            UploadActionCategory.CAMERA_PHOTO -> {
                permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
                updateCameraPermissionFlag(activity)
                initiatePermissionCheck(activity, actionType, getCameraPermissions().filterNotNull().toTypedArray())
                JioAnalyticUtil.logTapCameraUploadEvent(activity?.getApplicationContext())
            }
            UploadActionCategory.TEJ_DRIVE -> {
                val uploadFromTej = Intent(activity, UploadFileFromTejActivity::class.java)
                activity?.startActivityForResult(uploadFromTej, 13)
            }
            else -> {}
        }
    }

    /**
     * Detaches the layout manager first and destroys each attached holder. Then it detaches the
     * adapter and drops the reference, so the views can be released with the dialog.
     */
    fun cleanUpResources() {
        if (rv_media_files != null) {
            rv_media_files!!.setLayoutManager(null)
            removeChildren()
            rv_media_files!!.setAdapter(null)
            rv_media_files = null
        }
    }

    /**
     * Reports false when no sheet has been built yet.
     */
    fun isShowing(): Boolean {
        return bottomSheetDialog?.isShowing ?: false
    }

    fun hideUploadOptionMenu() {
        if (isShowing()) {
            bottomSheetDialog?.dismiss()
        }
    }

    /**
     * Visits only the children currently attached to the RecyclerView, and casts each holder to
     * ImageViewHolder before destroying it.
     */
    private fun removeChildren() {
        val count = rv_media_files?.getChildCount()
        for (i in 0..<count!!) {
            val childView = rv_media_files?.getChildAt(i)
            if (childView != null) {
                var holder = rv_media_files?.getChildViewHolder(
                    childView
                )
                (holder as ImageViewHolder).destroy(childView)
            }
        }
    }

    /**
     * Null listeners are ignored. The debug log records the listener class and the new count.
     */
    fun register(listener: FragmentHost?) {
        if (listener != null) {
            uploadOptionsItemClickListeners.add(listener)
        }
        JioLog.d(
            "UploadOptionsMenu", "adding " + listener?.javaClass + " listener count "
                    + uploadOptionsItemClickListeners.size
        )
    }

    /**
     * When the same activity is still stored, the existing dialog is reused. Only the this-board
     * enabled state (for cover pictures) and the media strip are refreshed, so changes to
     * isProfileOnly or cancelable do not apply. Any other activity, or a null stored one, causes a
     * full rebuild.
     */
    fun show(
        activity: Activity, isProfileOnly: Boolean,
        cancelable: Boolean,
        isForBoardCoverPic: Boolean,
        disable: Boolean,
        filterType: String
    ) {
        if ((this.activity != null) && (this.activity == activity)) {
            if (isForBoardCoverPic) {
                enableThisBoardOption(disable)
            }
            fetchLatestImageToUpload(filterType)
            bottomSheetDialog?.show()
        } else {
            this.activity = activity
            prepareLayout(isProfileOnly, activity, cancelable, isForBoardCoverPic, disable, filterType)
            bottomSheetDialog?.show()
        }
        this.mIsForProfileOnly = isProfileOnly
        this.mIsForBoardCoverPic = isForBoardCoverPic
    }

    /**
     * Profile takes precedence over board cover, and the context menu is the default. Each branch
     * creates a new dialog and assigns only its own rows. Labels are set from the string providers
     * by key. When isChromeBook reports true, the profile sheet hides its take-photo row.
     */
    private fun prepareLayout(
        isProfileOnly: Boolean, activity: Activity?,
        cancelable: Boolean,
        isForBoardCoverPic: Boolean,
        disable: Boolean,
        filterType: String
    ) {
        if (isProfileOnly) {
            val inflater = LayoutInflater.from(activity)
            bindingProfile = ProfileBinding.inflate(inflater)
            bottomSheetDialog = BottomSheetDialog(activity!!)
            bindingProfile?.root?.also { bottomSheetDialog?.setContentView(it) }
            uploadImageLayout = bindingProfile?.uploadImageLayout
            galleryPickerAction = bindingProfile?.layoutGalleryPicker
            brateRiaUploadLayout = bindingProfile?.brateRiaUploadLayout
            bindingProfile?.chooseProfilePictureText?.setText(stringProvider.getString("choose_profile_picture"))
            bindingProfile?.galleryText?.setText(fileStringProvider.getString("gallery"))
            bindingProfile?.takePhotoText?.setText(fileStringProvider.getString("take_photo"))
            bindingProfile?.myTejFilesText?.setText(fileStringProvider.getString("my_tej_files"))
            if (JioUtils.isChromeBook(activity)) {
                uploadImageLayout?.setVisibility(View.GONE)
            }
            bindProfileUploadListeners()
        } else if (isForBoardCoverPic) {
            val inflater = LayoutInflater.from(activity)
            bindingCoverPic = CoverPicBinding.inflate(inflater)
            bottomSheetDialog = BottomSheetDialog(activity!!)
            bindingCoverPic?.root?.also {
                bottomSheetDialog?.setContentView(it)
            }
            layoutThisBoard = bindingCoverPic?.layoutThisBoard
            layoutGallery = bindingCoverPic?.layoutGallery
            layoutCamera = bindingCoverPic?.layoutCamera
            imageView = bindingCoverPic?.thisBoardImage
            thisBoardTextView = bindingCoverPic?.thisBoardText
            bindCoverPicUploadListeners(disable)
        } else {
            val inflater = LayoutInflater.from(activity)
            bindingContextMenu = ContextMenuBinding.inflate(inflater)
            bottomSheetDialog = BottomSheetDialog(activity!!)
            bindingContextMenu?.root?.also { bottomSheetDialog?.setContentView(it) }
            rv_media_files = bindingContextMenu?.rvMediaFiles
            createFolderAction = bindingContextMenu?.createFolderLayout
            galleryPickerActionContextMenu = bindingContextMenu?.layoutGalleryPicker
            docScannerAction = bindingContextMenu?.layoutDocScanner
            imageUploadAction = bindingContextMenu?.uploadImageLayout
            videoUploadAction = bindingContextMenu?.layoutUploadVideo
            deviceFilesAction = bindingContextMenu?.layoutUploadDeviceFiles
            bindingContextMenu?.uploadFilesFromText?.setText(fileStringProvider.getString("upload_files_from"))
            bindingContextMenu?.createFolderText?.setText(fileStringProvider.getString("create_folder"))
            bindingContextMenu?.galleryText?.setText(fileStringProvider.getString("gallery"))
            bindingContextMenu?.scanText?.setText(fileStringProvider.getString("scan"))
            bindingContextMenu?.takePhotoText?.setText(fileStringProvider.getString("take_photo"))
            bindingContextMenu?.takeVideoText?.setText(fileStringProvider.getString("take_video"))
            bindingContextMenu?.deviceFilesText?.setText(fileStringProvider.getString("device_files"))
            // The media strip is loaded before the listeners are bound. It needs the stored
            // activity, which show assigns before calling this method.
            fetchLatestImageToUpload(filterType)
            bindAllListeners()
        }
        // A new dialog starts cancelable, so only the false case needs to be applied.
        if (!cancelable) {
            bottomSheetDialog?.setCancelable(false)
        }

        // Runs on every dismissal, including the one after an item or row click. It tells
        // listeners the sheet closed and then releases the strip.
        bottomSheetDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            for (listener in uploadOptionsItemClickListeners) {
                listener.onUploadSheetClosed()
            }
            cleanUpResources()
        })
    }

    /**
     * Removes one occurrence of the listener. The contains check makes an unknown listener a
     * no-op, and the count is logged either way.
     */
    fun unregister(listener: FragmentHost?) {
        if (listener != null && uploadOptionsItemClickListeners.contains(listener)) {
            uploadOptionsItemClickListeners.remove(listener)
        }
        JioLog.d(
            "UploadOptionsMenu", "removing " + listener?.javaClass + "listener count "
                    + uploadOptionsItemClickListeners.size
        )
    }

    /**
     * An entry point for callers that skip the sheet. Whatever the action type, it uses the camera
     * request code, asks for camera and storage, and logs the camera-tap event. It does not change
     * this.activity, but the check stores the activity in permissionActivity.
     */
    fun performUploadAction(activity: Activity, actionType: UploadActionCategory?) {
        if (actionType != null) {
            mSelectedUploadActionType = actionType
            permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
            updateCameraPermissionFlag(activity)
            initiatePermissionCheck(activity, actionType, getCameraPermissions().filterNotNull().toTypedArray())
            JioAnalyticUtil.logTapCameraUploadEvent(activity.getApplicationContext())
        }
    }

    /**
     * Expected to receive the request code of a finished permission prompt; other codes are
     * ignored. The camera code relaunches the stored action type. The storage code picks its flow
     * from activity, or from permissionActivity when activity has been cleared by
     * ImageViewHolder.destroy.
     */
    fun permissionGranted(requestCode: Int) {
        when (requestCode) {
            CAMERA_STORAGE_PERMISSION_REQUEST_CODE -> {
                mSelectedUploadActionType?.let {
                    launchCamera(it)
                }

            }
            STORAGE_PERMISSION_REQUEST_CODE -> {
                val host = activity ?: permissionActivity
                if (host is MainActivity) {
                    launchDeviceFilesUpload()
                } else if (host is EditProfileActivity) {
                    launchBrateRiaProfilePicUpload()
                }
            }
        }
    }


    /**
     * Returns CAMERA then STORAGE and also stores the array in permList. Both slots are filled, so
     * the callers' filterNotNull keeps both entries.
     */
    private fun getCameraPermissions(): Array<PermissionCategory?> {
        val result: Array<PermissionCategory?> = arrayOfNulls<PermissionCategory>(2)
        result[0] = PermissionCategory.CAMERA
        result[1] = PermissionCategory.STORAGE
        permList = result
        return result
    }


    /**
     * One slot holding STORAGE, also stored in permList.
     */
    private fun getStoragePermissions(): Array<PermissionCategory?> {
        val result: Array<PermissionCategory?> = arrayOfNulls<PermissionCategory>(1)
        result[0] = PermissionCategory.STORAGE
        permList = result
        return result
    }

    /**
     * Joins the types with " or " inside parentheses, after a leading " and ". With two types x
     * and y the result is " and (mime_type = 'x' or mime_type = 'y')", and with no types it is an
     * empty string. The values are written into the SQL text itself rather than passed as
     * selection arguments.
     */
    private fun mimeTypesClause(): String {
        val mimeTypes = mimeTypes()
        if (mimeTypes.isNotEmpty()) {
            var query = ""
            for (i in mimeTypes.indices) {
                query += (if ((i == 0)) "" else " or ") + "mime_type = '" + mimeTypes[i] + "'"
            }
            return " and (" + query + ")"
        }
        return ""
    }

    /**
     * Collects MIME types for presentation, spreadsheet, word-processing, text and other document
     * extensions. The set keeps one copy of types shared by several extensions.
     * getMimeTypeFromExtension returns null for an extension the map does not know, so the set can
     * hold a single null. HashSet order is not defined.
     */
    private fun mimeTypes(): Array<String?> {
        val allowedTypes: MutableSet<String?> = HashSet()

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("pptx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("ppsx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("odp"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("ppt"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("pps"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("pptm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("potm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("ppsm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("potx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("pdf"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("one"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xls"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xlsx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xlsb"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xlsm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("ods"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xltx"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("docx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("docm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("odt"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("doc"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("dot"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("dotx"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("dotm"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("rtf"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("txt"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("xps"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("pages"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("numbers"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("key"))

        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("gdoc"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("gslides"))
        allowedTypes.add(mimeTypeMap.getMimeTypeFromExtension("gsheet"))
        return allowedTypes.toTypedArray<String?>()
    }

    /**
     * CAMERA_BOTH_PERMISSIONS_NOT_GIVEN is exposed as a plain static field. The two request codes
     * are what initiatePermissionCheck and permissionGranted switch on. The string providers are
     * created once, when the companion is initialised.
     */
    companion object {
        @JvmField
        var CAMERA_BOTH_PERMISSIONS_NOT_GIVEN: Boolean = false
        const val CAMERA_STORAGE_PERMISSION_REQUEST_CODE = 2005
        const val STORAGE_PERMISSION_REQUEST_CODE = 2010
        private val stringRepository = ServiceLocator.inject(
            StringRepository::class.java
        )
        private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
        private val fileStringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

        private var mInstance: UploadOptionsMenu? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards, so the
         * nullable return type never actually gives null.
         */
        @JvmStatic
        fun getInstance(): UploadOptionsMenu? {
                if (mInstance == null) {
                    mInstance = UploadOptionsMenu()
                }
                return mInstance
        }

        /**
         * Always clears the flag first. On API 30 and later, it sets the flag only when the app is
         * not the external storage manager and the camera status is anything other than 0. Below
         * API 30, it stays false.
         */
        fun updateCameraPermissionFlag(activity: Activity?) {
            CAMERA_BOTH_PERMISSIONS_NOT_GIVEN = false // reset camera permission flag to false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // in this case update the permission flag based on individual permission statuses of camera
                if (!Environment.isExternalStorageManager() &&
                    PermissionManager.getPermissionStatus(
                            activity,
                            PermissionCategory.CAMERA
                        ) != 0
                ) {
                    CAMERA_BOTH_PERMISSIONS_NOT_GIVEN = true
                }
            }
        }
    }
}
