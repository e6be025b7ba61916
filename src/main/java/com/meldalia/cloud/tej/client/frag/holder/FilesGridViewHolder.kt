/*
 * Binds one stored file, folder or in-progress upload to a grid card and reacts to taps on it.
 * bind stores the item in mItem and resets the card's overlays to a hidden baseline. It then takes
 * the upload branch (progress ring, cancel button, status subtitle) or the stored-file branch
 * (size or child count, selection marks, offline icon). Finally it styles the card by
 * fileMimeType, loading thumbnails through ImageUtil with ThumbnailLoadListener or a local
 * snapshot. onClick and onLongClick read the companion isMultiselect flag and the caller's
 * selection set to toggle selection, push folders onto the file helper's navigation stack, or hand
 * the item to a viewer. The detach and attach callbacks refresh the offline icon through
 * flagUpdateAnimation, and destroy unregisters the status hook and drops listeners, selections and
 * the activity.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat

import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.CircularProgressView
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import java.util.HashMap
import java.util.HashSet

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

import unnamed.DimenIds
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.EmptyState
import unnamed.FileItemCallback
import unnamed.FileItemListener
import unnamed.FileType
import unnamed.FilesGridItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.TransferStatus
import unnamed.FileLocation
import unnamed.DrawableIds2

/**
 * selectedId is kept only when non-null and is the caller's own set, not a copy, as is
 * multiSelectedModeIDs. Keys in multiSelectedModeIDs decide which cards bind draws as selected.
 * isForProfilePic limits selection to one item and turns long press off, and isForShareFiles is
 * forwarded to every viewer call in onClick.
 */
@StabilityInferred(parameters = 0)
class FilesGridViewHolder(itemView: FilesGridItemBinding, context: Activity?, selectedId: HashSet<String>?, fileItemClickListener: FileItemCallback?, private val multiSelectedModeIDs: HashMap<String, String>, private val isForProfilePic: Boolean, private val isForShareFiles: Boolean) : AnimatableViewHolder(itemView.root), View.OnClickListener, View.OnLongClickListener {
     /**
      * Views are taken from the binding once per holder and reused for every item bound later, so
      * each bind must reset whatever a previous item changed.
      */
     var mMoreOptionButton: ShapeFontButton = itemView.iconMoreOption
     var mOfflineView: ShapeFontButton = itemView.iconOffline
     var mIconView: ShapeFontButton = itemView.partFileIvIcon
     var mFileSizeTV: TextView = itemView.fileNameAdditionalDetail
     var mFileContainerLayout: FrameLayout = itemView.fileCardViewContainerLayout
     var mFileMainImage: ImageView = itemView.fileMainImageView
     var mCribLayoutTop: FrameLayout = itemView.cribLayoutTop
     var mCribLayoutBottom: FrameLayout = itemView.cribLayoutBottom
     var selectedFileShadow: View = itemView.selectedShadow
     var subtitleView: TextView? = itemView.subtitleView
     var mParentLayout: RelativeLayout = itemView.gridItemParentView
     var mFileMoreOption: LinearLayout = itemView.partFileIvMoreOption
     var mCircularProgressView: CircularProgressView = itemView.circularProgressView
     var selectedFile: ShapeFontButton = itemView.selectedPartFileIvIcon
     /**
      * Read by ThumbnailLoadListener and used for all resource lookups here. destroy sets it to
      * null, after which colours, icon glyphs and drawables resolve to nothing.
      */
     @JvmField
     var mActivity: Activity? = context
    /**
     * Set to null in destroy. Its getFilesHelper mode decides whether long press is wired in init
     * and whether bind re-enables the card.
     */
    private var mFileItemClickListener: FileItemCallback? = fileItemClickListener
    /**
     * Stays null unless the constructor got a set, in which case every ?. toggle in onClick and
     * onLongClick is skipped. When present it is shared with the caller, so adds and removes here
     * are seen outside the holder.
     */
    private var selectedIds: HashSet<String>? = null
    /**
     * One rotation per holder, from 180 to 0 degrees about the view's centre. updateOfflineIcon
     * turns it into an endless spin while a download runs and cancels it once the file is
     * downloaded.
     */
    private val rotate = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
    private val FILE_IMAGE_THRESHOLD = 220

    private val stringRepository = ServiceLocator.inject(
            StringRepository::class.java
    )

