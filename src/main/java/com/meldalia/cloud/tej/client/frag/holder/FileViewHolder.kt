/*
 * Binds one row of a file list (a file, a folder or an upload in progress) to its views, and turns
 * taps and long presses into folder navigation, previews, selection toggles or calls on
 * FileItemCallback. bind takes one of two paths: rows whose class is exactly UploadFile show
 * upload progress, status text and a cancel button, while other items show a date, an icon or
 * thumbnail, a selection mark, offline state and a more-options button. The folder whose id
 * matches the stored backup folder key gets extra state, fed by a backup listener registered with
 * the SDK file helper and by a folder-count stream. Both feed setDataOnViews, stopAnimation and
 * updateIconOnBackupStatus, which read and write the static FilesFragment.loadState shared by
 * every holder. The multi-select flag also lives in the companion, and the selection collections
 * belong to the creator, so destroy, which releases the stream, listener, image request and click
 * handlers, also empties those collections for everyone holding them.
 */
package com.meldalia.cloud.tej.client.frag.holder

import unnamed.StringRepository
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.FilesFragment
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.DimenIds
import io.reactivex.disposables.Disposable
import unnamed.EmptyState
import unnamed.FileFilterType
import unnamed.FileItemCallback
import unnamed.FileLocation
import unnamed.FileType
import unnamed.FolderCountInfo
import unnamed.FolderCountViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.PreferencesManager
import unnamed.ProgressBarDrawable
import unnamed.ResourceIds
import unnamed.ScanStatus
import unnamed.ServiceLocator
import unnamed.SortOrder
import unnamed.CalendarTime
import unnamed.SdkModule
import unnamed.StringResourceIds
import unnamed.TransferStatus
import unnamed.UploadState
import unnamed.UploadTrigger
import unnamed.DrawableIds2

/**
 * context becomes mContext and clickListener becomes listener. A null selectedIds leaves the field
 * null, so every selection toggle below does nothing. isForProfilePic turns tap selection into
 * single choice and makes onLongClick return false at once.
 */
