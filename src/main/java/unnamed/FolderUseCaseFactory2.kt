package unnamed

/**
 * Every method only returns a Startable; the caller decides when to start it.
 */
interface FolderUseCaseFactory2:FileUseCaseFactory2 {
    fun makeLoadShareContainer(contentType : FileListType, folderName:String, isRefresh : Boolean): Startable
    fun makeLoadCreateNewShareFolderContainerStateUseCase(folderKey: String, key: String?, parentFolderName: String, shareKey: String, containerID: String, sortType: String, isCopy : Boolean, itemIds: ArrayList<String>, addToBrateRia: Boolean): Startable
    /**
     * shouldRedirectToAllFiles and tab have defaults, so callers may leave them out;
     * objectIds, additionalInformation and containerId may be null.
     */
    fun makeLoadCreateNewFolderContainerStateUseCase(folderKey: String, key: String?, shouldMove: Boolean, objectIds: ArrayList<String>?, isCopy: Boolean, additionalInformation: HashMap<String, Any?>?, containerId: String?, shouldRedirectToAllFiles: Boolean = false, tab : String=""): Startable
    /** The create-folder screen of a move or copy: the folder picked, the items it takes. */
    fun makeLoadCreateNewFolderActionUseCase(folderKey: String, key: String?, shouldMove: Boolean, containerID: String?, objectIds: ArrayList<String>?, isCopy: Boolean, additionalInformation: HashMap<String, Any?>?): Startable
    fun makeLoadMoveScreenDataUseCase(key: String, folderKey: String): Startable
    fun makeResetMoveScreenDataUseCase(key: String, folderKey: String): Startable
    fun makeResetCreateFolderDataUseCase(): Startable
    fun makeFetchLocalFilesDataUseCase(key: String, uploadFolder: String): Startable
    fun makeResetLocalFilesDataUseCase(key: String): Startable
    fun makeLoadPersistedFilesDataStateUseCase(key: String): Startable
    /**
     * Unlike most methods here, key may be null.
     */
    fun makeFetchBoardDataAndAddFilesUseCase(selectedIDs: List<String>, isToAddFile: Boolean, boardId: String, key: String?): Startable
}