    /**
     * Every subtitle, status and folder-count text in this holder is looked up by key through this
     * provider.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Taps are always handled. Long press is only wired when a listener exists and its mode is not
     * FILE_TEJ_VIEW, so in that mode onLongClick is never reached.
     */
    init {
        mFileContainerLayout.setOnClickListener(this)
        if (mFileItemClickListener != null && mFileItemClickListener?.getFilesHelper() !== FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
            mFileContainerLayout.setOnLongClickListener(this)
        }
        if (selectedId != null) {
            selectedIds = selectedId
        }
    }

    /**
     * Builds a new backup status listener whose two callbacks do nothing and registers it with the
     * file helper, passing true. It runs on every bind, and mStatusHook keeps only the latest
     * listener, which destroy removes.
     */
    private fun attachHookToHelper() {


        mStatusHook = object : FilesHelper.BackupStatusListener {
            override fun onbackupStopUpdate(s: EmptyState?) {
            }


            override fun onBackupUpdate(s: BackupStatus?) {
            }
        }
        SdkWrapper.getInstance()?.fileHelper?.setStatusHook(mStatusHook, true)
    }

    /**
     * Chooses the thumbnail source for a stored file. A non-empty transcode URL loads the remote
     * thumbnail, and a brateRiaFileType of 2 loads the file's local path. Otherwise the image is
     * hidden so the font icon stays. aRefreshCache false hides the icon first. bind always passes
     * true, so there the icon stays visible until a listener hides it.
     */
    private fun downloadImage(mFile: IFile, aRefreshCache: Boolean) {
        if (!aRefreshCache) {
            mIconView.visibility = View.GONE

        }
        if (!TextUtils.isEmpty(mFile.imageTranscodeUrl)) {
            if (!aRefreshCache) {
                mIconView.visibility = View.GONE
            }
            mFileMainImage.visibility = View.VISIBLE
            // The icon's current drawable is passed as the placeholder, and the holder goes to
            // ThumbnailLoadListener so it can switch between icon and image when the asynchronous
            // load ends.
            ImageUtil.loadImage(mFile, DriveConstants.ThumbnailSize.THUMBNAIL_URL.value, mFileMainImage, ImageView.ScaleType.CENTER_CROP, ThumbnailLoadListener(mFile, this as FilesGridViewHolder), mFileMainImage.context, mIconView.getDrawable(), false, true)
        } else if (mFile.brateRiaFileType == 2) {
            mIconView.visibility = View.GONE
            mFileMainImage.visibility = View.VISIBLE
            mFile.path?.let { loadLocalSnapShot(mFileMainImage, it) }
        } else {
            mFileMainImage.visibility = View.GONE
        }
    }

    private fun loadDefaultFileImage() {
        mActivity?.let {
            Glide.with(it).load(DrawableIds2.ic_boardfeedicon).into(mFileMainImage)
        }
    }
    private fun loadLocalSnapShot(imageView: ImageView, uri: String) {
        ImageUtil.loadLocalImage("file://${uri}", imageView, ImageView.ScaleType.CENTER_CROP, SnapshotLoadListener(), imageView.context, true, mIconView.getDrawable(), false, false)
    }


