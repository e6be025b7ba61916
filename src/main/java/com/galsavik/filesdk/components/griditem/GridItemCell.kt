/*
 * Binds one grid tile of a file-category browser (all files, audio, video, others, offline and so
 * on) from a GridItemModel, choosing between a loaded thumbnail, an audio cover, a file-type icon
 * or a placeholder. updateModel is the entry point: it fills the title and count, then branches on
 * the model's id and on whether a local copy exists to reach setImage, setAudioImage,
 * setAllFilesBackground or the document-icon path. setImage loads through ImageUtil with a Glide
 * listener; on failure, handleImageLoadFail either retries once as a remote request or falls back
 * to an audio background. Visibility of the image, the placeholder layout, the document view and
 * the mime icon is toggled by each path, so the last path run decides what the tile shows. The
 * theme colours from applyThemeChange are read later by setIcon, so calling it before binding
 * gives document tiles their background.
 */
package com.galsavik.filesdk.components.griditem

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.CellModel
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.FileCategory
import unnamed.FileType
import unnamed.FileUtil2
import unnamed.GridItemModel
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ResourceIds
import unnamed.LayoutIds2
import unnamed.ResourceStrings
import unnamed.DynamicFontSizes
import unnamed.AppThemeColors
import unnamed.hideViewGone
import unnamed.showView
import jio.cloud.drive.R
import unnamed.Colors2
import unnamed.ViewIds
import unnamed.StringResourceIds2

/**
 * Inflates the layout with the container as root but without attaching it, so the root view gets
 * layout params generated by the container; setWidth depends on those params being non-null.
 */
class GridItemCell(val container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_grid_item, container, false)) {
    /**
     * Each view is looked up on first access only and then cached for the life of the cell.
     */
    val title: TextView by lazy { rootView.findViewById(ResourceIds.title) }
    val subTitle: TextView by lazy { rootView.findViewById(ViewIds.sub_text) }
    val image: ImageView by lazy { rootView.findViewById(ResourceIds.image) }
    val defaultView: ImageView by lazy { rootView.findViewById(ViewIds.default_View) }
    val layout_default_View: RelativeLayout by lazy { rootView.findViewById(ResourceIds.layout_default_View) }
    val default_view_document: ImageView by lazy { rootView.findViewById(ViewIds.default_view_document) }
    val default_view_document_icon: ShapeFontButton by lazy { rootView.findViewById(ViewIds.default_view_document_icon) }
    val mimeView: ShapeFontButton by lazy { rootView.findViewById(ViewIds.mime_icon) }
    val imageFramelayout: FrameLayout by lazy { rootView.findViewById(ResourceIds.image_grid_framelayout) }
    val parentLayout: LinearLayout by lazy { rootView.findViewById(ResourceIds.llContainer) }

    /**
     * Thumbnail path of the last setImage request that reached the loader; a repeat request with
     * the same non-blank path is skipped.
     */
    var imageUrl: String? = null

    companion object {
        // Minimum height of the most recently loaded image
        private var height = 0
        /**
         * Height is stored in the companion, so one value is shared by every GridItemCell and
         * holds whichever load finished last.
         */
        fun setHeight(value: Int) { height = value }
    }

    /**
     * Set by setRotateImage, which always leaves it false when it returns.
     */
    var isRotating = true
    /**
     * Stays null until applyThemeChange gets a non-null model; until then setIcon leaves the frame
     * background unchanged.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * A null model changes nothing. The tertiary title size is used for both the title and the
     * subtitle, and a plain Float assigned to textSize is read in sp units.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            dynamicColors = AppThemeColors(it)
            dynamicFontSizes = DynamicFontSizes(it)
            dynamicFontSizes?.titleTertiarySize?.let { size ->
                val mTextSize = size.toFloat()
                title.textSize = mTextSize
                subTitle.textSize = mTextSize
            }
            dynamicColors?.let { colors ->
                colors.textPrimaryColor?.let { color ->
                    title.setTextColor(color)
                    subTitle.setTextColor(color)
                }
            }
        }
    }

    /**
     * True when the model reports an existing local path; updateModel computes the same test
     * inline.
     */
    fun checkIfLocal(model: GridItemModel): Boolean {
        return model.getExistingLocalPath() != null
    }

    /**
     * Maps a category id to a string resource whose text is drawn as an icon glyph by
     * ShapeFontButton; any id not listed, "photosfiles_fixed" included, gets the syncing glyph.
     */
    fun getMimeIcon(id: String): Int {
        return when (id) {
            "offlinefiles_fixed" -> {
                StringResourceIds2.icon_offline
            }

            "allfiles_fixed" -> {
                ResourceStrings.icon_allfiles_default_sync
            }

            "othersfiles_fixed" -> {
                StringResourceIds2.icon_file_other
            }

            "favouritefiles_fixed" -> {
                ResourceStrings.unmark_favourite
            }

            "videosfiles_fixed" -> {
                ResourceStrings.icon_video_default
            }

            "audiofiles_fixed" -> {
                StringResourceIds2.icon_audio
            }

            else -> {
                StringResourceIds2.icon_syncing
            }
        }
    }

