/*
 * Runs the screen shown after a first board is created: a welcome view with a "next" link that
 * appears after a delay, an upload FAB with a tooltip, and a panel of upload sources. Each source
 * records mSelectedUploadActionType and, where camera or storage access is needed,
 * permissionRequestCode, then goes through initiatePermissionCheck to a started activity.
 * onActivityResult turns the returned URIs into path lists and passes both to
 * uploadFilesFromBoard, which registers the paths with the bound BoardSyncService and then calls
 * JioDriveAPI.requestFileUpload. Content URIs from the document picker take a longer path through
 * processFilesToUpload, ProcessFilesTask and mProcessFileTaskListener. Most result branches then
 * swap in FirstBoardInviteFragment, and pressing back from there opens BoardDetailActivity.
 */
package com.meldalia.cloud.tej.board.create

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.ProcessFilesTask
import com.meldalia.cloud.tej.common.Util as CommonUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.Arrays
import unnamed.DialogHelper
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.FirstBoardCreatedBinding
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.FileTaskCallback
import unnamed.ResourceIds
import unnamed.DocumentScanner
import unnamed.StringResourceIds2
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import io.reactivex.functions.Consumer

class FirstBoardCreatedActivity : BaseActivity() {
    /**
     * Every access goes through safe calls, so while this is null the UI updates are skipped and
     * nothing throws.
     */
    var binding: FirstBoardCreatedBinding? = null
    /**
     * Shows nextText. init and showUploadOptionsMenu post it with a 2000 ms delay, and it is
     * removed whenever the user moves on, so the link cannot reappear on a screen that has already
     * changed.
     */
    private var mRunnable: Runnable? = null
    /**
     * Tooltip anchored on the upload FAB; it is dismissed each time the FAB is hidden so it does
     * not float over other views.
     */
    private var mUploadButtonPrompt: MaterialTapTargetPrompt? = null
    /**
     * Set to this in onCreate and null before that; processContentUri checks it before resolving
     * file names.
     */
    var mContext: Activity? = null
    private var mBoardName: String? = null
    private var mOwnerName: String? = null
    private var mBoardKey: String? = null
    /**
     * True while the upload options panel is showing; onBackPressed reads it to restore the
     * welcome view instead of moving on to the invite fragment.
     */
    private var isFromUploadJourney = false
    /**
     * The last upload source tapped. initiatePermissionCheck reads it to tell the scanner apart
     * from the camera, because both use the same permission request code.
     */
    private var mSelectedUploadActionType: UploadActionType? = null
    private var mBoardOperationService: BoardOperationsService? = null
    private var mBoardSyncService: BoardSyncService? = null
    /**
     * Content URIs mapped to their resolved file info; processFilesToUpload clears it at the start
     * of each batch and processContentUri fills it.
     */
    var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap()
    /**
     * Read from the "first_board_flow_code" extra with a default of 0; only INVITE_FLOW_CODE
     * changes what onCreate does.
     */
    private var mFlowType = 0
    /**
     * Receives the result of ProcessFilesTask and uploads every key of the returned map with type
     * STORAGE; onDestroy sets it to null.
     */
    private var mProcessFileTaskListener: FileTaskCallback? = object : FileTaskCallback {
        override fun processFileTaskOnPreExecute() {}
        override fun processFileTaskOnProgress(vararg values: Int?) {}
        override fun processFileTaskOnPostExecute(
                sharedFileInfoList: HashMap<Uri, SharedFileInfo>?,
                parentKey: String?) {
            // The URIs come from the map's keys, so each URI is uploaded once; a null map throws
            // here because of the !!.
            val uriList = ArrayList(sharedFileInfoList!!.keys)
            val filePathList = ArrayList<String?>()
            for (uri in uriList) {
                // A URI whose path cannot be resolved stays in uriList but adds nothing to
                // filePathList, so the lists can differ: three URIs with one unresolved give three
                // URIs and two paths.
                val filePath = JioUtils.getPath(mContext, uri)
                if (filePath != null) {
                    filePathList.add(filePath)
                }
            }

            Util.logStatsInfo(mContext, "***Trigger**FirstBoardCreatedActivity mProcessFileTaskListener > uploadFilesFromBoard")
            uploadFilesFromBoard(uriList, filePathList, UploadActionType.STORAGE)
        }
    }
    /**
     * Keeps the operations service taken from its binder; onServiceDisconnected does nothing, so
     * the old reference stays in the field.
     */
    private val mOperationServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The connection is handed to registerServiceConnection before the binder is read.
            registerServiceConnection(this)
            // The cast assumes the binder is a BoardOperationsService.ServiceBinder; any other
            // binder throws ClassCastException.
            val binder = service as BoardOperationsService.ServiceBinder
            mBoardOperationService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }
    /**
     * Supplies mBoardSyncService, which uploadFilesFromBoard dereferences with !! on every upload.
     */
    private val mSyncServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            val binder = service as BoardSyncService.LocalBinder
            mBoardSyncService = binder.service
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Both bindings use BIND_AUTO_CREATE and finish asynchronously through the connection
     * callbacks, so both service fields are still null right after this returns.
     */
    private fun bindOperationService() {
        var intent = Intent(this, BoardOperationsService::class.java)
        bindService(intent, mOperationServiceConn, BIND_AUTO_CREATE)
        intent = Intent(this, BoardSyncService::class.java)
        bindService(intent, mSyncServiceConn, BIND_AUTO_CREATE)
    }

    /**
     * Each read stores a new CAMERA plus STORAGE array in permList and returns it, so reading this
     * replaces whatever storagePermissions last stored there.
     */
    private val cameraPermissions: Array<PermissionCategory>
        get() {
            permList = arrayOf(PermissionCategory.CAMERA, PermissionCategory.STORAGE)
            return permList!!
        }
    /**
     * Each read stores a STORAGE-only array in permList, the same field the camera getter
     * overwrites.
     */
    private val storagePermissions: Array<PermissionCategory>
        get() {
            permList = arrayOf(PermissionCategory.STORAGE)
            return permList!!
        }

    /**
     * Builds the welcome view. onCreate calls it, and onBackPressed calls it again to rebuild the
     * view after the upload panel; each call replaces mRunnable, so callers remove the old
     * callback before calling it.
     */
    private fun init() {
        mRunnable = Runnable {
            if (binding?.nextText != null && binding?.nextText != null) {
                binding?.nextText
                        ?.visibility = View.VISIBLE
                binding?.nextText
                        ?.visibility = View.VISIBLE
            }
        }

        // The reveal runs on an animation frame at least 2000 ms from now.
        binding
                ?.nextText?.postOnAnimationDelayed(mRunnable, 2000)
        // The title is the well-done string followed directly by the owner name from the intent
        // extra and "!".
        val message = resources.getString(StringResourceIds2.well_done_text) + mOwnerName + "!"
        binding?.titleText?.text = message
        binding?.titleImage
                ?.setImageResource(DrawableIds2.ic_well_done_svg)
        binding?.boardImage
                ?.setImageResource(DrawableIds2.first_time_create_board)
        CommonUtil.setUpFabButton(binding?.uploadFab, this)
        // This is a flag on the prompt class rather than on this instance; onDestroy sets it back
        // to false.
        MaterialTapTargetPrompt.isPromptEnabled = true
        // The prompt that is returned is kept so later hides of the FAB can dismiss it.
        mUploadButtonPrompt = CommonUtil.showTooltip(binding?.uploadFab, this, "NA",
                NoOpCallable(), null)
        val paint = Paint()
        paint.textSize = DimenIds.text_size_16.toFloat()
        val uploadIcon = resources.getDrawable(DrawableIds2.ic_board_upload)
        if (uploadIcon != null) {
            uploadIcon.setBounds(0, 0, uploadIcon.intrinsicWidth, uploadIcon.intrinsicHeight)
        }
    }

    /**
     * Continues only when CommonUtil.checkPermissions returns true. Otherwise the answer arrives
     * in onRequestPermissionsResult, which calls this again. The branch depends on the shared
     * permissionRequestCode, not on permissionList: uploadFromScanner sets 2005 with DOC_SCANNER
     * and reaches the scanner, uploadVideo sets 2005 with CAMERA_VIDEO and reaches the camera, and
     * code 2010 always opens the document picker.
     */
    private fun initiatePermissionCheck(
            activity: Activity?, actionType: UploadActionType?,
            permissionList: Array<PermissionCategory>) {
        if (CommonUtil.checkPermissions(activity, permissionRequestCode,
                        StringResourceIds2.rationale_message_file_upload, permissionList)) {
            // Under the camera code, the field chooses scanner or camera, while actionType only
            // chooses between photo and video.
            if (permissionRequestCode == CAMERA_STORAGE_PERMISSION_REQUEST_CODE) {
                if (mSelectedUploadActionType === UploadActionType.DOC_SCANNER) {
                    startUploadFromScannerFlow()
                } else {
                    launchCamera(actionType)
                }
            } else if (permissionRequestCode == STORAGE_PERMISSION_REQUEST_CODE) {
                onUploadFromOtherFile()
            }
        }
    }

    /**
     * A null type becomes CAMERA, which matches neither branch of showCameraSelection, so in that
     * case nothing is launched.
     */
    private fun launchCamera(cameraType: UploadActionType?) {
        showCameraSelection(if (cameraType != null) cameraType else UploadActionType.CAMERA)
    }

    /**
     * Hands the board key and name to the invite fragment and hides the FAB, tooltip and welcome
     * layout. The transaction is added to the back stack, and onBackPressed treats a non-empty
     * back stack as the invite stage.
     */
    private fun launchFirstBoardInviteFragment() {
        val bundle = Bundle()
        bundle.putString(IntentExtras.BOARD_KEY, mBoardKey)
        bundle.putString(IntentExtras.BOARD_NAME, mBoardName)
        val fragmentManager = supportFragmentManager
        val firstBoardInviteFragment = FirstBoardInviteFragment()
        firstBoardInviteFragment.arguments = bundle
        // The fragment is looked up later by the tag "FirstBoardCreatedFragment", not by the back
        // stack name "FirstBoardInviteFragment".
        fragmentManager
                .beginTransaction()
                .replace(ResourceIds.container_frame_layout, firstBoardInviteFragment,
                        "FirstBoardCreatedFragment")
                .addToBackStack("FirstBoardInviteFragment").commit()
        binding?.fragmentContainer
                ?.visibility = View.VISIBLE
        if (binding?.uploadFab != null) {
            binding?.uploadFab?.hide()
            mUploadButtonPrompt?.dismiss()
        }
        binding?.createdLayout
                ?.visibility = View.GONE
    }

    /**
     * Opens the system document picker with multiple selection and any MIME type; the result comes
     * back under request code 15.
     */
    private fun onUploadFromOtherFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"
        startActivityForResult(intent, 15)
    }

    /**
     * Finishes this activity before starting the detail screen. It forwards add_to_board_msg,
     * which the request-code-18 subscriber may have stored on this activity's intent.
     */
    private fun openBoardDetailScreen() {
        finish()
        val intent = Intent(this, BoardDetailActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        val addToBoardMessage = this.intent.getStringExtra("add_to_board_msg")
        if (addToBoardMessage != null) {
            intent.putExtra("add_to_board_msg", addToBoardMessage)
        }
        startActivity(intent)
    }

    /**
     * Resolves file info with the intent's MIME type; a null result is not stored, and a repeated
     * URI overwrites its earlier entry.
     */
    private fun processContentUri(uri: Uri, intent: Intent) {
        if (mContext != null) {
            val sharedFileInfo = SharedFilePathUtil.getFileNameFromUri(mContext, uri, intent.type)
            sharedFileInfo?.let { mSharedFileInfoList?.put(uri, it) }
        }
    }

    private fun setOnClickListener() {
        // Moving to the invite fragment also cancels the pending reveal so it cannot run after the
        // screen has changed.
        binding
                ?.nextText?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        launchFirstBoardInviteFragment()
                        binding?.nextText?.removeCallbacks(mRunnable)
                    }
                })
        if (binding?.uploadFab != null) {
            binding?.uploadFab?.setOnClickListener(object :
                    View.OnClickListener {
                override fun onClick(view: View) {
                    showUploadOptionsMenu()
                }
            })
        }
    }

    /**
     * Only CAMERA_PHOTO and CAMERA_VIDEO start a flow; any other type does nothing.
     */
    private fun showCameraSelection(cameraType: UploadActionType) {
        if (cameraType == UploadActionType.CAMERA_PHOTO) {
            startUploadFromCameraFlow()
        } else if (cameraType == UploadActionType.CAMERA_VIDEO) {
            startUploadFromVideoFlow()
        }
    }

    /**
     * Replaces the welcome text with the upload prompt, shows the options panel and marks the
     * upload journey. It restarts the 2000 ms timer so the hidden "next" link appears again.
     */
    private fun showUploadOptionsMenu() {
        if (binding?.uploadFab != null) {
            binding?.uploadFab?.hide()
            mUploadButtonPrompt?.dismiss()
        }
        binding?.titleImage
                ?.setImageResource(DrawableIds2.ic_upload_svg)
        binding?.titleText?.text = getString(StringResourceIds2.upload_files_text)
        binding?.subtitleText?.text = getString(StringResourceIds2.first_board_select_option)
        binding?.uploadOptionsLayout?.visibility = View.VISIBLE
        isFromUploadJourney = true
        binding?.nextText?.removeCallbacks(mRunnable)
        binding?.nextText
                ?.visibility = View.INVISIBLE
        binding?.nextText
                ?.visibility = View.INVISIBLE
        binding?.nextText
                ?.postOnAnimationDelayed(mRunnable, 2000)
    }

    /**
     * Opens UploadFilesActivity in gallery and board mode for this board. Its result carries
     * "picker_result" URIs and "picker_result_paths", which onActivityResult reads under
     * REQUEST_CODE_FILES_FAB.
     */
    private fun startUploadFileFromGalleryFlow() {
        val intent = Intent(this, UploadFilesActivity::class.java)
        intent.putExtra("is_gallery_mode", true)
        intent.putExtra("is_board_mode", true)
        intent.putExtra("boardKey", mBoardKey)
        startActivityForResult(intent, REQUEST_CODE_FILES_FAB)
    }

    /**
     * Photo and video share request code 14 and differ only in the intent action; the result
     * handler reads a single "fileUri".
     */
    private fun startUploadFromCameraFlow() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.action = "image"
        startActivityForResult(intent, 14)
    }

    private fun startUploadFromScannerFlow() {
        JioAnalyticUtil.logScannerClickEvent(this, "User_DocScan_Clicked", "File upload")
        // The scanner reports back under request code 17 with a "scannedResult" URI list.
        DocumentScanner.startScan(this, 17)
        JioAnalyticUtil.logUploadScanFileEvent(applicationContext)
    }

    private fun startUploadFromVideoFlow() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.action = "video"
        startActivityForResult(intent, 14)
    }

    /**
     * First registers the non-null paths with the sync service, with the error list
     * ["file_upload_paused"] when offline and null when online, and then requests the upload of
     * the non-null URIs with type.id for this board. Any exception is printed and swallowed. If
     * the sync service has not connected, the !! throws before requestFileUpload is called, so no
     * upload is requested.
     */
    private fun uploadFilesFromBoard(
            fileUriList: List<Uri?>?, filePathList: ArrayList<String?>?,
            type: UploadActionType) {
        try {
            if (!CommonUtil.isConnected(App.getAppContext())) {
                val errors = ArrayList<String>()
                errors.add("file_upload_paused")
                mBoardSyncService!!.addUploadingFileToBoard(filePathList?.filterNotNull(), mBoardKey, errors)
            } else {
                mBoardSyncService!!.addUploadingFileToBoard(filePathList?.filterNotNull(), mBoardKey, null)
            }
            Util.logStatsInfo(mContext, "***Trigger** uploadFilesFromBoard > requestFileUpload")
            JioDriveAPI.requestFileUpload(this, fileUriList?.filterNotNull(), mBoardKey, true, type.id,
                    "", "", false)
            // Runs only if both calls above returned without throwing.
            CommonUtil.clearIsPauseManual()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes each request code to its handler; most upload branches end by showing the invite
     * fragment whether or not a file was picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fileUriList: MutableList<Uri?>? = ArrayList()
        // The upload happens only with RESULT_OK and a "picker_result" extra, but the invite
        // fragment is shown in every case.
        if (requestCode == REQUEST_CODE_FILES_FAB) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getParcelableArrayListExtra<Parcelable>("picker_result") != null) {
                    fileUriList = data.getParcelableArrayListExtra<Uri>("picker_result")
                    val filePathList = data.getStringArrayListExtra("picker_result_paths")
                    Util.logStatsInfo(mContext, "***Trigger** FirstBoardCreatedActivity onActivityResult > uploadFilesFromBoard")
                    uploadFilesFromBoard(fileUriList, filePathList, UploadActionType.GALLERY)
                }
            }
            launchFirstBoardInviteFragment()
        } else if (requestCode == 18) {
            if (CommonUtil.isConnected(this)) {
                val repoFileObjects = data?.getStringArrayListExtra("com.meldalia.cloud.tej.iFileObject")
                val disposable = mBoardOperationService?.addFilesFromRepo(repoFileObjects, mBoardKey)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :
                    Consumer<String?> {
                    override fun accept(addToBoardMessage: String?) {
                        DialogHelper.dismissDialog()
                        val intent = intent
                        intent.putExtra("add_to_board_msg", addToBoardMessage)
                        setIntent(intent)
                    }
                }, NoOpErrorConsumer())
                registerDisposable(disposable)
            } else {
                CommonUtil.showCustomSnackBar(mContext, resources.getString(StringResourceIds2.no_connectivity),
                        Snackbar.LENGTH_SHORT)
            }
            // Runs straight away, without waiting for the asynchronous add to finish.
            launchFirstBoardInviteFragment()
        } else if (requestCode == BoardFileFagment.REQUEST_CODE_OPEN_BOARD_INFO) {
            if (resultCode == RESULT_OK) {
                openBoardDetailScreen()
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                fileUriList = ArrayList()
                val fileUri = data!!
                        .getParcelableExtra<Uri>("fileUri")
                fileUriList.add(fileUri)
                val filePathList = ArrayList<String?>()
                val filePath = JioUtils.getPath(mContext, fileUri)
                if (filePath != null) {
                    filePathList.add(filePath)
                }
                Util.logStatsInfo(mContext, "***Trigger** FirstBoardCreatedActivity " +
                        "onActivityResult RC_ADD_FILES_BOARD_CAMERA_FILE > uploadFilesFromBoard")
                uploadFilesFromBoard(fileUriList, filePathList, UploadActionType.CAMERA)
            }
            launchFirstBoardInviteFragment()
        } else if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                fileUriList = data!!.getParcelableArrayListExtra<Uri>("scannedResult")
                val filePathList = ArrayList<String?>()
                for (fileUri in fileUriList!!) {
                    val filePath = JioUtils.getPath(mContext, fileUri)
                    if (filePath != null) {
                        filePathList.add(filePath)
                    }
                }
                Util.logStatsInfo(mContext, "***Trigger** FirstBoardCreatedActivity " +
                        "onActivityResult RC_ADD_FILES_TO_DOC_SCANNER > uploadFilesFromBoard")
                uploadFilesFromBoard(fileUriList, filePathList, UploadActionType.DOC_SCANNER)
            } else if (resultCode != 1991) {
                if (resultCode == 1993) {
                    CommonUtil.showCustomSnackBar(this,
                            resources.getString(StringResourceIds2.doc_scanner_unsupported), Snackbar.LENGTH_LONG)
                }
                if (resultCode == 1992) {
                    CommonUtil.showCustomSnackBar(parent,
                            resources.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
                }
            }
            launchFirstBoardInviteFragment()
        } else if (requestCode == 15) {
            fileUriList = ArrayList()
            if (resultCode == RESULT_OK) {
                val clipData: ClipData? = data!!.clipData
                if (clipData != null) {
                    val fileUris = arrayOfNulls<Uri>(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {
                        fileUris[i] = clipData.getItemAt(i).uri
                        fileUriList.add(clipData.getItemAt(i).uri)
                    }
                } else if (data.data != null) {
                    fileUriList.add(data.data)
                }
                val result = Intent()
                result.putExtra("picker_result", fileUriList.toTypedArray())
                processFilesToUpload(result)
            }
            launchFirstBoardInviteFragment()
        } else if (requestCode == 2210) {
            openBoardDetailScreen()
        } else if (requestCode == FirstBoardInviteFragment.getRequestCode()) {
            try {
                val mFragmentManager = supportFragmentManager
                val mFragmentTransaction = mFragmentManager.findFragmentByTag("FirstBoardCreatedFragment") as FirstBoardInviteFragment?
                mFragmentTransaction?.onRequestPermissionsResult(requestCode, arrayOf<String>(), IntArray(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                initiatePermissionCheck(this, UploadActionType.CAMERA_VIDEO,
                        cameraPermissions.filterNotNull().toTypedArray())
            } else {
                // show Snackbar with message to change permissions from setting
                CommonUtil.showPermissionSnackbar(this, 3)
            }
        }
    }

    override fun takeActionForDeepLinks() {}
    /**
     * There are three stages. If the invite fragment is on the back stack, back opens the detail
     * screen, which also finishes this activity. From the upload panel it rebuilds the welcome
     * view. From the welcome view it moves to the invite fragment. super is never called.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            binding?.nextText?.removeCallbacks(mRunnable)
            openBoardDetailScreen()
        } else {
            if (isFromUploadJourney) {
                binding?.nextText?.removeCallbacks(mRunnable)
                binding?.nextText
                        ?.visibility = View.INVISIBLE
                binding?.nextText
                        ?.visibility = View.INVISIBLE
                binding?.nextText?.removeCallbacks(mRunnable)
                // Rebuilding through init posts a new reveal timer and a new tooltip for the FAB
                // that is shown again below.
                init()
                if (binding?.uploadFab != null) {
                    binding?.uploadFab?.show()
                }
                binding?.uploadOptionsLayout?.visibility = View.GONE
                isFromUploadJourney = false
            } else {
                binding?.nextText?.removeCallbacks(mRunnable)
                launchFirstBoardInviteFragment()
            }
        }
    }

    /**
     * Reads the board extras. The invite flow skips the click listeners, init and service binding,
     * so in that flow mBoardSyncService stays null. The four upload option buttons get listeners
     * in both flows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FirstBoardCreatedBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Asks for dark status bar icons over the light background.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        mContext = this
        mBoardName = intent.getStringExtra(IntentExtras.BOARD_NAME)
        mBoardKey = intent.getStringExtra(IntentExtras.BOARD_KEY)
        mOwnerName = intent.getStringExtra(IntentExtras.BOARD_OWNER_NAME)
        mFlowType = intent.getIntExtra("first_board_flow_code", 0)
        if (mFlowType == INVITE_FLOW_CODE) {
            launchFirstBoardInviteFragment()
        } else {
            setOnClickListener()
            init()
            bindOperationService()
        }
        binding?.uploadOptions?.galleryButton?.setOnClickListener {
            uploadGalleryClick()
        }
        binding?.uploadOptions?.brateRiaButton?.setOnClickListener {
            uploadFromBrateRia()
        }
        binding?.uploadOptions?.cameraButton?.setOnClickListener {
            uploadFromCamera()
        }
        binding?.uploadOptions?.videoButton?.setOnClickListener {
            uploadVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is global, so it is cleared here where this screen goes away.
        MaterialTapTargetPrompt.isPromptEnabled = false
        mProcessFileTaskListener = null
    }

    /**
     * A PermissionManager status of 0 for both camera and storage runs the check again and returns
     * early, skipping super. Otherwise statuses 1 or 2 mark a permission as still needed, and the
     * snackbar code follows from that: both needed gives 9, camera only gives 4, storage only
     * gives 3. For example, camera status 2 with storage 0 gives 4.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CAMERA_STORAGE_PERMISSION_REQUEST_CODE) {
            if ((PermissionManager.getPermissionStatus(
                            this, PermissionCategory.CAMERA) == 0)
                    && (PermissionManager.getPermissionStatus(
                            this, PermissionCategory.STORAGE) == 0)) {
                initiatePermissionCheck(mContext, mSelectedUploadActionType,
                        cameraPermissions.filterNotNull().toTypedArray())
                return
            }
            val isStoragePermissionNeedToAllow = (PermissionManager.getPermissionStatus(
                    this, PermissionCategory.STORAGE) == 2
                    || PermissionManager.getPermissionStatus(this, PermissionCategory.STORAGE) == 1)
            val isCameraPermissionNeedToAllow = (PermissionManager.getPermissionStatus(this,
                    PermissionCategory.CAMERA) == 2
                    || PermissionManager.getPermissionStatus(this, PermissionCategory.CAMERA) == 1)
            if (isCameraPermissionNeedToAllow && isStoragePermissionNeedToAllow) {
                CommonUtil.showPermissionSnackbar(this, 9)
            } else if (isCameraPermissionNeedToAllow) {
                CommonUtil.showPermissionSnackbar(this, 4)
            } else if (isStoragePermissionNeedToAllow) {
                CommonUtil.showPermissionSnackbar(this, 3)
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // The list passed is the camera list, but permissionRequestCode is still 2010 here, so
            // initiatePermissionCheck takes the document picker branch.
            if ((PermissionManager.getPermissionStatus(
                            this, PermissionCategory.STORAGE) == 0)) {
                initiatePermissionCheck(this, UploadActionType.CAMERA_VIDEO,
                        cameraPermissions.filterNotNull().toTypedArray())
            } else {
                // show Snackbar with message to change permissions from setting
                CommonUtil.showPermissionSnackbar(this, 3)
            }
        } else if (requestCode == 2015 ||
                requestCode == 2025 ||
                requestCode == 2020) {
            if ((PermissionManager.getPermissionStatus(
                            this, PermissionCategory.STORAGE) != 0)) {
                CommonUtil.showPermissionSnackbar(this, requestCode)
            }
        } else if (requestCode == FirstBoardInviteFragment.getRequestCode()) {
            val mFragmentManager = supportFragmentManager
            val mFragmentTransaction = mFragmentManager.findFragmentByTag("FirstBoardCreatedFragment") as FirstBoardInviteFragment?
            mFragmentTransaction?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Reads the "picker_result" array and clears the previous batch. Content-scheme URIs are
     * collected into mSharedFileInfoList; other schemes take the direct upload branch.
     */
    fun processFilesToUpload(data: Intent) {
        val mediaArr = data.getParcelableArrayExtra("picker_result") as? Array<Uri>
        mSharedFileInfoList?.clear()
        if (mediaArr != null && mediaArr.size > 0) {
            for (parcelable in mediaArr) {
                val uri = if (parcelable is Uri) parcelable else null
                if (uri?.scheme.toString().compareTo(
                                ContentResolver.SCHEME_CONTENT) == 0) {
                    val contentUri = if (parcelable is Uri) parcelable else null
                    if (contentUri != null) processContentUri(contentUri, data)
                } else {
                    val fileUris = ArrayList(Arrays.asList(*mediaArr))
                    val filePathList = ArrayList<String?>()
                    for (fileUri in mediaArr) {
                        val filePath = JioUtils.getPath(mContext, fileUri)
                        if (filePath != null) {
                            filePathList.add(filePath)
                        }
                    }
                    Util.logStatsInfo(mContext, "***Trigger**FirstBoardCreatedActivity processFilesToUpload > uploadFilesFromBoard")
                    uploadFilesFromBoard(fileUris, filePathList, UploadActionType.STORAGE)
                }
            }
            // Collected content URIs go to ProcessFilesTask under the helper's current folder key,
            // or under the app root folder key when there is none; the task reports back through
            // mProcessFileTaskListener.
            if (mSharedFileInfoList != null && mSharedFileInfoList!!.size > 0) {
                var parentKey = SdkWrapper.getInstance()?.fileHelper?.currentFolderKey
                if (parentKey == null) {
                    parentKey = SdkWrapper.getInstance()?.appRootFolderKey
                } else {
                    parentKey = SdkWrapper.getInstance()?.fileHelper?.currentFolderKey
                }
                val task = ProcessFilesTask(mProcessFileTaskListener,
                        parentKey, mSharedFileInfoList, null)
                task.processFile()
            }
        }
    }

    /**
     * Sets the type and request code before the check, because initiatePermissionCheck and
     * onRequestPermissionsResult read these fields rather than arguments.
     */
    fun uploadFromCamera() {
        mSelectedUploadActionType = UploadActionType.CAMERA_PHOTO
        permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
        if (mSelectedUploadActionType != null) {
            val permissionList = cameraPermissions
            if (permissionList != null) {
                initiatePermissionCheck(this, mSelectedUploadActionType, permissionList
                        .filterNotNull().toTypedArray())
            }
        }
    }

    /**
     * Needs a connection and shows the no-connectivity snackbar otherwise. Without a permission
     * check it opens the Utils file picker, rooted at the folder from
     * FileUtil.getFixedAllFilesFolder.
     */
    fun uploadFromBrateRia() {
        if (!CommonUtil.isConnected(mContext)) {
            CommonUtil.showCustomSnackBar(mContext,
                    resources.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT)
            return
        }
        mSelectedUploadActionType = UploadActionType.JIO_CLOUD
        Utils.openJCFilePicker(FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(this)),
                this, false)
    }

    /**
     * Uses the storage code, so once permission is granted the document picker opens.
     */
    fun uploadFromOthers() {
        mSelectedUploadActionType = UploadActionType.STORAGE
        permissionRequestCode = STORAGE_PERMISSION_REQUEST_CODE
        val permissionList = storagePermissions
        if (permissionList != null && mSelectedUploadActionType != null) {
            initiatePermissionCheck(this, mSelectedUploadActionType,
                    permissionList.filterNotNull().toTypedArray())
        }
    }

    /**
     * Uses the camera code together with DOC_SCANNER, which sends initiatePermissionCheck to the
     * scanner.
     */
    fun uploadFromScanner() {
        mSelectedUploadActionType = UploadActionType.DOC_SCANNER
        permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
        val permissionList = cameraPermissions
        if (permissionList != null && mSelectedUploadActionType != null) {
            initiatePermissionCheck(this, mSelectedUploadActionType, permissionList
                    .filterNotNull().toTypedArray())
        }
    }

    /**
     * Needs no permission check; it opens the gallery picker directly.
     */
    fun uploadGalleryClick() {
        mSelectedUploadActionType = UploadActionType.GALLERY
        startUploadFileFromGalleryFlow()
    }

    /**
     * Same as uploadFromCamera but with CAMERA_VIDEO, which leads showCameraSelection to the video
     * flow.
     */
    fun uploadVideo() {
        mSelectedUploadActionType = UploadActionType.CAMERA_VIDEO
        permissionRequestCode = CAMERA_STORAGE_PERMISSION_REQUEST_CODE
        if (mSelectedUploadActionType != null) {
            val permissionList = cameraPermissions
            if (permissionList != null) {
                initiatePermissionCheck(this, mSelectedUploadActionType, permissionList
                        .filterNotNull().toTypedArray())
            }
        }
    }

    companion object {
        /**
         * Request code for the gallery picker, also readable through getRequestCodeFilesFab.
         */
        private const val REQUEST_CODE_FILES_FAB = 2001
        private const val CAMERA_STORAGE_PERMISSION_REQUEST_CODE = 2005
        private const val STORAGE_PERMISSION_REQUEST_CODE = 2010
        private const val DEFAULT_FLOW_CODE = 3333
        /**
         * Compared with the "first_board_flow_code" extra in onCreate to open straight into the
         * invite fragment.
         */
        const val INVITE_FLOW_CODE = 4444

        fun getRequestCodeFilesFab(): Int = REQUEST_CODE_FILES_FAB
    }
}