    /**
     * Maps the upload's transfer status to a subtitle key. Any status not listed falls through to
     * the queued text. An error is then checked: when errorCode is not -1 and errorMessage parses
     * as JSON whose code matches either of two values, the quota text replaces the status text.
     */
    private fun setSubTitle(uploadFile: UploadFile) {
        val status = uploadFile.status
        subtitleView?.visibility = View.VISIBLE

        if (status === TransferStatus.CANCELLED) {
            subtitleView?.setText(stringProvider.getString("upload_status_cancelled"))
        } else if (status === TransferStatus.COMPLETE) {
            subtitleView?.setText(stringProvider.getString("upload_status_complete"))
        } else if (status === TransferStatus.ERROR) {
            subtitleView?.setText(stringProvider.getString("upload_status_error"))
        } else if (status === TransferStatus.PROGRESS) {
            subtitleView?.setText(stringProvider.getString("upload_status_progress"))
        } else if (status === TransferStatus.PAUSED) {
            subtitleView?.setText(stringProvider.getString("upload_status_paused"))
        } else if (status === TransferStatus.QUOTA_FULL) {
            subtitleView?.setText(stringProvider.getString("upload_status_quota_full"))
        }else {
            subtitleView?.setText(stringProvider.getString("upload_status_queued"))
        }
        // A malformed errorMessage only logs a JSONException and leaves the status text already
        // set. A JSON message without "code" changes nothing.
        if (uploadFile.errorCode != -1 && uploadFile.errorMessage != null) {
            try {
                val json = JSONObject(uploadFile.errorMessage)
                if (json.has("code")) {
                    val code = json.getString("code")
                    // The match ignores letter case, so a code in lower case takes the same
                    // branch.
                    if ("TEJUF0402".equals(code, ignoreCase = true)
                            || "TEJUM0409".equals(code, ignoreCase = true)) {
                        // Text turns to the error colour only while an activity is attached, but
                        // the quota text is set and the progress ring hidden either way.
                        mActivity?.let {
                            val res = it.resources
                            res?.let {
                                val color = it.getColor(ColorResourceIds.typoError)
                                subtitleView?.setTextColor(color)
                            }
                        }
                        subtitleView?.setText(stringProvider.getString("user_quota_full_msg"))
                        mCircularProgressView?.setVisibility(View.GONE)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The shared-code check runs first, but every file and folder case below sets visibility
     * again. Download state is read for mItem rather than file; each caller passes mItem, so they
     * agree.
     */
    private fun updateOfflineIcon(file: IFile) {
        if (file.sharedCode != null && file.sharedCode != "") {
            mOfflineView.visibility = View.INVISIBLE
        } else {
            mOfflineView.visibility = View.VISIBLE
        }
        if (!file.isFolderObj) {
            if (JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(mActivity, mItem)) {
                // Once downloaded, the spin is cancelled and cleared from the view so the static
                // offline glyph does not keep turning.
                rotate.cancel()
                mOfflineView.visibility = View.VISIBLE
                mOfflineView.setIconText(mActivity?.resources?.getString(StringResourceIds.icon_offline))
                mOfflineView.animation = null
            } else if (JioFile.DownloadState.IN_PROGRESS.value == FileUtil.getFileOfflineStatus(mActivity, mItem)) {
                mOfflineView.visibility = View.VISIBLE
                mOfflineView.setIconText(mActivity?.resources?.getString(StringResourceIds.icon_new_sync))
                // Each half turn takes 2000 ms at constant speed and repeats without end.
                // fillAfter keeps the final angle if the animation stops.
                rotate.duration = 2000
                rotate.repeatCount = Animation.INFINITE
                rotate.fillAfter = true
                rotate.interpolator = LinearInterpolator()
                mOfflineView.animation = rotate
            } else {
                mOfflineView.visibility = View.GONE
            }
        } else {
            mOfflineView.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the whole card for item. The status hook is attached even when item is null, and a
     * null item then leaves the views exactly as the previous item left them. flagUpdateAnimation
     * is reset so the next attach does not refresh this item's offline icon again.
     */
    @SuppressLint("SetTextI18n")
    fun bind(item: IFile?) {
        attachHookToHelper()
        if (item == null) return
        mItem = item
        flagUpdateAnimation = 0
        if (mFileItemClickListener != null && mFileItemClickListener!!.getFilesHelper() === FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
            mParentLayout.isEnabled = true
            mFileContainerLayout.isEnabled = true
        }
        // The first bind saves the icon's original layout params, and later binds restore them.
        // This matters because the FOLDER branch swaps in square params, and a recycled holder
        // would otherwise keep the folder size for a file.
        if (mIconViewParams == null) {
            mIconViewParams = mIconView.layoutParams
        } else {
            mIconView.layoutParams = mIconViewParams
        }
        val resources = mActivity?.resources
        // Images and videos get an empty subtitle, and every other type shows the item's title.
        if (mItem?.fileMimeType === FileType.IMAGE || mItem?.fileMimeType === FileType.VIDEO) {
            subtitleView?.setText("")
        } else {
            subtitleView?.setText(mItem?.title)
        }
        mActivity?.let {
            val color = Util.getColor(it, android.R.color.white)
            mFileContainerLayout.setBackgroundColor(color)
        }
        // Stored before setTitleTextAndColor runs, because that call tints the cancel button too.
        mProgressCancelButton = mCircularProgressView.cancelButton
        // Baseline: main image, icon and both selection overlays hidden, plus shadowed light
        // styling. Each branch below then turns on only what it needs, so nothing from a
        // previously bound item stays visible.
        mIconView?.visibility = View.GONE
        mFileMainImage?.visibility = View.GONE
        selectedFile?.visibility = View.GONE
        selectedFileShadow?.visibility = View.GONE
        setTitleTextAndColor(ColorResourceIds.white, true)
        // Exact class comparison, so only items whose runtime class is UploadFile itself take the
        // upload branch.
        if (mItem?.javaClass == UploadFile::class.java) {
            val uploadFile = item as UploadFile
            mIconView.visibility = View.VISIBLE
            mFileMainImage.visibility = View.GONE
            ViewCompat.setTransitionName(mFileMainImage, null)
            mFileMainImage.tag = null
            val nonNullItem: IFile? = mItem
            if (nonNullItem != null) {
                // The transition name and "<id>_tag" tag go to the icon by default. For image and
                // video uploads they move to the main image, which then shows the local file.
                ViewCompat.setTransitionName(mIconView, nonNullItem.id)
                mIconView.tag = nonNullItem.id + "_tag"
                if (uploadFile.fileMimeType === FileType.IMAGE || uploadFile.fileMimeType === FileType.VIDEO) {
                    mIconView.visibility = View.GONE
                    mIconView.tag = null
                    ViewCompat.setTransitionName(mIconView, null)
                    uploadFile.path?.let { loadLocalSnapShot(mFileMainImage, it) }
                    mFileMainImage.visibility = View.VISIBLE
                    ViewCompat.setTransitionName(mFileMainImage, nonNullItem.id)
                    mFileMainImage.tag = nonNullItem.id + "_tag"
                }
            }
            mCircularProgressView?.visibility = View.VISIBLE
            mCircularProgressView.setIconVisible(false)
            mCircularProgressView.bindUploadFile(uploadFile)
            // mItem is read when the button is pressed, so the cancel targets whatever item the
            // holder holds at that moment, identified by its path and parent key. The root view is
            // disabled before the request is sent.
            mProgressCancelButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    view.rootView.isEnabled = false

                    val createFileLocation = FileLocation()
                    createFileLocation.filePath = mItem?.path
                    createFileLocation.parentKey = mItem?.parentKey
                    com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                            App.getInstance(),
                            "***Trigger**FilesGridViewHolder mProgressCancelButton click > cancelSingleUpload")
                    SdkWrapper.getInstance()?.fileHelper?.cancelSingleUpload(createFileLocation)
                }
            })
            setSubTitle(uploadFile)
            selectedFile?.visibility = View.GONE
            selectedFileShadow?.visibility = View.GONE
            mFileSizeTV.text = ""
            // INVISIBLE rather than GONE keeps the space these views take in the layout while an
            // upload is shown.
            mFileMoreOption.visibility = View.INVISIBLE
            mOfflineView.visibility = View.INVISIBLE
        } else {
            mCircularProgressView?.visibility = View.GONE
            if (item.isFolderObj) {
                // Zero and counts above one use the plural key: 0 gives "0 " plus the plural text,
                // 1 the singular text, 5 the plural text.
                if (item.folderChildCount > 1 || item.folderChildCount == 0) {
                    mFileSizeTV.text = "" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_plural")
                } else {
                    mFileSizeTV.text = "" + item.folderChildCount + " " + stringProvider.getString("folder_item_count_singular")
                }
            } else {
                // The container's tag is the file id, which the click handlers read back as the
                // selection key. Only this branch sets it.
                mFileContainerLayout.tag = item.id
                // A null fileSize leaves the size text null, so the line is shown empty.
                mFileSizeTV.text = item.fileSize?.toLong()?.let { Util.readableFileSize(mActivity, it) }
            }
            mIconView.visibility = View.VISIBLE
            // Drawn selection comes from multiSelectedModeIDs, while the click handlers toggle
            // selectedIds and the marks directly.
            if (multiSelectedModeIDs.containsKey(item.id)) {
                selectedFile.visibility = View.VISIBLE
                selectedFileShadow.visibility = View.VISIBLE

            } else {
                selectedFile.visibility = View.GONE
                selectedFileShadow.visibility = View.GONE
            }
            updateOfflineIcon(item)
            // More options are hidden while multiselect is on and for items whose brateRiaFileType
            // is 2.
            if (isMultiselect || item.brateRiaFileType == 2) {
                mFileMoreOption.visibility = View.GONE
            } else {
                mFileMoreOption.visibility = View.VISIBLE
            }
        }
        // Whenever a type is known, the transition name and tag move to the main image, replacing
        // any set on the icon above, for uploads as well as stored files.
        if (item.fileMimeType != null) {
            mCribLayoutBottom.background = mActivity?.resources?.getDrawable(DrawableIds2.drawable_shadow_bottom)
            mItem?.let {
                ViewCompat.setTransitionName(mFileMainImage, it.id)
                mFileMainImage.tag = it.id + "_tag"
            }
            ViewCompat.setTransitionName(mIconView, null)
            mIconView.tag = null
            mActivity?.let {
                val transparentColor = it.resources?.getColor(ColorResourceIds.transparent)
                if (transparentColor != null) {
                    mIconView.setBackgroundColor(transparentColor)
                }
            }
            // Document types show a fixed drawable with no shadows and primary text. Audio, video
            // and images start on the font icon with shadows and light text while a thumbnail
            // loads. Folders show a large folder glyph, and unknown types show the generic
            // drawable.
            when (item.fileMimeType) {
                FileType.FOLDER -> {
                    mCribLayoutBottom.background = null
                    mActivity?.let {
                        // Replaces the icon's params with a square sized by icon_dimension_80. The
                        // next bind restores the saved params.
                        val params = FrameLayout.LayoutParams(it.resources.getDimension(DimenIds.icon_dimension_80).toInt(), it.resources.getDimension(DimenIds.icon_dimension_80).toInt())
                        mIconView.layoutParams = params
                    }
                    mIconView.setIconText(resources?.getString(StringResourceIds.icon_folder_with_sync))
                    mIconView.setIconColorBackgroundRes(ColorResourceIds.transparent)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.topMargin = 0
                    mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                }
                FileType.PDF -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_pdf_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
                    mFileMainImage.tag = mItem?.id + "_tag"
                    ViewCompat.setTransitionName(mIconView, null)
                    mIconView.tag = null
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
                FileType.DOCX -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_doc_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
                    mFileMainImage.tag = mItem?.id + "_tag"
                    ViewCompat.setTransitionName(mIconView, null)
                    mIconView.tag = null
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
                FileType.TEXT -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_txt_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
                    mFileMainImage.tag = mItem?.id + "_tag"
                    ViewCompat.setTransitionName(mIconView, null)
                    mIconView.tag = null
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
                FileType.PPT -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_ppt_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
                    mFileMainImage.tag = mItem?.id + "_tag"
                    ViewCompat.setTransitionName(mIconView, null)
                    mIconView.tag = null
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
                FileType.XLSX -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_xls_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
                    mFileMainImage.tag = mItem?.id + "_tag"
                    ViewCompat.setTransitionName(mIconView, null)
                    mIconView.tag = null
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
                FileType.MP3 -> {
                    mFileMainImage.visibility = View.GONE
                    mIconView.visibility = View.VISIBLE
                    mIconView.setIconText(resources?.getString(StringResourceIds.icon_audio))
                    mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                    // Audio uploads keep the font icon. Only stored audio files ask for a
                    // thumbnail.
                    if (item.javaClass != UploadFile::class.java) {
                        downloadImage(item, true)
                    }
                    setTitleTextAndColor(ColorResourceIds.typoOther, true)
                }
                FileType.VIDEO -> {
                    mFileMainImage.visibility = View.GONE
                    mIconView.visibility = View.VISIBLE
                    mIconView.setIconText(resources?.getString(StringResourceIds.icon_video))
                    mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                    if (item.javaClass != UploadFile::class.java) {
                        downloadImage(item, true)
                    } else {
                        // For an upload, the local file is loaded as its thumbnail and the image
                        // is shown at once, before the load ends. A failed load puts back the
                        // video glyph and hides the image. Returning false leaves Glide's own
                        // handling in place.
                        ImageUtil.loadLocalImage("file://${item.path}",mFileMainImage, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                mIconView.setIconText(mActivity?.resources?.getString(StringResourceIds.icon_video))
                                mIconView.visibility = View.VISIBLE
                                mFileMainImage.visibility = View.GONE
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
                            }}, mFileMainImage.context, true, mIconView.getDrawable(), false, false)
                        mFileMainImage.visibility = View.VISIBLE
                        mIconView.visibility = View.GONE
                    }
                    setTitleTextAndColor(ColorResourceIds.typoOther, true)

                }
                FileType.IMAGE -> {
                    mFileMainImage.visibility = View.GONE
                    mIconView.visibility = View.VISIBLE

                    if (item.javaClass != UploadFile::class.java) {
                        downloadImage(item, true)
                    } else {
                        ImageUtil.loadLocalImage("file://${item.path}",mFileMainImage, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                mIconView.setIconText(mActivity?.resources?.getString(StringResourceIds.icon_photos))
                                mIconView.visibility = View.VISIBLE
                                mFileMainImage.visibility = View.GONE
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
                            }}, mFileMainImage.context, true, mIconView.getDrawable(), false, false)
                        mFileMainImage.visibility = View.VISIBLE
                        mIconView.visibility = View.GONE
                    }
                    setTitleTextAndColor(ColorResourceIds.typoOther, true)
                    // The photo glyph and colour are set after either path, so the icon is ready
                    // whenever a failed load makes it visible.
                    mIconView.setIconText(resources?.getString(StringResourceIds.icon_photos))
                    mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                }
                else -> {
                    mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_other_rect)
                    mFileMainImage.visibility = View.VISIBLE
                    mIconView.visibility = View.GONE
                    setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
                }
            }
        } else {
            // With no mime type, the card gets the generic drawable and the transition name and
            // tag on the main image.
            mFileMainImage.setImageResource(DrawableIds2.ic_file_icon_svg_other_rect)
            mFileMainImage.visibility = View.VISIBLE
            mIconView.visibility = View.GONE
            ViewCompat.setTransitionName(mFileMainImage, mItem?.id)
            mFileMainImage.tag = mItem?.id + "_tag"
            ViewCompat.setTransitionName(mIconView, null)
            mIconView.tag = null
            setTitleTextAndColor(ColorResourceIds.typoPrimary, false)
        }
        // The context menu is opened for mItem as it is at click time.
        mFileMoreOption.setOnClickListener(View.OnClickListener {
            Util.openContextMenu(mActivity, mItem, mFileItemClickListener, null)
        })
    }

    /**
     * Both collections cleared here belong to the caller, so clearing them empties them for
     * everyone else who holds them. Glide's request on the main image view is cleared through the
     * application context, with any exception only logged. Afterwards the holder has no listener
     * and no activity until it is built again.
     */
    override fun destroy(mRootContainer: View?) {
        if (mStatusHook != null) {
            SdkWrapper.getInstance()?.fileHelper?.removeStatusHook(mStatusHook)
        }
        if (mFileMoreOption != null) {
            mFileMoreOption!!.setOnClickListener(null)
        }
        val imageView = mRootContainer?.findViewById<ImageView>(ResourceIds.file_main_imageView)
        if (imageView != null && mActivity != null) {
            try {
                App.getInstance()?.let { Glide.with(it).clear(mRootContainer!!.findViewById<View>(ResourceIds.file_main_imageView)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mFileContainerLayout.setOnClickListener(null)
        mFileContainerLayout.setOnLongClickListener(null)
        mFileItemClickListener = null
        selectedIds?.clear()
        multiSelectedModeIDs.clear()
        mActivity = null
    }

    /**
     * One tap can pass through two dispatches. First the listener is told: folders go to
     * onFileShare, and files go to onItemClicked when it is a FileItemListener. Then the tap is
     * handled again by multiselect state and mime type.
     */
    override fun onClick(v: View) {


        // Uploads ignore taps while multiselect is on. Outside multiselect they still run the
        // dispatches below.
        if (isMultiselect && mItem is UploadFile) {
            return
        }


        if (mFileItemClickListener != null && mItem != null) {

            if (mItem!!.isFolderObj) {
                mFileItemClickListener?.onFileShare(mItem)
            } else {
                if (mFileItemClickListener is FileItemListener) {
                    val folderClickListener = mFileItemClickListener as FileItemListener?
                    folderClickListener?.onItemClicked(position, this, isMultiselect)
                }

            }
        }


        val mimeType = mItem?.fileMimeType
        if (isMultiselect) {
            if (mimeType === FileType.FOLDER) {

                if (mFileItemClickListener != null) {
                    mFileItemClickListener?.getItemCount()
                }
                var currentDir: IFile? = null
                // Only peek when the navigation stack is not known to be empty
                if (SdkWrapper.getInstance()?.fileHelper?.isNavStackEmpty() != true) {
                    currentDir = SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
                }
                // The folder is pushed only when it is not already on top, e.g. a second tap on
                // the folder whose id matches the peeked entry skips the push. onFileRemoved is
                // then sent only when a push was attempted.
                if (currentDir == null || currentDir.id != mItem?.id) {
                    mItem?.let {
                        SdkWrapper.getInstance()?.fileHelper?.pushToNavigationStack(it, System.currentTimeMillis())
                    }
                    mFileItemClickListener?.onFileRemoved(mItem)
                }
                // Records the adapter position less one, e.g. position 4 stores 3. This happens
                // even when the push was skipped.
                SdkWrapper.getInstance()?.fileHelper?.pushFolderPosition(adapterPosition - 1)
            } else {
                // Needs the String id that bind puts in the container's tag. Only stored files get
                // it, and uploads returned earlier.
                val id = v.tag as String

                if (selectedIds?.contains(id) == true) {
                    selectedIds?.remove(id)
                    selectedFile!!.visibility = View.GONE
                    selectedFileShadow!!.visibility = View.GONE
                    // A deselected non-image shows its font icon again. Images keep it hidden
                    // because their thumbnail stays on screen.
                    if (mimeType !== FileType.IMAGE) {
                        mIconView!!.visibility = View.VISIBLE
                    }
                } else {
                    // In profile-picture mode the set is emptied before adding, so at most one id
                    // is ever selected.
                    if (isForProfilePic) {
                        selectedIds?.clear()
                    }
                    selectedIds?.add(id)
                    selectedFile!!.visibility = View.VISIBLE
                    selectedFileShadow!!.visibility = View.VISIBLE
                    mIconView!!.visibility = View.GONE
                }
            }
        } else if (mimeType === FileType.FOLDER) {
            // A folder with a non-empty shared code opens through onFileShare and skips
            // navigation.
            if (mItem != null && !mItem!!.sharedCode.isNullOrEmpty()) {
                mFileItemClickListener?.onFileShare(mItem)
                return
            }
            if (mFileItemClickListener != null) {
                mFileItemClickListener?.getItemCount()
            }
            var currentDir: IFile? = null
            // Only peek when the navigation stack is not known to be empty
            if (SdkWrapper.getInstance()?.fileHelper?.isNavStackEmpty() != true) {
                currentDir = SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
            }
            if (currentDir == null || currentDir.id != mItem?.id) {
                mItem?.let {
                    SdkWrapper.getInstance()?.fileHelper?.pushToNavigationStack(it, System.currentTimeMillis())
                }
                mFileItemClickListener?.onFileRemoved(mItem)
            }
            SdkWrapper.getInstance()?.fileHelper?.pushFolderPosition(adapterPosition - 1)
        } else if (mimeType === FileType.IMAGE) {
            mItem?.let {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForImageDetails(mActivity, it, true, false, mFileMainImage, false, false, isForShareFiles)
            }
        } else if (mimeType === FileType.VIDEO) {
            mItem?.let {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForVideoPlayback(mActivity, it, true, false, mFileMainImage, false, false, isForShareFiles, false)
            }
        } else if (mimeType === FileType.MP3) {
            mItem?.let {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForAudioPlayback(mActivity, it, true, false, mFileMainImage, false, false, false, isForShareFiles, false)

            }
        } else if (mimeType === FileType.PDF) {
            mItem?.let {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForPDFDisplay(mActivity, it, true, false, mFileMainImage, false, false, isForShareFiles)
            }
        } else {
            if (mFileItemClickListener is FileItemListener) {
                val listener = mFileItemClickListener as FileItemListener?
                listener?.onDocFileClicked(position, mItem)
            }
        }
    }

    /**
     * Returns false, leaving the press unconsumed, in profile-picture mode and for uploads. Every
     * other case returns true, including when no item is bound. Non-folder files are first passed
     * to bindViewHolder.
     */
    override fun onLongClick(v: View): Boolean {
        if (isForProfilePic) {
            return false
        }
        if (mItem != null) {
            if (mItem?.javaClass == UploadFile::class.java) {
                return false
            }
            if (mFileItemClickListener != null && !mItem?.isFolderObj!!) {

                mFileItemClickListener?.bindViewHolder(position, this)
            }
            if (mItem?.fileMimeType === FileType.FOLDER) {
                return true
            } else {
                // Multiselect toggling works as in onClick but never clears the set first, since
                // profile-picture mode already returned above.
                if (isMultiselect) {
                    val id = v.tag as String
                    if (selectedIds?.contains(id) == true) {
                        selectedIds?.remove(id)
                        selectedFile!!.visibility = View.GONE
                        selectedFileShadow!!.visibility = View.GONE
                        if (mItem?.fileMimeType !== FileType.IMAGE) {
                            mIconView!!.visibility = View.VISIBLE
                        }
                    } else {
                        selectedIds?.add(id)
                        selectedFile!!.visibility = View.VISIBLE
                        selectedFileShadow!!.visibility = View.VISIBLE
                        mIconView!!.visibility = View.GONE
                    }
                }
            }
        }
        return true
    }

    /**
     * Acts only after a detach has set the flag to 1. For stored non-upload files it re-applies
     * the offline icon and its spin. Clearing the flag makes a repeated attach without a detach do
     * nothing.
     */
    override fun onViewAttachedToWindow() {

        if (flagUpdateAnimation == 1) {
            flagUpdateAnimation = 0
            if (mItem != null && !mItem?.isFolderObj!! && mItem?.javaClass != UploadFile::class.java) {
                updateOfflineIcon(mItem!!)
            }
        }
    }

    /**
     * isShadow true gives shadowed top and bottom strips and typoOther tints. false removes the
     * strips and uses primary or secondary tints. color is a colour resource id, and without an
     * activity the text colour stays as it was, though the subtitle is still shown.
     */
    fun setTitleTextAndColor(color: Int, isShadow: Boolean) {
        if (subtitleView != null) {
            if (mActivity != null) {
                val res = mActivity?.resources
                if (res != null) {
                    val color = res.getColor(color)
                    subtitleView?.setTextColor(color)
                }
            }
            subtitleView?.visibility = View.VISIBLE
        }
        if (mCribLayoutTop != null) {
            if (isShadow) {
                mCribLayoutTop.setBackgroundDrawable(mActivity?.resources?.getDrawable(DrawableIds2.drawable_shadow_top))
            } else {
                mCribLayoutTop.background = null
            }
        }
        if (mCribLayoutBottom != null) {
            if (isShadow) {
                mCribLayoutBottom.setBackgroundDrawable(mActivity?.resources?.getDrawable(DrawableIds2.drawable_shadow_bottom))
            } else {
                mCribLayoutBottom.background = null
            }
        }
        if (mMoreOptionButton != null) {
            if (isShadow) {
                mMoreOptionButton.setIconColorRes(ColorResourceIds.typoOther)
            } else {
                mMoreOptionButton.setIconColorRes(ColorResourceIds.typoPrimary)
            }
        }
        if (mProgressCancelButton != null) {
            if (isShadow) {
                mProgressCancelButton!!.setIconColorRes(ColorResourceIds.typoOther)
            } else {
                mProgressCancelButton!!.setIconColorRes(ColorResourceIds.typoSecondary)
            }
        }
        if (mOfflineView != null) {
            if (isShadow) {
                mOfflineView!!.setIconColorRes(ColorResourceIds.typoOther)
            } else {
                mOfflineView!!.setIconColorRes(ColorResourceIds.typoPrimary)
            }
        }
    }

    /**
     * Marks the holder so its next attach refreshes the offline icon.
     */
    override fun onViewDetachedFromWindow() {

        flagUpdateAnimation = 1
    }

    /**
     * isMultiselect is shared by every instance of this holder. setMultiselect changes it for all
     * grids at once, while already bound cards only show the change in more-options visibility on
     * their next bind.
     */
    companion object {
        private var isMultiselect = false

        @JvmStatic
        fun setMultiselect(mMultiselect: Boolean) {
            isMultiselect = mMultiselect
        }
    }

    /**
     * Original icon layout params, captured on the first bind and restored on every later one.
     */
    private var mIconViewParams: ViewGroup.LayoutParams? = null
    /**
     * Null until the first bind takes it from the progress view. setTitleTextAndColor skips it
     * while null.
     */
    var mProgressCancelButton: ShapeFontButton? = null

    /**
     * Only the most recent hook registered by attachHookToHelper. destroy removes it when set.
     */
    private var mStatusHook: FilesHelper.BackupStatusListener? = null
    /**
     * 1 between a detach and the next attach, 0 otherwise. bind also resets it to 0.
     */
    private var flagUpdateAnimation = 0


    /** A local snapshot keeps what Glide shows, loaded or not. */
    private class SnapshotLoadListener : RequestListener<Drawable> {
        /**
         * Returning false in both callbacks lets Glide apply its own error or loaded drawable to
         * the target.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }
}
