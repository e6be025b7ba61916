/*
 * Binds a GridItemModel to a GridItemCell view holder, choosing the cell's title, count suffix,
 * placeholder and image according to which fixed filter id the model carries. Most of the work
 * happens in config: spacing and size are applied, then one of four branches (all files,
 * documents, offline, everything else) picks an image source from the local path, storage
 * permission and the model's image. Clicks forward the selection item to the click handler and log
 * a screen view under the matching filter title. For the all-files cell, a single backup-status
 * subscription, shared by every instance through the companion object, rotates or resets the most
 * recently bound cell's view.
 */
package com.galsavik.filesdk.components.griditem

import kotlinx.coroutines.GlobalScope
import android.annotation.SuppressLint
import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BackupStatusHolder
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.GridItemModel
import unnamed.hideViewGone
import io.reactivex.android.schedulers.AndroidSchedulers

class GridItemCellModel(override val model: GridItemModel, var themeModel: ThemeModel?, val stringProvider: StringProvider, private val columns:String, private var margin:String, private var padding:String) : CellItem() {

    init {
        // The cell id is the model type, and the section name comes from the model's additional
        // info, falling back to an empty string when the key or map is absent.
        this.id = model.type
        val itemName = model.itemAdditionalInformation?.get("sectionName") ?: ""
        this.sectionName = itemName
        // Grid cells always use fixed spacing, whatever was passed in
        margin = "2"
        padding = "6"
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    /**
     * Does nothing unless the holder is a GridItemCell.
     */
    override fun config(view: BaseViewHolder) {
        (view as? GridItemCell)?.run {
            default_view_document.hideViewGone()
            default_view_document_icon.hideViewGone()
            this.parentLayout.contentDescription = model.text
            applyThemeChange(themeModel)
            view.setMargin(margin)
            view.setPadding(padding)
            view.setViewWidthAndHeight(
                imageFramelayout,
                columns,
                padding,
                margin
            )
            // True when the model has an existing local path; later branches use it to choose
            // between the local file and model.image.
            val isInternalPath = model.getExistingLocalPath() != null
            model.subtext?.let { setDafaultView(it, model.id) }

            val filterTitle =getTitleForFilter(model.id)
            // The seven known filter ids get a localized title; any other id maps to an empty
            // string and falls back to model.text.
            if(!filterTitle.isNullOrEmpty()) title.text = filterTitle else title.text = model.text
            // A subtext of "12" is shown as " (12)"; a null subtext leaves the subtitle empty.
            subTitle.text = model.subtext?.let { " ($it)" } ?: ""
            defaultView.setBackgroundResource(getPlaceHolder(model.id))
            if (model.id == "allfiles_fixed") {
                model.subtext?.let {
                    // The subtext is parsed as an integer count here, so it must be numeric; the
                    // background changes only when the count is above zero.
                    if (it.toInt() > 0)
                        setAllFilesBackground()
                }
                // Runs for the all-files cell whatever the count, so this cell is what starts the
                // shared backup-status subscription.
                autoBackupStatus(this)
            } else if (model.id == "othersfiles_fixed") {

                model.subtext?.let {
                    if (it.toInt() > 0) {
                        model.itemAdditionalInformation?.let {
                            val path = model.getExistingLocalPath() ?: ""
                            setDefaultMimeTypeIconForDocument(
                                it[AdditionalInfo.subMimeType] ?: "",
                                isInternalPath, path
                            )
                        }
                    }
                }

            } else if (model.id == "offlinefiles_fixed") {

                model.subtext?.let {
                    if (it.toInt() > 0) {
                        model.itemAdditionalInformation?.let {
                            var localPath: String? = ""
                            // The local path is used only when the file is internal and storage
                            // permission is granted; otherwise model.image is used, and an empty
                            // string when that is null, so the later non-null assertion holds.
                            if (isInternalPath && isStoragePermissionAvailable(view.rootView.context))
                                localPath = if (model.getExistingLocalPath() != null) model.getExistingLocalPath() else ""
                            else
                                localPath = if (model.image != null) model.image else ""
                            setDefaultMimeTypeIconForOffline(
                                it[AdditionalInfo.subMimeType] ?: "",
                                isInternalPath, localPath!!, model.image
                            )
                        }
                    }
                }
            } else {
                if (isInternalPath) run {
                    model.itemAdditionalInformation?.let {

                        val path = model.getExistingLocalPath()
                        // Audio cells with a non-empty path and storage permission show the audio
                        // image instead of going through setImage.
                        if (model.id == "audiofiles_fixed" && !path.isNullOrEmpty() && JioUtils.isStoragePermissionAllowed(
                                image.context
                            )
                        ) {
                                setAudioImage(path)
                        }
                        else {
                            if (isStoragePermissionAvailable(view.rootView.context))
                                setImage(
                                    model.getExistingLocalPath(),
                                    model.image,
                                    model.id,
                                    isInternalPath
                                )
                            else
                                setImage(
                                    model.image, model.image,
                                    model.id, !isInternalPath
                                )
                        }
                    }
                } else
                    setImage(model.image, model.image, model.id, isInternalPath)
            }

            parentLayout.setOnClickListener {
                clickHandler?.invoke(this@GridItemCellModel, model.actionItems?.selectionItem)
                // An unknown or null selection item gives an empty title for the analytics call.
                var title= getTitleForFilter(model.actionItems?.selectionItem)
                JioAnalyticUtil.logScreenViewed(null,title,null)
            }
            JioLog.d("GridItemCellModel","GridItemCellModel.config model: $model")
            JioLog.d("GridItemCellModel","GridItemCellModel.config text:${model.text}")
            JioLog.d("GridItemCellModel","GridItemCellModel.config subtext:${model.subtext}")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is GridItemCellModel) {
            // Compares the same four fields that hashCode combines, which keeps equal cells at
            // equal hash codes.
            return id == other.id && this.model.text == other.model.text
                    && this.model.subtext == other.model.subtext
                    && this.model.image == other.model.image
        }

        return false
    }

    /**
     * Maps each fixed filter id to a string key from the provider; null or any other id returns an
     * empty string.
     */
    fun getTitleForFilter(filterType:String?):String{
       return if (filterType == "allfiles_fixed")
           stringProvider.getString("filter_cloud_files")
        else if (filterType == "photosfiles_fixed")
           stringProvider.getString("filter_photos")
        else if (filterType == "videosfiles_fixed")
           stringProvider.getString("filter_videos")
        else if (filterType == "audiofiles_fixed")
           stringProvider.getString("filter_audio")
        else if (filterType == "othersfiles_fixed")
           stringProvider.getString("filter_documents")
        else if (filterType == "offlinefiles_fixed")
           stringProvider.getString("filter_offline_files")
        else if (filterType == "favouritefiles_fixed")
           stringProvider.getString("filter_favourite_files")
        else ""
    }

    override fun hashCode(): Int {
        return listOf(id, model.text, model.subtext, model.image).hashCode()
    }

    /**
     * Returns true only when the master backup switch is on and at least one of photos, video,
     * audio or documents is enabled; a null context, a missing settings map or missing keys all
     * yield false.
     */
    fun isAutoBackupOn(context: Context?): Boolean {
        return if (context != null) {
            val settingList = SharedSettingManager.getInstance()
                ?.getCurrentAppSettings(context)
            val data = SettingHelper.getInstance()?.getCurrentSetting(settingList)
            val isbackupOnOffSwitch =
                data?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                        as Boolean? ?: false
            val photo =
                data?.get(DriveConstants.SettingKey.BACKUP_PHOTOS) as? Boolean ?: false
            val video =
                data?.get(DriveConstants.SettingKey.BACKUP_VIDEO) as? Boolean ?: false
            val audio =
                data?.get(DriveConstants.SettingKey.BACKUP_AUDIO) as? Boolean ?: false
            val document =
                data?.get(DriveConstants.SettingKey.BACKUP_DOCUMENT) as? Boolean ?: false
            isbackupOnOffSwitch && (photo || video || audio || document)
        } else
            false
    }

    private fun showAnimation(context: Context?) {
        // Settings are read on the io dispatcher, and the view is updated only after switching to
        // the main dispatcher.
        GlobalScope.launch(AppDispatchers.io) {
            if (isAutoBackupOn(context)) {
                GlobalScope.launch(AppDispatchers.main) {
                    cloudFileView?.setRotateImage(model.id, true, false)

                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun autoBackupStatus(view: GridItemCell) {
         // The view is replaced on every call, so the single subscription always drives the most
         // recently bound cell.
         cloudFileView = view
        // The flag lives in the companion object, so only the first instance ever subscribes; the
        // model.id used inside the callback is that first instance's id.
        if (!isBackuStatusObserving) {

            BackupStatusHolder.backupStatusState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A running backup starts rotation directly, a paused one starts it only if
                    // auto backup is still enabled in settings, and any other status resets the
                    // rotation.
                    it?.let { status ->
                        if (status.running) {
                            cloudFileView?.setRotateImage(model.id, false, status.running)
                        } else if (status.paused) {
                            showAnimation(cloudFileView?.rootView?.context)
                        } else {
                            cloudFileView?.resetRotating()
                        }
                    }
                }
            isBackuStatusObserving = true
        }
    }

    companion object {
        /**
         * Shared by every GridItemCellModel, so it records one subscription for the whole process
         * rather than one per cell.
         */
        private var isBackuStatusObserving: Boolean = false
        /**
         * Only autoBackupStatus writes this, and the subscription and showAnimation read it as the
         * view to update.
         */
        var cloudFileView: GridItemCell? = null
            private set
    }
}
