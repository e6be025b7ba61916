/*
 * Implements the team folder API by turning each call's arguments into a request object and
 * running it synchronously through the injected Retrofit service. Every outcome is folded into a
 * response object instead of being thrown. A successful response with a body is returned or
 * wrapped. A failed HTTP response gets an error built from its error body, and a caught exception
 * yields an empty response carrying a generic error. The two paginated listing methods build their
 * errors with HeaderProvider.parseError from the status code and headers, and they clear the error
 * field on success; the injected context is used only by those two.
 */
package com.vallelia.jio.jiosdk.network.implementations

import android.content.Context
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyRepoToTFRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTFToRepoRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTFToTFRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.GetTeamFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.HeaderProvider
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.TeamFolderApi
import unnamed.TeamFolderApiService

/**
 * Callers learn of failure by checking errorResponse on the returned object, since every method
 * catches Throwable and no method rethrows.
 */
internal class TFHttpManagerImpl : TeamFolderApi, KoinComponent {

    /**
     * Koin's inject is lazy, so the context is resolved on first access, with this instance passed
     * as a parameter to the Koin definition.
     */
    val context: Context by inject { parametersOf(this) }
    /**
     * Also resolved lazily, so the first network call triggers the Koin lookup.
     */
    val networkService: TeamFolderApiService by inject { parametersOf(this) }