open class FileViewHolder(
    context: Activity,
    itemView: View,
    clickListener: FileItemCallback?,
    selectedIds: HashSet<String>?,
    multiSelectedModeIDs: HashMap<String, String>,
    private val isForProfilePic: Boolean
) : AnimatableViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {
    /**
     * Only ever 0 or 1. onViewDetachedFromWindow sets it to 1, and onViewAttachedToWindow
     * refreshes the icons only when it finds 1, then clears it. bind also resets it to 0.
     */
    private var flagUpdateAnimation = 0
    /**
     * Holds the listener most recently built by attachHookToHelper, so destroy can unregister it
     * from the file helper. Each bind replaces it with a new object.
     */
    private var mStatusHook: FilesHelper.BackupStatusListener? = null
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private val localCalendarObj: Calendar = Calendar.getInstance()
    var titleView: TextView
    var subtitleView: TextView
    var fileSeparatorView: TextView
    var modifiedView: TextView
    var mIconSync: ShapeFontButton
    var iconView: ShapeFontButton
    var msIconView: ImageView

    /**
     * Its icon and click action depend on the row type: bind makes it a cancel button for uploads
     * and a context-menu button for everything else.
     */
    @JvmField
    var expandView: ShapeFontButton
    var offlineButton: ShapeFontButton
    var selectedFile: ShapeFontButton
    var itemDividerLine: View
    var holderRootView: View
    var mainclickableview: FrameLayout
    var partFileRowSecond: LinearLayout

    @JvmField
    var imageThumbnailView: ImageView
    /**
     * Set to null by destroy. After that, checkIfBackUpFolder returns false and the backup
     * listener callbacks skip their UI work.
     */
    private var mContext: Activity?

    @JvmField
    protected var listener: FileItemCallback?
    private var selectedIds: HashSet<String>? = null
    /**
     * Also the caller's map. bind reads its keys to show the check mark, and destroy clears it.
     */
    private val multiSelectedModeIDs: HashMap<String, String>
    /**
     * One drawable reused for every upload bound to this holder. setProgressPercentage and
     * resetProgressPrecentage change its level and install it as the background of
     * mainclickableview.
     */
    private val mDrawableBackgroundProgressUpload: ProgressBarDrawable
    /**
     * destroy sets this to null. setBackUpIcon, setDataOnViews, stopAnimation and
     * updateIconOnBackupStatus reload it from the application context when it is missing.
     */
    private var mResource: Resources?
    private val rotate: RotateAnimation
    private val fileViewHolderVM: FolderCountViewModel
    /**
     * Subscription to the folder-count stream. It is created once per holder and disposed in
     * destroy.
     */
    private val folderCountObserver: Disposable?

    init {
        titleView =
            itemView.findViewById<View?>(ResourceIds.part_file_tv_title) as TextView
        subtitleView =
            itemView.findViewById<View?>(ResourceIds.part_file_tv_subtitle) as TextView
        fileSeparatorView =
            itemView.findViewById<View?>(ResourceIds.part_file_tv_separator) as TextView
        modifiedView =
            itemView.findViewById<View?>(ResourceIds.part_file_tv_modified) as TextView
        mIconSync =
            itemView.findViewById<View?>(ResourceIds.part_file_iv_icon_sync) as ShapeFontButton
        iconView =
            itemView.findViewById<View?>(ResourceIds.part_file_iv_icon) as ShapeFontButton
        msIconView =
            itemView.findViewById<View?>(ResourceIds.ms_file_icon) as ImageView
        expandView =
            itemView.findViewById<View?>(ResourceIds.part_file_iv_expand) as ShapeFontButton
        offlineButton =
            itemView.findViewById<View?>(ResourceIds.part_file_available_offline) as ShapeFontButton
        selectedFile =
            itemView.findViewById<View?>(ResourceIds.selected_part_file_iv_icon) as ShapeFontButton
        itemDividerLine =
            itemView.findViewById<View?>(ResourceIds.part_file_bottom_divider_line) as View
        holderRootView =
            itemView.findViewById<View?>(ResourceIds.file_list_item_root_view) as View
        mainclickableview =
            itemView.findViewById<View?>(ResourceIds.main_file_view_container) as FrameLayout
        partFileRowSecond =
            itemView.findViewById<View?>(ResourceIds.part_file_row_second) as LinearLayout
        imageThumbnailView =
            itemView.findViewById<View?>(ResourceIds.part_file_image_thumbnail) as ImageView
        mContext = context
        listener = clickListener
        // A null argument keeps the field null rather than creating an empty set.
        if (selectedIds != null) {
            this.selectedIds = selectedIds
        }
        this.multiSelectedModeIDs = multiSelectedModeIDs
        mDrawableBackgroundProgressUpload =
            ProgressBarDrawable(-0x100, context.getResources().getDimension(DimenIds.progress_drawable_height))
        // Both handlers sit on mainclickableview, so the view passed to onClick and onLongClick is
        // that container, whose tag bind sets to the item id on the non-upload path.
        mainclickableview.setOnClickListener(this)
        mainclickableview.setOnLongClickListener(this)
        mResource = mContext?.getResources()
        // Turns from 180 to 0 degrees about the view's own center. The next lines make each pass
        // last 2000 ms at a constant speed, repeat it forever, and keep the last frame when the
        // animation ends.
        rotate = RotateAnimation(
            180.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.setDuration(2000L)
        rotate.setRepeatCount(Animation.INFINITE)
        rotate.setFillAfter(true)
        rotate.setInterpolator(LinearInterpolator())
        fileViewHolderVM = FolderCountViewModel()
        // Counts come from requestChildCount calls made in bind and are delivered on the main
        // thread. A count is applied only if this holder still shows a folder with the same id and
        // its sharedCode is non-null and empty, so a reply for a row that has since been recycled
        // is dropped.
        folderCountObserver = fileViewHolderVM.observeFolderCounts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { folderCount: FolderCountInfo ->
                Log.d(TAG, "mItem: " + mItem)
                Log.d(TAG, "folderCountObserver.accept: " + folderCount)
                val item = mItem
                if (item != null && item.isFolderObj && item.id == folderCount.folderKey) {
                    val sharedCode = item.sharedCode
                    if (sharedCode != null && sharedCode.length == 0) {
                        // Counts below 2 take the singular word. For example, 0 and 1 give "0
                        // <singular>" and "1 <singular>", and 3 gives "3 <plural>".
                        val text = if (folderCount.count < 2) {
                            "" + folderCount.count + " " + stringProvider.getString("folder_item_count_singular")
                        } else {
                            "" + folderCount.count + " " + stringProvider.getString("folder_item_count_plural")
                        }
                        subtitleView.setText(text)
                        // For the backup folder, the current backup status is applied after the
                        // count. In the branches of setDataOnViews that write the subtitle, the
                        // backup text then replaces the plain count.
                        if (checkIfBackUpFolder() && FilesFragment.loadState != null) {
                            val currentBackupStatus = SdkWrapper.instance?.fileHelper?.currentBackupStatus
                            if (currentBackupStatus != null) {
                                setDataOnViews(currentBackupStatus)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Builds a backup listener that redraws this row on status changes and registers it with the
     * SDK file helper. If the SDK wrapper or its file helper is missing, the listener is kept in
     * mStatusHook but never registered.
     */
    private fun attachHookToHelper() {
        val statusHook = object : FilesHelper.BackupStatusListener {
            override fun onBackupUpdate(status: BackupStatus?) {
                if (mContext != null) {
                    // Status callbacks may arrive off the main thread, so every view change is
                    // posted to the activity's UI thread.
                    mContext?.runOnUiThread(Runnable {
                        // A recycled row that is no longer the backup folder hides the sync icon
                        // and clears its tag instead of showing backup state.
                        val backUpFolder = checkIfBackUpFolder()
                        if (!backUpFolder) {
                            mIconSync.setVisibility(View.GONE)
                            mIconSync.setTag(null)
                            return@Runnable
                        }
                        // A status is skipped only when trigger equals ScanStatus.PREPARING,
                        // paused is true and statusCode is 0 or less. For example, PREPARING with
                        // paused true and statusCode 0 is ignored, while the same status with
                        // statusCode 3 is drawn.
                        if (status != null && (status.trigger == null || ScanStatus.PREPARING != status.trigger || !status.paused || status.statusCode > 0)) {
                            setDataOnViews(status)
                        }
                    })
                }
            }


            // A stop update passes a null status to stopAnimation, which shows the finished icon
            // and the folder child count for the backup folder.
            override fun onbackupStopUpdate(status: EmptyState?) {
                if (mContext != null) {
                    mContext?.runOnUiThread(Runnable { stopAnimation(null) })
                }
            }
        }
        mStatusHook = statusHook
        val wrapper = SdkWrapper.instance
        if (wrapper != null) {
            val fileHelper = wrapper.fileHelper
            if (fileHelper != null) {
                fileHelper.setStatusHook(statusHook, true)
            }
        }
    }

    /**
     * Returns true only when the holder still has a context, the stored "backup_folder_key" is
     * non-empty and equals the bound item's id, and that item's sharedCode is non-null and empty.
     * A null sharedCode, or a non-empty one, gives false even when the key matches.
     */
    private fun checkIfBackUpFolder(): Boolean {
        var result = false
        val context = mContext
        if (context != null) {
            val backupFolderkey =
                PreferencesManager.getOrCreate(context)?.getString("backup_folder_key", "")
            if (!TextUtils.isEmpty(backupFolderkey) && backupFolderkey == mItem?.id) {
                val sharedCode = mItem?.sharedCode
                if (sharedCode != null && sharedCode.length == 0) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Shows a thumbnail loaded from the item's transcode URL and falls back to the type icon when
     * no URL exists. The thumbnail view is made visible before the load starts.
     */
    private fun downloadImage(item: IFile) {
        if (!TextUtils.isEmpty(item.imageTranscodeUrl)) {
            imageThumbnailView.setVisibility(View.VISIBLE)
            com.galsavik.filesdk.utils.ImageUtil.loadImage(
                item,
                DriveConstants.ThumbnailSize.THUMBNAIL_URL.value,
                imageThumbnailView,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    // Returning false lets Glide run its own failure handling as well. When the
                    // file helper reports a fixed menu list, the method returns early and the
                    // thumbnail view keeps its state.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val wrapper = SdkWrapper.instance
                        if (wrapper != null) {
                            val fileHelper = wrapper.fileHelper
                            if (fileHelper != null && fileHelper.isFixedMenuList) {
                                return false
                            }
                        }
                        // Other failures swap the thumbnail for the type icon chosen by
                        // setImageIcon.
                        com.meldalia.cloud.tej.common.Util.setImageIcon(mContext, iconView, item, msIconView)
                        imageThumbnailView.setVisibility(View.INVISIBLE)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the thumbnail
                        // view itself.
                        return false
                    }
                },
                imageThumbnailView.getContext(),
                iconView.getDrawable(),
                true,
                true
            )
        } else {
            com.meldalia.cloud.tej.common.Util.setImageIcon(mContext, iconView, item, msIconView)
            imageThumbnailView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Maps the six fixed filter folder ids to analytics labels. Any other id logs nothing. It
     * throws if the application context is null.
     */
    private fun logFileFilterEvent(id: String) {
        if (id == "photosfiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("PHOTOS", App.getAppContext()!!)
        } else if (id == "offlinefiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("OFFLINE FILES", App.getAppContext()!!)
        } else if (id == "allfiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("ALL FILES", App.getAppContext()!!)
        } else if (id == "othersfiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("DOCUMENTS", App.getAppContext()!!)
        } else if (id == "videosfiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("VIDEOS", App.getAppContext()!!)
        } else if (id == "audiofiles_fixed") {
            JioAnalyticUtil.logFileFilterEvent("AUDIO", App.getAppContext()!!)
        }
    }

    /**
     * Cancels this item's upload through the file helper, using its path and parent key as the
     * location. It does nothing when the SDK wrapper or its file helper is missing.
     */
    private fun performItemCancel(item: IFile) {
        Util.logStatsInfo(
            App.getAppContext(),
            "***Trigger**FileViewHolder performItemCancel  > cancelSingleUpload"
        )
        val location = FileLocation()
        location.filePath = item.path
        location.parentKey = item.parentKey
        val wrapper = SdkWrapper.instance
        if (wrapper != null) {
            val fileHelper = wrapper.fileHelper
            if (fileHelper != null) {
                fileHelper.cancelSingleUpload(location)
            }
        }
    }

    /**
     * Sets the shared progress drawable to 0 and installs it as the row background. The install is
     * posted, so it runs after the current work on the container's message queue.
     */
    private fun resetProgressPrecentage() {
        mDrawableBackgroundProgressUpload.setProgress(0)
        mainclickableview.post(Runnable {
            mainclickableview.setBackground(mDrawableBackgroundProgressUpload)
            mainclickableview.invalidate()
        })
    }

    /**
     * Draws the backup folder as running: a spinning sync badge and a remaining-files subtitle.
     * Any other folder gets the plain filled folder icon and no badge.
     */
    private fun setBackUpIcon(finalCount: Int) {
        if (mResource == null) {
            mResource = App.getAppContext()!!.getResources()
        }
        val backUpFolder = checkIfBackUpFolder()
        if (backUpFolder) {
            // Clearing and resetting first restarts the shared rotation from its first frame
            // instead of continuing where it stopped.
            mIconSync.clearAnimation()
            rotate.reset()
            mIconSync.setVisibility(View.VISIBLE)
            mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
            mIconSync.setIconColorBackground(
                mIconSync.getContext().getResources().getColor(ColorResourceIds.white)
            )
            mIconSync.startAnimation(rotate)
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_with_sync))
            iconView.setIconColorBackground(
                iconView.getContext().getResources().getColor(ColorResourceIds.paletteCall2Action)
            )
            // The count is appended with no separator. For example, setDataOnViews passing
            // statusCode 5 yields the "backup_remaining_files" text followed directly by 5.
            if (mContext != null) {
                subtitleView
                    .setText(
                        stringProvider.getString("backup_remaining_files") + finalCount
                    )
            }
            fileSeparatorView.setVisibility(View.GONE)
            modifiedView.setVisibility(View.GONE)
        } else {
            mIconSync.setVisibility(View.GONE)
            mIconSync.setTag(null)
            iconView.setVisibility(View.VISIBLE)
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
            iconView.setIconColorRes(ColorResourceIds.iconSecondary)
            iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
        }
    }

    /**
     * Chooses one of four displays from paused, running and statusCode, and records the choice in
     * the shared FilesFragment.loadState. Tracing the conditions: paused, running and code not 0
     * gives a paused badge. Paused, not running and code not 0 gives the running spinner. Not
     * paused with code not 0, or paused with code 0, goes to stopAnimation. Not paused with code 0
     * sets STOPPED.
     */
    private fun setDataOnViews(status: BackupStatus) {
        if (mResource == null) {
            mResource = App.getAppContext()!!.getResources()
        }
        if (status.paused && status.running && status.statusCode != 0) {
            var msg = stringProvider.getString("backup_is_paused")
            val uploadcategory = status.category
            if (uploadcategory != null) {
                // The message starts as the generic paused text. A storage-full category or a
                // battery category changes it, and a network or server-pause category keeps the
                // generic text.
                if (UploadTrigger.STORAGE_FULL == uploadcategory) {
                    msg = stringProvider.getString("upload_status_quota_full")
                } else if (UploadTrigger.NETWORK == uploadcategory || UploadTrigger.SERVER_PAUSE == uploadcategory) {
                    msg = stringProvider.getString("backup_is_paused")
                } else if (UploadTrigger.BATTERY == uploadcategory) {
                    msg = stringProvider.getString("backup_folder_low_battery")
                }
            }
            FilesFragment.loadState = FilesFragment.LoadState.PAUSED
            // Stops the spinner but leaves the badge visible with the sync glyph, so a paused
            // backup shows a still icon.
            rotate.cancel()
            mIconSync.setVisibility(View.VISIBLE)
            mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
            val resources = mContext?.getResources()
            if (resources != null) {
                val colorId = resources.getColor(ColorResourceIds.white)
                mIconSync.setIconColorBackground(colorId)
            }
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_with_sync))
            val contextResources = mContext?.getResources()
            if (contextResources != null) {
                val colorId = contextResources.getColor(ColorResourceIds.paletteCall2Action)
                iconView.setIconColorBackground(colorId)
            }
            subtitleView.setText(msg)
            fileSeparatorView.setVisibility(View.GONE)
            modifiedView.setVisibility(View.GONE)
        } else if (status.paused && status.statusCode != 0) {
            FilesFragment.loadState = FilesFragment.LoadState.RUNNING
            setBackUpIcon(status.statusCode)
        } else if (!status.paused && status.statusCode != 0 || status.paused) {
            stopAnimation(status)
        } else {
            // The state is set just before updateIconOnBackupStatus, so the STOPPED branch there
            // always runs.
            FilesFragment.loadState = FilesFragment.LoadState.STOPPED
            if (FilesFragment.loadState != null) {
                updateIconOnBackupStatus(FilesFragment.loadState)
            }
        }
    }

    /**
     * Copies the upload's progressPercent into the shared drawable and posts installing it as the
     * row background, the same way resetProgressPrecentage does.
     */
    private fun setProgressPercentage(status: UploadFile) {
        val progress = status.progressPercent
        mDrawableBackgroundProgressUpload.setProgress(progress)
        mainclickableview.post(Runnable {
            mainclickableview.setBackground(mDrawableBackgroundProgressUpload)
            mainclickableview.invalidate()
        })
    }

    /**
     * Bolds each non-empty search term inside the title. Each term adds its own span to the same
     * SpannableString, and null or empty terms are skipped.
     */
    private fun setSearchTitle(file: IFile, searchStr: Array<String?>) {
        val name = file.title
        val wordToSpan = SpannableString(name)
        for (searchText in searchStr) {
            if (searchText != null && searchText.length > 0) {
                // a term that is not found is highlighted from the start of the title
                var startIndex: Int? = name?.lowercase(Locale.getDefault())
                    ?.indexOf(searchText.lowercase(Locale.getDefault()))
                // For a term shorter than the title, the span covers the match. For example, title
                // "Report.pdf" and term "port" give startIndex 2 and endIndex 4 + 2 = 6, which
                // bolds "port".
                var endIndex = searchText.length
                if (startIndex != null && startIndex == -1) {
                    startIndex = 0
                }
                if (name != null && startIndex != null) {
                    if (endIndex >= name.length) {
                        endIndex = name.length - startIndex
                    } else {
                        endIndex += startIndex
                    }
                }
                if (startIndex != null) {
                    wordToSpan.setSpan(
                        StyleSpan(Typeface.BOLD), startIndex,
                        endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // The title is set once after the loop, with all the spans built. With an empty term
        // array the plain title is shown.
        titleView.setText(wordToSpan)
        // Long titles are shortened in the middle, so both the start and the extension stay
        // visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE)
    }

    /**
     * Writes the upload's status text. Only the progress and paused states draw a progress
     * background. Cancelled, error and the fallback (queued) case reset it to 0, and complete and
     * quota-full leave it unchanged.
     */
    private fun setSubTitle(status: UploadFile) {
        val mStatus = status.status
        if (mStatus == TransferStatus.CANCELLED) {
            resetProgressPrecentage()
            subtitleView.setText(stringProvider.getString("upload_status_cancelled"))
        } else if (mStatus == TransferStatus.COMPLETE) {
            subtitleView.setText(stringProvider.getString("upload_status_complete"))
        } else if (mStatus == TransferStatus.ERROR) {
            resetProgressPrecentage()
            subtitleView.setText(stringProvider.getString("upload_status_error"))
        } else if (mStatus == TransferStatus.PROGRESS) {
            setProgressPercentage(status)
            subtitleView.setText(stringProvider.getString("upload_status_progress"))
        } else if (mStatus == TransferStatus.PAUSED) {
            setProgressPercentage(status)
            subtitleView.setText(stringProvider.getString("upload_status_paused"))
        } else if (mStatus == TransferStatus.QUOTA_FULL) {
            subtitleView.setText(stringProvider.getString("upload_status_quota_full"))
        } else {
            resetProgressPrecentage()
            subtitleView.setText(stringProvider.getString("upload_status_queued"))
        }
        // An errorCode of -1 means no error details are read. Otherwise errorMessage is parsed as
        // JSON, and text that is not JSON is only logged.
        if (status.errorCode != -1) {
            val errorMessage = status.errorMessage
            if (errorMessage != null) {
                try {
                    val mainObj = JSONObject(errorMessage)
                    if (mainObj.has("code")) {
                        val errorCode = mainObj.getString("code")
                        // Either of the two codes, compared ignoring case, replaces the status
                        // text with the quota-full message in the error color. This overrides the
                        // tertiary color that bind set just before the call.
                        if (errorCode != null && (errorCode.equals(
                                "TEJUF0402", ignoreCase = true
                            ) || errorCode.equals("TEJUM0409", ignoreCase = true))
                        ) {
                            val resources = mContext?.getResources()
                            if (resources != null) {
                                val colorId = resources.getColor(ColorResourceIds.typoError)
                                subtitleView.setTextColor(colorId)
                            }
                            subtitleView.setText(stringProvider.getString("user_quota_full_msg"))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Draws the backup folder as not spinning. A non-null status that is paused or running with a
     * positive code shows the paused badge and text. Otherwise the row shows the finished badge,
     * the child count and a formatted date, and records STOPPED. A non-backup row only gets the
     * filled folder glyph.
     */
    private fun stopAnimation(status: BackupStatus?) {
        if (mResource == null) {
            mResource = App.getAppContext()!!.getResources()
        }
        val backUpFolder = checkIfBackUpFolder()
        if (backUpFolder) {
            if (mItem != null) {
                // Setting STOPPED here also affects other holders and later binds that read
                // FilesFragment.loadState.
                FilesFragment.loadState = FilesFragment.LoadState.STOPPED
                fileSeparatorView.setVisibility(View.GONE)
                modifiedView.setVisibility(View.GONE)
                rotate.cancel()
                mIconSync.clearAnimation()
                mIconSync.setVisibility(View.VISIBLE)
                mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_folder_right_sign))
                val resources = mResource
                if (resources != null) {
                    if (status != null && (status.paused || status.running) && status.statusCode > 0) {
                        mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
                        mIconSync.setIconText(resources.getString(StringResourceIds.icon_new_sync))
                        iconView.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Action))
                        subtitleView
                            .setText(stringProvider.getString("backup_is_paused"))
                    } else {
                        mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
                        iconView.setIconText(resources.getString(StringResourceIds.icon_folder_with_sync))
                        iconView.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Out))
                        val item = mItem
                        if (item != null) {
                            if (item.isFolderObj) {
                                // Exactly 1 (or a negative count) takes the singular word. 0 and
                                // anything above 1 take the plural, so 0 shows "0 <plural>".
                                if (item.folderChildCount <= 1 && item.folderChildCount != 0) {
                                    subtitleView
                                        .setText("" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_singular"))
                                } else {
                                    subtitleView
                                        .setText("" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_plural"))
                                }
                            } else {
                                subtitleView.setText("")
                            }
                        }
                    }
                }
                // Sorting by creation date or by name shows the creation date. Any other sort
                // shows the modified date.
                var shownDate: CalendarTime? = mItem?.modifiedFormattedDate
                if (SdkWrapper.instance?.fileHelper?.getCurrentSort() == SortOrder.SORT_BY_DATE_CREATED) {
                    shownDate = mItem?.fileCreatedFormattedDate
                } else if (SdkWrapper.instance?.fileHelper?.getCurrentSort() == SortOrder.SORT_BY_NAME) {
                    shownDate = mItem?.fileCreatedFormattedDate
                }
                // The stored date is compared with the calendar captured when the holder was
                // built. The same day shows hourOfDay and minute joined by a colon. The same year
                // shows the day plus the short month name. Otherwise the row shows day, month name
                // and year. month indexes shortMonths, so it must be a 0-based month
                // like Calendar.MONTH (0..11).
                if (shownDate != null && shownDate.year == localCalendarObj[Calendar.YEAR]) {
                    if (shownDate.month == localCalendarObj[Calendar.MONTH]) {
                        if (shownDate.dayOfMonth == localCalendarObj[Calendar.DAY_OF_MONTH]) {
                            modifiedView.setText(
                                com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.hourOfDay)
                                    .toString() + ":" + com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.minute)
                            )
                        } else {
                            modifiedView.setText(
                                (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                                    .toString() + " " + DateFormatSymbols()
                                    .shortMonths[shownDate.month])
                            )
                        }
                    } else {
                        modifiedView.setText(
                            (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                                .toString() + " " + DateFormatSymbols().shortMonths[shownDate.month])
                        )
                    }
                } else if (shownDate != null) {
                    modifiedView.setText(
                        (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                            .toString() + " " + DateFormatSymbols().shortMonths[shownDate.month] + " " + shownDate.year)
                    )
                }
            }
        } else {
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
        }
    }

    /**
     * Redraws the sync badge and folder icon for one of the three LoadState values. Any other
     * value, which leaves the badge alone, only sets the sync-folder glyph. Only STOPPED changes
     * the subtitle to a count, or for the paused state to the paused text.
     */
    private fun updateIconOnBackupStatus(syncState: FilesFragment.LoadState) {
        if (mResource == null) {
            mResource = App.getAppContext()!!.getResources()
        }
        if (syncState == FilesFragment.LoadState.STOPPED) {
            rotate.cancel()
            mIconSync.clearAnimation()
            mIconSync.setVisibility(View.VISIBLE)
            mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_folder_right_sign))
            val resources = mResource
            if (resources != null) {
                mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
            }
            if (checkIfBackUpFolder()) {
                iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_with_sync))
                val requestedId = mItem?.id
                // The count is fetched asynchronously for the folder id as it was when the request
                // was made.
                JioDriveAPI.getFoldersNonFolderChildrenCount(
                    App.getAppContext()!!,
                    requestedId,
                    FileFilterType.MIME_TYPE_ALL,
                    SortOrder.SORT_BY_DATE_CREATED,
                    object : JioFile.OnStatusListener {
                        override fun onStatus(success: String?, folderCount: Int) {
                            // The reply is applied only if the holder still shows the same item,
                            // because the row may have been rebound before the answer arrives.
                            // Counts above 1 take the plural word, and 0 or 1 the singular.
                            if (mResource != null && mItem?.id == requestedId) {
                                if (folderCount > 1) {
                                    subtitleView
                                        .setText("" + folderCount + " " + stringProvider.getString("folder_item_count_plural"))
                                } else {
                                    subtitleView
                                        .setText("" + folderCount + " " + stringProvider.getString("folder_item_count_singular"))
                                }
                            }
                        }

                        // A failed count request changes nothing, so the subtitle keeps its
                        // previous text.
                        override fun onFault(jioTejException: JioTejException?) {}
                    })
            } else {
                mIconSync.setTag(null)
                iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
                val item = mItem
                if (item != null) {
                    val sharedCode = item.sharedCode
                    // A non-empty sharedCode hides the subtitle completely. Any other folder shows
                    // folderChildCount, plural only when it is above 1.
                    if (sharedCode != null && sharedCode.length > 0) {
                        subtitleView.setVisibility(View.GONE)
                    } else if (item.folderChildCount > 1) {
                        subtitleView
                            .setText("" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_plural"))
                    } else {
                        subtitleView
                            .setText("" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_singular"))
                    }
                }
            }
            val iconResources = mResource
            if (iconResources != null) {
                iconView.setIconColor(iconResources.getColor(ColorResourceIds.paletteCall2Out))
            }
        } else if (syncState == FilesFragment.LoadState.PAUSED) {
            val resources = mResource
            if (resources != null) {
                mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
                mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
                iconView
                    .setIconColor(resources.getColor(ColorResourceIds.paletteCall2Action))
                subtitleView.setText(stringProvider.getString("backup_is_paused"))
            }
        } else if (syncState == FilesFragment.LoadState.RUNNING) {
            val resources = mResource
            if (resources != null) {
                mIconSync.setVisibility(View.VISIBLE)
                mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
                mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
                iconView
                    .setIconColor(resources.getColor(ColorResourceIds.paletteCall2Action))
                mIconSync.startAnimation(rotate)
            }
        } else {
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_with_sync))
            val resources = mResource
            if (resources != null) {
                iconView.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Out))
            }
        }
    }

    /**
     * Shows the offline marker only for non-folder items. Status 1 shows a still offline glyph,
     * status 2 shows the spinning sync glyph, and any other value hides the button. The status is
     * read for mItem, which bind has already set to this item.
     */
    private fun updateOfflineIcon(item: IFile) {
        if (!item.isFolderObj) {
            val offlineStatus = FileUtil.getFileOfflineStatus(mContext, mItem)
            when (offlineStatus) {
                1 -> {
                    // Cancelling and resetting the shared rotation before showing the still glyph
                    // stops a spin left over from an earlier bind.
                    rotate.cancel()
                    offlineButton.clearAnimation()
                    rotate.reset()
                    offlineButton.setVisibility(View.VISIBLE)
                    offlineButton.setIconText(
                        mResource?.getString(StringResourceIds.icon_offline)
                    )
                }

                2 -> {
                    offlineButton.setVisibility(View.VISIBLE)
                    offlineButton.clearAnimation()
                    rotate.reset()
                    offlineButton.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
                    offlineButton.startAnimation(rotate)
                }

                else -> {
                    offlineButton.setVisibility(View.GONE)
                }
            }
        } else {
            offlineButton.setVisibility(View.GONE)
        }
    }

    /**
     * Fills every view of the row for item. It registers a new backup listener first, even when
     * item is null, and returns with the views unchanged when item is null. Folders with an id and
     * parent key also ask the view model for a child count, which arrives later through the
     * observer set up in init.
     */
    open fun bind(item: IFile?, viewHolder: FileViewHolder, position: Int) {
        attachHookToHelper()
        if (item == null) {
            return
        }
        if (item.isFolderObj) {
            val id = item.id
            if (id != null) {
                val parentKey = item.parentKey
                if (parentKey != null) {
                    fileViewHolderVM.requestChildCount(id, parentKey)
                }
            }
        }
        // These resets undo state that a recycled row may carry from its previous item: the upload
        // progress background, the row color, the pending attach refresh and the disabled expand
        // button.
        mainclickableview.setBackground(null)
        mItem = item
        holderRootView.setBackground(ColorDrawable(Color.WHITE))
        flagUpdateAnimation = 0
        expandView.setEnabled(true)

        // Uses exact class equality, not is, so only items whose runtime class is exactly
        // UploadFile take the upload path. Subclasses go to the file-and-folder path.
        if (item.javaClass == UploadFile::class.java) {
            val file = item as UploadFile
            iconView.setVisibility(View.VISIBLE)
            imageThumbnailView.setVisibility(View.INVISIBLE)
            val backUpFolder = checkIfBackUpFolder()
            if (backUpFolder) {
                val resources = mResource
                if (resources != null) {
                    iconView.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Out))
                }
                mIconSync.setVisibility(View.VISIBLE)
            } else {
                mIconSync.setTag(null)
                mIconSync.setVisibility(View.GONE)
                iconView.setIconColorRes(ColorResourceIds.main_filefragment_icon_file_color)
                iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
            }
            // An upload with no MIME type shows the generic drawable in the thumbnail and hides
            // the icon.
            if (file.fileMimeType == null) {
                imageThumbnailView.setImageResource(DrawableIds2.ic_file_icon_svg_other)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag("${mItem?.id}_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            } else if (file.fileMimeType == FileType.IMAGE || file.fileMimeType == FileType.VIDEO) {
                com.galsavik.filesdk.utils.ImageUtil.loadLocalImage("file://" + file.path,
                    imageThumbnailView,
                    ImageView.ScaleType.CENTER_CROP,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageThumbnailView.setVisibility(View.INVISIBLE)
                            com.meldalia.cloud.tej.common.Util.setImageIcon(mContext, iconView, item, msIconView)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }, imageThumbnailView.context, true, iconView.getDrawable(), true, false
                )
                imageThumbnailView.setVisibility(View.VISIBLE)
                iconView.setVisibility(View.GONE)
            } else {
                com.meldalia.cloud.tej.common.Util.setImageIcon(mContext, iconView, item, msIconView)
            }
            // Any upload that is not complete tints the whole row with the typoOther color.
            if (item.status != TransferStatus.COMPLETE) {
                val resources = mContext?.getResources()
                if (resources != null) {
                    val errorBackgroundColor = resources.getColor(ColorResourceIds.typoOther)
                    holderRootView.setBackgroundColor(errorBackgroundColor)
                }
            }
            iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
            partFileRowSecond.setVisibility(View.VISIBLE)
            expandView.setVisibility(View.VISIBLE)
            val wordToSpan = SpannableString(file.title)
            titleView.setText(wordToSpan, TextView.BufferType.SPANNABLE)
            expandView.setIconText(
                mResource?.getString(StringResourceIds.icon_file_cancel)
            )
            expandView.setIconColorRes(ColorResourceIds.typoSecondary)
            expandView.setBackgroundColor(Color.TRANSPARENT)
            // The cancel handler captures this item, and each bind replaces it. It disables the
            // view returned by getRootView, logs, then cancels the upload.
            expandView.setOnClickListener(View.OnClickListener { view ->
                view.getRootView().setEnabled(false)
                Util.logStatsInfo(
                    App.getAppContext(),
                    "***Trigger**FileViewHolder expandView  > performItemCancel"
                )
                performItemCancel(item)
            })
            var textArray: Array<String>? = null
            val path = file.path
            if (path != null) {
                // The title becomes the last path segment, replacing the title set above. For
                // example, "/a/b/photo.jpg" splits into ["", "a", "b", "photo.jpg"] and shows
                // "photo.jpg", and "/a/b/" loses its empty tail and shows "b".
                textArray = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            if (textArray != null) {
                titleView.setText(textArray[textArray.size - 1])
            }
            val resources = mContext?.getResources()
            if (resources != null) {
                subtitleView
                    .setTextColor(resources.getColor(ColorResourceIds.typoTertiary))
            }
            // The tertiary color is set before setSubTitle, so the error color that setSubTitle
            // may apply wins.
            setSubTitle(file)
            selectedFile.setVisibility(View.GONE)
            modifiedView.setVisibility(View.GONE)
            fileSeparatorView.setVisibility(View.GONE)
            offlineButton.setVisibility(View.GONE)
            ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
            imageThumbnailView.setTag("${mItem?.id}_tag")
            ViewCompat.setTransitionName(iconView, null)
            iconView.setTag(null)
        } else {
            subtitleView.setText("")
            fileSeparatorView.setVisibility(View.GONE)
            // The same sort rule as stopAnimation picks between the modified date and the created
            // date, but the created date is read from mItem, which was set to item above.
            var shownDate: CalendarTime? = item.modifiedFormattedDate
            if (SdkWrapper.instance?.fileHelper?.getCurrentSort() == SortOrder.SORT_BY_DATE_CREATED || SdkWrapper.instance?.fileHelper?.getCurrentSort() == SortOrder.SORT_BY_NAME) {
                shownDate = mItem?.fileCreatedFormattedDate
            }
            modifiedView.setVisibility(View.VISIBLE)
            // Same rule as the backup-folder row: same day shows hourOfDay:minute, same year shows day
            // and short month, otherwise day, month and year. month must be a 0-based month
            // index into shortMonths.
            if (shownDate != null && shownDate.year == localCalendarObj[Calendar.YEAR]) {
                if (shownDate.month == localCalendarObj[Calendar.MONTH]) {
                    if (shownDate.dayOfMonth == localCalendarObj[Calendar.DAY_OF_MONTH]) {
                        modifiedView.setText(
                            com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.hourOfDay)
                                .toString() + ":" + com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.minute)
                        )
                    } else {
                        modifiedView.setText(
                            (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                                .toString() + " " + DateFormatSymbols().getShortMonths()
                                .get(shownDate.month))
                        )
                    }
                } else {
                    modifiedView.setText(
                        (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                            .toString() + " " + DateFormatSymbols().getShortMonths()
                            .get(shownDate.month))
                    )
                }
            } else if (shownDate != null) {
                modifiedView.setText(
                    (com.meldalia.cloud.tej.common.Util.getPaddedNumber(shownDate.dayOfMonth)
                        .toString() + " " + DateFormatSymbols().getShortMonths()
                        .get(shownDate.month) + " " + shownDate.year)
                )
            }
            selectedFile.setIconText(mResource?.getString(StringResourceIds.icon_check))
            // This tag is the id that onClick and onLongClick read back to toggle selection.
            viewHolder.mainclickableview.setTag(item.id)
            val callback = listener
            // In search mode the title gets bold spans for each search term. In all other modes it
            // is plain text. A search item with a null searchString keeps the previous title text.
            if (callback != null && callback.getFilesHelper() == FilesHelper.FileScreenMode.FILE_SEARCH) {
                val searchString = item.searchString
                if (searchString != null) {
                    setSearchTitle(item, (searchString as Collection<String?>).toTypedArray())
                }
            } else {
                titleView.setText(item.title)
            }
            // Only adapter position 102 hides the divider. Every other position shows it.
            if (position == 102) {
                itemDividerLine.setVisibility(View.GONE)
            } else {
                itemDividerLine.setVisibility(View.VISIBLE)
            }
            // Folders with a non-empty or null sharedCode hide the second row, which holds the
            // subtitle and date. Non-shared folders show it.
            if (item.isFolderObj) {
                val sharedCode = item.sharedCode
                if (sharedCode == null || sharedCode.length != 0) {
                    partFileRowSecond.setVisibility(View.GONE)
                } else {
                    partFileRowSecond.setVisibility(View.VISIBLE)
                }
            } else {
                subtitleView.setText("")
            }
            selectedFile.setIconColorRes(ColorResourceIds.iconInactive)
            // The check mark follows the caller's map: it is visible only when the item id is a
            // key in multiSelectedModeIDs.
            if (multiSelectedModeIDs.containsKey(item.id)) {
                selectedFile.setVisibility(View.VISIBLE)
            } else {
                selectedFile.setVisibility(View.GONE)
            }
            // Defaults are applied first. setImageIcon then picks the type icon, and the branches
            // below may replace it with a fixed drawable or a thumbnail.
            iconView.setVisibility(View.VISIBLE)
            imageThumbnailView.setVisibility(View.INVISIBLE)
            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
            iconView.setIconColorRes(ColorResourceIds.main_filefragment_icon_file_color)
            iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
            com.meldalia.cloud.tej.common.Util.setImageIcon(mContext, iconView, item, msIconView)
            when (item.fileMimeType) {
                FileType.FOLDER -> {
                    fileSeparatorView.setVisibility(View.GONE)
                    offlineButton.setVisibility(View.GONE)
                    modifiedView.setVisibility(View.GONE)
                    mIconSync.setVisibility(View.GONE)
                    iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
                    // For the backup folder, the saved load state is applied first, then the SDK's
                    // current backup status, and finally BackupUtil.fetchStatus is called. Later
                    // callbacks then redraw the row through the listener.
                    val backUpFolder = checkIfBackUpFolder()
                    if (backUpFolder) {
                        mIconSync.setVisibility(View.VISIBLE)
                        mIconSync.setIconText(mResource?.getString(StringResourceIds.icon_folder_right_sign))
                        val resources = mResource
                        if (resources != null) {
                            mIconSync.setIconColorBackground(resources.getColor(ColorResourceIds.white))
                            iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_with_sync))
                            iconView.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Out))
                        }
                        if (FilesFragment.loadState != null) {
                            updateIconOnBackupStatus(FilesFragment.loadState)
                            val currentBackUpStatus =
                                SdkWrapper.instance?.fileHelper?.currentBackupStatus
                            if (currentBackUpStatus != null) {
                                setDataOnViews(currentBackUpStatus)
                            }
                        }
                        BackupUtil.fetchStatus()
                    } else {
                        mIconSync.setVisibility(View.GONE)
                        mIconSync.setTag(null)
                        iconView.setVisibility(View.VISIBLE)
                        iconView.setIconText(mResource?.getString(StringResourceIds.icon_folder_filled))
                        iconView.setIconColorRes(ColorResourceIds.iconSecondary)
                        iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
                    }
                }

                // Document types show a fixed drawable. The transition name and tag move to the
                // thumbnail and are cleared from the icon, so a recycled row never carries the
                // same name on both views.
                FileType.PDF -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_pdf)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                FileType.DOCX -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_doc)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                FileType.PPT -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_ppt)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                FileType.XLSX -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_xls)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                FileType.GENERIC, FileType.LINK -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_other)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                // Media rows load a thumbnail through downloadImage, which falls back to the type
                // icon when there is no URL or the load fails.
                FileType.IMAGE, FileType.MP3, FileType.VIDEO -> {
                    val currentItem = mItem
                    if (currentItem != null) {
                        downloadImage(currentItem)
                    }
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                FileType.TEXT -> {
                    imageThumbnailView.setImageResource(R.drawable.icon_txt)
                    iconView.setVisibility(View.GONE)
                    imageThumbnailView.setVisibility(View.VISIBLE)
                    partFileRowSecond.setVisibility(View.VISIBLE)
                    ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                    imageThumbnailView.setTag("${mItem?.id}_tag")
                    ViewCompat.setTransitionName(iconView, null)
                    iconView.setTag(null)
                }

                else -> {}
            }
            expandView.setIconText(mResource?.getString(StringResourceIds.icon_more_options))
            expandView.setIconColorRes(ColorResourceIds.iconSecondary)
            // Opens the context menu for mItem as it is when the button is pressed, not for the
            // item captured at bind time.
            expandView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    com.meldalia.cloud.tej.common.Util.openContextMenu(
                        mContext,
                        mItem, listener, null
                    )
                }
            })
            updateOfflineIcon(item)
            // Multi-select mode hides and disables the more-options button on every non-upload
            // row.
            if (isMultiSelect) {
                expandView.setVisibility(View.INVISIBLE)
                expandView.setEnabled(false)
                expandView.setClickable(false)
            } else {
                expandView.setVisibility(View.VISIBLE)
                expandView.setEnabled(true)
                expandView.setClickable(true)
            }
        }
    }

    /**
     * Releases everything the holder registered: the view model, the count subscription, the
     * backup listener, the Glide request on the thumbnail and the click handlers. It then drops
     * the listener, context and resources, so later callbacks find a null context and skip their
     * work.
     */
    override fun destroy(view: View?) {
        fileViewHolderVM.dispose()
        folderCountObserver?.dispose()
        val statusHook = mStatusHook
        if (statusHook != null) {
            val wrapper = SdkWrapper.instance
            if (wrapper != null) {
                val fileHelper = wrapper.fileHelper
                if (fileHelper != null) {
                    fileHelper.removeStatusHook(statusHook)
                }
            }
            mStatusHook = null
        }
        // Clearing the Glide request on the thumbnail stops a pending load from writing into the
        // view after the holder is gone. Any exception is only printed.
        if (view != null && mContext != null) {
            try {
                val appContext = App.getAppContext()
                if (appContext != null) {
                    Glide.with(appContext).clear(
                        view.findViewById<View?>(ResourceIds.part_file_image_thumbnail) as View
                    )
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        mainclickableview.setOnClickListener(null)
        mainclickableview.setOnLongClickListener(null)
        listener = null
        // These are the creator's collections, so clearing them empties the selection for every
        // holder and for the caller.
        selectedIds?.clear()
        multiSelectedModeIDs.clear()
        mResource = null
        mContext = null
    }

    /**
     * Upload rows ignore taps in multi-select mode. Every other non-folder item reports the click
     * to the listener first. Then multi-select either opens a folder or toggles selection, and
     * normal mode opens, shares or previews according to the MIME type.
     */
    override fun onClick(v: View) {
        if (isMultiSelect && mItem is UploadFile) {
            return
        }
        val item = mItem
        if (item != null && listener != null && !item.isFolderObj) {
            listener?.onItemClicked(adapterPosition, this, isMultiSelect)
        }
        val fileType = mItem?.fileMimeType
        if (isMultiSelect) {
            if (fileType == FileType.FOLDER) {
                listener?.getItemCount()
                val peekedItem: IFile? =
                    if (SdkWrapper.instance?.fileHelper?.isNavStackEmpty() != true) SdkWrapper.instance?.fileHelper
                        ?.peekIntoNavigationStack() else null
                // Pushes the folder only if the top of the navigation stack is not already this
                // folder, so a repeated tap does not stack duplicates. An empty stack counts as no
                // match.
                if (!(peekedItem != null && peekedItem.id == mItem?.id)) {
                    val currentItem = mItem
                    if (currentItem != null) {
                        SdkWrapper.instance?.fileHelper
                            ?.pushToNavigationStack(
                                currentItem, System.currentTimeMillis()
                            )
                    }
                    listener?.onFileRemoved(mItem)
                    SdkWrapper.instance?.fileHelper?.pushFolderPosition(adapterPosition - 1)
                }
            } else {
                // Reads the id that bind stored as the tag. A view without a String tag would
                // throw here.
                val fileId = v.getTag() as String
                if (selectedIds?.contains(fileId) == true) {
                    selectedIds?.remove(fileId)
                    selectedFile.setVisibility(View.GONE)
                } else {
                    // For profile pictures, any earlier choice is cleared before adding, so at
                    // most one id stays selected.
                    if (isForProfilePic) selectedIds?.clear()
                    selectedIds?.add(fileId)
                    selectedFile.setVisibility(View.VISIBLE)
                }
            }
            return
        }
        if (fileType == FileType.FOLDER) {
            listener?.getItemCount()
            val sharedCode = mItem?.sharedCode
            // A folder with a non-empty sharedCode goes to the listener's share handler and is not
            // pushed onto the stack.
            if (sharedCode != null && sharedCode.length > 0) {
                listener?.onFileShare(mItem)
                return
            }
            listener?.onFileRemoved(mItem)
            val peekedItem: IFile? =
                if (SdkWrapper.instance?.fileHelper?.isNavStackEmpty() != true) SdkWrapper.instance?.fileHelper
                    ?.peekIntoNavigationStack() else null
            // Same duplicate guard as in multi-select. A new folder also records position
            // adapterPosition - 1 and logs a filter event when its id matches one of the fixed
            // filter ids.
            if (!(peekedItem != null && peekedItem.id == mItem?.id)) {
                val currentItem = mItem
                if (currentItem != null) {
                    SdkWrapper.instance?.fileHelper
                        ?.pushToNavigationStack(
                            currentItem, System.currentTimeMillis()
                        )
                }
                SdkWrapper.instance?.fileHelper?.pushFolderPosition(adapterPosition - 1)
                val itemId = mItem?.id
                if (itemId != null) {
                    logFileFilterEvent(itemId)
                }
            }
            if (checkIfBackUpFolder()) {
                JioAnalyticUtil.logScreenViewedEvent(mContext, "My_Backup")
            }
        } else if (fileType == FileType.IMAGE) {
            val currentItem = mItem
            if (currentItem != null) SdkWrapper.instance?.fileHelper?.takeActionForImageDetails(
                mContext,
                currentItem,
                true,
                false,
                imageThumbnailView,
                false,
                false,
                false
            )
        } else if (fileType == FileType.VIDEO) {
            val currentItem = mItem
            if (currentItem != null) SdkWrapper.instance?.fileHelper?.takeActionForVideoPlayback(
                mContext,
                currentItem,
                true,
                false,
                imageThumbnailView,
                false,
                false,
                false,
                false
            )
        } else if (fileType == FileType.MP3) {
            val currentItem = mItem
            if (currentItem != null) SdkWrapper.instance?.fileHelper?.takeActionForAudioPlayback(
                mContext,
                currentItem,
                true,
                false,
                imageThumbnailView,
                false,
                false,
                false,
                false,
                false
            )
        } else if (fileType == FileType.PDF) {
            val currentItem = mItem
            if (currentItem != null) SdkWrapper.instance?.fileHelper?.takeActionForPDFDisplay(
                mContext,
                currentItem,
                true,
                false,
                imageThumbnailView,
                false,
                false,
                false
            )
        } else {
            listener?.onDocFileClicked(adapterPosition, mItem)
        }
    }

    /**
     * Returns false, leaving the press unhandled, for profile pictures, search mode and upload
     * rows. Non-folder items ask the listener to bind this holder. Folders then return true
     * without any selection change.
     */
    override fun onLongClick(v: View): Boolean {
        if (isForProfilePic) {
            return false
        }
        val callback = listener
        if (callback != null && callback.getFilesHelper() == FilesHelper.FileScreenMode.FILE_SEARCH) {
            return false
        }
        if (mItem?.javaClass == UploadFile::class.java) {
            return false
        }
        val item = mItem
        if (item != null && listener != null && !item.isFolderObj) {
            listener?.bindViewHolder(adapterPosition, this)
        }
        if (mItem?.fileMimeType == FileType.FOLDER) return true
        // Toggles the tag id in selectedIds like onClick does, but without the single-choice rule,
        // which is never needed because profile-picture holders returned earlier.
        if (isMultiSelect) {
            val fileId = v.getTag() as String
            if (selectedIds?.contains(fileId) == true) {
                selectedIds?.remove(fileId)
                selectedFile.setVisibility(View.GONE)
            } else {
                selectedIds?.add(fileId)
                selectedFile.setVisibility(View.VISIBLE)
            }
        }
        return true
    }

    /**
     * After a detach and reattach, the backup folder reapplies its load state and requests a fresh
     * status. Other non-upload files recheck their offline icon.
     */
    override fun onViewAttachedToWindow() {
        if (flagUpdateAnimation == 1) {
            flagUpdateAnimation = 0
            if (checkIfBackUpFolder()) {
                if (FilesFragment.loadState != null) {
                    updateIconOnBackupStatus(FilesFragment.loadState)
                }
                BackupUtil.fetchStatus()
            } else {
                val item = mItem
                if (item != null && !item.isFolderObj && item.javaClass != UploadFile::class.java) {
                    updateOfflineIcon(item)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow() {
        flagUpdateAnimation = 1
    }

    companion object {
        private const val TAG = "FileViewHolder"

        /**
         * Shared by every holder, so changing it affects all rows. Only setMultiselect can set it.
         */
        var isMultiSelect: Boolean = false
            private set

        /**
         * JvmStatic exposes this setter as a static method to Java callers.
         */
        @JvmStatic
        fun setMultiselect(z: Boolean) {
            isMultiSelect = z
        }
    }
}
