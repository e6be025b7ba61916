/*
 * Binds an empty-state cell. config reads string entries from the model's
 * itemAdditionalInformation map, turns text keys into localized strings through resolveText, and
 * sets text, margins, bold spans and view visibility on an EmptyScreenCell. The
 * EmptyScreenFilterImage entry drives most of these choices, and its value is kept in
 * emptyScreenType so the settings button's click listener can read it later. On each config call,
 * backup settings are read from the shared settings singletons, and they decide whether media
 * screens keep their title and settings button. Later blocks in config can undo visibility set by
 * earlier ones, so their order matters.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.StringProvider

/**
 * Takes its id from the model when built, and reports the model's type as its own.
 */
class EmptyScreenCellModel(override val model: EmptyScreenItem,
    var themeModel: ThemeModel?,
    val stringProvider: StringProvider,
    val columns: String,
    val margin: String,
    val padding: String) : CellItem() {

    /**
     * Margins are passed to setMarginForView as strings, so a negative shift is made by putting a
     * minus sign in front of these values.
     */
    private val offsetSmall = "80"
    private val offsetLarge = "160"
    /**
     * Reset from EmptyScreenFilterImage on every config call, and empty when the map or the entry
     * is missing.
     */
    var emptyScreenType = ""
    /**
     * Changes only when a kIsDeeplinkFlow entry is present, so a value from an earlier config call
     * stays if a later model lacks the entry.
     */
    var deepLinkFlag = "false"
    init {
        this.id = model.id
    }

    /**
     * Does nothing unless the holder is an EmptyScreenCell.
     */
    override fun config(view: BaseViewHolder) {
        if (view is EmptyScreenCell) {
            var imgUrl = ""
            var title = ""
            var subTitle = ""
            var additionalTitle = ""

            // Missing entries become empty strings, and a key that matches no case in resolveText
            // leaves the model's own value in place.
            model.itemAdditionalInformation?.let {
                // imgUrl is only used as the text key for the description below.
                imgUrl = it.get("EMPTY_SCREEN_TEXT") ?: ""
                title = it.get("EMPTY_SCREEN_SUB_TEXT") ?: ""
                additionalTitle = it.get("EMPTY_SCREEN_ADDITIONAL_TEXT") ?: ""
                it.get("kIsDeeplinkFlow")?.let { value-> deepLinkFlag = value }
            }
            val atomicThemeApplier = view as EmptyScreenCell
            atomicThemeApplier.applyThemeChange(themeModel)
            // A known key shows its localized string; any other key shows model.text.
            atomicThemeApplier.description.text = resolveText(imgUrl,model.text)

            emptyScreenType = model.itemAdditionalInformation?.get("EmptyScreenFilterImage") ?: ""

            // Write-access shared folders outside a deep link get a small negative third margin
            // and a positive fourth margin; inside a deep link all four margins are zero.
            if (emptyScreenType == "EmptyScreenShareFolderWriteAccess") {
                if (deepLinkFlag == "false"){
                    view.setMarginForView(view.fullScreenLayout, "0", "0","-$offsetSmall",offsetSmall)
                }else{
                    view.setMarginForView(view.fullScreenLayout, "0", "0","0","0")
                }

            }
            else if (emptyScreenType == "EmptyScreenPrivateFolder"){
                // Offsets the layout and the image for the private folder view
                view.setMarginForView(view.fullScreenLayout, "0", "0",offsetSmall,"-$offsetSmall")
                // The image gets the same kind of shift with the large offset, -160 and 160, on
                // top of the layout's 80 and -80.
                view.setMarginForView((view as EmptyScreenCell).image, "0", "0","-$offsetLarge",offsetLarge)
            }

            // Bold ranges are fixed character offsets into the resolved message, so the text must
            // be at least as long as the end index (14, 31 or 28), or no bold range is applied.
            if((model.itemAdditionalInformation?.get("EmptyScreenAdditionalMessage") ?: "") != ""){
                // Falls back to the English language code when nothing was saved.
                val locale = getAppSavedLang()
                val valueTemp = resolveText(additionalTitle,model.itemAdditionalInformation?.get("EmptyScreenAdditionalMessage"))
                val spannableString = SpannableStringBuilder(valueTemp ?: "")
                // Example: a 20-character English message is bold on characters 7 to 13, because
                // the end index 14 is exclusive; a 13-character message gets no span.
                if (locale == "en") {
                    if (spannableString.length >= 14) spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        7,
                        14,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (locale == "hi" && (model.itemAdditionalInformation?.get("EmptyScreenFilterImage") == "EmptyScreenDocument")) {
                    if (spannableString.length >= 31) spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        28,
                        31,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    if (spannableString.length >= 28) spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        24,
                        28,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                atomicThemeApplier.subTitle.text = spannableString
            }else{
                // With no additional message, the subtitle gets the resolved additionalTitle key,
                // or null when neither the key nor the entry gives text.
                atomicThemeApplier.subTitle.text = resolveText(additionalTitle,model.itemAdditionalInformation?.get("EmptyScreenAdditionalMessage"))
            }

            // An empty type leaves the title's visibility untouched; every other type shows the
            // title, except AllFiles and Folder, which hide it.
            if(emptyScreenType != "") {
                if ((model.itemAdditionalInformation?.get("EmptyScreenFilterImage") !="EmptyScreenAllFiles")
                    && (model.itemAdditionalInformation?.get("EmptyScreenFilterImage") !="EmptyScreenFolder"))
                    atomicThemeApplier.title.showView()
                else
                    atomicThemeApplier.title.hideViewGone()
            }

            atomicThemeApplier.setEmptyState(emptyScreenType)


            // If either singleton returns null, currentSetting is null and the defaults below
            // apply: backup on, every media type off.
            var sharedSettingManager =
                SharedSettingManager.getInstance()?.getCurrentAppSettings(atomicThemeApplier.title.context)
            var currentSetting = SettingHelper.getInstance()?.getCurrentSetting(sharedSettingManager)
            var backupOnOffSwitchSetting = true
            var backupPhotos = false
            var backupVideo = false
            var backupAudio = false
            var backupDocument = false
            if (currentSetting != null){
                // A value that is missing or not a Boolean falls back to the default, because of
                // as? Boolean.
                backupOnOffSwitchSetting = currentSetting[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean ?: true
                backupPhotos = currentSetting[DriveConstants.SettingKey.BACKUP_PHOTOS] as? Boolean ?: false
                backupVideo = currentSetting[DriveConstants.SettingKey.BACKUP_VIDEO] as? Boolean ?: false
                backupAudio = currentSetting[DriveConstants.SettingKey.BACKUP_AUDIO] as? Boolean ?: false
                backupDocument = currentSetting[DriveConstants.SettingKey.BACKUP_DOCUMENT] as? Boolean ?: false

            }

            // Only the first matching type applies. The backup branch handles any type not listed
            // before it, including an empty type.
            if (emptyScreenType=="EmptyScreenOffline") {
                atomicThemeApplier.title.showView()
                atomicThemeApplier.settingButton.hideViewGone()
            }else if (emptyScreenType=="EmptyScreenFavourite") {
                atomicThemeApplier.title.showView()
                atomicThemeApplier.settingButton.hideViewGone()
            }else if (emptyScreenType=="EmptyShareScreen" || emptyScreenType=="EmptySharedLinkScreen") {
                atomicThemeApplier.image.hideViewGone()
                atomicThemeApplier.title.hideViewGone()
                atomicThemeApplier.settingButton.hideViewGone()
            }
            else if (emptyScreenType=="EmptyScreenShareFolderWriteAccess") {
                atomicThemeApplier.settingButton.hideViewGone()
            }
            else if (emptyScreenType=="EmptyScreenShareFolderReadAccess" || emptyScreenType=="EmptyShareLink"){
                atomicThemeApplier.settingButton.hideViewGone()
                atomicThemeApplier.image.hideViewGone()
            }
            else if(emptyScreenType=="EmptyScreenMyScan"){
                atomicThemeApplier.subTitle.showView()
                atomicThemeApplier.title.hideViewGone()
                atomicThemeApplier.image.showView()
            }
            else if(emptyScreenType=="EmptyScreenTeamFolder"){
                atomicThemeApplier.title.showView()
                atomicThemeApplier.settingButton.hideViewGone()
                // The image is shown only when an additional message exists; otherwise its
                // visibility stays as it was.
                if (!model.itemAdditionalInformation?.get("EmptyScreenAdditionalMessage").isNullOrEmpty())
                atomicThemeApplier.image.showView()
            }
            else if (emptyScreenType == "EmptyScreenPrivateFolder"){
                atomicThemeApplier.title.showView()
                atomicThemeApplier.settingButton.hideViewGone()
            }
            else if (backupOnOffSwitchSetting) {
                if ((backupPhotos && emptyScreenType == "EmptyScreenPhoto") || (backupVideo && emptyScreenType == "EmptyScreenVideo") || (backupAudio && emptyScreenType == "EmptyScreenAudio") || (backupDocument && emptyScreenType == "EmptyScreenDocument")) {
                    atomicThemeApplier.title.hideViewGone()
                    atomicThemeApplier.settingButton.hideViewGone()
                }
            } else if (model.itemAdditionalInformation?.get("EmptyScreenFilterImage") == "EmptyScreenFolder"){
                atomicThemeApplier.settingButton.hideViewGone()
            } else {
                atomicThemeApplier.title.hideViewGone()
                atomicThemeApplier.autoBackupMessage.showView()
                atomicThemeApplier.settingButton.showView()
                atomicThemeApplier.autoBackupMessage.text = stringProvider.getString("auto_backup_message")
            }

            // Opens the settings when backup is off for the shown media type
            atomicThemeApplier.settingButton.setOnClickListener {
                // Example: on the photo screen with backupPhotos false, the settings action is
                // sent; on a screen whose backup is on, the first right action item's string is
                // sent instead.
                if ((!backupPhotos && (emptyScreenType=="EmptyScreenPhoto"))
                    || (!backupVideo && (emptyScreenType=="EmptyScreenVideo"))
                    || (!backupAudio && (emptyScreenType=="EmptyScreenAudio"))
                    || (!backupDocument && (emptyScreenType=="EmptyScreenDocument"))) {
                    clickHandler?.invoke(this, ActionTypes.settingsFromEmptyScreen.toString())
                } else{
                    clickHandler?.invoke(this, model.actionItems?.rightItems?.get(0).toString())
                }
            }

            // Set after the visibility choices, so a hidden title still gets its text: the
            // resolved EMPTY_SCREEN_SUB_TEXT key, or model.subtext.
            atomicThemeApplier.title.text = resolveText(title,model?.subtext)


            // Runs after every earlier block, so these container and picker cases override the
            // visibility set above.
            model.itemAdditionalInformation?.let {
                // The suggestions container shows the raw model.text instead of the resolved
                // additional message.
                if(it.get("kContainerID")==""+"suggestions"){
                    atomicThemeApplier.baseRelativeLayout.visibility = View.GONE
                    atomicThemeApplier.image.visibility = View.GONE
                    atomicThemeApplier.subTitle.text = model.text
                    atomicThemeApplier.subTitle.showView()
                }
                if(it.get("kContainerID")== AppConstants.COPY_FILES_IN_TEAM_FOLDER_KEY){
                    atomicThemeApplier.baseRelativeLayout.visibility = View.GONE
                    atomicThemeApplier.image.visibility = View.GONE
                    atomicThemeApplier.subTitle.hideViewGone()
                }
                val filePicker = it.get("isFilePicker")
                // Only the exact string "true" counts as a file picker.
                if(filePicker != null && filePicker.equals("true")){
                    atomicThemeApplier.baseRelativeLayout.visibility = View.GONE
                    atomicThemeApplier.image.visibility = View.GONE
                    // An empty value is passed because this key always matches, so the
                    // share-folder string is always used.
                    atomicThemeApplier.subTitle.text = resolveText("empty_screen_shareWithMeForFolder_text","")
                    atomicThemeApplier.subTitle.showView()

                }

            }
            val shouldShowError = model.itemAdditionalInformation?.get(AppConstants.SHOULD_SHOW_ERROR_KEY) ?: ""
            if(shouldShowError != ""){
                // toBooleanStrictOrNull is case-sensitive, so only the exact string "false" hides
                // the layout and image; "False", "true" or other text leave them as they are.
                if ((shouldShowError.toBooleanStrictOrNull() != null) && (shouldShowError.toBooleanStrictOrNull() == false)){
                    atomicThemeApplier.baseRelativeLayout.visibility = View.GONE
                    atomicThemeApplier.image.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads the language through LoginPrefManager with FilesContainer.mContext, and returns null
     * if no manager instance is available.
     */
    fun getAppSavedLang(): String? {
        val sharedPrefManager = LoginPrefManager.getInstance(
            FilesContainer.mContext
        )
        return sharedPrefManager?.getString(
            "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
            DriveConstants.Language.ENGLISH.code
        )
    }

    // Maps a text key to its localized string; other keys keep the given value
    fun resolveText(key: String, value: String?): String? {
        // Example: resolveText("empty_screen_fav_text", "x") returns the string for
        // "empty_screen_favourite_text", while resolveText("other", "x") returns "x". Several keys
        // map to resource names that differ from the key, and some map to the same resource.
        var text:String? = value

        when (key) {
            "empty_screen_subtext" -> text = stringProvider.getString("empty_screen_subtext")
            "empty_screen_allfiles_text" -> text = stringProvider.getString("empty_screen_allfiles_text")
            "empty_screen_myscan_text" -> text = stringProvider.getString("empty_screen_my_scan_text")
            "empty_screen_copyFilesInFolder" -> text = stringProvider.getString("msg_shareWithMeCopy")
            "empty_screen_offline_text" -> text = stringProvider.getString("empty_screen_offline_text")
            "empty_screen_enable_allfiles" -> text = stringProvider.getString("empty_screen_enable_allfiles")
            "empty_screen_private_folder" -> text = stringProvider.getString("empty_private_folder")
            "empty_screen_audio_text" -> text = stringProvider.getString("empty_screen_audio_text")
            "empty_screen_enable_audio" -> text = stringProvider.getString("empty_screen_enable_audio")
            "empty_screen_enable_photo" -> text = stringProvider.getString("empty_screen_enable_photo")
            "empty_screen_enable_video" -> text = stringProvider.getString("empty_screen_enable_video")
            "empty_screen_team_folder" -> text = stringProvider.getString("empty_team_folder")
            "empty_screen_shareWithMeCopy" -> text = stringProvider.getString("msg_shareWithMeCopy_no_folder")
            "empty_screen_sharebyme_text" -> text = stringProvider.getString("msg_shareByMe")
            "empty_screen_shareWithMeForFolder_text" -> text = stringProvider.getString("empty_screen_share_folder")
            "empty_screen_enable_documents" -> text = stringProvider.getString("empty_screen_enable_documents")
            "empty_screen_video_text" -> text = stringProvider.getString("empty_screen_video_text")
            "empty_screen_copyFilesInTeamFolder" -> text = stringProvider.getString("empty_screen_share_folder")
            "empty_screen_offlines_subtext" -> text = stringProvider.getString("empty_screen_offlines_subtext")
            "empty_screen_myscan_subtext" -> text = stringProvider.getString("empty_screen_my_scan_subtext")
            "empty_screen_folder_subtext" -> text = stringProvider.getString("empty_screen_folder_subtext")
            "empty_screen_myFilesCopy" -> text = stringProvider.getString("msg_shareWithMeCopy")
            "empty_screen_sharewithme_text" -> text = stringProvider.getString("msg_shareWithMe")
            "empty_screen_photo_text" -> text = stringProvider.getString("empty_screen_photo_text")
            "empty_screen_fav_text" -> text = stringProvider.getString("empty_screen_favourite_text")
            "empty_screen_documents_text" -> text = stringProvider.getString("empty_screen_documents_text")
            "empty_screen_sharedLink_text" -> text = stringProvider.getString("msg_sharedlink")
        }

        return text
    }


    override val type: String get() {
        return model.type
    }

    /**
     * Fixed at -1.0 for every instance.
     */
    override val aspectRatio: Double get() = -1.0

}