    /**
     * Drawable shown behind defaultView for a category. Unknown ids, and "favouritefiles_fixed",
     * fall back to the all-files drawable.
     */
    override fun getPlaceHolder(id: String): Int {
        return when (id) {
            "offlinefiles_fixed" -> {
                R.drawable.ic_offline_default
            }

            "allfiles_fixed" -> {
                R.drawable.ic_allfiles_deafult
            }

            "othersfiles_fixed" -> {
                R.drawable.ic_doc_default
            }

            "videosfiles_fixed" -> {
                R.drawable.ic_video_default
            }

            "audiofiles_fixed" -> {
                R.drawable.ic_audio_default
            }

            "photosfiles_fixed" -> {
                R.drawable.ic_photo_default
            }

            else -> {
                R.drawable.ic_allfiles_deafult
            }
        }
    }

    /**
     * setImage's listener passes its own second argument here as thumbnailPath. For example,
     * updateModel's local branch calls setImage(localPath, model.image, ...), so a failed local
     * load is retried with model.image as a remote request.
     */
    fun handleImageLoadFail(imagePath: String?, thumbnailPath: String?,
                                    id: String, isLocalReq: Boolean, mimeType: String = "") {
        // Posting defers the work to the view's message queue, so the retry or background change
        // runs after the failed Glide callback has returned.
        image.post {
            if (isLocalReq) {
                // Retry with the fallback thumbnail as a remote request
                setImage(thumbnailPath, thumbnailPath, id, false, mimeType)
            } else {
                // && binds tighter than ||, so this reads as: the audio category, or the offline
                // category with mimeType "audio".
                if (id == "audiofiles_fixed" || id == "offlinefiles_fixed" && mimeType ==
                    "audio") {
                    layout_default_View.hideViewGone()
                    imageFramelayout.setBackgroundResource(0)
                    imageFramelayout.setBackgroundResource(R.drawable.icon_filter_audio)
                }
            }
        }
    }

    /**
     * Only hides the mime icon; it does not clear an animation started by setRotateImage.
     */
    fun resetRotating() {
        mimeView.hideViewGone()
    }

    /**
     * Shape of a non-empty all-files tile: thumbnail and placeholder hidden, a grey frame shown
     * with the filled cloud glyph.
     */
    fun setAllFilesBackground() {
        imageFramelayout.setBackgroundResource(0)
        mimeView.hideViewGone()
        imageFramelayout.setBackgroundColor(ContextCompat.getColor(imageFramelayout.context, Colors2.grid_allfiles_grey))
        image.hideViewGone()
        layout_default_View.hideViewGone()
        default_view_document.showView()
        imageFramelayout.showView()
        default_view_document_icon.showView()
        default_view_document_icon.setIconText(default_view_document_icon.context.getString(StringResourceIds2.icon_cloud_filled))
    }

    /**
     * The audio glyph is shown even when no path is given. With a null path, image visibility is
     * left as it was.
     */
    fun setAudioImage(image_path: String?) {
        mimeView.showView()
        mimeView.setIconText(container.context.getString(getMimeIcon("audiofiles_fixed")))
        // loadAudioCover's Boolean result picks the branch: true shows the cover in the image
        // view, false hides it and uses the audio drawable as the frame background.
        image_path?.let {
            if (ImageUtil.loadAudioCover(
                    image.context,
                    image_path,
                    image,
                    false
                )
            ) {
                layout_default_View.hideViewGone()
                image.showView()
            } else {
                image.hideViewGone()
                layout_default_View.hideViewGone()
                imageFramelayout.setBackgroundResource(0)
                imageFramelayout.setBackgroundResource(R.drawable.icon_filter_audio)
            }
        }
    }

    /**
     * fileCount is the model's subtext as a string; only the exact text "0" counts as empty, so
     * "00" or "" take the non-empty branch.
     */
    fun setDafaultView(fileCount: String, id: String) {
        if (fileCount == "0") {
            mimeView.hideViewGone()
            image.hideViewGone()
            layout_default_View.showView()
        } else {
            if (id == "audiofiles_fixed" || id == "videosfiles_fixed")
                mimeView.showView()
            image.showView()
            layout_default_View.hideViewGone()
        }
    }

