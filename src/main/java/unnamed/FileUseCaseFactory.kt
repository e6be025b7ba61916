/*
 * Declares factories that each build a Startable for one file operation: adding by share key,
 * moving into, out of or within a private folder, copying, or moving. Callers pass item ids and
 * destination keys and get back an object to start.
 */
package unnamed

interface FileUseCaseFactory {
    fun makeAddToBrateRiaUseCase(
        shareKey: String,
        associatedItemIds: List<String>,
        parentFolderKey: String,
        isfromCreateNewFolder: Boolean
    ): Startable

    fun makeMoveFileToPrivateFolderUseCase(
        associatedItemIds: ArrayList<String>,
        parentFolderKey: String
    ): Startable

    fun makeMoveFileOutFromPrivateFolderUseCase(
        associatedItemIds: ArrayList<String>,
        parentFolderKey: String,
        sortType: String
    ): Startable

    fun makeMoveFileWithinPrivateFolder(
        associatedItemIds: ArrayList<String>,
        parentFolderKey: String,
        sortType: String
    ): Startable

    /**
     * Only here is folderList nullable; the move factory requires a non-null list.
     */
    fun makeCopyFileUseCase(
        folderList: ArrayList<String>?,
        associatedItemIds: List<String>,
        metadata: HashMap<String, String>,
        isFromWebBack: Boolean
    ): Startable

    fun makeMoveFileUseCase(
        folderList: ArrayList<String>,
        associatedItemIds: List<String>,
        parentFolderKey: String
    ): Startable
}
