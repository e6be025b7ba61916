/*
 * Declares the suspending operations for team folders: listing them, reading a folder's contents,
 * creating, renaming, deleting, leaving and copying between team folders and the repo. Listing
 * calls return a PaginatedBaseAPIResponse, and each other call returns its own response type.
 */
package unnamed

import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse

import java.util.ArrayList

interface TeamFolderApi {

    suspend fun fetchTeamFolders(
        page: Int,
        sortOrder: String,
        sortDirection: String
    ): PaginatedBaseAPIResponse

    /**
     * isCopy defaults to false, so callers can omit it; an implementation's override takes this
     * default and cannot declare its own.
     */
    suspend fun fetchTeamFolderMetadata(
        folderKey: String,
        tfKey: String,
        page: Int,
        sortOrder: String,
        sortDirection: String,
        isCopy: Boolean = false
    ): PaginatedBaseAPIResponse

    suspend fun createTeamFolder(
        folderName: String,
        parentKey: String,
        tfKey: String
    ): CreateTeamFolderResponse

    /**
     * Takes objects as a mutable ArrayList of string pairs, so one call can delete several entries
     * in the team folder named by tfKey.
     */
    suspend fun deleteTeamFolderObjects(
        tfKey: String,
        objects: ArrayList<Pair<String, String>>
    ): DeleteTeamFolderObjectResponse

    /**
     * objectKey and objectName are nullable, so callers may pass null for either; only tfKey and
     * parentObjectKey are required.
     */
    suspend fun renameTeamFolder(
        tfKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?
    ): RenameTeamFolderResponse

    suspend fun leaveTeamFolder(objectKey: String, tfKey: String): LeaveTeamFolderResponse

    suspend fun copyTeamFolderToTeamFolder(
        destObjectKey: String,
        srcTfKey: String,
        destTfKey: String,
        objects: ArrayList<String>
    ): CopyTeamFolderResponse

    /**
     * Unlike the team-folder-to-team-folder copy, there is only a source tfKey here, because the
     * repo side takes none.
     */
    suspend fun copyTeamFolderToRepo(destObjectKey: String, srcTfKey: String, objects: ArrayList<String>): CopyTeamFolderResponse

    /**
     * The reverse direction of copyTeamFolderToRepo: only the destination tfKey is given, and the
     * same CopyTeamFolderResponse type comes back.
     */
    suspend fun copyRepoToTeamFolder(destObjectKey: String, destTfKey: String, objects: ArrayList<String>): CopyTeamFolderResponse
}