    /**
     * Always ends on the document view with a type icon, never a thumbnail. For a local file the
     * type comes from the path; for a remote one, from the sub mime type.
     */
    fun setDefaultMimeTypeIconForDocument(subMimeType: String, isLocalReq: Boolean,
                                                  localThumbnailPath: String?) {
        layout_default_View.hideViewGone()
        mimeView.hideViewGone()
        image.hideViewGone()
        default_view_document.showView()
        val fileType: FileType
        if (isLocalReq) {
            fileType = FileUtil2.getFileTypeFromMime(FileCategory.File.toString(), localThumbnailPath)
        } else {
            // Sub mime type has the form "category:type"
            val mSubType = subMimeType.split(":")
            // A value without ':' gives a one-element list, so imageType becomes "" rather than an
            // index error.
            val fileCategory = mSubType[0]
            val imageType = if (mSubType.size > 1) mSubType[1] else ""
            fileType = FileUtil2.resolveFileType(fileCategory, imageType)
        }
        setIcon(fileType)
    }

    /**
     * A null subType leaves the tile unchanged. Audio, image and video types go on to load a cover
     * or thumbnail; every other type gets a document icon as in setDefaultMimeTypeIconForDocument.
     */
    fun setDefaultMimeTypeIconForOffline(subType: String?,
        isLocalReq: Boolean,
        localThumbnailPath: String?,
        thumbnailPath: String?) {
        subType?.let {
            mimeView.showView()
            image.showView()
            default_view_document.hideViewGone()
            val mSubType = subType.split(":")
            val fileCategory = mSubType[0]
            val imageType = if (mSubType.size > 1) mSubType[1] else ""
            var mimeType: String
            val fileType: FileType
            if (isLocalReq) {
                mimeType = fileCategory
                // For a local file, any category other than image, audio or video is replaced by
                // the generic File category before the type lookup.
                when (mimeType) {
                    "image" -> mimeType = fileCategory
                    "audio" -> mimeType = fileCategory
                    "video" -> mimeType = fileCategory
                    else -> mimeType = FileCategory.File.toString()
                }
                fileType = FileUtil2.getFileTypeFromMime(mimeType, localThumbnailPath)
            } else {
                fileType = FileUtil2.resolveFileType(fileCategory, imageType)
            }
            // Remote audio is loaded with mimeType "audio" so that, on failure,
            // handleImageLoadFail falls back to the audio background for the offline id.
            if (fileType == FileType.MP3) {
                if (isLocalReq) {
                    setAudioImage(localThumbnailPath)
                } else {
                    setImage(
                        localThumbnailPath, thumbnailPath, "offlinefiles_fixed", false, "audio"
                    )
                }
            } else if (fileType == FileType.IMAGE) {
                setImage(localThumbnailPath, thumbnailPath, "offlinefiles_fixed", isLocalReq)
            } else if (fileType == FileType.VIDEO) {
                setImage(localThumbnailPath, thumbnailPath, "offlinefiles_fixed", isLocalReq)
            } else {
                layout_default_View.hideViewGone()
                mimeView.hideViewGone()
                image.hideViewGone()
                default_view_document.showView()
                setIcon(fileType)
            }
        }
    }

    /**
     * Every branch sets the same theme white background; only the drawable changes. Types not
     * listed get the generic "other" icon.
     */
    fun setIcon(fileType: FileType) {
        when (fileType) {
            FileType.TEXT -> {
                defaultView.setImageResource(R.drawable.icon_txt)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }

            FileType.PPT -> {
                defaultView.setImageResource(R.drawable.icon_ppt)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }

            FileType.XLSX -> {
                defaultView.setImageResource(R.drawable.icon_xls)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }

            FileType.PDF -> {
                defaultView.setImageResource(R.drawable.icon_pdf)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }

            FileType.DOCX -> {
                defaultView.setImageResource(R.drawable.icon_doc)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }

            else -> {
                defaultView.setImageResource(R.drawable.icon_other)
                dynamicColors?.let { it.whiteColor?.let{ bgColor -> imageFramelayout.setBackgroundColor(bgColor) } }
            }
        }
    }

