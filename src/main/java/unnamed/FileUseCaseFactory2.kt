/*
 * Declares factory methods that each build a Startable for one player, search, playlist,
 * recent-files or intermediate-container operation without running it. The caller invokes the
 * suspending start to do the work. Most operations address their data by a containerID and
 * containerDataID pair, with itemID naming the entry within it.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.PlayerState

interface FileUseCaseFactory2 {

    fun makeUpdateSeekValueUseCase(seekValue: Int): Startable

    fun makeUpdatePlayerStateDataUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        metaData: HashMap<String, Any>,
        playerState: PlayerState,
        isToggle: Boolean
    ): Startable

    /**
     * Three overloads share this name. This one takes only the identifiers, the next adds a
     * nullable metaData and an actionType, and the last also adds a nullable searchList.
     */
    fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String
    ): Startable

    fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        metaData: HashMap<String, Any>?,
        actionType: ActionTypes
    ): Startable

    fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        metaData: HashMap<String, Any>?,
        actionType: ActionTypes,
        searchList: ArrayList<String>?
    ): Startable

    fun makeClearSearchResultsUseCase(): Startable

    fun makeResetShuffleModeDataUseCase(containerID: String, containerDataID: String): Startable

    /**
     * Takes a second container pair, filterContainerID and filterContainerDataID, alongside the
     * main one. The container-data variant below adds the isPaginated and
     * initialIntermediateLoading flags.
     */
    fun makeLoadIntermediateDeeplinkFileDataUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        filterContainerID: String,
        filterContainerDataID: String
    ): Startable

    fun makeLoadIntermediateFilesContainerDataUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        filterContainerID: String,
        filterContainerDataID: String,
        isPaginated: Boolean,
        initialIntermediateLoading: Boolean
    ): Startable

    fun makeUpdateCurrentFileInIntermediateFilesContainerDataUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String
    ): Startable

    /**
     * The parameter names object_key and clearFlag stay as declared, so callers using named
     * arguments must match them exactly.
     */
    fun makeClearAllRecentSearchUseCase(object_key: String, clearFlag: String): Startable

    fun makeUpdatePlaylistUseCase(mediaIdList: ArrayList<String>, currentID: String): Startable
    fun makeUpdateRecentFilesUseCase(mediaIdList: ArrayList<String>): Startable

    fun makeUpdateCurrentIndexIntermediateUseCase(
        containerID: String,
        containerDataID: String,
        index: String
    ): Startable

    fun makeResetIntermediateFilesContainerDataUseCase(
        containerID: String,
        containerDataID: String
    ): Startable

    fun makeInsertRecentSearchUsecase(
        recentSearch: RecentSearch,
        isTappedFromSearchResult: Boolean
    ): Startable
}
