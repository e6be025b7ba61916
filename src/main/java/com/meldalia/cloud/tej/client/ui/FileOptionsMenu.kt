/*
 * Builds and runs a bottom-sheet menu of actions for one file or folder. The constructor inflates
 * the layout, fills the labels and details, and hides options that do not fit folders, the board
 * journey or shared items. It then wires the click listeners. Each action hands off to the
 * listener callback, the SDK file helper, Util or the data repository, and usually logs an
 * analytics event and adds the item to recent files. Renaming is a two-tap toggle: the second tap
 * runs an asynchronous name-clash check whose callback calls saveFileTitle. The sheet and the last
 * constructed menu are kept in companion fields, so show, dismiss and cleanUpResources act on
 * whichever sheet was built last.
 */
package com.meldalia.cloud.tej.client.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.client.app.IntermediateActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.JvmStatic
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.FileItemCallback
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.IntentExtras
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.SdkModule

/**
 * Each instance owns its inflated view, but the sheet lives in the companion sSheet. Building a
 * new menu with a non-null activity replaces the sheet that earlier instances' show, hide and
 * dismiss act on.
 */
class FileOptionsMenu {
    //Trivial Members
    private var isFileRename = false
    private var mActionFileInfoText: TextView? = null
    private var mActionSendFileText: TextView? = null
    private var mDeleteText: TextView? = null
    /**
     * The string provider below is created from this repository for the file module. Every visible
     * label and error message in the menu is looked up through it by key.
     */
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Public so that FolderRenameCallback and FileRenameCallback can show their "already exists"
     * messages through the owning menu.
     */
    val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Stays FILE_LISTING unless the constructor receives a non-null journey. BOARD hides the Move
     * row, and the journey is also passed on to the delete action.
     */
    private var fromJourney = Journey.FILE_LISTING

    //Object Members
    var mItem: IFile? = null
    /**
     * Set to null by cleanUpResources. Code that runs after that sees no context: showRationale
     * asserts it is non-null, and the other callers skip or pass null.
     */
    var mContext: Activity? = null
    var dialogView: View? = null

    //Layout Members
    private val mTextSetToCoverPic: TextView?
    private val mTextShare: TextView?
    private val mSetAsText: TextView?
    private val mOpenWithText: TextView?
    private val mMoveText: TextView?
    private val mActionDownloadFile: TextView?
    private val mActionOfflineAccess: TextView?
    //Dynamic Members
    private var mFileTitle: String? = null
    /**
     * Holds the title from the last separator onward, or an empty string for folders and for
     * titles without a separator. saveFileTitle appends it to the new base name. For example, if
     * the separator string were ".", the title "notes.txt" would give ".txt".
     */
    private var mFileTitleExtension: String? = null

    /**
     * Kept as a field so onItemUpdate can redraw the modified-time label after construction.
     */
    private var mFileModified: TextView? = null
    private var mActionShare: LinearLayout? = null

    /**
     * The parent and icon below form the offline indicator, which updateOfflineIcon shows with a
     * downloaded or in-progress glyph, or hides.
     */
    private var mOfflineIconParent: FrameLayout? = null
    private var mDownloadStatusIcon: ShapeFontButton? = null

    /**
     * Read when delete is tapped, not at construction. The five-argument constructor therefore
     * still takes effect even though it sets this flag after the listeners are wired.
     */
    var isFromRecentlyAccessed = false

    enum class Journey {
        BOARD, SEARCH, FILE_LISTING
    }

    /**
     * Delegates to the main constructor, so the whole menu is built before the flag is set.
     */
    constructor(activity: Activity, item: IFile, listener: FileItemCallback?, fromJourney: Journey, isFromRecentlyAccessed: Boolean) : this(activity, item, listener, fromJourney) {
        this.isFromRecentlyAccessed = isFromRecentlyAccessed
    }

