/*
 * Routes file actions for the host screens: uploads from camera, video, scanner, device storage
 * and gallery, downloads and offline marking, and the launching of other screens by a string type.
 * Each upload or download entry point first stores its keys and lists in fields and sets
 * permissionRequestCode, then asks Util.checkPermissions. When that check returns true the action
 * runs at once; otherwise handlePermissionGranted replays it from the stored fields for the same
 * code. Picker and camera results come back through handleOnActivityResult, which turns the
 * returned URIs into an uploadButtonTapped action. Device-storage content URIs are first collected
 * in mSharedFileInfoList and handed to ProcessFilesTask, whose listener sends the final upload.
 * Because the state lives in fields, takeActionForUpload or takeActionForDownload has to run
 * before the matching result or grant callback.
 */
package com.meldalia.cloud.tej.client.frag.bean

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookSdk
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.board.create.FirstBoardCreatedActivity
import com.meldalia.cloud.tej.client.app.FreeUpSpaceActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.ProcessFilesTask
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.privatefolder.ui.PrivateFolderActivityOnboard
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AppDispatchers
import unnamed.DocumentScanner
import unnamed.ExternalDispatcher
import unnamed.IntentExtras
import unnamed.LayoutIds2
import unnamed.LogUtils
import unnamed.MediaSource
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.UploadPreparationListener
import unnamed.AbstractStateHolder
import unnamed.DeepLinkRouter

class ExternalDispatcherImpl : ExternalDispatcher, KoinComponent {

    private val stringRepository: StringRepository by inject()
    /**
     * Built during construction, so reading stringRepository here resolves the lazy Koin injection
     * as soon as the object is created rather than on first use.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    private val deeplinkHandler: DeepLinkRouter by inject()

    /**
     * Selects the branch in the 2011 replay: "mark_offline" or "download"; any other value makes
     * the replay do nothing.
     */
    var downloadAction : String = ""
    /**
     * Passed on as generatedFor to every download or offline use case started from the stored
     * request.
     */
    var source = ""
    /**
     * Download by IDs takes precedence: the URL list is used only when this list is empty.
     */
    var fileIds: ArrayList<String> = arrayListOf()
    /**
     * Set before each permission check and read afterwards to choose which action runs; the same
     * code is passed to Util.checkPermissions.
     */
    private var permissionRequestCode  = 0
    /**
     * Needed because GALLERY and STORAGE share request code 2010; this value tells the 2010 replay
     * which of the two to open.
     */
    private var mSelectedUploadActionType: UploadActionType? = null
    /**
     * One-shot guard for the 2010 replay: the first grant sets it and nothing in this class resets
     * it, so later 2010 grants on the same instance return early.
     */
    private var storagePermissionHandled = false

    /**
     * Forwarded as AdditionalInfo.isPrivateFolderObject with upload requests and as the folder
     * flag for URL-list downloads.
     */
    private var isProtectedFolder = false
    /**
     * Index-aligned with objectNamesList; both go together to the URL-based download use case.
     */
    var downLoadUrlList: ArrayList<String> = arrayListOf()
    var objectNamesList: ArrayList<String> = arrayListOf()


    /**
     * Replaced on every handleOnActivityResult call; processFilesToUpload and
     * ProcessFileTaskListener toggle it on and off around file processing.
     */
    var processingCallback : UploadPreparationListener? = null

    /**
     * Camera-based actions ask for storage as well as camera access.
     */
    private fun getCameraPermissions(): Array<PermissionCategory> {
        return arrayOf(
            PermissionCategory.CAMERA,
            PermissionCategory.STORAGE
        )
    }

    private fun getStoragePermissions(): Array<PermissionCategory> {
        return arrayOf(
            PermissionCategory.STORAGE
        )
    }



    private fun getRationaleStringId(): Int {
        return StringResourceIds2.rationale_message_file_upload
    }






    /**
     * Gets a download use case for the item IDs from the files container, wraps it with the
     * analytics manager and starts it; generatedFor travels with both.
     */
    private fun download(items: ArrayList<String>, generatedFor: String) {
        val container = FilesContainer
        val downloadUseCase =
            container.uiDependencyContainer.dependencyProvider.makeDownloadFileUseCase(
                items,
                generatedFor
            )
        FilesUseCase(
            downloadUseCase,
            container.uiDependencyContainer.iAnalyticsManager, generatedFor
        ).start()
    }

    /**
     * Same pattern as download, but driven by parallel URL and name lists plus the private-folder
     * flag.
     */
    private fun downloadForUrlList(downLoadUrlList : ArrayList<String>, objectNamesList:ArrayList<String>, generatedFor: String, isFrmPfolder:Boolean) {
        val container = FilesContainer
        val downloadUseCase =
            container.uiDependencyContainer.dependencyProvider.fileDownloadUseCase(
                downLoadUrlList,
                objectNamesList,
                generatedFor, isFrmPfolder
            )
        FilesUseCase(
            downloadUseCase,
            container.uiDependencyContainer.iAnalyticsManager, generatedFor
        ).start()
    }
    /**
     * Offline marking reuses the upload-local-media confirmation use case, with
     * ActionTypes.markOffline and an empty string as its extra arguments.
     */
    private fun markOffline(items: ArrayList<String>, generatedFor: String) {
        val container = FilesContainer
        val markOfflineUseCase =
            container.uiDependencyContainer.dependencyProvider.makeUploadLocalMediaConfirmationUseCase(
                items, ActionTypes.markOffline, "", generatedFor
            )
        FilesUseCase(
            markOfflineUseCase,
            container.uiDependencyContainer.iAnalyticsManager, generatedFor
        ).start()
    }

