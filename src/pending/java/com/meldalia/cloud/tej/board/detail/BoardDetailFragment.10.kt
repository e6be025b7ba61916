package com.meldalia.cloud.tej.board.detail

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.ui.BoardUploadOptionMenu
import com.meldalia.cloud.tej.client.app.ActionPlaceholderActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.io.File
import java.util.ArrayList
import kotlin.jvm.JvmField
import unnamed.ResourceIds
import unnamed.AppMenus
import unnamed.StringResourceIds2
import unnamed.DialogHelper
import unnamed.ExtraKeys
import unnamed.FragmentBoardDetailBinding
import unnamed.FragmentHost
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.meldalia.cloud.tej.client.frag.bean.ProcessFileTaskListener
import unnamed.ResultConsumer
import com.meldalia.cloud.tej.client.picker.common.UploadActionType

/**
 * Display the contents of a Board, including its cover photo.
 */
class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback2, AppBarLayout.f, FragmentHost {

    private var mBoardKey: String? = null
    private var mBoard: JioBoard? = null
    private var isPublicBoard = false
    /**
     * Set in onCreateView. The nullable type lets callers check for a missing view.
     */
    var binding: FragmentBoardDetailBinding? = null
        private set

    enum class FileTypeFilter private constructor() {
        All,
        IMAGE,
        VIDEO,
        AUDIO,
        OFFLINE,
        OTHER
    }

