/*
 * Binds a ListItemModel into a reusable list row and keeps it in step with theme and folder-count
 * changes. updateModel reads the relationship id to choose a branch: folders go through
 * setFolderIcon, which sets the subtitle, the folder glyph and the selection box, and files go
 * through setDefaultMimeTypeIcon, which sets the type glyph and background colours. Thumbnails
 * load through setImage or setLocalImage, whose Glide listeners fall back to the default glyph
 * when a load fails. Colours and font sizes saved by applyThemeChange are read again on every
 * later bind, and stringProvider must be assigned before the first updateModel.
 * compositeDisposable holds the live folder-count subscription; it is cleared on rebind and on
 * recycle, and replaced on a theme change.
 */
package com.galsavik.filesdk.components.list

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.AppThemeColors
import unnamed.CellModel
import androidx.annotation.ColorRes
import io.reactivex.disposables.CompositeDisposable
import unnamed.FileType
import unnamed.FileUtil2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ListItemModel
import unnamed.LogUtils
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.hideViewGone
import unnamed.showView
import unnamed.LayoutIds2
import jio.cloud.drive.R

/**
 * List row cell showing a file or folder with its icons, subtitle and selection state.
 */
class ListItemCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_list_item, container, false)
    ),
    KoinComponent {

    /**
     * Koin resolves this lazily, but fileStringProvider reads it during construction, so the
     * repository is resolved when the cell is created.
     */
    private val stringRepository by inject<StringRepository>()

    /**
     * It must be assigned before updateModel, setSubtitle or either count helper runs; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var stringProvider: StringProvider
    private val fileStringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Each view is looked up in rootView on first access and then cached for the life of the cell,
     * so a recycled cell never repeats the lookups.
     */
    val llContainer by lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }
    val ll_file_info by lazy { rootView.findViewById<LinearLayout>(ViewIds.ll_file_info) }
    val title by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val subTitle by lazy { rootView.findViewById<TextView>(ViewIds.sub_text) }
    val image by lazy { rootView.findViewById<ImageView>(ViewIds.image) }
    val defaultView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val msIcon by lazy { rootView.findViewById<ImageView>(ViewIds.ms_file_icon) }
    val folderView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.folder_View) }
    val moreOptions_icon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.rightButton) }
    val moreOptions by lazy { rootView.findViewById<RelativeLayout>(ViewIds.rightButton_Parent) }
    val offlineIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.offline_icon) }
    val favouriteIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.favourite_icon) }
    val shareIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.share_icon) }
    val tfShareIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.tf_share_icon) }
    val shareIconFolder by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.share_icon_folder) }
    val offlineProgressIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_offline_progress) }
    val imageLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_famelayout) }
    val cardLayout by lazy { rootView.findViewById<CardView>(ViewIds.card_view) }
    val parentLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.parent_layout) }
    val checkBox by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.selected_part_file_iv_icon) }
    val selectBox by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.selectBox) }
    val audio_animation_view by lazy { rootView.findViewById<LottieAnimationView>(ViewIds.audio_animation_view) }
    val uploadingAnimation by lazy { rootView.findViewById<LottieAnimationView>(ViewIds.uploading_animation) }
    val defaultViewContainer by lazy { rootView.findViewById<ConstraintLayout>(ViewIds.layout_default_View) }
    val tfIconLock by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.tf_icon_lock) }
    /**
     * These stay null until applyThemeChange gets a non-null theme. Every colour and size step
     * reads them through ?.let, so while they are null the layout defaults stay in place.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * Holds at most the one folder-count subscription added by setFolderIcon.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    @SuppressLint("SetTextI18n")
    private fun showMemberCount(count: String) {
        // Only exactly 1 takes the singular form: "1" gives "1 member_singular", while "0" and "5"
        // take the plural. A non-numeric string throws NumberFormatException.
        if (count.toInt() == 1) {
            subTitle.text = "$count ${stringProvider.getString("member_singular")}"
        } else {
            subTitle.text = "$count ${stringProvider.getString("members")}"
        }
    }

    private fun setPrivateFolderItemCount(count: String) {
        // The singular form covers every value up to 1 except 0. So "1" and also "-1" are
        // singular, while "0" and "3" are plural.
        if (count.toInt() <= 1 && count.toInt() != 0) {
            subTitle.text = "$count ${stringProvider.getString("folder_items_count_singular")}"
        } else {
            subTitle.text = "$count ${stringProvider.getString("folder_items_count_plural")}"
        }
    }

    var isFolder = false

    /**
     * A null key is sent to the cache as an empty string. The callback writes the subtitle itself,
     * so it must run where view writes are allowed; setFolderIcon posts its repeat calls to the
     * main looper for this.
     */
    fun showFolderCount(folderKey: String?, provider: StringProvider) {
        CountsCache.getChildCountInFolder(folderKey ?: "") {
            val count = it.toString()
            if (count.toInt() <= 1 && count.toInt() != 0) {
                subTitle.text = "$count ${provider.getString("folder_items_count_singular")}"
            } else {
                subTitle.text = "$count ${provider.getString("folder_items_count_plural")}"
            }
        }
    }

    override fun applyThemeChange(themeModel: ThemeModel?) {
        // A disposed CompositeDisposable also disposes anything added to it later, so it is
        // replaced rather than reused. Otherwise later setFolderIcon subscriptions would be
        // cancelled at once. The current count subscription stops here and only returns on the
        // next setFolderIcon.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()

        // A null theme returns after the reset but keeps the earlier dynamicColors and
        // dynamicFontSizes, so later binds still use the last theme.
        if (themeModel == null) return
        dynamicColors = AppThemeColors(themeModel)
        dynamicFontSizes = DynamicFontSizes(themeModel)
        dynamicColors?.textPrimaryColor?.let {
            moreOptions_icon.setIconColor(it.toInt())
            tfShareIcon.setIconColor(it.toInt())
        }
        dynamicColors?.navigationBarButtonBackgroundColor?.let {
            defaultView.setIconColor(it.toInt())
        }
        dynamicColors?.textSecondaryColor?.let {
            offlineIcon.setIconColor(it.toInt())
        }
        dynamicColors?.textSecondaryColor?.let {
            offlineProgressIcon.setIconColor(it.toInt())
        }
        dynamicColors?.textSecondaryColor?.let {
            favouriteIcon.setIconColor(it.toInt())
            shareIcon.setIconColor(it.toInt())
        }
        dynamicColors?.textPrimaryColor?.let {
            title.setTextColor(it.toInt())
        }
        dynamicColors?.textSecondaryColor?.let {
            subTitle.setTextColor(it.toInt())
        }
        dynamicColors?.textQuaternaryColor?.let {
            folderView.setIconColor(it.toInt())
        }
        // Assigning textSize calls setTextSize(float), which reads the value as sp.
        dynamicFontSizes?.titleSecondarySize?.let {
            title.textSize = it.toFloat()
        }
        dynamicFontSizes?.titleQuaternarySize?.let {
            subTitle.textSize = it.toFloat()
        }
        // The base background colour also tints the shared-folder icon.
        dynamicColors?.backgroundBasePrimaryColor?.let {
            llContainer.setBackgroundColor(it.toInt())
            shareIconFolder.setIconColor(it.toInt())
        }
    }

    /**
     * Only a ListItemModel updates isFolder; any other model leaves the value from the last bind.
     */
    fun checkIfCellIsFolder(model: CellModel) {
        if (model is ListItemModel) {
            // The third dot-separated part of the relationship id names the object kind
            val splitKey = model.relationshipId?.split(".")
            // A folder id has at least three dot-separated parts with "Folders" third, e.g.
            // "x.y.Folders". A cell re-bound to another model takes that model's kind.
            isFolder = splitKey != null && splitKey.size >= 3 && splitKey[2] == "Folders"
        }
    }

    /**
     * The work is posted to the image's queue, so it runs after the Glide callback has returned. A
     * non-blank local path leads to a single retry with the remote url and a null local path. If
     * that retry fails too, the blank-path branch shows the default glyph, so the retries stop
     * after one. For example, "/sdcard/a.jpg" fails, then url?size=s is tried, then the glyph is
     * shown.
     */
    fun handleImageLoadFail(
        url: String?, localPath: String?, mimetype: String, isEncrypted: Boolean
    ) {
        image.post {
            if (localPath.isNullOrBlank()) {
                image.showView()
                defaultView.showView()
            } else {
                setImage(url, null, mimetype, isEncrypted)
            }
        }
    }

    /**
     * The top padding is the secondary title size plus 5 pixels, e.g. a size of 14 gives 19px, or
     * 5px with no theme. The left, right and bottom padding are set to 0.
     */
    fun hideSubtitle() {
        subTitle?.hideViewGone()
        val titlePadding = dynamicFontSizes?.titleSecondarySize?.toFloat()?.toInt() ?: 0
        title?.setPadding(0, titlePadding + 5, 0, 0)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // clear keeps the container usable, so the next setFolderIcon can add a new subscription,
        // unlike dispose.
        compositeDisposable.clear()
    }

    /**
     * Every status icon and the folder glyph are hidden first, so a recycled folder row shows none
     * of them as a file. The thumbnail card, the default glyph and msIcon are then shown before
     * the type-specific colours are applied.
     */
    fun setDefaultMimeTypeIcon(
        mimeType: String?, subMimeType: String?,
        displayDate: String?,
        fileSize: String?, isLocal: Boolean,
        localPath: String?,
        title: String?,
    ) {
        val type = getFileType(mimeType, subMimeType, localPath, isLocal)
        offlineIcon.hideViewGone()
        favouriteIcon.hideViewGone()
        shareIcon.hideViewGone()
        tfShareIcon.hideViewGone()
        shareIconFolder.hideViewGone()
        offlineProgressIcon.hideViewGone()
        folderView.hideViewGone()
        cardLayout.showView()
        defaultView.showView()
        msIcon.showView()
        dynamicColors?.textSecondaryColor?.let {
            subTitle.setTextColor(it.toInt())
        }
        getFontIconText(defaultView, type, msIcon, container.context)

        // title and fileSize are joined directly with no separator; the MP3 branch puts the size
        // first for the image's description.
        defaultView.contentDescription = "$title$fileSize"

        // Most types only set a white image background. IMAGE and VIDEO use the navigation-bar
        // colour, a fixed palette colour on defaultView and the primary title colour. OFFLINE uses
        // txtColor. MP3 leaves the background alone, makes the glyph non-clickable and shows the
        // audio drawable.
        when (type) {
            FileType.PPT -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.IMAGE, FileType.VIDEO -> {
                dynamicColors?.navigationBarButtonBackgroundColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
                dynamicColors?.textPrimaryColor?.let {
                    this.title.setTextColor(it.toInt())
                }
                defaultView.setBackgroundColor(
                    ContextCompat.getColor(
                        defaultView.context,
                        R.color.paletteTertiary
                    )
                )
            }
            FileType.OFFLINE -> {
                dynamicColors?.txtColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.TEXT -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.DOCX -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.XLSX -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.PDF -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
            FileType.MP3 -> {
                defaultView.contentDescription = "$title$fileSize"
                defaultView.isClickable = false
                image.contentDescription = "$fileSize$title"
                setDefaultAudioImage()
            }
            else -> {
                dynamicColors?.whiteColor?.let {
                    imageLayout.setBackgroundColor(it.toInt())
                }
            }
        }
    }

    /**
     * Nothing happens when audioUri is null. When no cover loads, the "audio" mimetype gets the
     * audio drawable as its background, and anything else falls back to setLocalImage with path.
     */
    fun setAudioImage(
        path: String, audioUri: String?, mimetype: String?, isEncrypted: Boolean = false
    ) {
        audioUri?.let {
            defaultView.showView()
            if (ImageUtil.loadAudioCover(image.context, it, image, false)) {
                image.showView()
            } else {
                if (mimetype == "audio") {
                    image.showView()
                    image.setBackgroundResource(R.drawable.icon_filter_audio)
                } else {
                    setLocalImage(path, isEncrypted)
                }
            }
        }
    }

    fun setDefaultAudioImage() {
        image.showView()
        image.setImageResource(R.drawable.icon_filter_audio)
    }

    /**
     * Shared links, team folders and private folders take their subtitle from
     * additionalInformation; every other folder gets a live child count from CountsCache. A shared
     * link that is neither a team nor a private folder leaves the subtitle as it was. All branches
     * then hide the thumbnail card and the status icons and show the folder glyph.
     */
    fun setFolderIcon(
        model: ListItemModel,
        folderKey: String?,
        stringProvider: StringProvider,
        showCount: Boolean? = true,
    ) {

        if (model.itemModel.isSharedLink() || model.itemModel.isTeamFolder() || model.itemModel.isPrivateFolderObject()) {
            if (model.itemModel.isTeamFolder()) {
                // The subtitle shows when the caller wants counts and a member count exists, or
                // when the object is a folder inside a team folder outside the "teamfolderCopy"
                // container.
                val isShowCount =
                    model.additionalInformation?.get(AdditionalInfo.memberCount) != null
                val containerId = model.additionalInformation?.get("containerId").orEmpty()
                if ((showCount == true && isShowCount) ||
                    (model.itemModel.isObjectFolderInsideTF() && containerId != "teamfolderCopy")
                ) {
                    setSubtitle(model)
                } else {
                    hideSubtitle()
                }
            } else if (model.itemModel.isPrivateFolderObject()) {
                val itemCount = model.additionalInformation?.get(AdditionalInfo.itemCount)
                // The literal string "null" counts as a missing item count, just like an absent
                // entry.
                val isShowCount = itemCount != null && itemCount != "null"
                val containerId = model.additionalInformation?.get("containerId").orEmpty()
                if (showCount == true && isShowCount && model.itemModel.isFolder() &&
                    containerId != "privatefolderMove"
                ) {
                    setPrivateFolderItemCount(
                        model.additionalInformation?.get(AdditionalInfo.itemCount) ?: "0"
                    )
                } else {
                    hideSubtitle()
                }
            }
        } else {
            // Clearing first drops the subscription from this cell's previous folder, so a
            // recycled row never shows counts for an old key. Events for other folders are
            // ignored. Matching events re-read the count on the main looper, so view writes happen
            // on the UI thread whatever thread emits. Exceptions such as a non-numeric count are
            // printed and do not crash.
            compositeDisposable.clear()
            compositeDisposable.add(CountsCache.getFolderCountsObservable()
                .subscribe {
                    if (it.folderKey == folderKey) {
                        Handler(Looper.getMainLooper()).post {
                            try {
                                showFolderCount(folderKey, stringProvider)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            // The first read happens right away, so the subtitle has a value before any event
            // arrives.
            if (showCount == true) {
                showFolderCount(folderKey, stringProvider)
            } else {
                hideSubtitle()
            }
        }

        cardLayout.hideViewGone()
        favouriteIcon.hideViewGone()
        offlineIcon.hideViewGone()
        favouriteIcon.hideViewGone()
        shareIcon.hideViewGone()
        tfShareIcon.hideViewGone()
        shareIconFolder.hideViewGone()
        offlineProgressIcon.hideViewGone()
        favouriteIcon.hideViewGone()
        folderView.showView()
        folderView.setIconText(container.context.getString(ResourceStrings.icon_folder_filled))
        // The folder colour, when present, replaces the quaternary colour applied in
        // applyThemeChange.
        dynamicColors?.folderBackgroundColor?.let {
            folderView.setIconColor(it.toInt())
        }
    }

    fun setImage(
        baseUrl: String?,
        localPath: String?, mimetype: String,
        isEncrypted: Boolean,
    ) {
        var location = baseUrl
        var hasValidLocalPath = !localPath.isNullOrBlank()
        if (hasValidLocalPath && !JioUtils.isStoragePermissionAllowed(image.context)) {
            hasValidLocalPath = false
        }
        if (hasValidLocalPath) {
            location = localPath
        }
        location?.let { path ->
            val imageUrl =
                if (hasValidLocalPath) path else if (path.contains("?")) "$path&size=s" else "$path?size=s"

            image.showView()
            ImageUtil.loadImageWithQuality(
                imageUrl,
                "S",
                image,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        handleImageLoadFail(
                            url = baseUrl, localPath = localPath, mimetype = mimetype,
                            isEncrypted = isEncrypted,
                        )
                        // Returning false lets Glide go on with its usual handling of the target
                        // after this callback.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        image.showView()
                        // For audio the default glyph stays visible over the loaded cover; for
                        // other types it is hidden.
                        if (mimetype == "audio") {
                            defaultView.showView()
                        } else {
                            defaultView.hideViewGone()
                        }
                        return false
                    }
                },
                image.context,
                hasValidLocalPath,
                null,
                false,
                true,
                mimetype,
                isSecure = isEncrypted,
            )
        }
    }

    /**
     * "?size=s" is always appended, so "/a/b.mp3" becomes "/a/b.mp3?size=s". The load is marked
     * non-local with an empty mimetype. On success both the image and the default glyph show; on
     * failure only the glyph stays.
     */
    fun setLocalImage(url: String?, isEncrypted: Boolean = false) {

        url?.let {
            val canvas = "$url?size=s"
            image.showView()
            canvas.let {
                image.showView()
                ImageUtil.loadImageWithQuality(
                    it,
                    "S",
                    image,
                    ImageView.ScaleType.CENTER_CROP,
                    object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            image.showView()
                            defaultView.showView()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            image.hideViewGone()
                            defaultView.showView()
                            return false
                        }
                    },
                    image.context,
                    false,
                    null,
                    false,
                    true,
                    "",
                    isSecure = isEncrypted,
                )
            }
        }
    }

    /**
     * Like setPadding and setWidth, this only changes the root's layout-params width in pixels,
     * and the change shows on the next layout pass.
     */
    fun setMargin(width: Int) {
        rootView.layoutParams.width = width
    }

    fun setPadding(width: Int) {
        rootView.layoutParams.width = width
    }

    fun setSubtitle(
        itemModel: ListItemModel,
    ) {
        // Team-folder objects show "created_by - " with the creator in black; with no creator the
        // subtitle is set to empty text. A team folder itself shows its member count, and a
        // missing count becomes "0", which is plural.
        if (itemModel.itemModel.isTeamFolder()) {
            if (itemModel.itemModel.isObjectFolderInsideTF() || itemModel.itemModel.isObjectFileInsideTF()) {
                val createdBy =
                    itemModel.additionalInformation?.get(AdditionalInfo.objectCreatedBy)
                val spannable = SpannableStringBuilder()
                if (createdBy != null) {
                    spannable.append("${stringProvider.getString("created_by")} - ")
                    val color =
                        container.context.resources.getColor(
                            R.color.black
                        )
                    val foregroundSpan = ForegroundColorSpan(color)
                    val start = spannable.length
                    spannable.append(createdBy)
                    val end = spannable.length
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps the black colour only on the creator name,
                    // not on the label before it.
                    spannable.setSpan(
                        foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                val span2 = SpannedString(spannable)
                subTitle.text = span2
            } else {
                val memberCount =
                    itemModel.additionalInformation?.get(AdditionalInfo.memberCount) ?: 0
                showMemberCount(memberCount.toString())
            }
        } else {
            // A non-null displayDate is parsed with toLong, so a non-numeric value throws
            // NumberFormatException; a null date clears the subtitle.
            val datestring = itemModel.displayDate
            subTitle.text =
                if (datestring != null) FileUtil2.formatShortDate(
                    datestring.toLong()
                ) else null
        }
    }

    fun setWidth(width: Int) {
        rootView.layoutParams.width = width
    }

    /**
     * It returns true only for a ListItemModel; other models only reach the base class.
     */
    override fun updateModel(model: CellModel): Boolean {
        super.updateModel(model)
        if (model is ListItemModel) {

            // A recycled cell may have had its subtitle hidden by hideSubtitle, so it is shown
            // again on every bind.
            subTitle.showView()
            checkIfCellIsFolder(model)

            LogUtils.debug("multiselectdebug", "folder-Outside: ${model.text},  model.selectStatus:${model.selectStatus}")
            if (isFolder) {
                LogUtils.debug("multiselectdebug", "folder: ${model.text},  model.selectStatus:${model.selectStatus}")
                // Counts are turned off for the share-by-me, share-with-me and "teamfolderCopy"
                // containers.
                val containerId = model.additionalInformation?.get("containerId") ?: ""
                setFolderIcon(
                    model, model.itemModel.id,
                    stringProvider,
                    containerId !in listOf(
                        AppConstants.SHARE_BY_ME_KEY, AppConstants.SHARE_WITH_ME_KEY,
                        "teamfolderCopy",
                    ),
                )

                // Only folder rows update the selection box. selectedSome looks the same as
                // unSelected. The unselected branch does not reset the icon colour, and statuses
                // not listed here leave the box as it was.
                when (model.selectStatus) {
                    MultiSelectStatus.selected -> {
                        selectBox.showView()
                        selectBox.setIconColor(
                            ContextCompat.getColorStateList(
                                this.view.rootView.context,
                                R.color.upload_anim_color
                            )
                        )
                        selectBox.setIconText(
                            this.view.rootView.context.getString(ResourceStrings.icon_filled_circle)
                        )
                    }

                    MultiSelectStatus.unSelected, MultiSelectStatus.selectedSome -> {
                        selectBox.showView()
                        selectBox.setIconText(
                            this.view.rootView.context.getString(ResourceStrings.icon_FileUnselected1)
                        )
                    }

                    MultiSelectStatus.disabled -> {
                        selectBox.hideViewGone()
                    }

                    else -> {}
                }

            } else {
                // File rows never touch selectBox.
                setDefaultMimeTypeIcon(
                    model.additionalInformation?.get(AdditionalInfo.mimeType),
                    model.additionalInformation?.get(AdditionalInfo.subMimeType),
                    model.displayDate,
                    model.additionalInformation?.get(AdditionalInfo.fileSize),
                    model.itemModel.isLocal(),
                    model.itemModel.getLocalPath(),
                    model.text,
                )
            }
            return true
        }
        return false
    }

}