    override suspend fun copyRepoToTeamFolder(
        destObjectKey: String,
        destTfKey: String,
        objects: java.util.ArrayList<String>
    ): CopyTeamFolderResponse {
        // Each key becomes a CopyTeamFolderObject with only objectKey named, so the other fields
        // keep their defaults; for example, ["a", "b"] yields two objects.
        val teamFolderObjectList = mutableListOf<CopyTeamFolderObject>()
        objects.forEach {
            teamFolderObjectList.add(CopyTeamFolderObject(objectKey = it))
        }
        // The list is copied into a java.util.ArrayList because the request takes that type.
        val requestBody = CopyRepoToTFRequest(
            destObjectKey,
            destTfKey,
            ArrayList(teamFolderObjectList.toList())
        )
        return try {
            val response = networkService.copyRepoToTeamFolder(requestBody).execute()
            val responseObject = response.body()
            // Both checks are needed: a 2xx reply with an empty body falls to the error branch,
            // where errorBody() is null, so getErrorResponse receives null.
            if (response.isSuccessful && responseObject != null) {
                responseObject
            } else {
                val failedResponse = CopyTeamFolderResponse()
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            // This catch must stay ahead of the Throwable catch, because HttpException is a
            // Throwable and would otherwise never reach this branch.
            val exceptionResponse = CopyTeamFolderResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            // Any other failure, such as an I/O error, gets the same error as a missing error
            // body.
            val throwableResponse = CopyTeamFolderResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

    override suspend fun copyTeamFolderToRepo(
        destObjectKey: String,
        srcTfKey: String,
        objects: java.util.ArrayList<String>
    ): CopyTeamFolderResponse {
        val teamFolderObjectList = mutableListOf<CopyTeamFolderObject>()
        objects.forEach {
            // Every object is paired with the same srcTfKey, so one request copies from a single
            // source team folder.
            teamFolderObjectList.add(CopyTeamFolderObject(srcTfKey, it))
        }
        val requestBody = CopyTFToRepoRequest(
            destObjectKey,
            java.util.ArrayList(teamFolderObjectList.toList())
        )
        return try {
            val response = networkService.copyTeamFolderToRepo(requestBody).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                responseObject
            } else {
                val failedResponse = CopyTeamFolderResponse()
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = CopyTeamFolderResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = CopyTeamFolderResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

    override suspend fun copyTeamFolderToTeamFolder(
        destObjectKey: String,
        srcTfKey: String,
        destTfKey: String,
        objects: java.util.ArrayList<String>
    ): CopyTeamFolderResponse {
        val teamFolderObjectList = mutableListOf<CopyTeamFolderObject>()
        objects.forEach {
            // As in copyTeamFolderToRepo, srcTfKey is attached to every object, while destTfKey
            // goes only on the request itself.
            teamFolderObjectList.add(CopyTeamFolderObject(srcTfKey, it))
        }
        val requestBody = CopyTFToTFRequest(
            destObjectKey, destTfKey, java.util.ArrayList(
                teamFolderObjectList.toList()
            )
        )

        return try {
            val response = networkService.copyTeamFolderToTeamFolder(requestBody).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                responseObject
            } else {
                val failedResponse = CopyTeamFolderResponse()
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = CopyTeamFolderResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = CopyTeamFolderResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

    override suspend fun createTeamFolder(
        folderName: String,
        parentKey: String,
        tfKey: String
    ): CreateTeamFolderResponse {
        // The request takes parentKey, tfKey and folderName in that order, which differs from this
        // method's parameter order.
        val requestBody = CreateTeamFolderRequest(parentKey, tfKey, folderName)
        return try {
            val response = networkService.createTeamFolder(requestBody).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                // Unlike the copy methods, the body is wrapped in a new CreateTeamFolderResponse
                // rather than returned directly.
                CreateTeamFolderResponse(
                    responseObject
                )
            } else {
                val failedResponse = CreateTeamFolderResponse()
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = CreateTeamFolderResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = CreateTeamFolderResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

    override suspend fun deleteTeamFolderObjects(
        tfKey: String,
        objects: java.util.ArrayList<Pair<String, String>>
    ): DeleteTeamFolderObjectResponse {
        val deleteObjectsList = ArrayList<DeleteTeamFolderObject>()
        objects.forEach {
            // Each pair's first and second values go to DeleteTeamFolderObject in that order.
            deleteObjectsList.add(DeleteTeamFolderObject(it.first, it.second))
        }
        val requestBody = DeleteTeamFolderObjectRequest(tfKey, deleteObjectsList)
        return try {
            // Deletion is sent to the trash endpoint of the service.
            val response = networkService.trashTeamFolderObject(requestBody).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                responseObject
            } else {
                val failedResponse = DeleteTeamFolderObjectResponse()
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = DeleteTeamFolderObjectResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = DeleteTeamFolderObjectResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }


    override suspend fun fetchTeamFolderMetadata(
        folderKey: String, tfKey: String,
        page: Int, sortOrder: String, sortDirection: String, isCopy: Boolean
    ): PaginatedBaseAPIResponse {
        val headColumnKey: String?
        val sortInfo = sortDirection + sortOrder
        // Only a copy listing sends the fixed type value; otherwise type is passed as null.
        if (isCopy) {
            headColumnKey = "W"
        } else {
            headColumnKey = null
        }
        return try {
            val response =
                networkService.getTeamFolderMetaData(
                    folderKey, tfKey, page, sort = sortInfo, type = headColumnKey
                ).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                // The error field is cleared so that a value left on the parsed body cannot make a
                // successful page look failed.
                responseObject.errorResponse = null
                responseObject
            } else {
                val failedResponse = GetTeamFolderMetaDataResponse()
                // Unlike the non-paginated methods, this error is built from the status code,
                // error body and headers, with an empty string as the fourth argument.
                failedResponse.errorResponse = HeaderProvider.parseError(context, response.code(), response.errorBody()?.string(), "", response.headers())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = GetTeamFolderMetaDataResponse()
            // An exception yields a default JioTejException with no details from the caught error.
            exceptionResponse.errorResponse = JioTejException()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = GetTeamFolderMetaDataResponse()
            throwableResponse.errorResponse = JioTejException()
            throwableResponse
        }
    }

    override suspend fun fetchTeamFolders(
        page: Int,
        sortOrder: String,
        sortDirection: String
    ): PaginatedBaseAPIResponse {
        return try {
            // Only the page number is sent to the service.
            val response = networkService.listTeamFolders(page).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                responseObject.errorResponse = null
                responseObject
            } else {
                val failedResponse = ListTeamFoldersResponse()
                failedResponse.errorResponse = HeaderProvider.parseError(context, response.code(), response.errorBody()?.string(), "", response.headers())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = ListTeamFoldersResponse()
            exceptionResponse.errorResponse = JioTejException()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = ListTeamFoldersResponse()
            throwableResponse.errorResponse = JioTejException()
            throwableResponse
        }
    }

    override suspend fun leaveTeamFolder(objectKey: String, tfKey: String): LeaveTeamFolderResponse {
        val requestBody = LeaveTeamFolderRequest(tfKey, objectKey)
        return try {
            val response = networkService.leaveTeamFolder(requestBody).execute()
            // Only the status counts here: the body is ignored, and success is reported as the
            // boolean true.
            if (response.isSuccessful) {
                LeaveTeamFolderResponse(true)
            } else {
                val failedResponse = LeaveTeamFolderResponse(false)
                failedResponse.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedResponse
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = LeaveTeamFolderResponse(false)
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = LeaveTeamFolderResponse(false)
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

    override suspend fun renameTeamFolder(
        tfKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?
    ): RenameTeamFolderResponse {
        // A null objectKey or objectName is passed into the request unchanged.
        val requestBody = RenameTeamFolderRequest(tfKey, parentObjectKey, objectKey, objectName)
        return try {
            val response = networkService.renameTeamFolderObject(requestBody).execute()
            val responseObject = response.body()
            if (response.isSuccessful && responseObject != null) {
                // The body is wrapped in a new RenameTeamFolderResponse instead of being returned
                // directly.
                RenameTeamFolderResponse(responseObject)
            } else {
                val failedObject = RenameTeamFolderResponse()
                failedObject.errorResponse = NetworkHelper.getErrorResponse(response.errorBody()?.string())
                failedObject
            }
        } catch (e: retrofit2.HttpException) {
            val exceptionResponse = RenameTeamFolderResponse()
            exceptionResponse.errorResponse = NetworkHelper.getHttpErrorResponse()
            exceptionResponse
        } catch (e: Throwable) {
            val throwableResponse = RenameTeamFolderResponse()
            throwableResponse.errorResponse = NetworkHelper.getErrorResponse(null)
            throwableResponse
        }
    }

}
