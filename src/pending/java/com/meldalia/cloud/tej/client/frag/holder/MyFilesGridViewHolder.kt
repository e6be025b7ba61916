/*
 * Renders one tile in a grid of fixed file categories (photos, videos, audio, all files, other
 * files, offline files) and passes taps on folder items to a FileItemCallback. The constructor
 * finds the child views once through initialiseResources and sets up an endless rotation. bind
 * then switches on the item id to set the title, count, placeholder, thumbnail and accessibility
 * descriptions, but only while the file helper reports the fixed menu list. For the all-files
 * tile, bind also registers a backup status listener whose callbacks move to the UI thread and
 * start or stop the spinning backup icon through updateStatus. destroy unregisters that listener
 * and clears the pending image request.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import unnamed.BackupState
import unnamed.DrawableIds2
import unnamed.ServiceLocator
import unnamed.FileItemCallback
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import com.bumptech.glide.load.DataSource
import unnamed.ScanStatus
import unnamed.ImageRequests
import unnamed.ColorResourceIds

/**
 * view holder class for grid recycler view
 */
class MyFilesGridViewHolder(itemView: View, private val mContext: Activity?,
                            listener: FileItemCallback) : AnimatableViewHolder(itemView), View.OnClickListener {
    /**
     * Receives onItemClick for taps; onClick passes the bound item on only when its fileMimeType
     * is FileType.FOLDER, so taps on any other item do nothing.
     */
    var listener: FileItemCallback = listener
    /**
     * The listener currently handed to the file helper; attachHookToHelper sets it and destroy
     * unregisters it and sets it back to null.
     */
    private var mStatusHook: FilesHelper.BackupStatusListener? = null

    /**
     * The mCardview.
     */
    private var mCardview: CardView? = null
    /**
     * The mDefaultFontIcon.
     */
    private var mDefaultFontIcon: ShapeFontButton? = null
    /**
     * The mFilesBackupIcon.
     */
    private var mFilesBackupIcon: ShapeFontButton? = null
    /**
     * The mFolderName.
     */
    private var mFolderName: AMTextView? = null
    /**
     * The mMyFileItemImage.
     */
    private var mMyFileItemImage: ImageView? = null
    /**
     * The mMyFilesGridItemParentView.
     */
    private var mMyFilesGridItemParentView: LinearLayout? = null
    /**
     * The mPlaceHolderImage.
     */
    private var mPlaceHolderImage: ImageView? = null
    /**
     * The mPreviewIcon.
     */
    private var mPreviewIcon: ShapeFontButton? = null

    /**
     * The mPreviewIconHolder.
     */
    private var mPreviewIconHolder: View? = null

    /**
     * The mTotalFileCount.
     */
    private var mTotalFileCount: AMTextView? = null

    /**
     * Resolved through ServiceLocator as a Lazy, but the next initializer reads .value at once, so
     * the repository is resolved when the holder is constructed.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * String provider for the file module; bind looks up most titles and content descriptions by
     * key through it, while the video and audio titles come from mContext string resources
     * instead.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Taken from mContext in init and used only to read the backup icon glyph; it stays null when
     * mContext is null, and the icon text is then set to null.
     */
    private var mResource: Resources?=null

    /**
     * Turns the backup icon from 180 to 0 degrees around its own centre (pivot 0.5, 0.5 relative
     * to self); this one instance is reused by every start in makeBackupIconVisible.
     */
    private val rotate = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    init {
        // Order matters: resources are read before initialiseResources, and the views are found
        // before any bind can use them.
        mResource = mContext?.resources
        initialiseResources(itemView)
        rotate.duration = 2000
        // With INFINITE repeats and a linear interpolator the icon turns at a steady half turn per
        // 2000 ms until stopBackupIconAnimation cancels it; fillAfter keeps the last applied
        // frame.
        rotate.repeatCount = Animation.INFINITE
        rotate.fillAfter = true
        rotate.interpolator = LinearInterpolator()
        // The whole tile is the click target, and onClick decides whether to forward the tap.
        itemView.setOnClickListener(this)
    }

    private fun attachHookToHelper() {
        mStatusHook = object : FilesHelper.BackupStatusListener {
            override fun onBackupUpdate(status: BackupStatus?) {
                // Backup updates may arrive on any thread, so the view change is posted to the UI
                // thread; with a null mContext the update is dropped.
                mContext?.runOnUiThread { updateStatus(status, this@MyFilesGridViewHolder) }
            }

            override fun onbackupStopUpdate(statusCodeForScan: ScanStatus?) {
                // A stop signal hides the icon and ends the spin, whatever scan status value is
                // passed in.
                mContext?.runOnUiThread { stopBackupIconAnimation() }
            }
        }
        // Registers the new listener with the flag set to true; when SdkWrapper.instance or its
        // fileHelper is null, nothing is registered.
        SdkWrapper.instance?.fileHelper?.setStatusHook(this@MyFilesGridViewHolder.mStatusHook, true)
    }

    private fun updateStatus(status: BackupStatus?, holder: MyFilesGridViewHolder) {
        // Three cases, checked in order. A paused backup whose trigger is PREPARING and whose
        // status code is zero or below stops the icon; for example paused, PREPARING and
        // statusCode -1 gives no spinner. BackupState is compared by identity with ===.
        if (status?.trigger != null && BackupState.PREPARING === status.trigger && status.isPaused && status.statusCode <= 0) {
            holder.stopBackupIconAnimation()
        } else if (status != null && status.isPaused && !status.isRunning && status.statusCode != 0) {
            holder.makeBackupIconVisible();
        } else {
            // Everything else, including a null status or a running backup, hides the icon.
            holder.stopBackupIconAnimation()
        }
    }

    /**
     * <p>Checks if the selected item is virtual menu option.<p/>
     *
     * @param file the Ifile
     * @return the boolean
     */
    private fun checkIfAllFilesFolder(file: IFile): Boolean {
        // An exact, case-sensitive match on the all-files id, unlike makeBackupIconVisible, which
        // ignores case.
        return "allfiles_fixed" == file.getId()
    }

    /**
     * <p>Loads image for all fixed items.<p/>
     *
     * @param c the Ifile item
     */
    private fun downloadImageForFixedMenu(c: IFile, mDefaultDrawable: Drawable?) {
        // Only an item with a transcode URL gets a network thumbnail.
        if (!TextUtils.isEmpty(c.getImageTranscodeUrl())) {
            mMyFileItemImage?.setVisibility(View.VISIBLE)
            // The image view is made visible before the load so that the result, or the default
            // drawable passed in, has a visible target.
            Util.loadImage(c, DriveConstants.ThumbnailSize.THUMBNAIL_URL.value, mMyFileItemImage, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?,
                                             dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Returning false leaves Glide's normal handling in place, so the loaded
                    // resource is still put into the target.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Any>, isFirstResource: Boolean): Boolean {
                    // On failure the tile falls back to its category placeholder, which hides the
                    // image view again; returning false still lets Glide run its own error
                    // handling.
                    loadDefaultsForFixedList(c)
                    return false

                }
            }, mMyFileItemImage?.getContext(), mDefaultDrawable, false, true)
        } else {
            // An empty or null URL goes straight to the static placeholder.
            loadDefaultsForFixedList(c)
        }
    }

    /**
     * <p>Loads default images for all fiexed items.<p/>
     *
     * @param file the Ifile item
     */
    private fun loadDefaultsForFixedList(file: IFile) {
        // Swaps the thumbnail view for the placeholder view before the drawable is picked by id.
        mMyFileItemImage?.setVisibility(View.GONE)
        mPlaceHolderImage?.setVisibility(View.VISIBLE)
        // Ids not listed here, such as offlinefiles_fixed or othersfiles_fixed, keep whatever
        // drawable the placeholder already had. The all-files tile picks by child count, for
        // example 0 children gives backupoff_files.
        when (file.getId()) {
            "allfiles_fixed" -> if (file.folderChildCount > 0) mPlaceHolderImage?.setImageResource(DrawableIds2.all_files_drawable) else mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_files)
            "audiofiles_fixed" -> mPlaceHolderImage?.setImageResource(DrawableIds2.audio_backup_off);
            "photosfiles_fixed" -> mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_photo)
            "videosfiles_fixed" -> mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_video)
        }

    }

    private fun makeBackupIconVisible() {
        // Only the all-files tile, matched ignoring case, ever shows the backup icon; for any
        // other item the call does nothing. mItem is the item last passed to bind.
        if (mItem?.id.equals("allfiles_fixed", ignoreCase = true)) {
            mFilesBackupIcon?.setVisibility(View.VISIBLE)
            mFilesBackupIcon?.setIconColorRes(ColorResourceIds.iconActive)
            mFilesBackupIcon?.setIconText(mResource?.getString(StringResourceIds2.icon_new_sync))
            // Starts the shared infinite rotation, which runs until stopBackupIconAnimation
            // cancels and clears it.
            mFilesBackupIcon?.startAnimation(rotate)
        }

    }

    /**
     * <p>set icon's for all other file types<p/>
     */
    private fun setOtherFileIcon(fileMimeType: FileType?): Boolean {
        // Returns true when the type maps to a specific document icon and false otherwise; only
        // the true cases hide the placeholder.
        var isValid = true
        when (fileMimeType) {
            FileType.TEXT -> {
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_txt_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            FileType.PPT -> {
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_ppt_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            FileType.PDF -> {
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_pdf_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            FileType.DOCX -> {
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_doc_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            FileType.XLSX -> {
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_xls_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            FileType.APPLICATION -> {
                // APPLICATION uses the same generic "other" drawable as the fallback but still
                // counts as valid.
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_other_rect)
                mPlaceHolderImage?.setVisibility(View.INVISIBLE)
            }
            else -> {
                // Unknown types, GENERIC and null get the generic drawable but return false and
                // leave the placeholder's visibility unchanged; the offline branch of bind uses
                // that false result to fall back to a font icon and a thumbnail.
                mMyFileItemImage?.setImageResource(DrawableIds2.ic_file_icon_svg_other_rect)
                isValid = false
            }
        }
        return isValid
    }

    private fun stopBackupIconAnimation() {
        // Cancels the shared animation, hides the icon and clears it from the view, so no frame
        // kept by fillAfter stays applied.
        rotate.cancel()
        mFilesBackupIcon?.setVisibility(View.GONE)
        mFilesBackupIcon?.clearAnimation()
    }

    /**
     * <p>binds the data into the views<p/>
     */
    fun bind(file: IFile?) {
        if (file == null) {
            // A null item leaves the holder showing whatever it bound last.
            return
        }
        // Stored before any branch runs, because makeBackupIconVisible, onClick and the load
        // fallback read the item through mItem.
        mItem = file
        // Clears the previous item's image so a recycled tile shows no stale picture while the new
        // one loads.
        mMyFileItemImage?.setImageDrawable(null)
        var defaultIconIcon: Drawable? = null


        // Unless the file helper reports the fixed menu list, nothing but mItem and the cleared
        // image changes; a null SdkWrapper or helper counts as false.
        if (SdkWrapper.instance?.fileHelper?.isFixedMenuList() == true) {

            // A null count is treated as 0. For example 12 children shows "12", while 0 empties
            // the text and leaves the view's visibility as it was.
            if (mItem?.folderChildCount ?: 0 > 0) {
                mTotalFileCount?.setVisibility(View.VISIBLE)
                mTotalFileCount?.text = "" + mItem?.folderChildCount
            } else {
                mTotalFileCount?.setText("")
            }


            // Default state for every tile: placeholder shown, thumbnail hidden, descriptions
            // reset, so values from a recycled item don't carry over. Each branch below overrides
            // what it needs.
            mMyFileItemImage?.setVisibility(View.INVISIBLE)
            mPlaceHolderImage?.setVisibility(View.VISIBLE)
            mPlaceHolderImage?.contentDescription = null
            mMyFileItemImage?.contentDescription = null
            mTotalFileCount?.contentDescription = null
            when (mItem?.id) {
                "photosfiles_fixed" -> {
                    mFolderName?.setText(stringProvider.getString("photosfiles_fixed"))
                    mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_photo)
                    mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                    mTotalFileCount?.contentDescription = stringProvider.getString("photos_count_desc")
                    // Only a non-empty category loads a thumbnail, with the transparent
                    // ColorDrawable(0) as its default drawable.
                    if (file.folderChildCount > 0) {
                        mItem?.let {
                            downloadImageForFixedMenu(it, ColorDrawable(0))
                        }

                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_photos_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_photos_desc")
                    } else {
                        // With no photos the descriptions are empty rather than null, and the
                        // placeholder keeps the backupoff_photo drawable set above.
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }
                }
                "videosfiles_fixed" -> {
                    mFolderName?.setText(mContext?.getString(StringResourceIds2.videosfiles_fixed))
                    mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_video)
                    mTotalFileCount?.contentDescription = stringProvider.getString("videos_count_desc")
                    if (file.folderChildCount > 0) {
                        mDefaultFontIcon?.setVisibility(View.VISIBLE)
                        mDefaultFontIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_new_play_filled))
                        // The font icon's drawable is read after its text is set, so the play
                        // glyph becomes the default image for the thumbnail load.
                        defaultIconIcon = mDefaultFontIcon?.getDrawable()
                        mItem?.let {
                            downloadImageForFixedMenu(it, defaultIconIcon)
                        }
                        mDefaultFontIcon?.contentDescription = stringProvider.getString("img_myfiles_videos_desc")
                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_videos_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_videos_desc")
                    } else {
                        mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                        mDefaultFontIcon?.contentDescription = ""
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }
                }
                "audiofiles_fixed" -> {
                    mFolderName?.setText(mContext?.getString(StringResourceIds2.audiofiles_fixed))
                    mPlaceHolderImage?.setImageResource(DrawableIds2.audio_backup_off)
                    mTotalFileCount?.contentDescription = stringProvider.getString("audio_count_desc")
                    if (file.folderChildCount > 0) {
                        mDefaultFontIcon?.setVisibility(View.VISIBLE)
                        mDefaultFontIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_audio))
                        // Same pattern as videos, with the audio glyph as the thumbnail's default
                        // drawable.
                        defaultIconIcon = mDefaultFontIcon?.getDrawable()
                        mItem?.let {
                            downloadImageForFixedMenu(it, defaultIconIcon)
                        }
                        mDefaultFontIcon?.contentDescription = stringProvider.getString("img_myfiles_audios_desc")
                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_audios_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_audios_desc");
                    } else {
                        mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                        mDefaultFontIcon?.contentDescription = ""
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }

                }
                "allfiles_fixed" -> {
                    mFolderName?.setText(stringProvider.getString("allfiles_fixed"))
                    mPlaceHolderImage?.setVisibility(View.VISIBLE)
                    mTotalFileCount?.contentDescription = stringProvider.getString("all_files_count_desc")
                    mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                    // The all-files tile never loads a thumbnail; its drawable depends only on
                    // whether it has children.
                    if (file.folderChildCount > 0) {
                        mPlaceHolderImage?.setImageResource(DrawableIds2.all_files_drawable)
                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_all_files_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_all_files_desc")
                    } else {
                        mPlaceHolderImage?.setImageResource(DrawableIds2.backupoff_files)
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }

                    // The current status is read once, so the spinner reflects a backup that was
                    // already paused before this bind; later changes come through the hook
                    // attached below. The condition matches the second case of updateStatus.
                    val statusHooker = SdkWrapper.instance?.fileHelper?.getCurrentBackupStatus()

                    if (statusHooker != null && statusHooker.isPaused && !statusHooker.isRunning && statusHooker.statusCode != 0) {
                        makeBackupIconVisible()
                    }
                    // Runs on every bind of the all-files tile; destroy removes the listener held
                    // in mStatusHook.
                    attachHookToHelper()
                }
                "othersfiles_fixed" -> {
                    mFolderName?.setText(stringProvider.getString("documents_fixed"))
                    mTotalFileCount?.contentDescription = stringProvider.getString("other_files_count_desc")
                    mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                    if (file.folderChildCount > 0) {

                        // This tile shows a type icon in the thumbnail view instead of a
                        // placeholder.
                        mPlaceHolderImage?.setVisibility(View.GONE)
                        mMyFileItemImage?.setVisibility(View.VISIBLE)

                        if (!TextUtils.isEmpty(mItem?.mimeSubType)) {
                            // For example "text:plain" splits into ["text", "plain"], and indexes
                            // 0 and 1 go to Util.getFileType.
                            val mimes = splitMime(mItem?.mimeSubType)
                            setOtherFileIcon(Util.getFileType(mimes?.get(0), mimes?.get(1)))
                        } else {
                            // An empty subtype gets the generic icon.
                            setOtherFileIcon(FileType.GENERIC)
                        }

                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_other_files_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_other_files_desc")
                    } else {
                        // With no children the placeholder shows no_other_file, and the image view
                        // stays INVISIBLE from the default state.
                        mPlaceHolderImage?.setImageResource(DrawableIds2.no_other_file)
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }

                }
                "offlinefiles_fixed" -> {
                    mFolderName?.setText(stringProvider.getString("offlinefiles_fixed"))
                    mPlaceHolderImage?.setImageResource(DrawableIds2.no_offline_file)
                    mTotalFileCount?.contentDescription = stringProvider.getString("offline_files_count_desc")
                    if (file.folderChildCount > 0) {
                        // Made visible up front; setOtherFileIcon then puts a document icon in it,
                        // or the load fallback may hide it again.
                        mMyFileItemImage?.setVisibility(View.VISIBLE)
                        mItem?.let {
                            var isValid = false
                            // Skips an empty subtype and the literal text "null" in any case;
                            // isValid then stays false.
                            if (!TextUtils.isEmpty(it.mimeSubType) && !"null".equals(it.mimeSubType, ignoreCase = true)) {
                                val mimes = splitMime(it.mimeSubType)
                                isValid = setOtherFileIcon(Util.getFileType(mimes?.get(0), mimes?.get(1)))
                            }

                            // A recognised document type hides the font icon; otherwise the
                            // subtype text chooses the audio glyph, the play glyph or none, with
                            // audio checked first. For example "video:mp4" contains "video" and
                            // gets the play glyph.
                            if (isValid) {
                                mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                            } else if (it.mimeSubType?.contains("audio") == true) {
                                mDefaultFontIcon?.setVisibility(View.VISIBLE)
                                mDefaultFontIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_audio))
                            } else if (it.mimeSubType?.contains("video") == true) {
                                mDefaultFontIcon?.setVisibility(View.VISIBLE)
                                mDefaultFontIcon?.setIconText(mContext?.getString(StringResourceIds2.icon_new_play_filled))
                            } else {
                                mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                            }
                            // a recognised document icon is shown as is, anything else gets a thumbnail
                            if (!isValid) {
                                downloadImageForFixedMenu(it, mDefaultFontIcon?.getDrawable())
                            }
                        }

                        // These descriptions are set for all three views whichever icon path was
                        // taken above.
                        mDefaultFontIcon?.contentDescription = stringProvider.getString("img_myfiles_offline_files_desc")
                        mPlaceHolderImage?.contentDescription = stringProvider.getString("img_myfiles_offline_files_desc")
                        mMyFileItemImage?.contentDescription = stringProvider.getString("img_myfiles_offline_files_desc")
                    } else {
                        // An empty offline list hides the font icon and keeps the no_offline_file
                        // placeholder set above.
                        mDefaultFontIcon?.setVisibility(View.INVISIBLE)
                        mDefaultFontIcon?.contentDescription = ""
                        mPlaceHolderImage?.contentDescription = ""
                        mMyFileItemImage?.contentDescription = ""
                    }
                }
                "contacts_fixed" -> {
                }
            }
        }


    }

    /**
     * Splits on ':' and drops trailing empty pieces, for example "image:jpeg:" becomes ["image",
     * "jpeg"]; a null input gives null.
     */
    private fun splitMime(mime: String?): Array<String>? = mime?.split(":")?.dropLastWhile { it.isEmpty() }?.toTypedArray();


    /**
     * <p>destroy all rescources used and release it.<p/>
     *
     * @param itemView the view to release glide rescources
     */
    override fun destroy(itemView: View?) {

        // Unregisters the backup listener first so no further callbacks reach this holder, then
        // sets it to null so a second destroy skips the call.
        if (mStatusHook != null) {
            SdkWrapper.instance?.fileHelper?.removeStatusHook(mStatusHook)
            mStatusHook = null
        }
        // The image request is cleared only when both the view and mContext are present and the
        // activity is neither finishing nor destroyed.
        itemView?.let { view ->
            mContext?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The image view is looked up from the holder's own view.
                    ImageRequests.with(activity).clear(view.findViewById<View>(ResourceIds.img_myfiles_grid))
                }
            }
        }
    }


    /**
     * <p>initialise all the resources.<p/>
     *
     * @param itemView the parent viewgroup
     */
    fun initialiseResources(itemView: View?) {
        // Each lookup yields null when itemView is null or lacks that id, and later uses go
        // through safe calls. mPreviewIconHolder is not looked up here.
        mCardview = itemView?.findViewById(ResourceIds.card_myfiles_grid)
        mMyFilesGridItemParentView = itemView?.findViewById(ResourceIds.lyt_parent_myfiles_grid)
        mFolderName = itemView?.findViewById(ResourceIds.txt_title_myfiles_grid)
        mTotalFileCount = itemView?.findViewById(ResourceIds.txt_file_count_myfiles_grid)
        mMyFileItemImage = itemView?.findViewById(ResourceIds.img_myfiles_grid)
        mPlaceHolderImage = itemView?.findViewById(ResourceIds.img_placeholder_myfiles_grid)
        mFilesBackupIcon = itemView?.findViewById(ResourceIds.btn_backup_myfiles_grid)
        mDefaultFontIcon = itemView?.findViewById(ResourceIds.img_font_icon)
        mPreviewIcon = itemView?.findViewById(ResourceIds.icon_preview)

    }

    /**
     * <p>listener to view clicked event.<p/>
     *
     * @param view the view clicked
     */
    override fun onClick(view: View) {
        // Identity comparison with FileType.FOLDER; a null mItem or any other type ignores the
        // tap.
        if (mItem?.fileMimeType === FileType.FOLDER) {
            listener.onItemClick(mItem)
        }

    }

    override fun onViewAttachedToWindow() {
        // Adds nothing to the parent's behaviour.
        super.onViewAttachedToWindow()

    }

    /**
     * <p>Gets mCardview.<p/>
     *
     * @return the mCardview
     */
    fun getMCardview(): CardView? {
        // These getters and setters expose the views found in initialiseResources; setting one
        // replaces the reference that bind and the other methods use.
        return mCardview
    }

    /**
     * <p>Sets mCardview.<p/>
     *
     * @param mCardview the mCardview
     *
     */
    fun setMCardview(mCardview: CardView?) {
        this.mCardview = mCardview
    }

    /**
     * <p>Gets mDefaultFontIcon.<p/>
     *
     * @return the mDefaultFontIcon
     */
    fun getMDefaultFontIcon(): ShapeFontButton? {
        return mDefaultFontIcon
    }

    /**
     * <p>Sets mDefaultFontIcon.<p/>
     *
     * @param mDefaultFontIcon the mDefaultFontIcon
     *
     */
    fun setMDefaultFontIcon(mDefaultFontIcon: ShapeFontButton?) {
        this.mDefaultFontIcon = mDefaultFontIcon
    }

    /**
     * <p>Gets mFilesBackupIcon.<p/>
     *
     * @return the mFilesBackupIcon
     */
    fun getMFilesBackupIcon(): ShapeFontButton? {
        return mFilesBackupIcon
    }

    /**
     * <p>Sets mFilesBackupIcon.<p/>
     *
     * @param mFilesBackupIcon the mFilesBackupIcon
     *
     */
    fun setMFilesBackupIcon(mFilesBackupIcon: ShapeFontButton?) {
        this.mFilesBackupIcon = mFilesBackupIcon
    }

    /**
     * <p>Gets mFolderName.<p/>
     *
     * @return the mFolderName
     */
    fun getMFolderName(): AMTextView? {
        return mFolderName
    }

    /**
     * <p>Sets mFolderName.<p/>
     *
     * @param mFolderName the mFolderName
     *
     */
    fun setMFolderName(mFolderName: AMTextView?) {
        this.mFolderName = mFolderName
    }

    /**
     * <p>Gets mMyFileItemImage.<p/>
     *
     * @return the mMyFileItemImage
     */
    fun getMMyFileItemImage(): ImageView? {
        return mMyFileItemImage
    }

    /**
     * <p>Sets mMyFileItemImage.<p/>
     *
     * @param mMyFileItemImage the mMyFileItemImage
     *
     */
    fun setMMyFileItemImage(mMyFileItemImage: ImageView?) {
        this.mMyFileItemImage = mMyFileItemImage
    }

    /**
     * <p>Gets mMyFilesGridItemParentView.<p/>
     *
     * @return the mMyFilesGridItemParentView
     */
    fun getMMyFilesGridItemParentView(): LinearLayout? {
        return mMyFilesGridItemParentView
    }

    /**
     * <p>Sets mMyFilesGridItemParentView.<p/>
     *
     * @param mMyFilesGridItemParentView the mMyFilesGridItemParentView
     *
     */
    fun setMMyFilesGridItemParentView(mMyFilesGridItemParentView: LinearLayout?) {
        this.mMyFilesGridItemParentView = mMyFilesGridItemParentView
    }

    /**
     * <p>Gets mPlaceHolderImage.<p/>
     *
     * @return the mPlaceHolderImage
     */
    fun getMPlaceHolderImage(): ImageView? {
        return mPlaceHolderImage
    }

    /**
     * <p>Sets mPlaceHolderImage.<p/>
     *
     * @param mPlaceHolderImage the mPlaceHolderImage
     *
     */
    fun setMPlaceHolderImage(mPlaceHolderImage: ImageView?) {
        this.mPlaceHolderImage = mPlaceHolderImage
    }

    /**
     * <p>Gets mPreviewIcon.<p/>
     *
     * @return the mPreviewIcon
     */
    fun getMPreviewIcon(): ShapeFontButton? {
        return mPreviewIcon
    }

    /**
     * <p>Sets mPreviewIcon.<p/>
     *
     * @param mPreviewIcon the mPreviewIcon
     *
     */
    fun setMPreviewIcon(mPreviewIcon: ShapeFontButton?) {
        this.mPreviewIcon = mPreviewIcon
    }

    /**
     * <p>Gets mPreviewIconHolder.<p/>
     *
     * @return the mPreviewIconHolder
     */
    fun getMPreviewIconHolder(): View? {
        // Returns null until setMPreviewIconHolder is called, since initialiseResources never
        // assigns this field.
        return mPreviewIconHolder
    }

    /**
     * <p>Sets mPreviewIconHolder.<p/>
     *
     * @param mPreviewIconHolder the mPreviewIconHolder
     *
     */
    fun setMPreviewIconHolder(mPreviewIconHolder: View?) {
        this.mPreviewIconHolder = mPreviewIconHolder
    }

    /**
     * <p>Gets mTotalFileCount.<p/>
     *
     * @return the mTotalFileCount
     */
    fun getMTotalFileCount(): AMTextView? {
        return mTotalFileCount
    }

    /**
     * <p>Sets mTotalFileCount.<p/>
     *
     * @param mTotalFileCount the mTotalFileCount
     *
     */
    fun setMTotalFileCount(mTotalFileCount: AMTextView?) {
        // Replacing the count view affects only later binds; the old view keeps its text.
        this.mTotalFileCount = mTotalFileCount
    }
}
