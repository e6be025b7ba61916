/*
 * Declares makers that each return a Startable for creating a folder or validating a new folder
 * name. Separate makers cover the plain, move or copy, add-to-BrateRia and shared-folder flows.
 */
package unnamed

interface FolderActionFactory {

    fun makeCreateNewFolderUseCase(folderKey: String, folderName: String) : Startable

    /**
     * Takes the move flag, a possibly null item id list, the copy flag and metadata, the redirect
     * flag and the filter type in a single call.
     */
    fun makeCreateNewFolderNameValidation(
        folderKey: String,
        folderName: String,
        shouldMove: Boolean,
        itemIds: ArrayList<String>?,
        isCopy: Boolean,
        copyMetadata: HashMap<String, String>,
        shouldRedirectToAllFIle: Boolean,
        filterType: String
    ) : Startable

    /**
     * Unlike the general validation maker, this one requires a share key, and its item id list is
     * non-null.
     */
    fun makeCreateNewFolderNameValidationForAddToBrateRia(
        folderKey: String,
        folderName: String,
        shareKey: String,
        itemIds: ArrayList<String>
    ) : Startable

    /**
     * addToBrateRia defaults to false, so callers may omit it. The other makers have no defaults.
     */
    fun makeCreateNewSharedFolderNameValidation(
        folderKey: String,
        folderName: String,
        shareKey: String,
        currentContainerID: String,
        currentSortType: String,
        isCopy: Boolean,
        itemids: ArrayList<String>,
        addToBrateRia: Boolean = false) : Startable
}
