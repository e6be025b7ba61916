package unnamed

/**
 * Every method only returns a Startable; the caller decides when to start it.
 */
interface FolderUseCaseFactory2:FileUseCaseFactory2 {
    fun makeLoadShareContainer(contentType : FileListType, folderName:String, isRefresh : Boolean): Startable
    fun makeLoadCreateNewShareFolderContainerStateUseCase(folderKey: String, key: String?, parentFolderName: String, shareKey: String, containerID: String, sortType: String, isCopy : Boolean, itemIds: ArrayList<String>, addToBrateRia: Boolean): Startable
    /**
     * shouldRedirectToAllFIle and tab have defaults, so callers may leave them out;
     * movableItemIds, additionalInfo and srcTfKey may be null.
     */
    fun makeLoadCreateNewFolderContainerStateUseCase(folderKey: String, key: String?, shouldMove: Boolean, movableItemIds: ArrayList<String>?, isCopy: Boolean, additionalInfo: HashMap<String, Any>?, srcTfKey: String?, shouldRedirectToAllFIle: Boolean = false, tab : String=""): Startable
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
