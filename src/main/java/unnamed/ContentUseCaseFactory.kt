package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import org.json.JSONObject

/**
 * The use cases of the files screens that reset, reload or relabel a container's data, and the
 * downloads and uploads started from them. Every member only builds the use case; the caller
 * starts it.
 */
interface ContentUseCaseFactory : FolderUseCaseFactory {
    fun makeResetContainerUseCase(containerIds: ArrayList<String>): Startable

    fun makeResetDataUseCase(key: String, resetType: String): Startable

    /** The reset run after a move or copy, for the folder it left. */
    fun createUseCase(folderKey: String, resetType: String): Startable

    fun makeActionReset(containerDataId: String, resetType: String, isFilePicker: Boolean, isPaginated: Boolean): Startable

    fun makeDownloadFileUseCase(fileIds: ArrayList<String>, source: String): Startable

    /** Downloads files by their URLs, each saved under the name at the same index. */
    fun fileDownloadUseCase(downloadUrls: ArrayList<String>, objectNames: ArrayList<String>, source: String, isProtectedFolder: Boolean): Startable

    fun makeUploadLocalMediaConfirmationUseCase(
        fileIds: ArrayList<String>, actionRequired: ActionTypes, parentFolderKey: String, source: String
    ): Startable

    fun makeFetchSearchResultsUseCase(
        searchQuery: String, searchKind: String, context: String, isFromSearch: Boolean, forceRefresh: Boolean
    ): Startable

    fun makeFilesWebviewUpdateOperationUsecase(
        objectDetails: JSONObject, containerID: String, parentShareKey: String, sortType: String
    ): Startable

    fun makeUpdatePrivateFolderDataUseCase(folderKey: String, containerID: String, folderName: String, sortType: String): Startable

    fun makeUpdateShareContainerMetaDataUsecase(
        folderKey: String, containerID: String, folderName: String, hasEditAccess: String, shareKey: String, sortType: String
    ): Startable

    fun makeUpdateTeamFolderContainerMetaDataUsecase(
        packName: String, containerID: String, folderName: String, canEditAccess: String, tfKey: String, sortType: String
    ): Startable

    /** A file search over the files the device holds. */
    fun makeFileSearchUseCase(searchQuery: String): Startable

    /** A use case that only reports an analytics event (the tab switch, a click). */
    fun makeAnalyticsUseCase(action: String): Startable

    /** Syncs the files list with the server now. */
    fun performForceSync()

    /** Reloads the team folder list. */
    fun performTeamFolderSync()

    /** Reloads a team folder's files after its metadata changed. */
    fun performTeamFolderMetaDataSync(objectKey: String, tfKey: String, sortType: String)

    /** Reloads a shared folder's files after its metadata changed. */
    fun performShareMetaDataSync(objectKey: String, sortType: String, containerID: String, parentShareKey: String)

    /**
     * Uploads the files an upload button hands on (uploadButtonTapped: the files under
     * kAssociatedItemIds, kUploadActionType, kUploadFolder, shareKey, tfKey, isPrivateFolderObject).
     */
    fun makeStartUploadUseCase(metaData: Map<String, Any?>): Startable

    /**
     * Renames an item from the rename dialog (RenameFolderCallback's payload): in the private folder,
     * in a team folder or share, or in the repository.
     */
    fun makeRenameFileUseCase(
        objectId: String, newTitle: String, tfKey: String, shareKey: String, isPrivateFolderObject: Boolean
    ): Startable

    /** The rename dialog for an item (an option sheet's Rename), filled with its name. */
    fun makeRenameDialogUseCase(objectId: String): Startable

    /** Asks before a shared link is deleted (the link's Delete link). */
    fun makeDeleteLinkDialogUseCase(shareKey: String): Startable

    /** Deletes a shared link once confirmed, and takes it off the shared links list. */
    fun makeDeleteSharedLinkUseCase(shareKey: String): Startable

    /** Copies a link to the clipboard: the one given, else one the server makes for the object. */
    fun makeCopyLinkUseCase(shareLink: String, objectKey: String, shareType: String): Startable

    /** Asks before the files are deleted (an option sheet's or the multi-select footer's Delete). */
    fun makeDeleteDialogUseCase(objectKeys: ArrayList<String>): Startable

    /** Deletes the files once confirmed: in the private folder, in a team folder, or in the repository. */
    fun makeDeleteFilesUseCase(objectKeys: ArrayList<String>): Startable

    /** Asks before leaving the team folder of that key (the option sheet's Leave). */
    fun makeLeaveTeamFolderValidationUseCase(objectKey: String): Startable

    /** Leaves a team folder once confirmed (LeaveTeamFolderCallback's tfKey, objectKey, objectName). */
    fun makeLeaveTeamFolderUseCase(metaData: Map<String, String>): Startable

    /** Points the listed item at another parent folder (a team-folder copy into its own folder). */
    fun updateContainerItem(itemID: String, parentObjectKey: String)

    companion object {
        fun createContentUseCase(factory: ContentUseCaseFactory, folderKey: String, resetType: String): Startable =
            factory.createUseCase(folderKey, resetType)
    }
}
