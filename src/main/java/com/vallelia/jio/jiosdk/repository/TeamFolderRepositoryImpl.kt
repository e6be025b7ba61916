/*
 * Implements the team folder service by forwarding each operation to a team folder API instance
 * obtained from Koin. Most methods pass their arguments straight through and return the API
 * response unchanged. Only copy does more: it reads string entries from the metadata map and uses
 * them to pick which of three API copy calls to make.
 */
package com.vallelia.jio.jiosdk.repository

import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.FileListType
import unnamed.TeamFolderApi
import unnamed.TeamFolderService
import unnamed.TransferType

class TeamFolderRepositoryImpl: TeamFolderService, KoinComponent {

    /**
     * Resolved lazily on first access. Koin receives this repository as a definition parameter.
     */
    val teamFolderHttpManager: TeamFolderApi by inject() { parametersOf(this) }


    override suspend fun copy(
        paginatedContentType: FileListType,
        objectIDs: ArrayList<Any>,
        metadata: HashMap<String, String>
    ): Any? {

        // A metadata key that is absent leaves its value at these defaults. An absent kCopyType
        // leaves the type at none, so copy returns null.
        var destinationObjectKey: String = ""
        var srcTfKey: String = ""
        var destTfKey: String = ""
        var copyType: TransferType = TransferType.none

        metadata["kCopyType"]?.let {
            // valueOf must match an enum constant name exactly, including case, or it throws
            // IllegalArgumentException before any request is made.
            copyType = TransferType.valueOf(it)
        }

        metadata["srctfKey"]?.let {
            srcTfKey = it
        }

        metadata["desttfKey"]?.let {
            destTfKey = it
        }

        metadata["destinationObjectKey"]?.let {
            destinationObjectKey = it
        }

        // The objectIDs casts are unchecked at runtime because of generic erasure, so a non-String
        // element is only detected where it is later read.
        when(copyType) {
            TransferType.tfToRepo -> {
                return teamFolderHttpManager.copyTeamFolderToRepo(
                    destinationObjectKey,
                    srcTfKey, objectIDs as ArrayList<String>
                )
            }
            // Only this case uses both the source and the destination team folder keys.
            TransferType.tfTotf -> {
                return teamFolderHttpManager.copyTeamFolderToTeamFolder(
                    destinationObjectKey,
                    srcTfKey, destTfKey, objectIDs as ArrayList<String>
                )
            }
            // The source here is the repository, so srcTfKey is read but not passed.
            TransferType.repoTotf -> {
                return teamFolderHttpManager.copyRepoToTeamFolder(
                    destinationObjectKey,
                    destTfKey, objectIDs as ArrayList<String>
                )
            }
            else -> {}
        }
        // Reached for none and for any other TransferType that no branch above handles.
        return null
    }

    /**
     * This method and the ones below pass their arguments to teamFolderHttpManager unchanged.
     */
    override suspend fun createTeamFolder(
        folderName: String,
        parentKey: String,
        tfKey: String
    ): CreateTeamFolderResponse {
        return teamFolderHttpManager.createTeamFolder(folderName, parentKey, tfKey)
    }

    override suspend fun deleteTeamFolderObjects(
        tfKey: String,
        objects: ArrayList<Pair<String, String>>
    ): DeleteTeamFolderObjectResponse {
        return teamFolderHttpManager.deleteTeamFolderObjects(tfKey, objects)
    }

    override suspend fun leaveTeamFolder(
        objectKey: String,
        tfKey: String
    ): LeaveTeamFolderResponse {
        return teamFolderHttpManager.leaveTeamFolder(objectKey,tfKey)
    }

    override suspend fun renameTeamFolder(
        tfKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?
    ): RenameTeamFolderResponse {
       return teamFolderHttpManager.renameTeamFolder(tfKey, parentObjectKey, objectKey, objectName)
    }
}
