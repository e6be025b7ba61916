/*
 * Factory contract for private-folder operations. Each method builds a Startable from its
 * arguments. Nothing in this interface starts the work, so the returned object must be started
 * separately.
 */
package unnamed

interface PrivateFolderUseCaseFactory {

   fun makeUpdatePrivateFolderDataUseCase(
        folderKey: String,
        containerID: String,
        folderName: String,
        sortType: String
    ): Startable

    /**
     * itemids and metaData are mutable Java collections passed by reference to whatever the
     * implementation builds.
     */
    fun makeCreateFolderInPrivateFolderUseCase(
        parentFolderKey: String,
        folderName: String,
        currentContainerID: String,
        currentSortType: String,
        itemids: java.util.ArrayList<String>,
        metaData: HashMap<String, String>
    ): Startable

    fun makeMoveToPrivateFolderDialogUseCase(
        metaData: HashMap<String, Any?>
    ): Startable

    fun makeMovePassphraseValidationUseCase(
        metaData: HashMap<String, Any?>
    ): Startable

}
