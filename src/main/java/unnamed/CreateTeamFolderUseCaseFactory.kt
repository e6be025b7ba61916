/*
 * Declares a single factory method that builds a Starter for creating a team folder.
 */
package unnamed

interface CreateTeamFolderUseCaseFactory {


  public fun makeCreateTeamFolderUseCase(parentFolderKey: String, folderName: String, tfKey: String, currentTFContainerID: String, currentSortType: String, isCopy: Boolean, itemids: ArrayList<String>, copyMetadata: HashMap<String, String>): Starter
}