    private var mSnackBarHeight: Int = 0
    private var mListener: BoardUploadOptionMenu.UploadOptionsListener? = null
    private var mBoardSyncService: BoardSyncService? = null
    private var inviteActionCallback: Util.ActionCallback? = null
    private var mProcessFileTaskListener: ProcessFileTaskListener? = null
    /**
     * Request codes in use here are 0, 6, 7, 10, 14, 15, 17, 18 and 19, alongside the base-class
     * codes. A new code must not equal any of them, because the first matching branch of the chain
     * in onActivityResult wins.
     */
    private val REQUEST_BOARD_PICKER_FLOW: Int = 0
    private val REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA = 6
    private val REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY = 7
    private var mNameDescClickListener: View.OnClickListener? = null
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private var mToolTipPref: SharedPreferences? = null

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    private fun onCreateDelayed(fragment: BoardDetailFragment) {
        mDetailViewAdapter = BoardDetailAdapter(fragment)
        val sdkWrapper = SdkWrapper.getInstance()
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun changeMultiSelectMode(showMultiSelect: Boolean) {
                val wrapper = sdkWrapper
                if (wrapper != null) {
                    val fileHelper = wrapper.fileHelper
                    if (fileHelper != null) {
                        fileHelper.setMultiSelectMode(showMultiSelect)
                    }
                }
            }
        }
        // The hook is registered only when both the file helper and the hook exist. onDestroy
        // removes it.
        sdkWrapper?.fileHelper?.let { mFileHelperHook?.let { it1 -> it.addHook(it1) } }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Private preferences file shared by everything that reads tool-tip state under the same
        // name.
        mToolTipPref = requireActivity().getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)

        val fragment = this
        // The adapter and the file-list hook are created 250 ms after onCreate, on the main
        // looper, so both stay null until then. Code that runs earlier has to cope with null, and
        // the posted runnable holds this fragment until it fires.
        android.os.Handler().postDelayed(Runnable { onCreateDelayed(fragment) }, 250)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Public boards do not inflate the detail menu. Invite and info items that are already in
        // the menu are hidden, not removed.
        if (!isPublicBoard) {
            requireActivity().menuInflater.inflate(AppMenus.menu_board_detail, menu)
        } else {
            if (menu.findItem(ResourceIds.action_invite_member_board) != null) {
                menu.findItem(ResourceIds.action_invite_member_board).isVisible = false
            }
            if (menu.findItem(ResourceIds.action_info_board) != null) {
                menu.findItem(ResourceIds.action_info_board).isVisible = false
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBoardDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCapturePhotoAction() {
        val cameraIntent = Intent(App.getInstance(), CameraActivity::class.java)
        cameraIntent.action = "image"
        startActivityForResult(cameraIntent, REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA)
        // Analytics is posted only when mContext is set. The camera launch does not depend on it.
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "CAMERA")

        }
    }

    override fun onGalleryUploadAction() {
        val intent = Intent(App.getInstance(), UploadFilesActivity::class.java)
        // The flag and the fixed selection ID put the picker in cover-photo mode for this board.
        // When no key is set, mBoardKey is sent as null.
        intent.putExtra("is_board_cover_pic_mode", true)
        intent.putExtra("boardKey", mBoardKey)
        intent.putExtra("mediaSelectionID", "photosfiles_fixed")
        startActivityForResult(intent, REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY)
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "GALLERY")


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pathList = ArrayList<String>()
        // An upload happens only when "picker_result" is present. The same extra is read again for
        // the call, together with the paths list.
        if (requestCode == BoardFileFagment.REQUEST_CODE_FILES_FAB) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data
                        .getParcelableArrayListExtra<Uri>("picker_result")
                if (result != null) {
                    uploadFilesFromBoard(
                            data.getParcelableArrayListExtra("picker_result"),
                            data.getStringArrayListExtra("picker_result_paths"),
                            UploadActionType.GALLERY
                    )
                    return
                }

            }
        } else if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // When offline, no request is made and a 1500 ms snackbar is shown instead.
                if (Util.isConnected(activity)) {
                    val fileObjects = data.getStringArrayListExtra("com.meldalia.cloud.tej.iFileObject")
                    // The progress dialog is shown only after the connectivity check passes. Both
                    // the result and the error consumer dismiss it.
                    DialogHelper.showDialog(
                            2, getString(StringResourceIds2.file_upload_message), null, false, false, false, 0,
                            getString(StringResourceIds2.file_upload_title), activity
                    )
                    // Add the picked repository files to this board
                    registerDisposable(
                            mBoardOperationService?.addFilesFromRepo(fileObjects as MutableList<String>, mBoardKey.toString())
                                    ?.subscribeOn(Schedulers.io())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.subscribe(
                                            ResultConsumer<String> { errorMessage ->
                                                DialogHelper.dismissDialog()
                                                // Only a message equal to source_board_error,
                                                // ignoring case, goes to the error dialog. Every
                                                // other emitted string is shown in a snackbar.
                                                if (errorMessage.equals(getString(R.string.source_board_error), ignoreCase = true)) {
                                                    com.meldalia.cloud.tej.board.util.Util.showErrorMessage(
                                                            activity,
                                                            getString(R.string.source_board_error),
                                                            true
                                                    )
                                                    return@ResultConsumer
                                                }
                                                Util.showCustomSnackBar(activity, errorMessage, -1)
                                            },
                                            ResultConsumer<Throwable> {
                                                DialogHelper.dismissDialog()
                                                Util.showCustomSnackBar(
                                                        activity,
                                                        getString(R.string.local_error_message),
                                                        -1
                                                )
                                            }
                                    )
                    )
                } else {
                    CustomSnackBar.make(requireView(), getString(StringResourceIds2.no_connectivity), 1500).show()
                }
            }
        } else if (requestCode == BoardFileFagment.REQUEST_CODE_OPEN_BOARD_INFO) {
            // A resync runs only when the returned intent carries a "mode" extra. A missing extra
            // reads as -1 and is ignored.
            if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("mode", -1) != -1) {
                if (mBoardSyncService != null) {
                    registerDisposable(
                            mBoardSyncService?.startBoardDetailSync(mBoardKey.toString())
                                    ?.subscribeOn(Schedulers.io())
                                    ?.subscribe()
                    )
                }
            }
        } else if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA) {
            // The camera branch goes on for any result other than RESULT_CANCELED, even with no
            // data, and can pass a null URI. The gallery branch below needs RESULT_OK. The second
            // argument is true only for the camera.
            if (resultCode != Activity.RESULT_CANCELED) {
                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                cropImageAndUpload(fileUri, true)
                return
            }
        } else if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                cropImageAndUpload(fileUri, false)
                return
            }
        } else if (requestCode == REQUEST_BOARD_PICKER_FLOW) {
            if (resultCode == Activity.RESULT_OK) {
                val mCoverPic = if (data == null) null else data
                        .getStringExtra("fileName")


                // The cover is sent only when checkIfTextUpdated reports a change from the current
                // cover URL. The progress bar is turned on before the request starts.
                if (mBoard != null && checkIfTextUpdated(mBoard?.coverPicUrl, mCoverPic)) {
                    setProgressBarForCoverPic(true)

                    val board = mBoard
                    if (board != null) {
                        registerDisposable(
                                mBoardOperationService?.updateBoardCoverPic(mCoverPic.toString(), board)
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe(
                                                ResultConsumer<Boolean> { boardPublicLink ->
                                                    Util.showCustomSnackBar(
                                                            activity,
                                                            resources.getString(StringResourceIds2.cover_pic_upload_successful),
                                                            -1
                                                    )


                                                },
                                                ResultConsumer<Throwable> { throwable ->
                                                    if (throwable is JioTejException) {
                                                        // A JioTejException gets its own message. Any other
                                                        // error restores the old cover and shows a failure
                                                        // snackbar that calls back into this fragment.
                                                        showCoverPicErrorMessage(throwable)

                                                    } else {
                                                        // Restore the previous cover picture
                                                        if (mBoard != null && binding?.coverPicView != null) {
                                                            val coverPicUrl = mBoard?.coverPicUrl
                                                            if (coverPicUrl != null) {
                                                                loadCoverPic(
                                                                        coverPicUrl,
                                                                        !coverPicUrl.contains("http")
                                                                                && !coverPicUrl.contains("https")
                                                                )
                                                            }
                                                        }
                                                        Util.showCustomSnackBar(
                                                                activity,
                                                                resources.getString(StringResourceIds2.cover_pic_upload_failed),
                                                                0,
                                                                this@BoardDetailFragment
                                                        )

                                                    }
                                                }
                                        )
                        )

                    }
                }
                return
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.data
                }
                // The list holds exactly one entry, which may be null. The paths list stays empty
                // when JioUtils.getPath returns null, so the two lists can differ in length.
                val docArrayList = ArrayList<Uri?>()
                docArrayList.add(fileUri)
                val pathsList = ArrayList<String>()
                val mPath: String? = JioUtils.getPath(mContext, fileUri)
                mPath?.let { pathsList.add(it) }
                uploadFilesFromBoard(
                        docArrayList, pathsList, UploadActionType.CAMERA
                )
            }
        } else if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                val photoArrayList = ArrayList<Uri?>()
                photoArrayList.add(fileUri)
                val pathsList = ArrayList<String>()
                val mPath: String? = JioUtils.getPath(mContext, fileUri)
                mPath?.let { pathsList.add(it) }

                uploadFilesFromBoard(
                        photoArrayList, pathsList, UploadActionType.CAMERA
                )
            }

        } else if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                // With no data, a null list goes to uploadFilesFromBoard. Scanned URIs with no
                // resolvable path are left out of pathsList only.
                var scannedResult: ArrayList<Uri?>? = null
                if (data != null) {
                    scannedResult = data.getParcelableArrayListExtra(
                            "scannedResult"
                    )
                }
                val pathsList = ArrayList<String>()
                if (scannedResult != null) {
                    for (uri in scannedResult) {
                        val mPath: String? = JioUtils.getPath(mContext, uri)
                        mPath?.let { pathsList.add(it) }
                    }

                }
                uploadFilesFromBoard(
                        scannedResult, pathsList, UploadActionType.DOC_SCANNER
                )
            } else if (resultCode == 1993) {
                Util.showCustomSnackBar(
                        activity,
                        resources.getString(StringResourceIds2.doc_scanner_unsupported),
                        0,
                        object : CustomSnackBar.Callback2 {
                            override fun onDismiss() {
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }

                            override fun onShown(height: Int) {
                                mSnackBarHeight = height
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }
                        }
                )
            }
            // This is a separate check rather than an else branch. It only matches 1992, so it
            // never fires together with the 1993 branch.
            if (resultCode == 1992) {
                Util.showCustomSnackBar(
                        activity,
                        resources.getString(StringResourceIds2.no_connectivity),
                        0,
                        object : CustomSnackBar.Callback2 {
                            override fun onDismiss() {
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }

                            override fun onShown(height: Int) {
                                mSnackBarHeight = height
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }
                        }
                )
            }
        } else if (requestCode == 15) {
            val uriArrayList = ArrayList<Uri?>()
            if (resultCode == Activity.RESULT_OK) {

                val clipData: ClipData? = data?.clipData

                // Google Photos URIs are taken as they are, others only when their file exists locally
                if (clipData != null) {
                    // Selecting several items fills clipData, while a single pick comes back in
                    // data.
                    val uris = arrayOfNulls<Uri>(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {

                        // An item is dropped when its path cannot be resolved or no file exists at
                        // that path.
                        val uriString: String = clipData.getItemAt(i).uri.toString()
                        if (uriString.contains("com.google.android.apps"))
                            uriArrayList.add(clipData.getItemAt(i).uri)
                        else {
                            val mPath = JioUtils.getPath(
                                    requireContext().applicationContext, clipData.getItemAt(i).uri
                            )


                            if (mPath != null)
                                if (File(mPath).exists())
                                    uriArrayList.add(clipData.getItemAt(i).uri)

                        }

                    }
                } else if (data?.data != null) {
                    val uris = arrayOfNulls<Uri>(1)
                    val uriString: String = data.data.also {
                        uris[0] = it
                    }.toString()
                    if (uriString.contains("com.google.android.apps"))
                        uriArrayList.add(data.data)
                    else {
                        val mPath = JioUtils.getPath(
                                requireContext().applicationContext, uris[0]
                        )


                        if (mPath != null)
                            if (File(mPath).exists())
                                uriArrayList.add(data.data)

                    }

                }
                // processFilesToUpload is called even when every item was filtered out, and then
                // gets an empty "picker_result" array.
                val videoIntent = Intent()
                videoIntent.putExtra(
                        "picker_result",
                        uriArrayList.toTypedArray()
                )
                processFilesToUpload(videoIntent)


            }
        } else if (requestCode == CODE_STORAGE_PERM) {
            // The callback runs whatever the result code is.
            if (inviteActionCallback != null) {
                inviteActionCallback!!.onAction()
            }
        }
    }

    /**
     * Returns false when the back press was used up leaving multi-select mode, and true when the
     * caller should go ahead with normal back handling.
     */
    fun onBackPressed(): Boolean {
        if (isMultiSelectModeEnabled()) {
            changeMultiSelectMode(false)
            return false
        } else {
            return true
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // The hook is removed before the reference is cleared, so the file helper keeps no
        // callback into a destroyed fragment.
        val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper
        doc?.removeHook(mFileHelperHook)
        mFileHelperHook = null

        mListener = null
        mDetailViewAdapter = null
        mProcessFileTaskListener = null
        mNameDescClickListener = null
        // The shared deleted flag is reset here, so the next board shown starts as not deleted.
        isBoardDeleted = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The singleton is dropped along with the view, so the next access to instance builds a
        // new fragment.
        mInstance = null
    }

    override fun onInfoClick(position: Int, jioBoardFile: JioBoardFile?) {
        val intent = Intent(activity, ActionPlaceholderActivity::class.java)
        intent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.fileInfoSponseredContentFragment")
        intent.putExtra(ExtraKeys.IS_BOARD_FILE, true)
        intent.putExtra("JIOSYSTEM_FILE_OBJ", jioBoardFile)
        // The activity starts this screen, not the fragment, so result code 188 goes to the
        // activity's onActivityResult and never reaches this fragment.
        requireActivity().startActivityForResult(intent, 188)
        val fileCategory = jioBoardFile?.mimeType
        val fileName = jioBoardFile?.objectName
        val boardName = binding?.boardNameText?.text
        // When the binding is gone, the board name is logged as the string "null".
        JioAnalyticUtil.logPublicFileInfoView(fileCategory, fileName, boardName.toString(), activity)

    }

    companion object {

        val CODE_STORAGE_PERM = 10
        private var mInstance: BoardDetailFragment? = null

        /**
         * @return BoardDetailFragment as singleton
         */
        val instance: BoardDetailFragment?
            get() {
                // Creates the fragment lazily and then returns that same object until
                // onDestroyView clears it.
                if (mInstance == null) {
                    mInstance = BoardDetailFragment()
                }
                return mInstance
            }

        /**
         * Whether the shown board has been deleted; reset when the fragment is destroyed.
         */
        @JvmField
        var isBoardDeleted: Boolean = false
    }
}
