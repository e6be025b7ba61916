/*
 * Declares suspending team-folder operations: create, leave, rename, copy and delete. Each returns
 * a nullable result, so callers must handle null. Delete takes one string pair per object. Copy
 * takes a content type, untyped object IDs and string metadata, and returns an untyped result.
 */
package unnamed

import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse

interface TeamFolderService {
    suspend fun createTeamFolder(folderName: String ,  parentKey: String ,  tfKey: String ): CreateTeamFolderResponse?
    suspend fun leaveTeamFolder(objectKey: String ,  tfKey: String ): LeaveTeamFolderResponse?
    suspend fun renameTeamFolder(tfKey: String ,  parentObjectKey: String ,  objectKey: String?,  objectName: String?): RenameTeamFolderResponse?
    suspend fun copy(paginatedContentType: FileListType, objectIDs: java.util.ArrayList<Any>, metadata: java.util.HashMap<String, String>): Any?
    suspend fun deleteTeamFolderObjects(tfKey: String , objects: java.util.ArrayList<Pair<String, String>>): DeleteTeamFolderObjectResponse?
}