    /**
     * The case code picks the message (2020, 2015 and 2025 have their own, any other uses
     * default_rationale) and is reused as the request code when OK asks for storage again, so the
     * answer returns under the same code.
     */
    private fun showRationale(mactivity: Activity, case:Int) {

        val msg = when(case){
            2020 -> stringProvider.getString("get_permission_offline")
            2015 -> stringProvider.getString("rationale_message_download_file")
            2025 -> stringProvider.getString("rationale_message_open_with")
            else -> stringProvider.getString("default_rationale")
        }
        val view = LayoutInflater.from(mactivity).inflate(LayoutIds2.dialog_fragment_permission, null)
        val builder = AlertDialog.Builder(mactivity)
        val alertDialog = builder.create()
        // Zero spacing on every side makes the inflated layout fill the dialog.
        alertDialog.setView(view, 0, 0, 0, 0)
        // Outside taps do not dismiss it, so the user has to answer through OK or Cancel.
        alertDialog.setCanceledOnTouchOutside(false)
        val perms = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
        perms?.visibility = View.VISIBLE
        val btnCancel = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val btnOk = view.findViewById<View>(ResourceIds.ok_btn) as? Button
        btnOk?.text = stringProvider.getString("dialog_ok")
        btnCancel?.text = stringProvider.getString("dialog_cancel")
        // Html.fromHtml lets the rationale strings carry markup such as bold text.
        perms?.text = Html.fromHtml(msg)
        btnOk?.setOnClickListener {
            alertDialog.dismiss()
            PermissionManager.requestPermission(
                mactivity,
                arrayOf(PermissionCategory.STORAGE), case
            )
        }
        btnCancel?.setOnClickListener {
            alertDialog.dismiss()
            // Cancel does not ask again; it only shows the permission snackbar for this case code.
            Util.showPermissionSnackbar(mactivity, case)
        }

        alertDialog.show()
    }

    /**
     * The capture result comes back under 1987, where handleOnActivityResult reads the Uri from
     * the "fileUri" extra.
     */
    private fun openCamera(fragment: Fragment) {

        // Set before leaving the app so the session records why it went to the background.
        PFSession.backgroundedReason = MediaSource.CAMERA_PHOTO

        val intent = Intent(fragment.activity, CameraActivity::class.java)
        intent.action = "image"
        fragment.startActivityForResult(
            intent,
            1987
        )
    }

    private fun openCameraForVideo(fragment: Fragment) {
        PFSession.backgroundedReason = MediaSource.CAMERA_VIDEO
        val takeVideoIntent = Intent("android.media.action.VIDEO_CAPTURE")
        val activity = fragment.activity
        // The capture is started only when some activity can handle the intent; otherwise nothing
        // is launched and no result arrives.
        if (activity != null && takeVideoIntent.resolveActivity(activity.packageManager) != null) {
            fragment.startActivityForResult(takeVideoIntent, 1990)
        }
    }

    /**
     * Opens the system document picker for any MIME type with multiple selection; the result comes
     * back under 1989.
     */
    private fun openDeviceStorage(fragment: Fragment) {
        PFSession.backgroundedReason = MediaSource.DEVICE_STORAGE
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
        intent.type = "*/*"
        fragment.startActivityForResult(
            intent,
            1989
        )
    }

    private fun openScanner(fragment: Fragment) {
        JioAnalyticUtil.logScannerClickEvent(fragment.activity, "User_DocScan_Clicked", "File upload")
        // The scanner reports under 1988 and handleOnActivityResult reads its Uris from the
        // "scannedResult" extra.
        DocumentScanner.startScan(
            fragment,
            1988
        )
    }

    /**
     * Replaced only when takeActionForUpload receives a "kUploadFolder" extra, so an earlier
     * folder key stays in effect otherwise.
     */
    internal var mUploadFolderKey: String = ""
    internal var mShareKey: String = ""
    private var mTfKey: String = ""
    private var mFilterKey: String? = ""
    /**
     * May be null; handleOnActivityResult checks it against a fixed list to decide whether to open
     * the scans view after a scan.
     */
    private var screenKey: String? = ""
    /**
     * Does nothing when DataRepository.mContext is null. Otherwise it stores the file info for the
     * Uri in mSharedFileInfoList, which processFilesToUpload later hands to ProcessFilesTask.
     */
    private fun processContentUri(fileUri: Uri) {
        if (DataRepository.mContext != null) {
            val sharedFilePath = SharedFilePathUtil.getFileNameFromUri(DataRepository.mContext, fileUri, null)
            //Obtain the information of the shared file
            mSharedFileInfoList?.put(fileUri, sharedFilePath)
        }
    }

