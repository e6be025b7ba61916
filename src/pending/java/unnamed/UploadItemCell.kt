/*
 * Binds an upload row's model to an inflated list cell. updateModel writes the title, subtitle,
 * progress and pause and cancel buttons, then hands off to bindThumbnail, which picks a thumbnail
 * or a font icon from the metadata's mime type and local identifier. Theme changes are cached in
 * appColors for later frame tinting. Button taps go through the companion helpers to the handler
 * set with setClickHandler, passing an action string taken from the model's rightItems list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.galsavik.coresdk.subsystems.state.model.ThemeFontSizes

/**
 * The layout is inflated against the container without attaching it (false), leaving attachment to
 * the owning list; the container is also kept for its context when drawing icons.
 */
internal class UploadItemCell(private val container: ViewGroup)
    : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.upload_item_layout,
        container,
        false
    )
) {
    /**
     * Receives null plus an action string on button taps; while this is null, taps do nothing.
     */
    private var clickHandler: TwoArgFunction<CellItem?, String, UnitResult>? = null

    /**
     * Each view is looked up from rootView once, on first access.
     */
    private val titleView: TextView by lazy { rootView.findViewById(ViewIds.title_uploading_item) }
    private val subtitleView: TextView by lazy { rootView.findViewById(ViewIds.subtitle_uploading_item) }
    private val imageView: ImageView by lazy { rootView.findViewById(ViewIds.image_uploading) }
    private val imageFrame: FrameLayout by lazy {rootView.findViewById(ViewIds.image_famelayout)}
    private val progressBar: ProgressBar by lazy { rootView.findViewById(ViewIds.upload_item_progress_bar) }
    private val pauseButton: ShapeFontButton by lazy { rootView.findViewById(ViewIds.upload_pause) }
    private val cancelButton: ShapeFontButton by lazy { rootView.findViewById(ViewIds.upload_cancel) }
    private val defaultViewHolder: ShapeFontButton by lazy {rootView.findViewById(ViewIds.default_View)}
    private val msIconHolder: ImageView by lazy { rootView.findViewById(ViewIds.ms_file_icon) }
    /**
     * Mime type and identifier of the last thumbnail drawn, compared in bindThumbnail to skip
     * redrawing.
     */
    private var lastIdentifier: String = ""
    private var lastMimeType: String = ""

    private var fontSizes: ThemeFontSizes? = null
    private var appColors: AppThemeColors? = null

    fun setClickHandler(handler: TwoArgFunction<CellItem?, String, UnitResult>?) {
        clickHandler = handler
    }

    /**
     * A null theme keeps the colors and font sizes from the previous call.
     */
    override fun applyThemeChange(state: ThemeModel?) {
        state?.let {
            appColors = AppThemeColors(state)
            fontSizes = ThemeFontSizes(state)
        }
    }

    fun getTitle(): TextView {
        return titleView
    }

    fun getSubtitle(): TextView {
        return subtitleView
    }

    fun getImageFrame(): FrameLayout{
        return imageFrame
    }

    fun getProgressBar(): ProgressBar {
        return progressBar
    }

    fun getUploadPause(): ShapeFontButton {
        return pauseButton
    }

    fun getUploadCancel(): ShapeFontButton {
        return cancelButton
    }

    fun getDefaultView(): ShapeFontButton{
        return defaultViewHolder
    }

    fun getImage(): ImageView {
        return imageView
    }

    fun getMsIcon(): ImageView {
        return msIconHolder
    }

    /**
     * Font-icon fallback: the image is removed from layout (gone), the default and icon views are
     * shown, and the frame is tinted with the color getBGColor picks for the file type, left
     * unchanged when it returns null.
     */
    private fun showGenericIcon(fileType: FileType) {
        val imageView = getImage()
        imageView.hideViewGone()
        getDefaultView().showView()
        getMsIcon().showView()
        getBGColor(fileType, appColors)?.toInt()?.let { getImageFrame().setBackgroundColor(it) }
        getFontIconText(
            getDefaultView(),
            fileType,
            getMsIcon(),
            container.context
        )
    }

    /**
     * Same fallback for audio, except the frame gets a fixed audio drawable instead of a type
     * color.
     */
    fun showAudioIcon(fileType: FileType) {
        getImageFrame().setBackgroundResource(R.drawable.icon_filter_audio)
        getImage().hideViewGone()
        getDefaultView().showView()
        getMsIcon().showView()
        getFontIconText(
            getDefaultView(),
            fileType,
            getMsIcon(),
            container.context
        )
    }

    /**
     * Only an UploadModel with metadata is drawn; any other model leaves the views untouched.
     */
    fun bindThumbnail(model: CellModel) {
        if (model is UploadModel) {
            model.metadata?.let { attributes ->
                val mimeType = attributes["kMimeType"] ?: ""
                val localIdentifier = attributes["kLocalIdentifier"] ?: ""
                // Nothing to redraw when the same item is bound again.
                if (
                    localIdentifier == lastIdentifier &&
                    mimeType == lastMimeType
                ) {
                    return
                }

                // The type is derived from mime type and identifier alone, with an empty path and
                // fromDrive set.
                val fileType = getFileType(
                    mimeType = mimeType,
                    filePath = "",
                    local_id = localIdentifier,
                    fromDrive = true
                )
                // Recorded before drawing, so a later bind of the same item is skipped even when
                // this draw fell back to an icon.
                lastIdentifier = localIdentifier
                lastMimeType = mimeType

                // Each branch matches the whole word, ignoring case: "Image" takes the first
                // branch, but a full type such as "image/png" goes to else and gets the generic
                // icon.
                when {
                    mimeType.equals("image", ignoreCase = true) -> {
                        if (!localIdentifier.isEmpty()) {
                            val imageView = getImage()
                            imageView.showView()
                            ImageUtil.loadLocalImage(
                                getImage().context,
                                localIdentifier,
                                imageView,
                                false
                            )
                            getDefaultView().hideViewGone()
                        } else {
                            showGenericIcon(fileType)
                        }
                    }
                    mimeType.equals("audio", ignoreCase = true) -> {
                        if (!localIdentifier.isEmpty()) {
                            // loadAudioCover reports whether a cover was loaded; the image view is
                            // shown only on true, otherwise the audio icon takes its place.
                            val loaded = ImageUtil.loadAudioCover(
                                getImage().context,
                                localIdentifier,
                                getImage(),
                                false
                            )
                            if (loaded) {
                                getImage().showView()
                                getDefaultView().hideViewGone()
                            } else {
                                showAudioIcon(fileType)
                            }
                        } else {
                            showAudioIcon(fileType)
                        }
                    }
                    mimeType.equals("video", ignoreCase = true) -> {
                        if (!localIdentifier.isEmpty()) {
                            val imageView = getImage()
                            imageView.showView()
                            ImageUtil.loadLocalImage(getImage().context, localIdentifier, imageView, false)
                            getDefaultView().hideViewGone()
                        } else {
                            showGenericIcon(fileType)
                        }
                    }
                    else -> {
                        showGenericIcon(fileType)
                    }
                }
            }
        }
    }

    /**
     * Returns true when the model is an UploadModel and was bound, false otherwise; the base class
     * gets the model first either way.
     */
    override fun updateModel(model: CellModel): Boolean {
        super.updateModel(model)
        if (model is UploadModel) {
            // A null or empty title leaves the text from the previous bind in place, while the
            // subtitle is always overwritten.
            model.title?.let { title ->
                if (title.isNotEmpty()) {
                    getTitle().text = title
                }
            }
            getSubtitle().text = model.subtitle
            LogUtils.debug("uploadIssueDebug", "uploadTitle = ${model.title}, subtitle = ${model.subtitle}")

            // Invisible rather than gone, so the buttons keep their space and the row layout does
            // not shift.
            if (model.actionItem?.rightItems == null) {
                getUploadPause().visibility = View.INVISIBLE
                getUploadCancel().visibility = View.INVISIBLE
            }
            if (model.actionItem != null && model.actionItem?.rightItems != null) {
                getUploadPause().showView()
                getUploadCancel().showView()

                // rightItems is read at index 1, so it must hold at least two entries; the pause
                // button shows the video icon when that entry equals uploadAllProgressResume and
                // the pause icon otherwise.
                if (model.actionItem?.rightItems?.get(1)
                        ?.equals(ActionTypes.uploadAllProgressResume)!!) {
                    getUploadPause().setIconText(view.rootView.context.getString(
                            StringResourceIds2.icon_video_filled))
                } else {
                    getUploadPause().setIconText(view.rootView.context.getString(
                            StringResourceIds2.icon_backup_pause))
                }
                // Cancel sends rightItems[0] and pause sends rightItems[1]; the listeners are set
                // again on each bind, so they capture the current model.
                getUploadCancel().setOnClickListener { view -> onFirstActionClick(this ,model, view) }
                getUploadPause().setOnClickListener { view -> onSecondActionClick(this ,model, view) }
            }

            // Progress comes from kProgressUploads parsed as an Int, or 0 when absent; the
            // thumbnail is bound only when metadata exists.
            model.metadata?.let { metadata ->
                getProgressBar().progress = metadata["kProgressUploads"]?.toInt() ?: 0
                bindThumbnail(model)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Casts the model to UploadModel and passes null plus the first action; if rightItems is
         * null, toString yields the text "null".
         */
        fun onFirstActionClick(cell: UploadItemCell , model: CellModel, view: View) {
            cell.clickHandler?.invoke(
                null,
                (model as UploadModel).actionItem?.rightItems?.get(0).toString()
            )
        }
        fun onSecondActionClick(cell: UploadItemCell , model: CellModel, view: View) {
            cell.clickHandler?.invoke(
                null,
                (model as UploadModel).actionItem?.rightItems?.get(1).toString()
            )
        }
    }
}
