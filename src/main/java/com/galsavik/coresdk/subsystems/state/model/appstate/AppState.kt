/*
 * Builds the app's root store state: per-key maps of container models, component data and
 * data-list states, single states for backup, free-up-space and options, and a string
 * configuration map. On construction, the init block fills dataState and containerModelState from
 * two fixed key lists through the list models' makeEmpty factories. Lookups by those keys
 * therefore find an entry before any data loads. The other maps start empty unless passed in. All
 * fields are mutable, and maps passed to the constructor are held by reference, not copied.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.BackupModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.FreeUpSpaceStatusModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import unnamed.StoreState

/**
 * Every constructor argument has a default, so AppState() yields a fully seeded state. When a map
 * is passed in, the init block adds entries to that same map and overwrites any entries already
 * stored under the seeded keys in dataState and containerModelState.
 */
class AppState(
    var containerModelState: HashMap<String, ContainerModelState> = HashMap<String, ContainerModelState>(),
    var containerDataState: HashMap<String, ComponentDataListModelState> = HashMap<String, ComponentDataListModelState>(),
    var dataState: HashMap<String, ComponentDataModelState> = HashMap<String, ComponentDataModelState>(),
    var backupStatusstate: BackupStatusModelState = BackupStatusModelState(BackupModel.make()),
    var freeUpSpaceStatusstate: FreeUpStatusModelState = FreeUpStatusModelState(FreeUpSpaceStatusModel.make()),
    var optionsState: OptionsModelState = OptionsModelState(OptionSectionModel()),
    var configurationState: HashMap<String, String> = HashMap(),
    var pagncontainerDataState: HashMap<String, ComponentDataListModelState> = HashMap(),
    var filePickercontainerDataState: HashMap<String, ComponentDataListModelState> = HashMap(),
  ):
    StoreState {

  // Pre-populate empty data models for every known component and container key
  init {
    // Keys such as "myfiles" also appear in containerList, but they go into different maps, so
    // they do not clash.
    val componentList: List<String> = listOf(
        "myfiles",
        "files",
        "photos",
        "audios",
        "albums",
        "photosAndVideos",
        "links",
        "album",
        "waitingforwifi",
        "events",
        "allfiles",
        "offline",
        "cloudFileOptionsSection2",
        "cloudFileOptionsSection3",
        "cloudFileOptionsSection4",
        "localFileOptionsSection2",
        "localFileOptionsSection3",
        "folderOptionsSection2",
        "audioFileOptionsSection4",
        "audioOrDocumentFileOptionsSection4",
        "optionsHeaderSection",
        "optionsMultiSelectHeaderSection",
        "shareOptionsSection",
        "fileOptionsSectionPrimary",
        "fileOptionsSectionSecondary",
        "fileOptionsSectionTertiary",
        "createNewFolder",
        "searchHeader",
        "sortOptionsPrimary",
        "uploadOptionsPrimary",
        "searchResult",
        "recentfilesResults",
        "intermediateOptions",
        "audioControlOptions",
        "photosBottomStrip",
        "miniAudioPlayer",
        "uploadProgressBar",
        "intermediateHeader",
        "nonetwork",
        "docOpenControls",
        "uploadProgress",
        "freeupspace",
        "actionIntermediateScreen",
        "messageOverlay",
        "shareOptionsScreen",
        "offlineSearchOverlay",
        "recentSearchResults",
        "emptyScreenSearch",
        "suggestions",
        "emptyScreens",
        "filesList",
        "emptyErrorScreen",
        "sharedLinks",
        "sharedLinkOptions",
        "sharedLink",
        "sharedLinkScreenOptions",
        "teamfolder",
        "teamfolderOptions",
        "teamfolderOptionsSection",
        "objectInTeamFolderOptions",
        "privatefolder"
        )
    // The component entries are built from the data-list model that makeEmpty returns, not
    // directly from componentList.
    val componentDataList = ComponentDataListModel.makeEmpty(componentList)
    // Loops over the keys the built model actually holds, so dataState receives exactly those
    // keys.
    for (key in componentDataList.allComponentData.keys) {
      // The fallback keeps the stored value non-null if a key has no usable model, and each entry
      // is wrapped with loadingdataModels left at false.
      val dataModel = componentDataList.allComponentData[key] ?: ComponentDataModel()
      dataState[key] = ComponentDataModelState(dataModel)
    }

    // Container keys are seeded the same way. This list includes screens and option sheets such as
    // "fileSortOptions" that have no component entry.
    val containerList: List<String> = listOf(
        "myfiles",
        "files",
        "allfiles",
        "photos",
        "documents",
        "offline",
        "favourite",
        "myscans",
        "audios",
        "videos",
        "photosAndVideos",
        "album",
        "cloudFileOptions",
        "localFileOptions",
        "folderOptions",
        "audioOrDocumentFileOptions",
        "fileInfo",
        "multiSelectOptions",
        "webview",
        "createNewFolder",
        "search",
        "recentfiles",
        "intermediateScreen",
        "photosIntermediateScreen",
        "audioIntermediateScreen",
        "fileSortOptions",
        "docIntermediateScreen",
        "moveRootScreen",
        "shareOptionsScreen",
        "tabContainer",
        "shareWithMe",
        "shareByMe",
        "myfilesCopy",
        "shareWithMeCopy",
        "sharedLinks",
        "sharedLinkOptions",
        "sharedLinkScreenOptions",
        "sharedLink",
        "teamfolder",
        "teamfolderOptions",
        "teamfolderOptionsSection",
        "emptyScreens",
        "objectInTeamFolderOptions",
        "tfMultiSelectOptions",
        "privatefolder"
    )

    // As above, keys come from the built model's allContainers rather than from containerList
    // itself.
    val containerListModel = ContainerListModel.makeEmpty(containerList)
    for (key in containerListModel.allContainers.keys) {
      // A fresh ContainerModel stands in when the lookup yields null, and each entry gets its own
      // ContainerModelState wrapper.
      val containerModel = containerListModel.allContainers[key] ?: ContainerModel()
      containerModelState[key] = ContainerModelState(containerModel)
    }
  }
}