    override fun handleOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        lifecycleCoroutineScope: AbstractStateHolder,
        processingCallback: UploadPreparationListener?
    ): Boolean {
        // Stored first so the later background steps and ProcessFileTaskListener report to the
        // current caller.
        this.processingCallback = processingCallback
        LogUtils.debug("ExteralDispatcher", "handleOnActivityResult :" + requestCode+" ")
        // Returns true for the four request codes started in this class (1987, 1990, 1988, 1989)
        // and false for any other, which leaves the result to the caller. Each of the four codes
        // needs a non-null data Intent.
        when (requestCode) {
            1987 -> {
                data!!
                Log.d("onActivityResult", "REQUEST_OPEN_CAMERA onActivityResult: $data")
                val uris = ArrayList<Uri>()
                val fileUri = data.getParcelableExtra<Uri>("fileUri")
                // When no Uri came back, nothing is uploaded but the result is still reported as
                // handled.
                if (fileUri != null) {
                    uris.add(fileUri)
                    requestFileUpload(uris, UploadActionType.CAMERA, mUploadFolderKey, mShareKey)
                }
                return true
            }

            1990 -> {
                data!!
                Log.d("onActivityResult", "REQUEST_OPEN_VIDEO_CAMERA onActivityResult: $data")
                val videoUris = ArrayList<Uri>()
                // The video capture returns its Uri in data, not in an extra.
                val videoResultUri = data.data
                if (videoResultUri != null) {
                    videoUris.add(videoResultUri)
                    requestFileUpload(videoUris, UploadActionType.CAMERA_VIDEO, mUploadFolderKey, mShareKey
                    )
                }
                return true
            }

            1988 -> {
                data!!
                Log.d("onActivityResult", "REQUEST_OPEN_SCANNER onActivityResult: $data")
                val scannerUris = ArrayList<Uri>()
                // The cast requires the "scannedResult" extra to be present.
                val selectedUriList = data.getParcelableArrayListExtra<Uri>("scannedResult"
                ) as ArrayList<Uri>
                val keys = listOf<String>(
                    "myscans",
                    "teamfolder",
                    AppConstants.SHARE_WITH_ME_KEY,
                    "privatefolder",
                    "privatefolderMove"
                )
                // When screenKey is not one of these keys (a null screenKey included), the app
                // first navigates to the "files:myscans" view and then uploads, so the scans land
                // in a visible list.
                if (!keys.contains(screenKey)) {
                    val myFilesLink = NavigationLink.create(
                        "files:" + "myscans"
                    )
                    val container = FilesContainer.uiDependencyContainer!!
                    val factory = container.makeNavigator()
                    factory.navigate(myFilesLink, null, ArrayList(), null, HashMap()
                    )
                }
                requestFileUpload(selectedUriList, UploadActionType.DOC_SCANNER, mUploadFolderKey, mShareKey
                )
                return true
            }

            1989 -> {
                data!!
                val selectedUriList = ArrayList<Uri>()
                val clipData = data.clipData
                // Multiple selection returns clipData and a single pick returns data; the two
                // cases give the same kind of list.
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        selectedUriList.add(item.uri)
                    }
                } else {
                    //handle single file selection
                    val uri = data.data
                    if (uri != null) {
                        selectedUriList.add(uri)
                    }
                }
                // Storage picks are not uploaded directly: content Uris are resolved on a
                // background dispatcher first.
                processFilesToUpload(selectedUriList,lifecycleCoroutineScope)
                return true
            }
            else -> return false
        }
    }

    /**
     * Replays the action for a code that was not granted at check time. The camera, video and
     * scanner codes open their source again, 2010 splits on mSelectedUploadActionType, and 2011
     * repeats the stored download.
     */
    override fun handlePermissionGranted(permsRequestCode: Int, context: Fragment) {
        LogUtils.debug("ExteralDispatcher", "handlePermissionGranted :" + permsRequestCode+" ")
        when (permsRequestCode) {
            2005 -> {
                openCamera(context)
            }
            2006 -> {
                openCameraForVideo(context)
            }
            2021 -> {
                openScanner(context)
            }
            2010 -> {
                if (storagePermissionHandled) return
                storagePermissionHandled = true
                when (mSelectedUploadActionType) {
                    UploadActionType.STORAGE -> openDeviceStorage(context)

                    UploadActionType.GALLERY -> {
                        // Builds the same extras as the GALLERY branch of initiatePermissionCheck,
                        // so gallery uploads get the same parameters whether or not permission was
                        // asked.
                        val map = HashMap<String, Any?>()
                        map["key"] = mFilterKey.toString()
                        map["kUploadFolder"] = mUploadFolderKey
                        if (mShareKey != null) {
                            map["shareKey"] = mShareKey
                        }
                        map["tfKey"] = mTfKey
                        map[AdditionalInfo.isPrivateFolderObject] = isProtectedFolder
                        val uiDependencies = FilesContainer.uiDependencyContainer!!
                        uiDependencies.actionHandler.processAction(
                            ActionTypes.uploadFromGalleryAfterPermisions,
                            null,
                            map,
                            null
                        )
                    }
                    else -> {}
                }
            }
            // Repeats the stored download: offline marking for "mark_offline", otherwise download
            // by IDs when there are any, else by URL list; when both lists are empty nothing is
            // started.
            2011 ->{
                if (downloadAction == "mark_offline") {
                    markOffline(fileIds, source)
                } else if (downloadAction == "download") {
                    if(fileIds.isNotEmpty()){
                        download(fileIds, source)
                    } else if (downLoadUrlList.isNotEmpty()) {
                        downloadForUrlList(downLoadUrlList, objectNamesList,source,isProtectedFolder)
                    }
                }
            }

        }
    }


    /**
     * Records the chosen source, then sets the request code that both the immediate check and a
     * later grant replay use. Only the still camera passes true for the camera flag of
     * Util.checkPermissions.
     */
    private fun onUploadActionClicked(actionType: UploadActionType, context: Fragment) {
        mSelectedUploadActionType = actionType
        when (actionType) {
            UploadActionType.CAMERA -> {
                UploadOptionsMenu.updateCameraPermissionFlag(context.activity)
                permissionRequestCode = 2005
                initiatePermissionCheck(context, actionType, getCameraPermissions(), true)
            }
            UploadActionType.CAMERA_VIDEO -> {
                UploadOptionsMenu.updateCameraPermissionFlag(context.activity)
                permissionRequestCode = 2006
                initiatePermissionCheck(context, actionType, getCameraPermissions(), false)
            }

            UploadActionType.DOC_SCANNER -> {
                UploadOptionsMenu.updateCameraPermissionFlag(context.activity)
                permissionRequestCode = 2021
                initiatePermissionCheck(context, actionType, getCameraPermissions(), false)
            }

            // GALLERY and STORAGE share code 2010 and differ only by the stored action type.
            UploadActionType.GALLERY -> {
                permissionRequestCode = 2010
                initiatePermissionCheck(context, actionType, getStoragePermissions(), false)
            }

            UploadActionType.STORAGE -> {
                permissionRequestCode = 2010
                initiatePermissionCheck(context, actionType, getStoragePermissions(), false)
            }
            else -> {}
        }
    }




    /**
     * Packs the Uris and keys into one parameter map and sends it to the shared action handler as
     * uploadButtonTapped. tfKey and the private-folder flag come from fields, not from parameters.
     * A null shareKey leaves the "shareKey" entry out.
     */
    internal fun requestFileUpload(
        list: ArrayList<Uri>,
        uploadActionType: UploadActionType,
        uploadFolderKey: String?,
        shareKey: String? = ""
    ) {
        val params = HashMap<String, Any?>()
        params["kAssociatedItemIds"] = list
        params["kUploadActionType"] = uploadActionType.toString()
        params["kUploadFolder"] = uploadFolderKey
        if (shareKey != null) {
            params["shareKey"] = shareKey
        }
        params["tfKey"] = mTfKey
        params[AdditionalInfo.isPrivateFolderObject] = isProtectedFolder
        val action = ActionTypes.uploadButtonTapped
        // Requires the files container to be initialised; the !! throws otherwise.
        val uiDependencies = FilesContainer.uiDependencyContainer!!
        uiDependencies.actionHandler.processAction(action, null, params, null)
    }
    /**
     * Runs the action for permissionRequestCode only when Util.checkPermissions returns true;
     * otherwise nothing happens here and handlePermissionGranted carries out the action later.
     * context must be non-null.
     */
    private fun initiatePermissionCheck(
        context: Fragment?,
        actionType: UploadActionType?,
        permissions: Array<PermissionCategory>,
        isFromCAmera:Boolean,
    ) {
        // Marks the background reason before a system permission dialog can appear.
        PFSession.backgroundedReason = MediaSource.PERMISSION
        if(Util.checkPermissions(context!!.activity,permissionRequestCode, getRationaleStringId(),permissions, isFromCAmera))
        {
            when (permissionRequestCode) {

                2005 -> openCamera(context)
                2006 -> openCameraForVideo(context)
                2010 -> {
                    when (actionType) {
                        UploadActionType.STORAGE -> openDeviceStorage(context)
                        UploadActionType.GALLERY -> {
                            val map = HashMap<String, Any?>()
                            map["key"] = mFilterKey.toString()
                            map["kUploadFolder"] = mUploadFolderKey
                            if (mShareKey != null) {
                                map["shareKey"] = mShareKey
                            }
                            map["tfKey"] = mTfKey
                            map[AdditionalInfo.isPrivateFolderObject] = isProtectedFolder
                            val uiDependencies = FilesContainer.uiDependencyContainer!!
                            uiDependencies.actionHandler.processAction(
                                ActionTypes.uploadFromGalleryAfterPermisions, null, map, null)
                        }
                        else -> {}
                    }
                }
                2021 -> openScanner(context)
            }
        }
    }

    /**
     * Takes the stored download values as arguments and picks the rationale text from the action:
     * "download" gets the download message, anything else the offline one.
     */
    private fun initiatePermissionCheckForFileDownload(
        mactivity: Activity?,
        permissions: Array<PermissionCategory>,
        mAction: String,
        fileIds: ArrayList<String>,
        downLoadUrlList : ArrayList<String>,
        objectNamesList:ArrayList<String>,
        source:String
    ) {
        if(Util.checkPermissions(mactivity,permissionRequestCode,
                if(mAction == "download")  StringResourceIds2.rationale_message_file_download
                                else StringResourceIds2.rationale_message_file_offline,permissions, false))
        {
            when (permissionRequestCode) {
                2011 -> {
                    if (mAction == "mark_offline") {
                        markOffline(fileIds, source)
                    } else if (mAction == "download") {
                        if(fileIds.isNotEmpty()) {
                            download(fileIds, source)
                        } else if ( downLoadUrlList.isNotEmpty()) {
                            downloadForUrlList(downLoadUrlList, objectNamesList,source,isProtectedFolder)
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancellable storage alert. When storage is ready it shows the permission
     * snackbar for the code; on a storage error it asks for storage permission under that code.
     * Does nothing for a null activity.
     */
    private fun showStorageDialogFragment(mactivity: Activity?, permission: Array<PermissionCategory>,casEClick : Int) {

        if(mactivity != null){
            val dialogFragment: DialogFragment = StorageAlertFragment.newInstance(
                callBack = object : IStorageResponse {
                    override fun onStorageReady() {
                        Util.showPermissionSnackbar(mactivity , casEClick)
                    }

                    override fun onStorageError() {
                        PermissionManager.requestPermission(mactivity,
                            arrayOf(PermissionCategory.STORAGE), casEClick
                        )
                    }

                    // The callback has to be Parcelable for the fragment, but it writes no state.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                })
            dialogFragment.isCancelable =  false
            // The activity has to be a FragmentActivity, or the cast throws.
            dialogFragment.show((mactivity as FragmentActivity).supportFragmentManager, "dialog")
        }
    }
    /**
     * Show external activity
     * @param activity{Activity}
     * @param type{String}
     */
    override fun showExternalActivity(activity: Activity, type : String, bundle: Bundle) {
        // Dispatches on the type string; unknown types are ignored. Bundle keys differ per type
        // and missing keys mostly lead to no action.
        when (type) {
            "open_backup_setting_activity" -> {
                takeActionForBackupSettingActivity(activity)
            }
            "open_external_activity" -> {
                takeActionForExternalActivity(activity)
            }
            "open_upload_file_picker" -> {
                takeActionForUpload(activity)
            }

            "add_to_album" -> {
                // Converts the JioFile list to fileKey IDs; when "files_list" is missing, nothing
                // is opened.
                val addToAlbumList = bundle.getParcelableArrayList<JioFile>("files_list")
                if (addToAlbumList != null) {
                    val addToAlbumIdList: MutableList<String> = ArrayList()
                    addToAlbumList.forEach {
                        addToAlbumIdList.add(it.fileKey)
                    }
                    takeActionForAddToAlbum(activity, ArrayList(addToAlbumIdList))
                }

            }
            "create_board" -> {
                val addToBoardList = bundle.getParcelableArrayList<JioFile>("files_list")
                val localFilesList = bundle.getParcelableArrayList<JioFile>("local_files_list")
                // Both bundle lists have to be present: each lateinit is assigned only inside its
                // null check but is read without one when the board activity is opened.
                lateinit var files: List<String>
                lateinit var localFiles: List<String>
                if (addToBoardList != null) {
                    val createBoardIdList: MutableList<String> = ArrayList()
                    addToBoardList.forEach {
                        createBoardIdList.add(it.fileKey)
                    }
                    files = createBoardIdList
                }

                if (localFilesList != null) {
                    val localFileNameList: MutableList<String> = ArrayList()
                    localFilesList.forEach {
                        // Local files are identified by name and path joined with a slash, e.g.
                        // name "a.jpg" and path "/sdcard/DCIM" give "a.jpg//sdcard/DCIM".
                        val createBoardLocalFileId = "${it.fileName}/${it.filePath}"
                        localFileNameList.add(createBoardLocalFileId)
                    }
                    localFiles = localFileNameList
                }

                openCreateBoardActivity(
                    activity,
                    ArrayList(files),
                    ArrayList(localFiles)
                )
            }
            "set_as_ringtone",
            "set_as_wallpaper" -> {
                // Ringtone and wallpaper share the action_use_as action; the file helper receives
                // only that id, not which of the two was asked.
                val selectedFile = bundle.getParcelable<JioFile>("selected_file")
                selectedFile?.let { takeActionForOpenWith(activity, it, ResourceIds.action_use_as) }
            }
            "open_with" -> {
                val selectedFile = bundle.getParcelable<JioFile>("selected_file")
                selectedFile?.let { takeActionForOpenWith(activity, it, ResourceIds.action_open_with) }

            }
            "passphrase_validation" -> {
                // A null list makes the passphrase screen use navigate validation instead of move
                // validation.
                val file_ids = bundle.getStringArrayList("moved_file");
                takeActionForPassphraseValidation(activity,file_ids)
            }
            "share_action_send_file" -> {
                val filesList = bundle.getParcelableArrayList<JioFile>("files_list")
                // Send runs only when "share_map" is present; every JioFile is converted to an
                // IFile first.
                val shareMap = bundle.getSerializable("share_map") as? HashMap<String, String>
                val nFilesList  = ArrayList<IFile>()
                filesList?.forEach {
                    nFilesList.add(FileUtil.convertJioFileToIFile(it))
                }
                if (shareMap != null) {
                    takeActionForSend(activity, shareMap, nFilesList)
                }


            }
            "share_action_send_url" -> {
                val downloadLink = bundle.getString("share_key")
                val shareMap = bundle.getSerializable("share_map") as? HashMap<String, String>
                // Without "share_map" a one-entry map is built with the shareLink raw value as key
                // and the link as value; without a link nothing is shared.
                if(shareMap != null && downloadLink != null){
                    takeActionForShare(activity, shareMap, downloadLink)
                }else if (downloadLink != null) {
                    val shareMapForExistingULink = HashMap<String, String>()
                    shareMapForExistingULink.put(ActionTypes.shareLink.rawValue,downloadLink)
                    takeActionForShare(activity,shareMapForExistingULink, downloadLink)
                }

            }
            "open_storage_activity" -> {
                takeActionForStorageActivity(activity)
            }
            "trigger_free_up_space" -> {
                takeActionForFreeUpSpace(activity)
            }


        }
    }

    private fun openCreateBoardActivity(
        mActivity: Activity,
        createBoardFilesList: ArrayList<String>?,
        actionCreateBoardLocalFileList: ArrayList<String>?
    ) {
        val boardCreationIntent = Intent(mActivity, CreateBoardActivity::class.java)
        boardCreationIntent.putExtra("add_to_board_flow", true)
        // The journey analytics event is logged only for a non-empty remote file list, but both
        // extras are put either way.
        if ((createBoardFilesList != null) && (createBoardFilesList.size > 0)) {
            JioAnalyticUtil.logStartCreateBoardJourneyEvent(
                "REPO",
                FacebookSdk.getApplicationContext()
            )
        }
        boardCreationIntent.putExtra(IntentExtras.ACTION_FILES_LIST, createBoardFilesList)
        boardCreationIntent.putExtra(IntentExtras.ACTION_LOCAL_FILES_LIST, actionCreateBoardLocalFileList)
        mActivity.startActivity(boardCreationIntent)
    }

    /**
     * takeActionForStorageActivity
     * @param {activity}
     */
    fun takeActionForStorageActivity(activity: Activity){
        val intent = Intent(activity, NewStorageActivity::class.java)
        activity.startActivity(intent)
    }
    fun takeActionForFreeUpSpace(activity: Activity){
        val intent = Intent(activity, FreeUpSpaceActivity::class.java)
        activity.startActivity(intent)
    }
    /**
     * takeActionForExternalActivity
     * @param {Activity}
     */
    fun takeActionForExternalActivity(activity: Activity){
        val intent = Intent(activity, AppSettingActivity::class.java)
        activity.startActivity(intent)
    }
    /**
     * takeActionForPassphraseValidation
     * @param {activity}
     */
    fun takeActionForPassphraseValidation(activity: Activity,list:ArrayList<String>?){
        // When offline it only shows a snackbar; otherwise it opens the private-folder unlock
        // screen for result code 206.
        if (Util.isConnected(activity)) {
            PFSession.backgroundedReason = null
            val intent = Intent(activity, PrivateFolderActivityOnboard::class.java)
            // SINGLE_TOP reuses an unlock screen already on top instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("PF_SOURCE", "SUBMIT_PASSWORD")
            intent.putExtra("DISMISS_ON_SUCCESS", true)
            intent.putExtra("UNLOCK_PF_FLOW", true)
            if(list != null) {
                intent.putExtra("pwd_validate_type","validate_pwd_move")
                intent.putStringArrayListExtra("moved_file", list)
            }else{
                intent.putExtra("pwd_validate_type","validate_pwd_navigate")
            }
            activity.startActivityForResult(intent,206)
        } else {
            Util.showCustomSnackBar(activity,stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * takeActionForUpload
     * @param activity
     */
    fun takeActionForUpload(activity: Activity) {
        val intent = Intent(activity, UploadFilesActivity::class.java)
        intent.putExtra("is_gallery_mode", true)
        intent.putExtra("mediaSelectionID", "allfiles_fixed")
        // The request code comes from FirstBoardCreatedActivity, so results are matched to that
        // screen's files flow.
        activity.startActivityForResult(intent, FirstBoardCreatedActivity.getRequestCodeFilesFab())
    }

    fun takeActionForOpenWith(
        fragmentActivity: Activity,
        jioFile: JioFile,
        actionType: Int
    ){
            val file = FileUtil.convertJioFileToIFile(jioFile)
        // Posted to the main looper so the permission check and file helper run on the UI thread
        // whatever thread calls this.
        Handler(Looper.getMainLooper()).post {
            // A storage status of 0 goes straight to the SDK file helper; any other status takes
            // the permission path with code 2025, which also selects the open-with rationale
            // message.
            if (PermissionManager.getPermissionStatus(
                    fragmentActivity,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(fragmentActivity, file, actionType)
            } else {
                initiatePermissionCheck(fragmentActivity,2025,fragmentActivity,file)
            }
        }
    }

    /**
     * takeActionForSend
     * @param activity
     * @param sendMap
     */
    fun takeActionForSend(activity: Activity, sendMap: HashMap<String, String>, files : ArrayList<IFile>) {
        Handler(Looper.getMainLooper()).post {
            // Posted to the main thread; when no SdkWrapper instance or file helper exists, the
            // call is skipped without any message.
            SdkWrapper.getInstance()?.fileHelper?.sendFiles(activity, files, sendMap)
        }
    }


    fun takeActionForShare(activity: Activity, shareMap: HashMap<String, String>, downloadLink: String ) {
        Handler(Looper.getMainLooper()).post {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForShare(
                activity,
                shareMap,
                null,
                downloadLink
            )
        }
    }
    /**
     * takeActionForAddToAlbum
     * @param activity
     * @param filesToAdd
     */
    override fun takeActionForAddToAlbum(activity: Activity,
                                            filesToAdd : ArrayList<String>) {
        // Offline it only shows a snackbar; online it opens the board picker for result code 18
        // with the file IDs.
        if (Util.isConnected(activity)) {
            val albumIntent = Intent(activity, AddToBoardActivity::class.java)
            val fileObjectList = ArrayList<JioFile>()
            albumIntent.putStringArrayListExtra(IntentExtras.ACTION_FILES_LIST, filesToAdd)
            activity.startActivityForResult(albumIntent, 18)
            if (fileObjectList.size == 1) {
                JioDriveAPI.insertDataRecentFiles(fileObjectList, App.getInstance())
            }
        } else {
            Util.showCustomSnackBar(activity,stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * takeActionForBackupSettingActivity
     * @param activity
     */
    fun takeActionForBackupSettingActivity(activity: Activity){
        val intent = Intent(activity, AppSettingActivity::class.java)
        // Opens the same activity as takeActionForExternalActivity; only this extra differs.
        intent.putExtra("open_settings_screen", 4312)
        activity.startActivity(intent)
    }

    /**
     * takeActionForDownload
     * @param activity
     * @param action
     * @param params
     */
    override fun takeActionForDownload(activity: Activity, action: String, params: Bundle) {
        // Stores everything in fields so a later 2011 grant can repeat the request. Each list is
        // replaced only when its key is present, so a bundle without "files_list" keeps the IDs of
        // an earlier call.
        source = params.getString("source") ?: ""
        downloadAction = action
        permissionRequestCode = 2011

        params.getStringArrayList("files_list")?.let {
            fileIds = it
        }
        params.getStringArrayList("download_urls_list")?.let {
            downLoadUrlList = it
        }
        params.getStringArrayList("files_name_list")?.let {
            objectNamesList = it
        }
        params.getString(AdditionalInfo.isPrivateFolderObject)?.let {
            // Only exact "true" or "false" change the flag; for example "TRUE" gives null from
            // toBooleanStrictOrNull and the previous value stays.
            if(it.toBooleanStrictOrNull() != null) {
                isProtectedFolder = it.toBoolean()
            }
        }
        // Other actions still update the fields above but start no permission check.
        if (action == "mark_offline" || action == "download") {

            initiatePermissionCheckForFileDownload(
                activity, getStoragePermissions(), action, fileIds, downLoadUrlList, objectNamesList, source)
        }
    }

    /**
     * takeActionForUpload
     * @param context
     * @param action
     * @param extras
     */

    override fun takeActionForUpload(
        context: Fragment,
        action: String,
        extras: Bundle
    ) {

        if(extras.getString("kUploadFolder") != null) {
            // When the extra is absent, the folder key of an earlier call stays.
            mUploadFolderKey = extras.getString("kUploadFolder")!!
        }
        mShareKey = extras.getString("shareKey") ?: ""
        mTfKey = extras.getString("tfKey") ?: ""
        // parseBoolean gives false for a null or missing value and ignores case, so the
        // private-folder flag is reset on every call.
        isProtectedFolder = java.lang.Boolean.parseBoolean(extras.getString(AdditionalInfo.isPrivateFolderObject))
        if (!TextUtils.isEmpty(extras.getString("key"))) {
            mFilterKey = extras.getString("key")
        }
        screenKey = extras.getString("screenKey")
        // Unknown actions are ignored after the fields have been updated.
        when (action) {
            "open_external_storage" -> {
                onUploadActionClicked(UploadActionType.STORAGE, context)
            }
            "open_scanner" -> {
                onUploadActionClicked(UploadActionType.DOC_SCANNER, context)
            }
            "open_video_camera" -> {
                onUploadActionClicked(UploadActionType.CAMERA_VIDEO, context)
            }
            "open_camera" -> {
                onUploadActionClicked(UploadActionType.CAMERA, context)
            }
            "gallery" -> {
                onUploadActionClicked(UploadActionType.GALLERY, context)
            }
        }
    }

    /**
     * Asks for at most one permission, storage. Status 2 on activity or status 1 on
     * fragmentActivity puts storage in the list. Status 1 on activity then shows a rationale: the
     * storage alert on API 30 and above, showRationale below it. Otherwise the permission is
     * requested with code 1. When neither status matched, the file is opened at once.
     */
    fun initiatePermissionCheck(fragmentActivity: Activity, requestCode: Int, activity: Activity, file: IFile) {

        val permissionList = arrayOfNulls<PermissionManager.PermissionCategory>(PermissionCategory.values().size)
        var showStorage = false
        var showRational = false
        var checkPermission = false
        var finalcount = 0
        // takeActionForOpenWith passes the same activity twice, so on that path both checks read
        // the same activity.
        if (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == 2 || PermissionManager.getPermissionStatus(fragmentActivity, PermissionCategory.STORAGE) == 1 ){
            finalcount = 1
            permissionList[0] = PermissionManager.PermissionCategory.STORAGE
            if(PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showStorage = true
                }
                checkPermission = true
                showRational = true
            }else{
                checkPermission = true
            }

        }

        // Holds 0 or 1 entries; index 0 is filled whenever finalcount is 1, so the !! holds.
        val ps:Array<PermissionManager.PermissionCategory> = Array(finalcount){i -> permissionList[i]!!}
        if(showRational){
            if(showStorage){
                showStorageDialogFragment(fragmentActivity, ps, requestCode)
            }else{
                showRationale(fragmentActivity, requestCode)
            }
        }else if(checkPermission){
            PermissionManager.requestPermission(activity, ps,1)
        }else{
            SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(activity, file, ResourceIds.action_open_with)
        }

    }
    override fun launchMyFilesView(activity: Activity) {
        deeplinkHandler.route(activity, "http://cloud.example/MyFiles", true)
    }



    /**
     * Cleared at the start of each processFilesToUpload and filled by processContentUri, keyed by
     * Uri.
     */
    internal var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap()


    /**
     * Bound to this instance so the task's completion can call requestFileUpload and read the
     * current keys.
     */
    internal var mProcessFileTaskListener = ProcessFileTaskListener(this)



    /**
     * The map is cleared on the calling thread and the rest runs on the io dispatcher. An empty
     * list does nothing and never toggles the callback. Content Uris are collected for
     * ProcessFilesTask and other schemes trigger upload requests directly.
     */
    fun processFilesToUpload(selectedItems : ArrayList<Uri>, lifecycleCoroutineScope: AbstractStateHolder){
        mSharedFileInfoList?.clear()
        JioDriveAPI.getUserInformation(DataRepository.mContext)

        lifecycleCoroutineScope.launch(AppDispatchers.io) {
            if (selectedItems.size > 0) {
                processingCallback?.onToggled(true)
                for (selectedImageUri in selectedItems) {

                    // Each Uri has to have a scheme; the !! throws on one without.
                    val scheme = selectedImageUri.scheme!!
                    // Compares the scheme string with "content" character by character, so the
                    // match is case-sensitive.
                    if (scheme.compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
                        processContentUri(selectedImageUri)
                    } else {

                        requestFileUpload(selectedItems, UploadActionType.STORAGE, mUploadFolderKey, mShareKey)
                    }
                }
                val sharedFileInfoList = mSharedFileInfoList
                // For example, three content Uris give a three-entry map and start the task, whose
                // listener turns the callback off. With no collected entries the callback is
                // turned off here instead.
                if (sharedFileInfoList != null && sharedFileInfoList.size > 0) {
                    ProcessFilesTask(
                        mProcessFileTaskListener,
                        mUploadFolderKey,
                        sharedFileInfoList
                    ).processFile()
                }else{
                    processingCallback?.onToggled(false)
                }
            }
        }
    }


    /**
     * The Activity overload only repeats the stored download for code 2011, in the same order as
     * the Fragment overload.
     */
    override fun handlePermissionGranted(permsRequestCode: Int, activity: Activity) {
        when (permsRequestCode) {
            2011 ->{
                if (downloadAction == "mark_offline") {
                    markOffline(fileIds, source)
                } else if (downloadAction == "download") {
                    if(fileIds.isNotEmpty()){
                        download(fileIds, source)
                    } else if (downLoadUrlList.isNotEmpty()) {
                        downloadForUrlList(downLoadUrlList, objectNamesList,source,isProtectedFolder)
                    }
                }
            }
        }
    }


}
