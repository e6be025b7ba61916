/*
 * Builds and runs a bottom-sheet action menu for either one board file or a multi-selection of
 * board files. The constructor inflates the layout and converts the single file to an IFile. It
 * then sets the visibility, alpha and enabled state of each action, fills the header with the
 * name, owner, modified time and icon or thumbnail, and wires every click listener; show, hide and
 * dismiss then operate the BottomSheetDialog. Single-file actions are sent to
 * BoardItemActionListener, while multi-selection send, download, delete and offline toggling are
 * sent to MultiSelectClickListener. Rename stores its dialog result in newFileName and
 * isFileRename before renameFile and saveFileTitle apply it, and turning offline access on or off
 * may start the storage permission flow in initiatePermissionCheck, showRationale and
 * showStorageDialog.
 */
package com.meldalia.cloud.tej.board.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.text.DateFormatSymbols
import java.util.Calendar
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.StringResourceIds2
import unnamed.ColorResourceIds
import jio.cloud.drive.R

/**
 * The constructor is private, so callers go through getInstance or getOrCreate. A null mItem puts
 * the menu in multi-select mode, where selectedItems supplies the count and the offline state, and
 * multiselectClickListener receives send, download, delete and offline actions.
 */
class BoardFileOptionMenu private constructor(context: Activity,
                                              private val mItem: JioBoardFile?,
                                              private val mBoard: JioBoard,
                                              private val mListener: BoardItemActionListener?,
                                              private val selectedItems: List<JioBoardFile>?,
                                              multiselectClickListener: MultiSelectClickListener?) {

    /**
     * The part of the current name before the last separator, set by renameFile and compared
     * against the new name in saveFileTitle.
     */
    private var mFileTitle: String? = null
    /**
     * The last separator plus everything after it, or an empty string when the name has no
     * separator. saveFileTitle appends it back so a rename changes only the title part.
     */
    private var mFileTitleExtension: String? = null
    private val mContext: Activity
    private val dialogView: View
    /**
     * Holds dialogView once setContentView runs in the constructor. show, hide, dismiss and isOpen
     * all act on this sheet.
     */
    private val mSheet: BottomSheetDialog?
    private val mDownloadStatusIcon: ShapeFontButton
    /**
     * Wraps the download status glyph. updateOfflineIcon shows it only for a downloaded or
     * downloading file and hides it otherwise.
     */
    private val mOfflineIconParent: FrameLayout?
    internal val imageThumbnailView: ImageView
    /**
     * Stays null in multi-select mode, which makes updateOfflineIcon and the single-file switch
     * setup skip their work.
     */
    private var convertedIFile: IFile? = null
    /**
     * Written by the rename ResultReceiver from the "boardFileNameNew" extra, whatever the result
     * code, and read by renameFile.
     */
    var newFileName: String? = null
    /**
     * Set to true only on an OK rename result. renameFile acts on the name only while it is true,
     * and both the no-change path and saveFileTitle reset it.
     */
    var isFileRename: Boolean = false

    init {
        JioUtils.fetchUserDetails(context)
        if (mItem != null) {
            convertedIFile = Util.convertBoardFileToIFile(mItem)
            mItem.fileOwnerInfo
        }
        mContext = context
        dialogView = LayoutInflater.from(context).inflate(LayoutIds3.open_context_menu, null)
        // Views are looked up with safe casts, so an id whose view has a different type yields
        // null and the optional chaining below skips it.
        val titleTextview: TextView? = dialogView.findViewById<View>(ResourceIds.part_file_tv_title) as? TextView
        val fileNameLayout = dialogView.findViewById<LinearLayout>(ResourceIds.file_name)
        val fileCount = dialogView.findViewById<TextView>(ResourceIds.selection)
        val editText = dialogView.findViewById<View>(ResourceIds.part_file_tv_title_rename)
        if (editText is EditText) {
            editText.setVisibility(View.GONE)
        }
        val editFileNameButton: ShapeFontButton? = dialogView.findViewById<View>(ResourceIds.part_file_tv_title_edit_button) as? ShapeFontButton
        val subtitleTextview: TextView? = dialogView.findViewById<View>(ResourceIds.part_file_tv_subtitle) as? TextView
        mSheet = BottomSheetDialog(context, R.style.TransparentBottomSheetStyle)
        // The edit button next to the title only closes the sheet; the rename itself is started
        // from renameButton.
        editFileNameButton?.setOnClickListener(View.OnClickListener { if (mSheet != null) mSheet!!.dismiss() })
        val modifiedTimeTextView: TextView? = dialogView.findViewById<View>(ResourceIds.part_file_tv_modified) as? TextView
        val iconButton: ShapeFontButton? = dialogView.findViewById<View>(ResourceIds.part_file_iv_icon) as? ShapeFontButton
        val iconImage: ImageView? = dialogView.findViewById<View>(ResourceIds.ms_file_icon) as? ImageView
        imageThumbnailView = dialogView.findViewById<View>(ResourceIds.part_file_image_thumbnail) as ImageView
        val shareButton: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_share) as? LinearLayout
        val openWithButton: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_open_with) as? LinearLayout
        val renameButton: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_rename) as? LinearLayout
        val offlineLayout = dialogView.findViewById<View>(ResourceIds.action_offline_access_layout) as? LinearLayout
        val sendFileButton = dialogView.findViewById<View>(ResourceIds.action_send_file)
        val downlaodFileButton = dialogView.findViewById<View>(ResourceIds.action_download)
        val setaspicbtn: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_set_as_cover_pic) as? LinearLayout
        mDownloadStatusIcon = dialogView.findViewById<View>(ResourceIds.download_status_icon) as ShapeFontButton
        mOfflineIconParent = dialogView.findViewById<View>(ResourceIds.file_context_menu_offline) as? FrameLayout
        val set_as_layout: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_use_as) as? LinearLayout
        val fileInfoButton = dialogView.findViewById<View>(ResourceIds.action_file_info)
        val deleteButton: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_delete) as? LinearLayout
        val icInfoIcon: com.galsavik.coreuisdk.customui.ShapeFontButton? = dialogView.findViewById<View>(ResourceIds.icon_info) as com.galsavik.coreuisdk.customui.ShapeFontButton
        val moveButton: LinearLayout? = dialogView.findViewById<View>(ResourceIds.action_move) as? LinearLayout
        val switchButton: SwitchCompat? = dialogView.findViewById<View>(ResourceIds.backup_on_off_switch_image_btn) as? SwitchCompat
        val iFile = convertedIFile
        val offlineIconParent = mOfflineIconParent
        // In single-file mode the switch starts checked only when the stored offline status equals
        // DOWNLOADED. Multi-select mode sets its own initial state further down.
        if (iFile != null && switchButton != null) {
            switchButton.isChecked = JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(context, convertedIFile)
        }

        // Open-with, file info and rename apply to one file only, so in multi-select mode they are
        // drawn at half alpha and rename is disabled.
        if (mItem != null) {
            openWithButton?.alpha = 1f
            fileInfoButton.alpha = 1f
            icInfoIcon?.alpha = 1f
            renameButton?.alpha = 1f
            renameButton?.setEnabled(true)
        } else {
            openWithButton?.alpha = .5f
            fileInfoButton.alpha = .5f
            icInfoIcon?.alpha = .5f
            renameButton?.alpha = .5f
            renameButton?.setEnabled(false)
        }
        // Multi-select mode swaps the name, icon and thumbnail for a count line. For example, 3
        // selected files give addSuffix(3) = "03", followed by a space and the "selected" string.
        if (selectedItems != null) {
            fileNameLayout.visibility = View.GONE
            iconButton?.visibility = View.GONE
            imageThumbnailView.visibility = View.GONE
            fileCount.visibility = View.VISIBLE
            val size = selectedItems.size
            fileCount.text = addSuffix(size) + " " + context.getString(R.string.selected)
        } else {
            imageThumbnailView.visibility = View.VISIBLE
            fileNameLayout.visibility = View.VISIBLE
            iconButton?.visibility = View.VISIBLE
            fileCount.visibility = View.GONE
        }
        moveButton?.visibility = View.GONE
        // The offline indicator is hidden first, and updateOfflineIcon then shows it again only
        // for a downloaded or in-progress file.
        offlineIconParent?.setVisibility(View.GONE)
        updateOfflineIcon()
        // Set-as-cover is hidden when this file's object key already matches the board cover key,
        // ignoring case, and shown only for mime types containing "image". In multi-select mode it
        // is shown but disabled at half alpha.
        if (mItem != null && mBoard.getCoverPicObjectKey().equals(mItem.objectKey, ignoreCase = true)) {
            setaspicbtn?.visibility = View.GONE
        } else if (mItem != null) {
            if (mItem.mimeType?.contains("image") == true) {
                setaspicbtn?.visibility = View.VISIBLE
                setaspicbtn?.setEnabled(true)
                setaspicbtn?.alpha = 1f
            } else {
                setaspicbtn?.visibility = View.GONE
            }
        } else {
            setaspicbtn?.visibility = View.VISIBLE
            setaspicbtn?.setEnabled(false)
            setaspicbtn?.alpha = .5f
        }

        // Owner rules run after the cover rules. An owner gets rename and an enabled set-as-cover,
        // but this does not unhide a set-as-cover that was already gone. For a non-owner, rename
        // is hidden and set-as-cover keeps its earlier state. In multi-select mode rename stays
        // visible but disabled, as set above.
        if (mItem != null) {
            if (mItem.currUserIsOwner) {
                renameButton?.visibility = View.VISIBLE
                setaspicbtn?.setEnabled(true)
                setaspicbtn?.alpha = 1f
            } else {
                renameButton?.visibility = View.GONE
            }
        } else {
            renameButton?.visibility = View.VISIBLE
            setaspicbtn?.setEnabled(false)
            setaspicbtn?.alpha = .5f
        }
        if (mItem != null) {
            if (null != modifiedTimeTextView)
                setModifiedTime(modifiedTimeTextView, mItem)
            val fileOwnerInfo = mItem.fileOwnerInfo
            // The owner's last name is appended with a leading space only when it is non-null.
            subtitleTextview?.text = fileOwnerInfo?.firstName + (fileOwnerInfo?.ownerLastName?.let { " $it" } ?: "")

            titleTextview?.text = mItem.objectName
            setIconType(context, iconButton, mItem, iconImage)
            val fileType = Util.getFileType(mItem.mimeType, mItem.mimeSubType)
            val file = Util.convertBoardFileToIFile(mItem)
            // A thumbnail is fetched only for a single video, image or MP3 file, with "&size=s"
            // passed as the size suffix to Util.loadImage. The font or drawable icon set just
            // above stays in place underneath.
            if (selectedItems == null && (fileType === FileType.VIDEO || fileType === FileType.IMAGE || fileType === FileType.MP3)) {
                Util.loadImage(file, "&size=s", imageThumbnailView, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                    // On failure the type icon is applied again and the thumbnail view is hidden.
                    // Returning false lets Glide carry on with its default failure handling.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                        setIconType(context, iconButton, mItem, iconImage)
                        imageThumbnailView.visibility = View.GONE
                        return false
                    }

                    // Returning false lets Glide still deliver the resource to the target; the
                    // listener only makes sure the view is visible.
                    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        imageThumbnailView.visibility = View.VISIBLE
                        return false
                    }
                }, context, null, true, true)
            }
        }

        iconButton?.setIconColorBackgroundRes(ColorResourceIds.gray_20)
        // The sheet's content is set before any listener is attached, but the sheet is displayed
        // only when show() is called.
        mSheet?.setContentView(dialogView)

        // Rename closes the sheet first, then opens the rename dialog only when a connection
        // exists; otherwise a no-connectivity snack bar is shown.
        val renameFileOptionActionClickListner = View.OnClickListener {
            if (mSheet != null) {
                mSheet!!.dismiss()
            }
            if (Util.isConnected(context)) {
                // The click runs on the main thread, so Handler() binds to the main looper and
                // onReceiveResult runs there, where it may update titleTextview.
                val resultReceiver = object : ResultReceiver(Handler()) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        // Bundle.getString with a default gives "" when the key is absent. The
                        // value is stored even on a non-OK result, but renameFile only runs for
                        // RESULT_OK.
                        newFileName = resultData?.getString("boardFileNameNew", "")
                        if (resultCode == Activity.RESULT_OK) {
                            isFileRename = true
                            if (mItem != null)
                                renameFile(context, mItem, titleTextview)
                        }
                    }
                }
                if (mItem != null)
                    Util.renameJioBoardFileDialog(mContext, mItem, resultReceiver)
            } else {
                Util.showCustomSnackBar(context, context.getResources().getString(StringResourceIds2.no_connectivity), Toast.LENGTH_SHORT)
            }
        }

        if (renameButton != null) {
            renameButton.setOnClickListener(renameFileOptionActionClickListner)
        }

        // Clicks are ignored, and the sheet stays open, when no listener or no single file is
        // present. This makes share, open-with, info and set-as-cover inert in multi-select mode.
        val onActionClickListener = View.OnClickListener { view ->
            if (mListener == null || mItem == null)
                return@OnClickListener
            // Most actions pass the clicked view to onBoardItemActionClicked so the listener can
            // tell them apart by id. Delete instead calls deleteFromMultiSelect even for a single
            // file. Ids with no branch here, such as action_move, only close the sheet.
            when (view.id) {
                ResourceIds.action_share -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "SHARE_FILES", "Board")
                }
                ResourceIds.action_open_with -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "OPEN_WITH", "Board")
                }
                ResourceIds.action_file_info -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "VIEW_FILE_INFO", "Board")
                }

                ResourceIds.action_use_as -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                }
                ResourceIds.action_send_file -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "SEND_FILES", "Board")
                }
                ResourceIds.action_download -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                    JioAnalyticUtil.logFileOperationEvent(mContext, "DOWNLOAD", "Board")
                }
                ResourceIds.action_delete -> {
                    mListener.deleteFromMultiSelect()
                    JioAnalyticUtil.logFileOperationEvent(mContext, "DELETE", "Board")
                }
                ResourceIds.action_set_as_cover_pic -> {
                    mListener.onBoardItemActionClicked(view, mItem)
                }
            }
            if (mSheet != null) {
                mSheet!!.dismiss()
            }
        }
        // Used for send, download and delete only when mItem is null. A missing
        // multiselectClickListener returns early and leaves the sheet open.
        val onMultiSelectClickListener = View.OnClickListener { view ->
            if (multiselectClickListener == null)
                return@OnClickListener
            when (view.id) {
                ResourceIds.action_send_file -> {
                    multiselectClickListener.onSendClicked()
                    JioAnalyticUtil.logFileOperationEvent(mContext, "SEND_FILES", "Board")
                }
                ResourceIds.action_download -> {
                    multiselectClickListener.onDownloadClicked()
                    JioAnalyticUtil.logFileOperationEvent(mContext, "DOWNLOAD", "Board")
                }
                ResourceIds.action_delete -> {
                    multiselectClickListener.onDelete()
                    JioAnalyticUtil.logFileOperationEvent(mContext, "DELETE", "Board")
                }
            }
            if (mSheet != null) {
                mSheet!!.dismiss()
            }
        }

        // The multi-select switch starts checked only if every item that converts to an IFile
        // reports DOWNLOADED. Items that convert to null are skipped, so an empty list leaves it
        // checked.
        if (selectedItems != null) {
            var isOfflineON: Boolean = true
            for (item in selectedItems) {
                var iFile: IFile? = Util.convertBoardFileToIFile(item)
                if (iFile != null) {
                    if (JioFile.DownloadState.DOWNLOADED.value !=
                            FileUtil.getFileOfflineStatus(mContext, iFile)) {
                        isOfflineON = false
                    }
                }
            }
            if (switchButton != null)
                switchButton.isChecked = isOfflineON
        }
        if (switchButton != null) {
            // The toggle acts only when storage permission reports status 0. A single file is put
            // into the shared JioFileCache as a JioFile, and the files helper is then asked to
            // change offline access for its fileKey; in multi-select mode the choice is handed to
            // onOfflineToggled.
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                run {
                    val permissionCheck =
                            PermissionManager.getPermissionStatus(context, PermissionManager.PermissionCategory.STORAGE)
                    // Status 0: storage permission is granted
                    if (permissionCheck == 0) {
                        if (mItem != null) {
                            var jioFileCache: JioFileCache? = JioFileCache.getOrCreateInstance()
                            var convertedJioFile: JioFile? = Util.convertBoardFileToJioFile(mItem, mContext)
                            jioFileCache?.putFile(convertedJioFile)
                            var helper: FilesHelper? = SdkWrapper.getInstance()?.fileHelper
                            helper?.takeActionForOfflineAccess(mContext, convertedJioFile?.fileKey, isChecked, true)
                        } else {
                            multiselectClickListener?.onOfflineToggled(isChecked)
                        }
                        // Turning offline on is logged for analytics, while turning it off
                        // refreshes the status icon straight away.
                        if (isChecked) {
                            JioAnalyticUtil.logFileOperationEvent(mContext, "OFFLINE_MARKED", "Board")
                        }
                        if (!isChecked) {
                            updateOfflineIcon()
                        }
                    } else {
                        // Without permission the switch is set back to its previous state and the
                        // storage permission flow starts with the offline request code.
                        switchButton.setChecked(!isChecked)
                        initiatePermissionCheck(BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE)
                    }
                    // The sheet closes and markOffline is called after every toggle, including one
                    // that was reverted for missing permission.
                    if (mSheet != null) {
                        mSheet!!.dismiss()
                    }
                    if (mListener != null)
                        mListener.markOffline()
                }
            }
        }

        shareButton?.setOnClickListener(onActionClickListener)
        openWithButton?.setOnClickListener(onActionClickListener)
        fileInfoButton.setOnClickListener(onActionClickListener)
        moveButton?.setOnClickListener(onActionClickListener)
        // Send, download and delete are the only actions whose listener depends on mode:
        // multi-select listeners when mItem is null, per-file listeners otherwise.
        if (mItem == null) {
            sendFileButton.setOnClickListener(onMultiSelectClickListener)
            downlaodFileButton.setOnClickListener(onMultiSelectClickListener)
            deleteButton?.setOnClickListener(onMultiSelectClickListener)
        } else {
            sendFileButton.setOnClickListener(onActionClickListener)
            downlaodFileButton.setOnClickListener(onActionClickListener)
            deleteButton?.setOnClickListener(onActionClickListener)
        }
        setaspicbtn?.setOnClickListener(onActionClickListener)
        // The set-as entry appears only when hosted by BoardInterMediateActivity and the mime type
        // equals "image" or "audio", ignoring case. For audio, the second child of the layout is
        // relabelled with the ringtone string, which the safe cast skips if that child is not a
        // TextView.
        if (context is BoardInterMediateActivity && mItem?.mimeType.equals("image", ignoreCase = true)) {
            set_as_layout?.visibility = View.VISIBLE
            set_as_layout?.setOnClickListener(onActionClickListener)
        } else if (context is BoardInterMediateActivity && mItem?.mimeType.equals("audio", ignoreCase = true)) {
            val set_ringtone = set_as_layout?.getChildAt(1) as? TextView
            set_ringtone?.setText(mContext.getResources().getString(StringResourceIds.set_ringtone))
            set_as_layout?.visibility = View.VISIBLE
            set_as_layout?.setOnClickListener(onActionClickListener)
        } else {
            set_as_layout?.visibility = View.GONE
        }
    }


    /**
     * Pads counts 1 to 9 with a leading zero, so 7 gives "07". 0, 10 and larger counts and
     * negative values are returned unchanged, so 12 gives "12".
     */
    private fun addSuffix(fileCount: Int): String {
        var fileCount = fileCount
        val string = StringBuilder()
        if (fileCount in 1..9) {
            string.append('0')
        }
        string.append(fileCount)
        return string.toString()
    }


    /**
     * Only storage is checked here. Status 1 or 2 puts it into the request list, and status 1 also
     * marks it denied. On Android R (API 30) and newer a denial leads to the settings-guide
     * dialog, and on older versions to the rationale dialog. Status 2 alone triggers a direct
     * system request. Any other status leaves the list empty and does nothing.
     */
    private fun initiatePermissionCheck(requestCode: Int) {
        var storageNeverAsk = false
        var storageDenied = false
        // Sized to the number of permission categories and filled from index 0, so only the first
        // length slots are set; the loop below copies just those into an exactly sized array.
        val permList: Array<PermissionManager.PermissionCategory?> = arrayOfNulls(PermissionManager.PermissionCategory.values().size)
        var length = 0
        if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 2
                || PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
            permList[length] = PermissionManager.PermissionCategory.STORAGE
            length++
            if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
                storageDenied = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    storageNeverAsk = true
                }
            }
        }
        val reqPermList: Array<PermissionManager.PermissionCategory?> = arrayOfNulls(length)

        // Remove all nulls.
        for (i in 0 until length) {
            reqPermList[i] = permList[i]
        }
        if (storageDenied) {
            if (storageNeverAsk) {
                /*  Show dialog to start settings page and guide user.  */
                showStorageDialog(mContext, reqPermList, requestCode)
            } else {
                /*  Explain why the permission is needed. */
                showRationale(requestCode)
            }
        } else {
            /*  Request permission from system. */
            if (length > 0) {
                // The request is issued with the offline request code, so the result can be
                // matched to this menu's offline flow.
                PermissionManager.requestPermission(mContext,
                        reqPermList,
                        BoardFileOptionMenu.BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE)
            }
        }

    }

    /**
     * Document types (PDF, DOCX, PPT, XLSX, TEXT and any unmatched type) make iconImage visible
     * with a drawable. Audio, video, image and link types instead set a font glyph in gray_80 on
     * iconButton and leave iconImage's visibility as it was.
     */
    fun setIcon(context: Context?, iconButton: ShapeFontButton?, mItem: JioBoardFile?, iconImage: ImageView?) {
        val fileType = Util.getFileType(mItem?.mimeType, mItem?.mimeSubType)
        when (fileType) {
            FileType.PDF -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_pdf)
            }
            FileType.DOCX -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_doc)
            }
            FileType.PPT -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_ppt)
            }
            FileType.XLSX -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_xls)
            }
            FileType.TEXT -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_txt)
            }
            FileType.MP3 -> {
                iconButton?.setIconText(context?.getResources()?.getString(StringResourceIds.icon_audio))
                iconButton?.setIconColorRes(ColorResourceIds.gray_80)
            }
            FileType.VIDEO -> {
                iconButton?.setIconText(context?.getResources()?.getString(StringResourceIds.icon_video))
                iconButton?.setIconColorRes(ColorResourceIds.gray_80)
            }
            FileType.IMAGE -> {
                iconButton?.setIconText(context?.getResources()?.getString(StringResourceIds.icon_photos))
                iconButton?.setIconColorRes(ColorResourceIds.gray_80)
            }
            FileType.LINK -> {
                iconButton?.setIconText(context?.getResources()?.getString(StringResourceIds.icon_link))
                iconButton?.setIconColorRes(ColorResourceIds.gray_80)
            }
            else -> {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageResource(R.drawable.icon_other)
            }
        }
    }


    /**
     * Splits objectName at the last separator from resources. If the separator were ".", then
     * "report.v2.pdf" gives title "report.v2" and extension ".pdf". A name without a separator
     * gives an empty extension, and a null name leaves both fields as they were.
     */
    internal fun renameFile(context: Context, file: JioBoardFile, mpartFileTvTitle: TextView?) {

        val separatorPosition: Int?
        val separator = context.resources.getString(StringResourceIds2.file_separator)
        separatorPosition = file.objectName?.lastIndexOf(separator)
        if (separatorPosition == -1) {
            mFileTitle = file.objectName
            mFileTitleExtension = ""
        } else if (separatorPosition != null) {
            mFileTitle = file.objectName?.substring(0, separatorPosition)
            mFileTitleExtension = file.objectName?.substring(separatorPosition, file.objectName!!.length)
        }
        if (isFileRename) {
            // An unchanged or empty new name cancels the rename and restores the old title on
            // screen. A null newFileName does not match this test and goes on to the validation
            // below.
            if (mFileTitle == newFileName || (newFileName != null && newFileName!!.length == 0)) {
                isFileRename = false
                mpartFileTvTitle?.setText(file.objectName)
                mpartFileTvTitle?.setVisibility(View.VISIBLE)
            } else {
                // The rename proceeds only when performCheckAndDisplayError returns false. The
                // listener receives the new title and the extension separately, and then the local
                // model and title view are updated to match.
                if (!Util.performCheckAndDisplayError(mContext, newFileName)) {
                    if (mListener != null)
                        mListener.onRenameFileActionClicked(file, newFileName, mFileTitleExtension)
                    if (mpartFileTvTitle != null)
                        saveFileTitle(context, newFileName, file, mpartFileTvTitle)
                    JioAnalyticUtil.logRenameFile("Boards", mContext.getApplicationContext())
                    JioAnalyticUtil.logFileOperationEvent(mContext, "RENAME", "Board")
                }
            }
        }
    }

    /**
     * Blank titles are ignored. The title comparison is case-sensitive. The extension split off by
     * renameFile is appended back, so only the part before it changes.
     */
    private fun saveFileTitle(context: Context, title: String?, file: JioBoardFile, mpartFileTvTitle: TextView) {
        // Mutates the passed JioBoardFile's objectName in place, so any holder of that object sees
        // the new name. Updating mFileTitle makes an immediate repeat of the same title count as
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            isFileRename = false
            mpartFileTvTitle.visibility = View.VISIBLE
            if (mFileTitle != title) {
                if (!TextUtils.isEmpty(mFileTitleExtension)) {
                    file.objectName = title + mFileTitleExtension
                    mpartFileTvTitle.text = title + mFileTitleExtension
                } else {
                    file.objectName = title
                    mpartFileTvTitle.text = title
                }
                mFileTitle = title
            }
        }
    }

    /**
     * Delegates to setIcon, and the thumbnail failure callback calls it again to restore the type
     * icon.
     */
    internal fun setIconType(context: Context?, iconButton: ShapeFontButton?, mItem: JioBoardFile?, iconImage: ImageView?) {
        setIcon(context, iconButton, mItem, iconImage)
    }

    /**
     * Same day shows the hour and minute padded and joined by a colon, e.g. "09:05". Same
     * year shows day and short month, e.g. "07 Mar". Other years append the year. The month
     * indexes shortMonths, so it is 0-based like Calendar.MONTH. A null date leaves the text
     * untouched.
     */
    private fun setModifiedTime(textView: TextView, item: JioBoardFile) {
        val todayCalendar = Calendar.getInstance()
        if (item.lastModifiedDate != null) {
            val date = item.lastModifiedDate
            // lastModifiedDate is converted with toLong before being handed to
            // JioUtils.setCalendarTime.
            val calendar = JioUtils.setCalendarTime(date!!.toLong())
            if (calendar != null) {
                if (calendar.hourOfDay == todayCalendar.get(Calendar.YEAR)) {
                    if (calendar.dayOfWeek == todayCalendar.get(Calendar.MONTH)) {
                        if (calendar.dayOfMonth == todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                            textView.text = Util.getPaddedNumber(calendar.minute) + ":" + Util.getPaddedNumber(calendar.month)
                            return
                        }
                        textView.text = Util.getPaddedNumber(calendar.dayOfMonth) + " " + DateFormatSymbols().shortMonths[calendar.dayOfWeek]
                        return
                    }
                    textView.text = Util.getPaddedNumber(calendar.dayOfMonth) + " " + DateFormatSymbols().shortMonths[calendar.dayOfWeek]
                    return
                }
                textView.text = Util.getPaddedNumber(calendar.dayOfMonth) + " " + DateFormatSymbols().shortMonths[calendar.dayOfWeek] + " " + calendar.hourOfDay
            } else {
                // When JioUtils returns no calendar, the modified-time text is cleared rather than
                // left with its layout value.
                textView.text = null
            }
        }
    }

    /**
     * The default rationale text is replaced by the offline-specific text when called with the
     * offline request code, and the chosen string is rendered as HTML.
     */
    private fun showRationale(requestCode: Int) {
        var reason = mContext.resources.getString(StringResourceIds2.default_rationale)
        if (requestCode == BoardFileOptionMenu.BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE) {
            reason = mContext.resources.getString(StringResourceIds2.get_permission_offline)
        }
        val factory = LayoutInflater.from(mContext)
        val dialogView = factory.inflate(LayoutIds3.dialog_fragment, null)
        val alertDialog = AlertDialog.Builder(mContext).create()
        alertDialog.setView(dialogView, 0, 0, 0, 0)
        // The dialog cannot be dismissed by tapping outside, so the user must pick OK or Cancel.
        alertDialog.setCanceledOnTouchOutside(false)

        val details: TextView? = dialogView?.findViewById<View>(ResourceIds.dialog_details) as? TextView
        details?.setVisibility(View.VISIBLE)

        val cancel: Button? = dialogView?.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton: Button? = dialogView?.findViewById<View>(ResourceIds.ok_btn) as? Button
        okButton?.setText(mContext.getString(StringResourceIds2.dialog_ok))
        details?.setText(Html.fromHtml(reason))

        // OK closes the dialog and asks the system for storage permission again under the offline
        // request code.
        okButton?.setOnClickListener(View.OnClickListener() {
            alertDialog.dismiss()
            val permList: Array<PermissionManager.PermissionCategory?> = arrayOf(PermissionManager.PermissionCategory.STORAGE)
            PermissionManager.requestPermission(mContext, permList,
                    BoardFileOptionMenu.BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE)

        })

        // Cancel closes the dialog and shows the permission snack bar for the offline request
        // code.
        cancel?.setOnClickListener(View.OnClickListener() {
            alertDialog.dismiss()
            Util.showPermissionSnackbar(mContext,
                    BoardFileOptionMenu.BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE)
        })

        alertDialog.show()
    }

    //function to show dialog for enabling App permission
    private fun showStorageDialog(context: Activity?, permList: Array<PermissionManager.PermissionCategory?>, requestCode: Int) {
        if (context != null) {
            // IStorageResponse is Parcelable, but writeToParcel writes nothing and
            // describeContents returns 0. The fragment reports back by calling these methods:
            // ready shows the permission snack bar, and error requests storage permission again
            // with the given code.
            val iStorageResponse = object : IStorageResponse {
                override fun onStorageReady() {
                    Util.showPermissionSnackbar(mContext, requestCode)
                }

                override fun onStorageError() {

                    val permList: Array<PermissionManager.PermissionCategory?> = arrayOf(PermissionManager.PermissionCategory.STORAGE)
                    PermissionManager.requestPermission(mContext, permList, requestCode)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }

            // The alert is non-cancelable and is shown only when the context is a
            // FragmentActivity, since it needs supportFragmentManager; otherwise nothing appears.
            val alertFragment: DialogFragment = StorageAlertFragment.newInstance(null, iStorageResponse)
            alertFragment.isCancelable = false
            if (context is FragmentActivity) {
                alertFragment.show(context.supportFragmentManager, "dialog")
            }

        }
    }

    /**
     * Reads the stored offline status, up to twice per call. DOWNLOADED shows the angled offline
     * glyph and IN_PROGRESS shows the sync glyph, both with the parent made visible; any other
     * status hides the parent. In multi-select mode convertedIFile is null, so this does nothing.
     */
    private fun updateOfflineIcon() {
        val iFile = convertedIFile
        if (iFile != null) {
            when {
                JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(mContext, iFile) -> {
                    if (mOfflineIconParent != null)
                        mOfflineIconParent!!.visibility = View.VISIBLE
                    mDownloadStatusIcon.setIconText(mContext.getString(StringResourceIds.icon_offline_angled))
                }
                JioFile.DownloadState.IN_PROGRESS.value == FileUtil.getFileOfflineStatus(mContext, iFile) -> {
                    if (mOfflineIconParent != null)
                        mOfflineIconParent!!.visibility = View.VISIBLE
                    mDownloadStatusIcon.setIconText(mContext.getString(StringResourceIds.icon_new_sync))
                }
                else -> {
                    mOfflineIconParent?.setVisibility(View.GONE)
                }
            }
        }
    }


    companion object {
        private val INSTANCE: BoardFileOptionMenu? = null

        /**
         * Request codes that tag permission requests. Within this class only the offline code is
         * passed to PermissionManager.
         */
        const val BOARDFILEOPTIONS_DOWNLOAD_PERMISSION_REQUEST_CODE = 2015
        const val BOARDFILEOPTIONS_OFFLINES_PERMISSION_REQUEST_CODE = 2020
        const val BOARDFILEOPTIONS_OPENFILE_PERMISSION_REQUEST_CODE = 2025
        const val FILEOPTIONS_SETAS_PERMISSION_REQUEST_CODE = 2026
        const val FILEOPTIONS_SETRINGTONE_PERMISSION_REQUEST_CODE = 2027

        /**
         * Returns INSTANCE when it is non-null; otherwise it constructs a menu from the given
         * arguments. The menu is not displayed until show() is called.
         */
        fun getOrCreate(context: Activity, mItem: JioBoardFile?, board: JioBoard,
                        mListener: BoardItemActionListener?, items: List<JioBoardFile>?,
                        multiselectClickListener: MultiSelectClickListener?): BoardFileOptionMenu {
            return INSTANCE ?: BoardFileOptionMenu(
                    context,
                    mItem,
                    board,
                    mListener,
                    items,
                    multiselectClickListener)
        }

        /**
         * Static entry point for Java callers that forwards every argument unchanged to
         * getOrCreate.
         */
        @JvmStatic
        fun getInstance(context: Activity, mItem: JioBoardFile?, board: JioBoard,
                        mListener: BoardItemActionListener?, items: List<JioBoardFile>?,
                        multiselectClickListener: MultiSelectClickListener?): BoardFileOptionMenu {
            return getOrCreate(context, mItem, board, mListener, items, multiselectClickListener)
        }
    }



    /**
     * Mirrors the sheet's isShowing and is null only if the sheet is null.
     */
    val isOpen: Boolean?
        get() = mSheet?.isShowing

    fun dismiss() {
        if (mSheet != null)
            mSheet!!.dismiss()
    }

    fun show() {
        if (mSheet != null)
            mSheet!!.show()
    }

    /**
     * Dialog.hide keeps the sheet and its views, so a later show() can display it again without
     * rebuilding the menu.
     */
    fun hide() {
        if (mSheet != null)
            mSheet!!.hide()
    }

    /**
     * Refreshes the offline icon only when the key matches this menu's single file. The icon state
     * is read again through updateOfflineIcon, so the status argument is not used.
     */
    fun onItemDownloaded(fileObjectKey: String, status: Int) {
        if (mItem != null && mItem.objectKey == fileObjectKey) {
            updateOfflineIcon()
        }
    }

    /**
     * Receives single-file actions. In this class onBoardItemActionClicked gets the clicked view
     * so the action can be identified by its id, deleteFromMultiSelect handles delete, markOffline
     * follows every offline toggle, and onRenameFileActionClicked gets the new title and extension
     * separately.
     */
    interface BoardItemActionListener {
        fun onItemClick(position: Int, view: View?, mItem: JioBoardFile?)

        fun onRenameFileActionClicked(file: JioBoardFile?, newFileName: String?, extension: String?): Boolean
        fun onItemLongClick(pos: Int, item: JioBoardFile?)
        fun onInfoClick(pos: Int, item: JioBoardFile?)
        fun onBoardItemActionClicked(view: View?, item: JioBoardFile?)
        fun cancelSingleUpload(mItem: JioBoardFile?)
        fun deleteFromMultiSelect()
        fun markOffline()
    }

    public interface MultiSelectCallback {
        fun onSelectionChanged()
        fun deleteFromMultiSelect()
    }

    /**
     * Receives multi-select actions, which are wired only when the menu was built with a null
     * mItem. onOfflineToggled gets the switch's new checked state.
     */
    interface MultiSelectClickListener {
        fun onDownloadClicked()
        fun onSendClicked()
        fun onDelete()
        fun onOfflineToggled(isChecked: Boolean)
    }

}
