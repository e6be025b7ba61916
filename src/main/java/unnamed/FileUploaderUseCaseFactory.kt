/*
 * Gathers into one interface the factories for player, sorting, alert, routing, show-all, file and
 * section loading, layout and upload-cancel use cases, each returned as a Startable. It also
 * provides a routing-state Observable, store accessors and item-model lookups. The load and fetch
 * aliases are default methods that forward to makeLoadFilesForContainerDataUseCase or
 * makeLoadSectionForContainerDataUseCase, so changing either target changes every alias that uses
 * it.
 */
package unnamed

import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.utils.AppConstants
import io.reactivex.Observable

/**
 * makeUpdatePlayerStateDataUseCase is redeclared here with override, so one of the four extended
 * factory interfaces declares it as well.
 */
interface FileUploaderUseCaseFactory : FolderUseCaseFactory, FolderUseCaseFactory2, FileUseCaseFactory, FolderActionFactory {

//    Player UseCase
    fun makeRepeatAudioUseCase(repeatState: RepeatMode): Startable
    fun makeShuffleAudioUseCase(shuffleMode: ShuffleState): Startable
    override fun makeUpdatePlayerStateDataUseCase(
        containerID: String,
        containerDataID: String,
        itemID: String,
        metaData: java.util.HashMap<String, Any>,
        playerState: PlayerState,
        isToggle: Boolean
    ): Startable
    /**
     * Only sortType and isPaginated are required; the folder, tf, container and share keys are
     * nullable, so callers pass null for those that do not apply.
     */
    fun makeSortFilesUseCase(
        sortType: ActionTypes,
        folderKey: String?,
        tfKey: String?,
        isPaginated: Boolean,
        containerID: String?,
        shareKey: String?
    ): Startable

    fun makeShowAlertUseCase(alertTitle:String,
                             alertMessage:String,
                             actions: java.util.ArrayList<ActionTypes>?,
                             metaData: Map<String,Any>?): Startable
    /* Routing */

    fun makeMoveRoutingStateUseCase(routingModel: RoutingModel): Startable
    fun makeOpenDocumentUseCase(associatedItemId: String, itemModel: ItemModel): Startable


    /**
     * Unlike the factories, this returns a stream of RoutingModelState values rather than a
     * Startable.
     */
    fun makeRoutingStateObservable(): Observable<RoutingModelState>

//    Showall
    fun makeShowAllFolderUseCase(containerId: String, showAll: Boolean, isFilePicker: Boolean): Startable
    fun makeLoadOptionsScreenDataUseCase(
        key: String,
        shouldLoadActualData: Boolean,
        additionalInfo: java.util.HashMap<String, Any?>
    ): Startable
    /**
     * When omitted, isFilePicker and isFromHome default to false and direction to
     * AppConstants.SORT_DESC.
     */
    fun makeLoadFilesForContainerDataUseCase(
        containerID: String,
        containerDataID: String,
        fetchFresh: Boolean,
        isFilePicker: Boolean = false,
        isFromHome: Boolean = false,
        direction: String = AppConstants.SORT_DESC
    ): Startable

    /** The folder screens load a folder's files and its sections under these names. */
    fun makeLoadFilesUseCase(
        containerID: String, containerDataID: String, fetchFresh: Boolean, direction: String = AppConstants.SORT_DESC
    ): Startable = makeLoadFilesForContainerDataUseCase(containerID, containerDataID, fetchFresh, direction = direction)

    /**
     * Forwards like makeLoadFilesUseCase, passing direction by name so that isFilePicker and
     * isFromHome keep their false defaults. For example, makeFetchFilesUseCase("c", "d", true)
     * becomes makeLoadFilesForContainerDataUseCase("c", "d", true, false, false,
     * AppConstants.SORT_DESC).
     */
    fun makeFetchFilesUseCase(
        containerID: String, containerDataID: String, fetchFresh: Boolean, direction: String = AppConstants.SORT_DESC
    ): Startable = makeLoadFilesForContainerDataUseCase(containerID, containerDataID, fetchFresh, direction = direction)

    /**
     * Forwards without isFilePicker, so sections loaded through this alias always use isFilePicker
     * false.
     */
    fun makeLoadSectionUseCase(containerID: String, containerDataID: String, sectionName: String): Startable =
        makeLoadSectionForContainerDataUseCase(containerID, containerDataID, sectionName)

    /**
     * Same forwarding as makeLoadSectionUseCase.
     */
    fun makeFetchSectionUseCase(containerID: String, containerDataID: String, sectionName: String): Startable =
        makeLoadSectionForContainerDataUseCase(containerID, containerDataID, sectionName)

    fun makeChangeLayoutUseCase(
        containerId: String,
        type: String,
        toAllScreen: Boolean,
        containerDataID: String
    ): Startable

    /**
     * Only a direct caller of this method can set isFilePicker to true.
     */
    fun makeLoadSectionForContainerDataUseCase(
        containerID: String,
        containerDataID: String,
        sectioName: String,
        isFilePicker: Boolean = false
    ): Startable

    fun makeBackActionInMoveScreenUseCase(
        key: String,
        resetLastFolderKey: String?,
        isPaginated: Boolean
    ): Startable

    /**
     * These two accessors return stores directly instead of use cases.
     */
    fun getFilesCacheDataStore(): FilesContainerView
    fun getFileUploadStore(): CancelUploadView
    /** The cancel-upload alert for one upload's cancel, and for the upload bar's cancel-all. */
    fun makeUploadCancelValidationUseCase(): Startable
    fun makeUploadProgressCancelAllValidationUseCase(): Startable
    /**
     * These two helpers return a Boolean or Unit rather than a Startable.
     */
    fun checkIfNetworkConnected(): Boolean
    fun showErrorOverlay(errorTitle: String?, errorMessage: String)
    fun makeCreateFolderAndMoveRoutingStateUseCase(routingModel: RoutingModel): Startable
    fun makeRoutingStateUseCase(routingModel: RoutingModel): Startable

    /**
     * Both overloads may return null; the second also narrows the lookup by parentFolderKey.
     */
    fun getItemModelFromObjectKey(objectKey: String): ItemModel?

    fun getItemModelFromObjectKey(
        objectKey: String,
        parentFolderKey: String
    ): ItemModel?

    fun dismissToRoot()

    fun resetShareLinkPasswordScreen()

}