    /**
     * Returns early for a remote request whose path is null or contains the text "null". A local
     * request with a null path passes that check, but then nothing is loaded because imageUrl is
     * null.
     */
    fun setImage(thumbnailPath: String?, localThumbnailPath: String?, id: String,
                 isLocalReq: Boolean, mimeType: String = "") {
        if ((thumbnailPath == null || thumbnailPath.contains("null")) && !isLocalReq) {
            return
        }

        // Skip reloading the image that is already shown
        if (imageUrl != null && imageUrl?.isNotBlank() == true && imageUrl == thumbnailPath)
            return

        // The mime glyph only appears for the audio and video categories; every other id hides it
        // before loading.
        if (id == "audiofiles_fixed" || id == "videosfiles_fixed") {
            mimeView.showView()
            mimeView.setIconText(container.context.getString(getMimeIcon(id)))
        } else {
            mimeView.hideViewGone()
        }
        // Recorded before the load starts, so a second call with the same path during or after the
        // load is skipped by the check above.
        imageUrl = thumbnailPath

        imageUrl?.let {
            // Remote images are requested in the small size
            val url = if (it.startsWith("http"))it.plus("?size=s") else it

            ImageUtil.loadImageWithQuality(url, "S", image, ImageView.ScaleType.CENTER_CROP,
                object :RequestListener<Drawable>{
                    override fun onLoadFailed(exc: GlideException?,
                                              model: Any?, target: Target<Drawable>, firstResource: Boolean): Boolean {
                        handleImageLoadFail(thumbnailPath, localThumbnailPath, id, isLocalReq, mimeType)
                        // Returning false in both callbacks lets Glide go on with its normal
                        // handling of the target instead of treating the event as consumed.
                        return false
                    }

                    override fun onResourceReady(res: Drawable,
                                                 model: Any, target: Target<Drawable>?, ds: DataSource, firstResource: Boolean): Boolean {
                        image.showView()
                        layout_default_View.hideViewGone()
                        // Publishes the loaded drawable's minimum height to the shared companion
                        // value.
                        setHeight(res!!.minimumHeight)
                        return false
                    }
                }, image.context, isLocalReq, null, false, true, "0")
        }
    }

    /**
     * Colors the mime glyph active and makes it visible. If no animation is attached yet, it
     * either starts the rotation or, when setDefaultImage is false, hides the glyph again. An
     * animation already attached is left running.
     */
    fun setRotateImage(id: String, setDefaultImage: Boolean, mIsRotating: Boolean) {
        mimeView.setIconColor(ContextCompat.getColor(mimeView.context,ColorResourceIds.iconActive))
        if (mIsRotating)isRotating = true
        val animation = AnimationUtils.loadAnimation(mimeView.context,R.anim.rotate_animation )
        mimeView.showView()
        if (mimeView.animation == null) {
            if (setDefaultImage) {
                mimeView.startAnimation(animation)
            } else {
                mimeView.hideViewGone()
            }
        }
        mimeView.setIconText(container.context.getString(getMimeIcon(id)))
        isRotating = false
    }

    /**
     * Edits the existing layout params in place. The new width takes effect on the next layout
     * pass, since no layout is requested here.
     */
    fun setWidth(width: Int) {
        rootView.layoutParams.width = width
    }

    /**
     * Returns false for any model that is not a GridItemModel and leaves the views untouched;
     * otherwise the tile is bound and true is returned.
     */
    override fun updateModel(model: CellModel): Boolean {
        if( model is GridItemModel) {
            val isLocal = model.getExistingLocalPath() != null
            title.text = model.text
            // Example: subtext "12" shows as " (12)"; a null subtext shows nothing.
            subTitle.text = model.subtext?.let { " ($it)" } ?: ""
            default_view_document_icon.hideViewGone()
            // Runs before the category branches, so each later branch starts from the empty or
            // non-empty visibility set here.
            model.subtext?.let { setDafaultView(it, model.id) }
            defaultView.setBackgroundResource(getPlaceHolder(model.id))
            if (model.id == "allfiles_fixed") {
                // The all-files and others branches parse the subtext as an integer count and do
                // nothing more when it is zero or absent, keeping the placeholder from
                // setDafaultView.
                if (model.subtext != null && model.subtext!!.toInt() > 0) {
                    setAllFilesBackground()
                }
            } else if (model.id == "othersfiles_fixed") {
                if (model.subtext != null && model.subtext!!.toInt() > 0) {
                    model.itemAdditionalInformation?.let{
                        setDefaultMimeTypeIconForDocument(it[AdditionalInfo.subMimeType] ?:"", isLocal, model.getExistingLocalPath()?:"") }
                }
            } else if (isLocal) {
                model.itemAdditionalInformation?.let {
                    val existingFilePath = model.getExistingLocalPath()
                    // The cover is read straight from the local file only for the audio category
                    // with a non-empty path and storage read permission granted; otherwise the
                    // local path goes through setImage, which can fall back to model.image.
                    if (model.id == "audiofiles_fixed" && existingFilePath != null && existingFilePath.isNotEmpty() && (
                                ContextCompat.checkSelfPermission(image.context,Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED)) {
                        setAudioImage(existingFilePath)
                    } else {
                        setImage(model.getExistingLocalPath(), model.image, model.id, isLocal)
                    }
                }
            } else {
                // With no local copy, model.image is passed as both paths, so a failed load does
                // not retry and only the audio fallback can apply.
                setImage(model.image, model.image, model.id, isLocal)
            }
            return true
        }
        // Lets the caller know this cell cannot display the given model type.
        return false
    }
}
