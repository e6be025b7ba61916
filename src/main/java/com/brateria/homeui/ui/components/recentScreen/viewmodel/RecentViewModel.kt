/*
 * Holds the recent-files card state for four categories (images, videos, audio, documents), each
 * in its own MutableStateFlow that starts with an empty list. On construction, one coroutine per
 * category calls its source's init(), then collects that source's flow and hands each received
 * list to showContent, which wraps it in a FileUiModel and publishes it. The UI reads these flows
 * through getDataStateFlow. The other methods map a FileCategory to widths, flags, icons and
 * localized text from the home-screen string provider, and forward taps to the matching source. An
 * empty list puts a card in its negative state, where the button uploads instead of showing all
 * files.
 */
package com.brateria.homeui.ui.components.recentScreen.viewmodel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.StatusIconConfig.FileCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AudioFlowSource
import unnamed.RecentFileModel
import unnamed.FileUiModel
import unnamed.ListDataSource
import unnamed.RecentVideosSource
import unnamed.LogUtils
import unnamed.RecentFilterSource
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class RecentViewModel(
    dispatchers: CoroutineDispatcher,
    stringRepository: StringRepository,
    val recentPhotosEventHandler: ListDataSource,
    val recentVideosEventHandler: RecentVideosSource,
    val recentAudiosEventHandler: AudioFlowSource,
    val recentDocumentsEventHandler: RecentFilterSource
) : ViewModel() {
    /**
     * Every user-visible string in this class is looked up by key through this provider, scoped to
     * the home-screen module.
     */
    private val stringProviderHomeScreen = stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)
    private  val TAG = "RECENT_VIEWMODEL"

    /**
     * Each flow starts with an empty list, so the UI has a value to render, and sees the negative
     * state, until the source emits.
     */
    private val _photoUIDataFlow = MutableStateFlow(FileUiModel(FileCategory.IMAGE, ArrayList()))
    private val _videoUIDataFlow = MutableStateFlow(FileUiModel(FileCategory.VIDEO, ArrayList()))
    private  val _audioUIDataFlow = MutableStateFlow(FileUiModel(FileCategory.AUDIO, ArrayList()))
    private val _docUIDataFlow = MutableStateFlow(FileUiModel(FileCategory.DOCUMENT, ArrayList()))

    init {
        // Each category loads in its own coroutine on the given dispatcher, so a slow or throwing
        // source does not hold back the other three; its exception is caught and logged here and
        // only ends that category's collection.
        viewModelScope.launch(dispatchers) { // Launching data fetch in the ViewModel scope
            try {

                //requesting data from server in background
                recentPhotosEventHandler.init()
                // If the source returns null, the safe call skips collection and the flow keeps
                // its empty list; collectLatest cancels an unfinished showContent when a newer
                // list arrives.
                recentPhotosEventHandler.loadItems()
                    ?.collectLatest { files ->
                        showContent(
                            uiDataFlow = _photoUIDataFlow,
                            fileType = FileCategory.IMAGE,
                            fileModels = files
                        )
                    }

                LogUtils.debug("recentDataIMAGE","IMAGE is ${recentPhotosEventHandler.loadItems()}")
            } catch (e: Exception) {
                LogUtils.debug(
                    tag = TAG,
                    msg = "Error while emiting IMAGE data from server$e"
                )
            }
        }

        viewModelScope.launch(dispatchers) { // Launching data fetch in the ViewModel scope
            try {

                //requesting data from server in background
                recentVideosEventHandler.init()
                recentVideosEventHandler.fetchItems()
                    ?.collectLatest { files ->
                        showContent(
                            uiDataFlow = _videoUIDataFlow,
                            fileType = FileCategory.VIDEO,
                            fileModels = files
                        )
                    }
            } catch (e: Exception) {
                LogUtils.debug(
                    tag = TAG,
                    msg = "Error while emiting VIDEO data from server$e"
                )
            }
        }

        viewModelScope.launch(dispatchers) { // Launching data fetch in the ViewModel scope
            try {

                //requesting data from server in background
                recentAudiosEventHandler.init()
                recentAudiosEventHandler.getRecentAuduioFlow()
                    ?.collectLatest { files ->
                        showContent(
                            uiDataFlow = _audioUIDataFlow,
                            fileType= FileCategory.AUDIO,
                             fileModels = files
                        )
                    }
            } catch (e: Exception) {
                LogUtils.debug(
                    tag = TAG,
                    msg = "Error while emiting AUDIO data from server$e"
                )
            }
        }

        viewModelScope.launch(dispatchers) { // Launching data fetch in the ViewModel scope
            try {

                //requesting data from server in background
                recentDocumentsEventHandler.init()
                recentDocumentsEventHandler.getRecentDocFlow()
                    ?.collectLatest { files ->
                        showContent(
                            uiDataFlow = _docUIDataFlow,
                            fileType = FileCategory.DOCUMENT,
                            fileModels = files
                        )
                    }
            } catch (e: Exception) {
                LogUtils.debug(
                    tag = TAG,
                    msg = "Error while emiting DOCUMENT data from server$e"
                )
            }
        }
    }

    /**
     * Returns a string key rather than display text: labelledActionButtonText resolves it, and the
     * button actions pass it as the log payload, e.g. true gives "upload".
     */
    fun labelledActionButtonTextKey(isEligibleForNegative: Boolean): String {
        return if (isEligibleForNegative) "upload" else "view_all"
    }

    /** title of the card*/
    fun cardName(): String {
        return stringProviderHomeScreen.getString("files")
    }

    /** checking if fileList is empty or not*/
    fun checkEligiblityForNegative(fileModelList:List<RecentFileModel>):Boolean{
        // An empty list marks the negative state, which labelledActionButtonText and onButtonTap
        // use to pick the upload path.
        return fileModelList.isEmpty()
    }

    /** getting the size of card on the basis of fileType */
    fun getBoxWidth(fileType: FileCategory):Dp{
        // Image and video cards get 72 scaled units and audio and document cards 35; with an
        // iconScale of 1.5 that is 108.dp versus 52.5.dp.
        return when (fileType) {
            FileCategory.IMAGE -> { (StatusIconConfig.iconScale * 72).dp }
            FileCategory.VIDEO -> { (StatusIconConfig.iconScale * 72).dp }
            FileCategory.AUDIO -> { (StatusIconConfig.iconScale * 35).dp }
            FileCategory.DOCUMENT -> { (StatusIconConfig.iconScale * 35).dp }
        }
    }

    /** returning the file object at the given index*/
    fun returnFileObject(fileModelList: FileUiModel,ind:Int): RecentFileModel? {
        // Gives null for any index at or past the end, e.g. a list of 3 with index 3, so callers
        // can ask for slots the list does not fill.
        return if (ind < fileModelList.files.size) fileModelList.files[ind] else null
    }

    /**
     * Exposes the category's mutable flow as a read-only StateFlow; the when covers all four
     * categories.
     */
    fun getDataStateFlow(fileType: FileCategory): StateFlow<FileUiModel>? {
       return when(fileType){
           FileCategory.IMAGE->_photoUIDataFlow
           FileCategory.VIDEO->_videoUIDataFlow
           FileCategory.AUDIO->_audioUIDataFlow
           FileCategory.DOCUMENT-> _docUIDataFlow
       }
    }

    /**
     * Builds a new FileUiModel around a mutable copy of the list instead of reusing the source's
     * list, then publishes it; emitting to a MutableStateFlow does not suspend.
     */
    suspend fun showContent(uiDataFlow:MutableStateFlow<FileUiModel>, fileType: FileCategory, fileModels:List<RecentFileModel>){
        try {
            uiDataFlow.emit(value = FileUiModel(
                fileType, fileModels.toMutableList()
            ))
            LogUtils.debug("recentData","$fileType is ${fileModels.size}")

        } catch (e: Exception) {
            // The error is logged and swallowed, so one failed publish does not end the caller's
            // collectLatest.
            LogUtils.debug(
                tag = TAG,
                msg = "Error while emiting $fileType data from server"
            )
        }
    }

    /** returning the file flag Whether it is classified or not*/
    fun getFileClassified(fileType: FileCategory): Boolean {
        // Image and video give true and audio and document false, the same split as the widths in
        // getBoxWidth.
        return when (fileType) {
            FileCategory.IMAGE -> true
            FileCategory.VIDEO -> true
            FileCategory.AUDIO -> false
            FileCategory.DOCUMENT -> false
        }
    }
    /** called when clicked on any file*/
    fun onItemTap(fileType: FileCategory, index: Int)   {
        // The index is passed through unchanged to the source of the tapped card's category.
        when (fileType) {
            FileCategory.IMAGE -> { recentPhotosEventHandler.recentCardFilesTapped(index) }
            FileCategory.VIDEO -> { recentVideosEventHandler.recentCardFilesTapped(index) }
            FileCategory.AUDIO -> { recentAudiosEventHandler.recentCardFilesTapped(index) }
            FileCategory.DOCUMENT -> { recentDocumentsEventHandler.recentCardFilesTapped(index) }
        }
    }

    /** called when clicked on see all files and upload button*/
       fun onButtonTap(isEligibleForNegative: Boolean, fileType: FileCategory, logButtonClick: (String) -> Unit = EmptyStringConsumer ): () -> Unit {
        if(isEligibleForNegative){
           // In the negative state, every category opens the upload panel through the photos
           // source and logs "upload".
           return {
               recentPhotosEventHandler.showUploadPanel()
               logButtonClick(labelledActionButtonTextKey(true))
           }
        }else {
            // The when's result is used as a DataSource for SeeAllButtonAction, so each of the
            // four sources is a DataSource.
            val dataSource = when (fileType) {
                FileCategory.IMAGE -> recentPhotosEventHandler
                FileCategory.VIDEO -> recentVideosEventHandler
                FileCategory.AUDIO -> recentAudiosEventHandler
                FileCategory.DOCUMENT -> recentDocumentsEventHandler
            }
           // This action calls seeAllFilesTapped on the chosen source and logs "view_all".
           return SeeAllButtonAction(dataSource,logButtonClick,this)
        }
    }

     /** changing the file type from string */
    fun getFileTypes(fileTypeName: String): FileCategory {
        // Matching is exact and case-sensitive; any other name, including an empty one, falls back
        // to VIDEO.
        return when (fileTypeName) {
            "RECENT_PHOTOS" -> FileCategory.IMAGE
            "RECENT_VIDEOS" -> FileCategory.VIDEO
            "RECENT_DOCUMENT" -> FileCategory.DOCUMENT
            "RECENT_AUDIO" -> FileCategory.AUDIO
            else -> FileCategory.VIDEO
        }
    }
   fun getFileType(type: String): FileCategory {
        // Any value other than the three listed, e.g. "pdf" or "Video", maps to DOCUMENT.
        return when (type) {
            "video" -> FileCategory.VIDEO
            "image" -> FileCategory.IMAGE
            "audio" -> FileCategory.AUDIO
            else -> FileCategory.DOCUMENT
        }
    }

    /** getting the icon of file on the file card*/
    fun getFileIcon(fileType:FileCategory): String {
        // Each category gets a one-character glyph string.
        return when(fileType){
            FileCategory.IMAGE -> { "\u0234" }
            FileCategory.VIDEO -> { "g" }
            FileCategory.AUDIO -> { "B" }
            FileCategory.DOCUMENT -> { "\u00f3" }
        }
    }

    /** getting the name of the field*/
    fun getFileTypeName(fileType:FileCategory): String {
        // These localized names are also inserted into the negative-screen text by
        // textDisplayedOnNegativeScreen.
        return when(fileType){
            FileCategory.IMAGE -> { stringProviderHomeScreen.getString("photos") }
            FileCategory.VIDEO -> { stringProviderHomeScreen.getString("videos") }
            FileCategory.AUDIO -> { stringProviderHomeScreen.getString("audio") }
            FileCategory.DOCUMENT -> { stringProviderHomeScreen.getString("documents") }
        }
    }

     fun labelledActionButtonText(isEligibleForNegative: Boolean): String {
        // Resolves the key from labelledActionButtonTextKey to localized text, so the label and
        // the logged key always correspond.
        return stringProviderHomeScreen.getString(labelledActionButtonTextKey(isEligibleForNegative))
    }
    fun textDisplayedOnNegativeScreen(fileType: FileCategory): String {
        val fileTypeName = getFileTypeName(fileType)
        val descriptionFormat =  stringProviderHomeScreen.getString("you_upload_will_be_shown_here")
        // Matches each brace pair with at least one character inside and no nested braces, so "{}"
        // is left as it is.
        val pattern = "\\{[^{}]+\\}".toRegex()
        // Every matched placeholder is replaced with the type name, e.g. "Your {type} will be
        // shown here" with "Photos" gives "Your Photos will be shown here"; a format without
        // placeholders is returned unchanged.
        return descriptionFormat.replace(pattern, fileTypeName)
    }

}