    /**
     * Order matters here. The instance registers itself first. Label views are found before
     * setTextOnUi runs, and offline-indicator views before updateOfflineIcon runs. The switch's
     * initial state is set before its listener is attached, and the sheet is created only after
     * the content view is fully prepared.
     */
    constructor(activity: Activity?, item: IFile?, listener: FileItemCallback?, fromJourney: Journey?) {
        currentInstance = this
        this.mItem = item
        mContext = activity
        // Inflated with no parent, so the root has no layout params until the sheet attaches it.
        // adjustBottomMenu depends on those params when focus is lost.
        dialogView = LayoutInflater.from(activity).inflate(LayoutIds3.open_context_menu,
                null)
        val calendar = Calendar.getInstance()
        // A null journey keeps the FILE_LISTING default.
        if (fromJourney != null) this.fromJourney = fromJourney


        //Title
        val mFileNameTextView = dialogView?.findViewById<View>(ResourceIds.part_file_tv_title) as? TextView

        val mPartFileRenameEditText = dialogView?.findViewById<View>(ResourceIds.part_file_tv_title_rename) as? EditText
        mTextSetToCoverPic = dialogView?.findViewById(ResourceIds.text_set_to_cover_pic)
        mTextShare = dialogView?.findViewById(ResourceIds.text_share)
        mSetAsText = dialogView?.findViewById(ResourceIds.set_as_text)
        mOpenWithText = dialogView?.findViewById(ResourceIds.action_open_with_text)
        mMoveText = dialogView?.findViewById(ResourceIds.action_move_text)
        mActionDownloadFile = dialogView?.findViewById(ResourceIds.action_download_file)
        mActionOfflineAccess = dialogView?.findViewById(ResourceIds.action_offline_access)
        setTextOnUi()
        // Passes the rename field, 200 and a pattern matching a backslash, slash, <, >, colon,
        // quote, pipe, question mark or asterisk at the end of the text. How these limits are
        // applied is decided by the file helper.
        SdkWrapper.getInstance()?.fileHelper?.onRestrictFolderName(mPartFileRenameEditText, 200, "[\\\\\\/<>:\"|?*]\$")

        val mPartFileEditButton = dialogView?.findViewById<View>(ResourceIds.part_file_tv_title_edit_button) as? ShapeFontButton
        val mPartFileSubTitle = dialogView?.findViewById<View>(ResourceIds.part_file_tv_subtitle) as? TextView
        val mAddToOtherBoard = dialogView?.findViewById<View>(ResourceIds.text_add_to_another_board) as? TextView
        mAddToOtherBoard?.visibility = View.VISIBLE
        mAddToOtherBoard?.text = stringProvider.getString("action_add_to_board")
        //Details
        mFileModified = dialogView?.findViewById<View>(ResourceIds.part_file_tv_modified) as? TextView

        val mPartFileIvIcon = dialogView?.findViewById<View>(ResourceIds.part_file_iv_icon) as? ShapeFontButton
        val mMsFileIcon = dialogView?.findViewById<View>(ResourceIds.ms_file_icon) as? ImageView
        val mPartFileThumbnail = dialogView?.findViewById<View>(ResourceIds.part_file_image_thumbnail) as? ImageView
        //Share
        mActionShare = dialogView?.findViewById<View>(ResourceIds.action_share) as? LinearLayout
        //Open File
        val mActionOpenWith = dialogView?.findViewById<View>(ResourceIds.action_open_with) as? LinearLayout

        //Info
        val mActionFileInfo = dialogView?.findViewById<View>(ResourceIds.action_file_info) as? LinearLayout
        val mActionOfflineAccessLayout = dialogView?.findViewById<View>(ResourceIds.action_offline_access_layout) as? LinearLayout

        val mActionSendFile = dialogView?.findViewById<View>(ResourceIds.action_send_file) as? LinearLayout
        val mActionDownload = dialogView?.findViewById<View>(ResourceIds.action_download)
        val mActionUseAs = dialogView?.findViewById<View>(ResourceIds.action_use_as) as? LinearLayout
        mOfflineIconParent = dialogView?.findViewById<View>(ResourceIds.file_context_menu_offline) as? FrameLayout
        mDownloadStatusIcon = dialogView?.findViewById<View>(ResourceIds.download_status_icon) as? ShapeFontButton
        val mActionAddToBoard = dialogView?.findViewById<View>(ResourceIds.action_add_to_board) as? LinearLayout
        val mActionSetAsCoverPic = dialogView?.findViewById<View>(ResourceIds.action_set_as_cover_pic) as? LinearLayout
        // Runs once mItem, mContext and both offline-indicator views are assigned, since it reads
        // all four.
        updateOfflineIcon()
        //Delete
        val mActionDelete = dialogView?.findViewById<View>(ResourceIds.action_delete) as? LinearLayout
        //Move
        val mActionMove = dialogView?.findViewById<View>(ResourceIds.action_move) as? LinearLayout
        val mBackupOnOffSwitchImageBtn = dialogView?.findViewById<View>(ResourceIds.backup_on_off_switch_image_btn) as? SwitchCompat
        // The switch is checked only when the item's offline status equals the DOWNLOADED value.
        // An in-progress download shows as unchecked. Setting this before the listener is attached
        // keeps it from starting an offline action.
        mBackupOnOffSwitchImageBtn?.isChecked = JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(mContext, item)
        // Defaults that the folder, board and shared-item branches below may override. Later hides
        // win because they run after these lines.
        mActionOpenWith?.visibility = View.VISIBLE
        mActionMove?.visibility = View.VISIBLE
        mActionAddToBoard?.visibility = View.VISIBLE
        mActionSetAsCoverPic?.visibility = View.GONE
        val fileImageTranscodeUrl = item?.imageTranscodeUrl

        // For folders, the file-only rows are hidden and the subtitle shows a child count instead
        // of a size.
        if (item != null && item.isFolderObj) {
            //Hiding top border separator line
            val offlineTopBorderView = dialogView?.findViewById<View>(ResourceIds.action_offline_access_top_border)
            offlineTopBorderView?.visibility = View.GONE
            // Hiding offline access and send file options for folder
            mActionOfflineAccessLayout?.visibility = View.GONE
            mActionSendFile?.visibility = View.GONE
            mActionOpenWith?.visibility = View.GONE
            mActionDownload?.visibility = View.GONE
            mActionAddToBoard?.visibility = View.GONE
            //do not display folder child count incase of shared data

            val shareCode = item.sharedCode
            // The count is shown only when sharedCode is non-null and empty. A null or non-empty
            // code hides the subtitle. Counts of 0 and 2 or more use the plural string, and
            // exactly 1 uses the singular. For example, 0 gives "0 " plus the plural text.
            if (shareCode != null && shareCode.isEmpty()) {
                if (item.folderChildCount > 1 || item.folderChildCount == 0) {
                    mPartFileSubTitle?.text = item.folderChildCount.toString() + " " + stringProvider.getString("folder_item_count_plural")
                } else {
                    mPartFileSubTitle?.text = item.folderChildCount.toString() + " " + stringProvider.getString("folder_item_count_singular")
                }
            } else {
                mPartFileSubTitle?.visibility = View.GONE
            }
        } else if (item != null) {
            val fileSize = item.fileSize
            // With no size, the subtitle keeps whatever text the layout defines.
            if (fileSize != null) {
                mPartFileSubTitle?.text = Util.readableFileSize(activity, fileSize.toLong())
            }
        }
        if (Journey.BOARD == this.fromJourney && mActionMove != null) {
            mActionMove.visibility = View.GONE
        }

        // The add-to-board event is logged before the connectivity check, so it is recorded even
        // when offline. When connected, the item's id is sent in a one-element list with request
        // code 18, and the item is added to recent files. The sheet is dismissed in both cases.
        mActionAddToBoard?.setOnClickListener {
            if (mContext != null) {
                mContext?.applicationContext?.let { JioAnalyticUtil.logAddToBoardEvent(it) }

                if (Util.isConnected(mContext)) {
                    val intent = Intent(mContext, AddToBoardActivity::class.java)
                    val fileIdList = ArrayList<String?>()
                    fileIdList.add(mItem?.id)
                    val jioFileList = ArrayList<JioFile>()
                    jioFileList.add(FileUtil.convertIFileToJioFile(mItem))
                    intent.putStringArrayListExtra(IntentExtras.FILE_ID_LIST, fileIdList)
                    mContext?.startActivityForResult(intent, 18)
                    if (jioFileList.size == 1) {
                        JioDriveAPI.insertDataRecentFiles(jioFileList, App.getAppContext())
                    }
                    sSheet?.dismiss()
                    JioAnalyticUtil.logFileOperationEvent(mContext, "ADD_TO_BOARD", getSourceForOperation())
                } else {
                    Util.showCustomSnackBar(mContext, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                }
                sSheet?.dismiss()
            }
        }

        // Each tap toggles rename mode through renameFile. The first tap opens the edit field, and
        // the next tap tries to commit. Nothing happens unless all four views and the activity are
        // present.
        mPartFileEditButton?.setOnClickListener { if (activity != null && item != null && mPartFileRenameEditText != null && mFileNameTextView != null) renameFile(activity, item, mPartFileEditButton, mPartFileRenameEditText, mFileNameTextView) }

        // Any editor action, such as the keyboard's done key, behaves like a second tap on the
        // edit button. Returning false leaves the event unconsumed, so the default handling still
        // runs.
        mPartFileRenameEditText?.setOnEditorActionListener { v, actionId, event ->
            if (activity != null && item != null && mPartFileEditButton != null && mFileNameTextView != null) renameFile(activity, item, mPartFileEditButton, mPartFileRenameEditText, mFileNameTextView)
            false
        }

        // Only folders shift the sheet when the rename field gains or loses focus.
        mPartFileRenameEditText?.setOnFocusChangeListener { v, hasFocus ->
            if (item != null && item.isFolderObj) {
                adjustBottomMenu(hasFocus)
            }
        }

        // b is the new checked state. setOfflineFileAction may flip the switch back when storage
        // permission is missing. Only unchecking redraws the indicator here. Checking relies on a
        // later onItemDownloaded or onItemUpdate call to show progress or completion.
        mBackupOnOffSwitchImageBtn?.setOnCheckedChangeListener { compoundButton, b ->
            setOfflineFileAction(activity, mItem, b, compoundButton)
            if (!b) {
                updateOfflineIcon()
            }
            listener?.onFileClick(compoundButton, item)
            val jioFileList = ArrayList<JioFile>()
            jioFileList.add(FileUtil.convertIFileToJioFile(item))
            JioDriveAPI.insertDataRecentFiles(jioFileList, App.getAppContext())
        }

        mFileNameTextView?.text = item?.title
        // Passes the mItem field, which at this point is the same object as item.
        setLastModifiedTime(mFileModified, mItem)
        mPartFileIvIcon?.setIconColorBackgroundRes(ColorResourceIds.iconTertiary)
        if (activity != null && item != null && mPartFileIvIcon != null && mMsFileIcon != null) setIconType(item, mPartFileIvIcon, activity, mMsFileIcon)
        //Thumbnail
        val mimeType = mItem?.fileMimeType
        // Thumbnails are requested only for video, image and MP3 types, compared by identity with
        // the FileType constants. ThumbnailLoadListener falls back to the type icon when the load
        // fails.
        if (mimeType === FileType.VIDEO || mimeType === FileType.IMAGE || mimeType === FileType.MP3) {
            Util.loadImage(mItem, DriveConstants.ThumbnailSize.THUMBNAIL_URL.value, mPartFileThumbnail, ImageView.ScaleType.CENTER_CROP, ThumbnailLoadListener(activity, item, mPartFileIvIcon, mMsFileIcon, this, mPartFileThumbnail), mContext, null, true, true)
        }
        //Dialog Entry
        if (activity != null) sSheet = BottomSheetDialog(activity)
        dialogView?.let { sSheet?.setContentView(it) }

        // One listener serves every action row and branches on the clicked view's id. Every branch
        // ends by dismissing the sheet.
        val actionClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Every non-folder action except delete and move first records the item in recent
                // files.
                if (v.id != ResourceIds.action_delete && item != null && !item.isFolderObj && v.id != ResourceIds.action_move) {
                    val jioFileList = ArrayList<JioFile>()
                    jioFileList.add(FileUtil.convertIFileToJioFile(item))
                    JioDriveAPI.insertDataRecentFiles(jioFileList, App.getAppContext())
                }
                if (v.id == ResourceIds.action_share) {
                    listener?.onFileClick(v, item)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "SHARE_FILES", getSourceForOperation())
                } else if (v.id == ResourceIds.action_send_file) {
                    listener?.onFileClick(v, item)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "SEND_FILES", getSourceForOperation())
                } else if (v.id == ResourceIds.action_use_as || v.id == ResourceIds.action_open_with) {
                    if (mContext != null) {
                        // A status of 0 is treated as granted, and the action goes straight to the
                        // file helper. Otherwise a request code is chosen: open-with uses
                        // OPENFILE, use-as on an MP3 uses SETAS, and use-as on anything else uses
                        // SETRINGTONE.
                        val permissionGranted = PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE)
                        if (permissionGranted == 0) {
                            if (activity != null) {
                                SdkWrapper.getInstance()?.let { sdkWrapper -> sdkWrapper.fileHelper?.takeActionForOpenWith(activity, item, v.id) }
                            }
                        } else {
                            if (v.id == ResourceIds.action_open_with) {
                                initiatePermissionCheck(FILEOPTIONS_OPENFILE_PERMISSION_REQUEST_CODE)
                            } else {
                                if (mItem?.fileMimeType === FileType.MP3) initiatePermissionCheck(FILEOPTIONS_SETAS_PERMISSION_REQUEST_CODE) else initiatePermissionCheck(FILEOPTIONS_SETRINGTONE_PERMISSION_REQUEST_CODE)
                            }
                        }
                    }
                    // The open-with event is logged whether or not permission was granted. For the
                    // four type-specific sources, the source is passed as both the location and
                    // the type.
                    val source = getSourceForOperation()
                    when (source) {
                        "Photos", "Videos", "Documents", "Audio" -> JioAnalyticUtil.logFileOperationFileTypeEvent(mContext, "OPEN_WITH", source, source)
                        else -> JioAnalyticUtil.logFileOperationEvent(mContext, "OPEN_WITH", getSourceForOperation())
                    }

                } else if (v.id == ResourceIds.action_file_info) {
                    SdkWrapper.getInstance()?.let { sdkWrapper -> sdkWrapper.fileHelper?.takeActionForFileInfo(activity, item) }
                    val source = getSourceForOperation()
                    when (source) {
                        "Photos", "Videos", "Documents", "Audio" -> JioAnalyticUtil.logFileOperationFileTypeEvent(mContext, "VIEW_FILE_INFO", source, source)
                        else -> JioAnalyticUtil.logFileOperationEvent(mContext, "VIEW_FILE_INFO", source)
                    }
                } else if (v.id == ResourceIds.action_move) {
                    listener?.onFileClick(v, item)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "MOVE", getSourceForOperation())
                } else if (v.id == ResourceIds.action_delete) {
                    // Deletion is handed to Util with the recently-accessed flag and the journey.
                    Util.takeActionForDelete(activity, item, isFromRecentlyAccessed, fromJourney)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "DELETE", getSourceForOperation())
                } else if (v.id == ResourceIds.action_download) {
                    // Connectivity is checked before permission. The download event is logged only
                    // when online with a live context, even if the download is deferred for
                    // permission.
                    if (Util.isConnected(mContext)) {
                        if (mContext != null) {
                            val permissionGranted = PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE)
                            if (permissionGranted == 0) {
                                SdkWrapper.getInstance()?.fileHelper?.takeActionForDownloadFile(item)
                            } else {
                                initiatePermissionCheck(FILEOPTIONS_DOWNLOAD_PERMISSION_REQUEST_CODE)
                            }
                            JioAnalyticUtil.logFileOperationEvent(mContext, "DOWNLOAD", getSourceForOperation())
                        }
                    } else {
                        Util.showCustomSnackBar(mContext, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                    }
                    // The shared-link download statistic is posted for any shared item, whether or
                    // not the download started.
                    if (mItem != null && mItem?.sharedCode != null && mItem?.sharedCode?.isEmpty() == false) {
                        JioAnalyticUtil.postShareLinkFilesDownloaded(App.getAppContext())
                    }
                }
                sSheet?.dismiss()
            }
        }

        mActionShare?.setOnClickListener(actionClickListener)
        mActionOpenWith?.setOnClickListener(actionClickListener)
        mActionFileInfo?.setOnClickListener(actionClickListener)
        mActionDelete?.setOnClickListener(actionClickListener)
        mActionMove?.setOnClickListener(actionClickListener)
        mActionSendFile?.setOnClickListener(actionClickListener)
        mActionDownload?.setOnClickListener(actionClickListener)
        // Use-as is offered only inside IntermediateActivity, and only for images and MP3s. For
        // MP3s the row's second child is relabelled to the ringtone text if it is an AMTextView.
        if (activity is IntermediateActivity && mItem?.fileMimeType === FileType.IMAGE) {
            mActionUseAs?.visibility = View.VISIBLE
            mActionUseAs?.setOnClickListener(actionClickListener)
        } else if (activity is IntermediateActivity && mItem?.fileMimeType === FileType.MP3) {
            val view = mActionUseAs?.getChildAt(1)
            if (view is AMTextView) {
                view.text = stringProvider.getString("set_ringtone")
            }
            mActionUseAs?.visibility = View.VISIBLE
            mActionUseAs?.setOnClickListener(actionClickListener)
        } else {
            mActionUseAs?.visibility = View.GONE
        }


        //hide some view incase of file share
        if (mItem != null && mItem?.sharedCode != null && mItem?.sharedCode?.isEmpty() == false) {
            mPartFileEditButton?.visibility = View.GONE
            mActionAddToBoard?.visibility = View.GONE
            mActionShare?.visibility = View.GONE
            mActionMove?.visibility = View.GONE
            mActionDelete?.visibility = View.GONE
            mOfflineIconParent?.visibility = View.GONE
            // Shadows the earlier variable of the same name but looks up the same view id.
            val mActionOfflineAccessLayout = dialogView?.findViewById<View>(ResourceIds.action_offline_access_layout)
            mActionOfflineAccessLayout?.visibility = View.GONE
            mBackupOnOffSwitchImageBtn?.visibility = View.GONE
            mActionUseAs?.visibility = View.GONE
            mActionSendFile?.visibility = View.GONE
        }
    }

    /**
     * Called only for folders when the rename field's focus changes. Gaining focus installs new
     * match-parent by wrap-content params, adds BOTTOM_MENU_ADJUST_MARGIN pixels of bottom padding
     * and sets a background colour. Losing focus reuses the current params, with margins and
     * padding set to zero. Both cases pin the view to the bottom.
     */
    private fun adjustBottomMenu(hasFocus: Boolean) {

        val params: FrameLayout.LayoutParams?

        if (hasFocus) {
            params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            dialogView?.setPadding(0, 0, 0, BOTTOM_MENU_ADJUST_MARGIN)
            val context = App.getAppContext()
            context?.let {
                dialogView?.setBackgroundColor(context.resources.getColor(ColorResourceIds.paletteOther))
            }

        } else {
            // If the current params are not FrameLayout params, the cast yields null, and null is
            // assigned as the layout params below.
            params = dialogView?.layoutParams as? FrameLayout.LayoutParams
            params?.setMargins(0, 0, 0, 0)
            dialogView?.setPadding(0, 0, 0, 0)
        }
        params?.gravity = Gravity.BOTTOM
        dialogView?.layoutParams = params
    }

    /**
     * Enters rename mode: the icon becomes a check mark, the field is prefilled with the base name
     * without its extension, and the keyboard opens. isFileRename makes the next renameFile call a
     * commit attempt.
     */
    private fun editFileTitle(activity: Activity, mFileTitle: String?, editIcon: ShapeFontButton, renameEditText: EditText, fileNameTextView: TextView) {
        editIcon.setIconText(activity.resources.getString(StringResourceIds2.icon_check))
        renameEditText.setText(mFileTitle)
        fileNameTextView.visibility = View.GONE
        renameEditText.visibility = View.VISIBLE
        renameEditText.requestFocus()
        Util.showSoftKeyboard(activity, renameEditText)
        isFileRename = true
    }

    /**
     * Uses the folder on top of the navigation stack. An empty stack gives "Home", and otherwise
     * FileUtil maps the folder id. Callers give special handling to "Photos", "Videos",
     * "Documents" and "Audio".
     */
    fun getSourceForOperation(): String {
        val folderId: String?
        val folder = SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
        folderId = if (folder == null) {
            "Home"
        } else FileUtil.getLocationForAnalytics(folder.id)
        return folderId
    }

    /**
     * The title is split into base and extension on every call, using the last occurrence of the
     * separator string. For example, with "." as the separator, "a.b.txt" gives the base "a.b" and
     * ".txt". Folders and titles without the separator keep the whole title and an empty
     * extension. A null title leaves the previous split unchanged.
     */
    private fun renameFile(activity: Activity, file: IFile, editIconFontButton: ShapeFontButton, renameEditText: EditText, fileNameTextView: TextView) {

        val indexOfLastDot = file.title?.lastIndexOf(stringProvider.getString("file_separator")) ?: 0
        if (indexOfLastDot != -1) {
            if (!file.isFolderObj) {
                val title = file.title
                if (title != null) {
                    mFileTitle = title.substring(0, indexOfLastDot)
                    mFileTitleExtension = title.substring(indexOfLastDot, title.length)
                }
            } else {
                mFileTitle = file.title
                mFileTitleExtension = ""
            }
        } else {
            mFileTitle = file.title
            mFileTitleExtension = ""
        }

        if (isFileRename) {
            // Trims every character at or below a space, which covers control characters as well
            // as spaces.
            val fileTitle = renameEditText.text.toString().trim { it <= ' ' }
            // An unchanged base name, or an empty one, leaves rename mode without saving. An empty
            // name also shows the required-field message and restores the shown title.
            if (mFileTitle == fileTitle || TextUtils.isEmpty(fileTitle)) {
                if (fileTitle.length == 0) {
                    Toast.makeText(mContext, stringProvider.getString("error_field_required"), Toast.LENGTH_LONG).show()
                    fileNameTextView.text = mItem?.title
                }

                isFileRename = false
                editIconFontButton.setIconText(activity.resources.getString(StringResourceIds2.icon_edit))
                fileNameTextView.visibility = View.VISIBLE
                renameEditText.visibility = View.GONE
                Util.hideSoftKeyboard(activity, renameEditText)
            } else if (file.isFolderObj) {
                // Folders are checked by the bare new name. Files are checked with the original
                // extension re-appended, using mItem's parent and type. The check's result arrives
                // later through the callback.
                SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(mContext, fileTitle, file.parentKey, file.objectType, FolderRenameCallback(activity, this, renameEditText, fileTitle, file, editIconFontButton, fileNameTextView))
            } else {
                SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(App.getAppContext(), fileTitle + mFileTitleExtension, mItem?.parentKey, mItem?.objectType, FileRenameCallback(activity, this, renameEditText, fileTitle, file, editIconFontButton, fileNameTextView))
            }

            // The rename event is logged when the check is started, before it is known whether the
            // name is free.
            val source = getSourceForOperation()
            when (source) {
                "Photos", "Videos", "Documents", "Audio" -> JioAnalyticUtil.logFileOperationFileTypeEvent(mContext, "RENAME", getSourceForOperation(), getSourceForOperation())
                else -> JioAnalyticUtil.logFileOperationEvent(mContext, "RENAME", getSourceForOperation())
            }
        } else {
            editFileTitle(activity, mFileTitle, editIconFontButton, renameEditText, fileNameTextView)
        }
    }

    /**
     * mFlag true means the name already exists, so only a message is shown. Otherwise the title is
     * saved only if performCheckAndDisplayError returns false.
     */
    private class FolderRenameCallback(private val activity: Activity, private val menu: FileOptionsMenu, private val renameEditText: EditText, private val fileTitle: String, private val file: IFile, private val editIconFontButton: ShapeFontButton, private val fileNameTextView: TextView) : FilesHelper.ExistCheckListener {
        override fun onFlagChanged(mFlag: Boolean) {
            if (!mFlag) {
                if (!Util.performCheckAndDisplayError(activity, menu.dialogView, renameEditText, menu.mItem)) {
                    menu.saveFileTitle(activity, fileTitle, file, editIconFontButton, renameEditText, fileNameTextView)
                    JioAnalyticUtil.logRenameFile("REPO", menu.mContext?.applicationContext)
                }
            } else {
                Toast.makeText(activity, menu.stringProvider.getString("error_folder_already_exists"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Same flow as the folder callback. It also requires the menu's context to still be set, so a
     * menu cleaned up during the check saves nothing.
     */
    private class FileRenameCallback(private val activity: Activity, private val menu: FileOptionsMenu, private val renameEditText: EditText, private val fileTitle: String, private val file: IFile, private val editIconFontButton: ShapeFontButton, private val fileNameTextView: TextView) : FilesHelper.ExistCheckListener {
        override fun onFlagChanged(mFlag: Boolean) {
            if (!mFlag) {
                if (!Util.performCheckAndDisplayError(activity, menu.dialogView, renameEditText, menu.mItem)) {
                    if (menu.mContext != null) {
                        menu.saveFileTitle(activity, fileTitle, file, editIconFontButton, renameEditText, fileNameTextView)
                        JioAnalyticUtil.logRenameFile("REPO", menu.mContext?.applicationContext)
                    }
                }
            } else {
                Toast.makeText(activity, menu.stringProvider.getString("error_file_already_exists"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. An empty or null title leaves the menu in
     * rename mode. Otherwise rename mode ends, but the save happens only when the new base differs
     * from the stored one ignoring case, so "Report" to "report" is not sent. A save renames the
     * item by id in the repository and updates the item and the label.
     */
    fun saveFileTitle(activity: Activity, mFileTitle: String?, file: IFile, editIconFontButton: ShapeFontButton, renameEditText: EditText, fileNameTextView: TextView) {
        if (!mFileTitle.isNullOrEmpty()) {
            isFileRename = false
            editIconFontButton.setIconText(activity.resources.getString(StringResourceIds2.icon_edit))
            fileNameTextView.visibility = View.VISIBLE
            renameEditText.visibility = View.GONE
            Util.hideSoftKeyboard(activity, renameEditText)
            if (!this.mFileTitle.equals(mFileTitle, ignoreCase = true)) {
                if (!TextUtils.isEmpty(mFileTitleExtension)) {
                    file.id?.let { DataRepository.renameFile(it, mFileTitle + mFileTitleExtension) }
                    file.title = mFileTitle + mFileTitleExtension
                    fileNameTextView.text = mFileTitle + mFileTitleExtension
                } else {
                    file.id?.let { DataRepository.renameFile(it, mFileTitle) }
                    file.title = mFileTitle
                    fileNameTextView.text = file.title
                }
                // The stored base name is updated so later comparisons use the new name.
                this.mFileTitle = mFileTitle

                val intent = Intent()
                intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
                // The updated file goes back to the host as result 199, and the search screen is
                // notified through the action_update_search broadcast.
                activity.setResult(199, intent)
                activity.sendBroadcast(Intent("action_update_search"))
            }
        }
    }

    /**
     * Folders get the filled folder glyph and fixed colours. Any other type makes the image view
     * visible and lets Util choose the icon from mItem, not from the file parameter.
     */
    fun setIconType(file: IFile, partFileIvIcon: ShapeFontButton, activity: Activity, mPartFileThumbnail: ImageView) {
        if (file.fileMimeType === FileType.FOLDER) {
            partFileIvIcon.setIconText(activity.resources.getString(StringResourceIds2.icon_folder_filled))
            partFileIvIcon.setIconColorRes(ColorResourceIds.iconSecondary)
            partFileIvIcon.setIconColorBackgroundRes(ColorResourceIds.iconTertiary)
        } else {
            mPartFileThumbnail.visibility = View.VISIBLE
            Util.setImageIcon(mContext, partFileIvIcon, mItem, mPartFileThumbnail)
        }
    }

    /**
     * year is compared with the year, month with the zero-based month (it also indexes
     * shortMonths), dayOfMonth with the day. Today shows hour:minute from hourOfDay and minute.
     * Other days this year show day and short month. Earlier years also append the year.
     */
    private fun setLastModifiedTime(mFileModified: TextView?, mItem: IFile?) {
        val calendar = Calendar.getInstance()
        val calendarModified = mItem?.modifiedFormattedDate
        // A null modified date leaves the label as it is. Only the year is compared first, so a
        // date in a different year, even a later one, gets the year appended. For example, with an
        // English default locale, month 2 on day 7 of an earlier year shows "07 Mar" plus the
        // year, if getPaddedNumber adds a leading zero.
        if (calendarModified != null && calendarModified.year == calendar[Calendar.YEAR]) {
            //Current year so skip including
            if (calendarModified.month == calendar[Calendar.MONTH]) {
                //Current month so skip including
                if (calendarModified.dayOfMonth == calendar[Calendar.DAY_OF_MONTH]) {
                    if (mFileModified != null) {
                        mFileModified.text = Util.getPaddedNumber(calendarModified.hourOfDay) + ":" +
                                Util.getPaddedNumber(calendarModified.minute)
                    }
                } else if (mFileModified != null) {
                    mFileModified.text = Util.getPaddedNumber(calendarModified.dayOfMonth) + " " +
                            DateFormatSymbols().shortMonths[calendarModified.month]
                }
            } else if (mFileModified != null) {
                mFileModified.text = Util.getPaddedNumber(calendarModified.dayOfMonth) + " " +
                        DateFormatSymbols().shortMonths[calendarModified.month]
            }
        } else if (calendarModified != null && mFileModified != null) {
            mFileModified.text = Util.getPaddedNumber(calendarModified.dayOfMonth) + " " +
                    DateFormatSymbols().shortMonths[calendarModified.month] + " " +
                    calendarModified.year
        }
    }

    private fun setOfflineFileAction(activity: Activity?, file: IFile?, shouldOffline: Boolean, mBackupCompoundButton: CompoundButton) {
        // With no activity nothing happens, and the switch keeps its new state.
        if (activity == null) return
        val permissionGranted = PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE)
        // A status of 0 with a live context is treated as granted. The helper then marks or
        // unmarks the item for offline access by id. The OFFLINE_MARKED event is logged in both
        // directions.
        if (permissionGranted == 0 && mContext != null) {
            if (Journey.BOARD == this.fromJourney) {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForOfflineAccess(activity, file?.id, shouldOffline, false)
            } else {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForOfflineAccess(activity, file?.id, shouldOffline, false)
            }
            val source = getSourceForOperation()
            when (source) {
                "Photos", "Videos", "Documents", "Audio" -> JioAnalyticUtil.logFileOperationFileTypeEvent(mContext, "OFFLINE_MARKED", source, source)
                else -> JioAnalyticUtil.logFileOperationEvent(mContext, "OFFLINE_MARKED", source)
            }

        } else {
            // Without permission, the switch is set back to its previous state, permission is
            // requested with the OFFLINES code, and the sheet is closed.
            mBackupCompoundButton.isChecked = !shouldOffline
            initiatePermissionCheck(FILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE)
            sSheet?.dismiss()
        }
    }

    /**
     * Runs in the constructor right after the label views are looked up, since the ?. calls skip
     * any view still null.
     */
    private fun setTextOnUi() {
        mTextSetToCoverPic?.text = stringProvider.getString("action_set_as_cover_photo")
        mTextShare?.text = stringProvider.getString("action_share_link")
        mActionSendFileText?.text = stringProvider.getString("action_send_file")
        mSetAsText?.text = stringProvider.getString("set_as")
        mOpenWithText?.text = stringProvider.getString("action_open_with")
        mMoveText?.text = stringProvider.getString("action_move")
        mActionDownloadFile?.text = stringProvider.getString("action_download_file")
        mDeleteText?.text = stringProvider.getString("action_delete")
        mActionFileInfoText?.text = stringProvider.getString("action_file_info")
        mActionOfflineAccess?.text = stringProvider.getString("action_offline_access")
    }


    /**
     * The message is chosen by request code. SETAS, SETRINGTONE and any other code use the default
     * text. The message is rendered as HTML.
     */
    private fun showRationale(permissionCode: Int) {
        var mRationaleMessage = stringProvider.getString("default_rationale")
        when (permissionCode) {
            FILEOPTIONS_DOWNLOAD_PERMISSION_REQUEST_CODE -> {
                mRationaleMessage = stringProvider.getString("rationale_message_download_file")
            }
            FILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE -> {
                mRationaleMessage = stringProvider.getString("get_permission_offline")
            }
            FILEOPTIONS_OPENFILE_PERMISSION_REQUEST_CODE -> {
                mRationaleMessage = stringProvider.getString("rationale_message_open_with")
            }
        }
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(LayoutIds3.dialog_fragment, null)
        // mContext must still be set here. The !! assertion throws after cleanUpResources.
        val dialog = AlertDialog.Builder(mContext!!).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        // Touching outside does not close the dialog, so only OK or cancel does.
        dialog.setCanceledOnTouchOutside(false)
        val dialogDetails = dialogView.findViewById<View>(ResourceIds.dialog_details) as? TextView
        dialogDetails?.visibility = View.VISIBLE
        val cancelBtn = dialogView.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okBtn = dialogView.findViewById<View>(ResourceIds.ok_btn) as? Button
        okBtn?.text = stringProvider.getString("dialog_ok")
        dialogDetails?.text = Html.fromHtml(mRationaleMessage)
        val context = mContext
        // OK requests storage with the same code that was passed in, so the host's permission
        // result can be routed back to the action that needed it.
        okBtn?.setOnClickListener {
            dialog.dismiss()
            val permissions = arrayOf<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.STORAGE)
            context?.let { it1 -> PermissionManager.requestPermission(it1, permissions, permissionCode) }
        }
        // Cancel shows the permission snackbar for that code instead of requesting.
        cancelBtn?.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(context, permissionCode)
        }
        dialog.show()
    }

    /**
     * Shared items return without changes; their indicator is hidden in the constructor. For other
     * files, the download state picks the offline glyph or the sync glyph, and any other state
     * hides the indicator. Folders and a null item hide it too.
     */
    fun updateOfflineIcon() {
        if (mItem != null && mItem?.sharedCode != null && mItem?.sharedCode?.isEmpty() == false) {
            return
        } else if (mItem != null && !mItem?.isFolderObj!!) {
            if (JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(mContext, mItem)) {
                mOfflineIconParent?.visibility = View.VISIBLE
                mDownloadStatusIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_offline_angled))
            } else if (JioFile.DownloadState.IN_PROGRESS.value == FileUtil.getFileOfflineStatus(mContext, mItem)) {
                mOfflineIconParent?.visibility = View.VISIBLE
                mDownloadStatusIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_new_sync))
            } else {
                mOfflineIconParent?.visibility = View.GONE
            }
        } else {
            mOfflineIconParent?.visibility = View.GONE
        }
    }

    fun dismiss() {
        sSheet?.dismiss()
    }

    fun hide() {
        sSheet?.hide()
    }

    /**
     * Only storage is examined. Status 2 requests the permission directly with request code 1, not
     * with permissionCode. Status 1 shows the rationale, which carries permissionCode. Any other
     * status runs the open-with action for mItem, whatever code was passed.
     */
    fun initiatePermissionCheck(permissionCode: Int) {
        // Sized to the number of categories, but only slot 0 is filled, with STORAGE when
        // permission must be taken.
        val permissionsRequired =
            arrayOfNulls<PermissionManager.PermissionCategory>(
                    PermissionManager.PermissionCategory.values().size)

        var takePermission = false
        var showRationale = false
        var requestPermission = false

        val permissionStatus = PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE)
        if (permissionStatus == 2 || PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
            permissionsRequired[0] = PermissionManager.PermissionCategory.STORAGE
            takePermission = true
            if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
                showRationale = true
            } else {
                requestPermission = true
            }
        }

        // Keeps the first slot only when permission is needed, so the array is either [STORAGE] or
        // empty.
        val permissionReqToTake = permissionsRequired.take(if (takePermission) 1 else 0)
        val requestedPermission = permissionReqToTake.filterNotNull().toTypedArray()
        if (showRationale) {
            showRationale(permissionCode)
        } else if (requestPermission) {
            mContext?.let { PermissionManager.requestPermission(it, requestedPermission, 1) }
        } else {
            SdkWrapper.getInstance()?.let { sdkWrapper ->  mContext?.let { sdkWrapper.fileHelper?.takeActionForOpenWith(it, mItem, ResourceIds.action_open_with)}}
        }
    }

    /**
     * True only while the shared sheet exists and is showing.
     */
    fun isOpen(): Boolean {
        return if (sSheet != null) sSheet?.isShowing!! else false
    }

    /**
     * Redraws the offline indicator only when the downloaded key matches the current item's id.
     */
    fun onItemDownloaded(fileObjectKey: String, i: Int) {
        if (mItem != null && mItem?.id == fileObjectKey) {
            updateOfflineIcon()
        }
    }

    /**
     * Replaces the item, so listeners that read mItem act on the new object. Only the offline
     * indicator and the modified time are redrawn; the title, subtitle and thumbnail stay as they
     * were.
     */
    fun onItemUpdate(mItem: IFile?) {
        this.mItem = mItem
        updateOfflineIcon()
        if (mFileModified != null) {
            setLastModifiedTime(mFileModified, mItem)
        }
    }

    fun show() {
        sSheet?.show()
    }

    /**
     * Drops the context, views and the shared sheet without dismissing it. Afterwards show, hide
     * and isOpen see no sheet, and showRationale must not run.
     */
    fun cleanUpResources() {
        mContext = null
        dialogView = null
        mFileModified = null
        mActionShare = null
        mOfflineIconParent = null
        mDownloadStatusIcon = null
        sSheet = null
    }

    /**
     * Glide listener for the header thumbnail. On failure it restores the type icon and hides the
     * thumbnail view. On success it shows that view. Returning false in both callbacks lets Glide
     * go on with its normal handling of the target.
     */
    class ThumbnailLoadListener(private val activity: Activity?, private val file: IFile?, private val editIconFontButtonView: ShapeFontButton?, private val msFileIconView: ImageView?, private val menu: FileOptionsMenu, private val placeholderView: ImageView?) : RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {

            if (activity != null && file != null && editIconFontButtonView != null && msFileIconView != null) {
                menu.setIconType(file, editIconFontButtonView, activity, msFileIconView)
            }
            placeholderView?.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

            placeholderView?.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * The request codes tell permission results apart for download, open-with, set-as, ringtone
     * and offline actions. sSheet and currentInstance are shared by every instance.
     */
    companion object {
        const val FILEOPTIONS_DOWNLOAD_PERMISSION_REQUEST_CODE = 2015
        const val FILEOPTIONS_OPENFILE_PERMISSION_REQUEST_CODE = 2025
        const val FILEOPTIONS_SETAS_PERMISSION_REQUEST_CODE = 2026
        const val FILEOPTIONS_SETRINGTONE_PERMISSION_REQUEST_CODE = 2027
        const val FILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE = 2020
        /**
         * Used as bottom padding in pixels while a folder's rename field has focus.
         */
        private const val BOTTOM_MENU_ADJUST_MARGIN = 100
        var sSheet: BottomSheetDialog? = null
        private var currentInstance: FileOptionsMenu? = null

        /**
         * Cleans up and forgets the menu registered last. The constructor registers each new menu,
         * so earlier menus are not reached from here.
         */
        fun clearInstance() {
            if (getInstance() != null) {
                getInstance()?.cleanUpResources()
                storeInstance(null)
            }
        }

        fun getInstance(): FileOptionsMenu? {
            return currentInstance
        }

        /**
         * Java callers read this as a static getter that delegates to isSheetShowing.
         */
        @JvmStatic
        val isVisible: Boolean
            get() = isSheetShowing()

        fun isSheetShowing(): Boolean {
            // True only when sSheet is non-null and showing. The inner conditional repeats the
            // same test.
            return if (sSheet != null && sSheet!!.isShowing) if (sSheet != null) sSheet!!.isShowing else false else false
        }

        /**
         * Used by clearInstance and setInstance. Passing null forgets the current menu without
         * cleaning it up.
         */
        fun storeInstance(currentInstance: FileOptionsMenu?) {
            FileOptionsMenu.currentInstance = currentInstance
        }

        @JvmStatic
        fun setInstance(menu: FileOptionsMenu?) {
            storeInstance(menu)
        }
    }


}
