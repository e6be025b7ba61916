/*
 * Runs the team folder operations by turning plain keys and lists into request objects, running
 * each call through the injected service and turning every outcome into a response object instead
 * of throwing. Each method builds the request, calls execute() and returns the body when f() is
 * true and a() is non-null. Otherwise it attaches an error built from d()'s text. Exceptions are
 * caught inside the same method and also become an errorResponse, so callers must check that
 * field. The two paginated listings differ: they build errors through HeaderProvider.parseError
 * with the injected context, and use a bare JioTejException when an exception is caught.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import android.content.Context
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import unnamed.HeaderProvider
import unnamed.TeamFolderApi
import unnamed.TeamFolderApiService
import unnamed.parametersHolderOf

/**
 * Keeps no state between calls apart from its two injected dependencies.
 */
class TFHttpManagerImpl : TeamFolderApi, KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so Koin must be started before any method here
     * runs.
     */
    val networkService: TeamFolderApiService by inject { parametersHolderOf(this@TFHttpManagerImpl) }
    /**
     * Only the two paginated fetch methods read this, passing it to HeaderProvider.parseError.
     */
    val context:Context by inject { parametersHolderOf(this@TFHttpManagerImpl) }

    /**
     * Copies the given objects into team folder destTfKey under destObjectKey. Each object carries
     * only its own key, and the destination pair sits on the request. An empty list still sends a
     * request.
     */
    override suspend fun copyRepoToTeamFolder(
        destObjectKey: String,
        destTfKey: String,
        objects: ArrayList<String>
    ): CopyTeamFolderResponse {
        val objectArray: List<CopyTeamFolderObject> = objects.map {
            CopyTeamFolderObject(objectKey = it)
        }
        val request = CopyRepoToTFRequest(objectKey = destObjectKey, teamFolderKey = destTfKey, objects = ArrayList(objectArray))
        var response: CopyTeamFolderResponse? = null
        try {
            // The method does not switch threads itself; execute() runs on whatever coroutine
            // context the caller is in.
            val result = networkService.copyRepoToTeamFolder(request).execute()
            // Both checks are needed: a() can be null even when f() is true, and that case takes
            // the error branch.
            if (result.f() && result.a() != null) {
                response = result.a()
            } else {
                response = CopyTeamFolderResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            // HttpException is caught before Throwable because every HttpException is also a
            // Throwable; in the reverse order this branch could never run.
            response = CopyTeamFolderResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = CopyTeamFolderResponse()
            // Any other throwable gets an error built from a null body, since no response text is
            // available here.
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }

    /**
     * Copies out of team folder srcTfKey into destObjectKey. The source key is stamped on every
     * object, and the request has no team folder key of its own.
     */
    override suspend fun copyTeamFolderToRepo(
        destObjectKey: String,
        srcTfKey: String,
        objects: ArrayList<String>
    ): CopyTeamFolderResponse {
        val objectArray: List<CopyTeamFolderObject> = objects.map {
            CopyTeamFolderObject(
                teamFolderKey = srcTfKey,
                objectKey = it
            )
        }
        val request = CopyTFToRepoRequest(objectKey = destObjectKey, objects = ArrayList(objectArray))
        var response: CopyTeamFolderResponse? = null
        try {
            val result = networkService.copyTeamFolderToRepo(request).execute()
            if (result.f() && result.a() != null) {
                response = result.a()
            } else {
                response = CopyTeamFolderResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            response = CopyTeamFolderResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = CopyTeamFolderResponse()
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }

    /**
     * Combines the two shapes above: each object carries srcTfKey, while the request carries
     * destTfKey and destObjectKey. For example, keys "a" and "b" with srcTfKey "S" become two
     * objects, each holding "S".
     */
    override suspend fun copyTeamFolderToTeamFolder(
        destObjectKey: String,
        srcTfKey: String,
        destTfKey: String,
        objects: ArrayList<String>
    ): CopyTeamFolderResponse {
        val objectArray: List<CopyTeamFolderObject> = objects.map {
            CopyTeamFolderObject(
                teamFolderKey = srcTfKey,
                objectKey = it
            )
        }
        val request = CopyTFToTFRequest(objectKey = destObjectKey, teamFolderKey = destTfKey, objects = ArrayList(objectArray))
        var response: CopyTeamFolderResponse? = null
        try {
            val result = networkService.copyTeamFolderToTeamFolder(request).execute()
            if (result.f() && result.a() != null) {
                response = result.a()
            } else {
                response = CopyTeamFolderResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }

        } catch (e: HttpException) {
            response = CopyTeamFolderResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = CopyTeamFolderResponse()
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }

    override suspend fun createTeamFolder(
        folderName: String,
        parentKey: String,
        tfKey: String
    ): CreateTeamFolderResponse {
        val request =
            CreateTeamFolderRequest(
                parentObjectKey = parentKey,
                teamFolderKey = tfKey,
                objectName = folderName
            )
        var response: CreateTeamFolderResponse? = null
        try {
            val result = networkService.createTeamFolder(request).execute()
            // Unlike the copy methods, the body is wrapped in a new CreateTeamFolderResponse
            // rather than returned as is, so callers read it through createTeamFolderResponse.
            val tfResponse = result.a()
            if (result.f() && tfResponse != null) {
                response = CreateTeamFolderResponse(createTeamFolderResponse = tfResponse)
            } else {
                response = CreateTeamFolderResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            response = CreateTeamFolderResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = CreateTeamFolderResponse()
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }

    /**
     * Sends the pairs to the trash call. Each Pair is passed by position, first then second, to
     * DeleteTeamFolderObject, so swapping a pair's order changes which value lands in which field.
     */
    override suspend fun deleteTeamFolderObjects(
        tfKey: String,
        objects: ArrayList<Pair<String, String>>
    ): DeleteTeamFolderObjectResponse {
        val objectList: ArrayList<DeleteTeamFolderObject> = arrayListOf()
        objects.forEach {
            objectList.add(DeleteTeamFolderObject(it.first, it.second))
        }
        val request = DeleteTeamFolderObjectRequest(teamFolderKey = tfKey, objects = objectList)
        var response: DeleteTeamFolderObjectResponse? = null
        try {
            val result = networkService.trashTeamFolderObject(request).execute()
            if (result.f() && result.a() != null) {
                response = result.a()
            } else {
                response = DeleteTeamFolderObjectResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            response = DeleteTeamFolderObjectResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = DeleteTeamFolderObjectResponse()
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }

    /**
     * Lists one page of folderKey's contents inside tfKey. isCopy decides whether the filter is
     * set.
     */
    override suspend fun fetchTeamFolderMetadata(
        folderKey: String,
        tfKey: String,
        page: Int,
        sortOrder: String,
        sortDirection: String,
        isCopy: Boolean
    ): PaginatedBaseAPIResponse {
        // The service gets one combined sort string with the direction first: direction "A" and
        // order "B" give "AB".
        val sort = sortDirection + sortOrder

        var response: PaginatedBaseAPIResponse? = null
        try {
            // the filter is only sent when listing targets for a copy
            var filter: String? = null
            if (isCopy)
                filter = "W"
            val result =
                networkService.getTeamFolderMetaData(folderKey, tfKey, page, sortOrder = sort, filter = filter).execute()
            // The body is read before the check, so on success the same decoded object is
            // returned.
            response = result.a()

            if (result.f() && (response != null)) {
                // Cleared explicitly, so a successful page always leaves here with no error,
                // whatever the body held.
                response.errorResponse = null
            } else {
                // Falls back to an empty page object. parseError receives the context, b(), d()'s
                // text, an empty string and e().
                response = GetTeamFolderMetaDataResponse()
                response.errorResponse = HeaderProvider.parseError(context,
                    result.b(),
                    result.d()?.string(),
                    "",
                    result.e()
                )
            }
        } catch (e: HttpException) {
            // Exceptions here get a bare JioTejException with no detail, unlike the NetworkHelper
            // errors used by the non-paginated methods.
            response = GetTeamFolderMetaDataResponse()
            response.errorResponse = JioTejException()
        } catch (e: Throwable) {
            response = GetTeamFolderMetaDataResponse()
            response.errorResponse = JioTejException()
        }
        return response
    }

    /**
     * Lists one page of team folders along the same success and error path as
     * fetchTeamFolderMetadata.
     */
    override suspend fun fetchTeamFolders(
        page: Int,
        sortOrder: String,
        sortDirection: String
    ): PaginatedBaseAPIResponse {

        var response: PaginatedBaseAPIResponse? = null
        try {
            val result =
                networkService.listTeamFolders(page).execute()
            response = result.a()

            if (result.f() && response != null) {
                response.errorResponse = null
            } else {
                // ListTeamFoldersResponse is the empty fallback for this listing, in the same role
                // GetTeamFolderMetaDataResponse has above.
                response = ListTeamFoldersResponse()
                response.errorResponse = HeaderProvider.parseError(context,
                    result.b(),
                    result.d()?.string(),
                    "",
                    result.e()
                )
            }
        } catch (e: HttpException) {
            response = ListTeamFoldersResponse()
            response.errorResponse = JioTejException()
        } catch (e: Throwable) {
            response = ListTeamFoldersResponse()
            response.errorResponse = JioTejException()
        }
        return response
    }


    /**
     * Sends tfKey and objectKey to the leave call. Any body is ignored, so isSuccess is the result
     * callers check.
     */
    override suspend fun leaveTeamFolder(
        objectKey: String,
        tfKey: String
    ): LeaveTeamFolderResponse {
        val request = LeaveTeamFolderRequest(teamFolderKey = tfKey, objectKey = objectKey)
        var response: LeaveTeamFolderResponse? = null
        try {
            val result = networkService.leaveTeamFolder(request).execute()
            // There is no body check here, unlike the other methods: f() alone decides isSuccess.
            if (result.f()) {
                response = LeaveTeamFolderResponse(isSuccess = true)
            } else {
                response = LeaveTeamFolderResponse(isSuccess = false)
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            response = LeaveTeamFolderResponse(isSuccess = false)
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = LeaveTeamFolderResponse(isSuccess = false)
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }


    /**
     * objectKey and objectName may be null and go into the request unchanged.
     */
    override suspend fun renameTeamFolder(
        tfKey: String,
        parentObjectKey: String,
        objectKey: String?,
        objectName: String?
    ): RenameTeamFolderResponse {
        val request = RenameTeamFolderRequest(
            parentObjectKey = parentObjectKey,
            teamFolderKey = tfKey,
            objectKey = objectKey,
            objectName = objectName
        )
        var response: RenameTeamFolderResponse? = null
        try {
            val result = networkService.renameTeamFolderObject(request).execute()
            // As in createTeamFolder, a non-null body is wrapped into renameTeamFolderResponse. A
            // null body with f() true still takes the error branch.
            val tfResponse = result.a()
            if (result.f() && tfResponse != null) {
                response = RenameTeamFolderResponse(renameTeamFolderResponse = tfResponse)
            } else {
                response = RenameTeamFolderResponse()
                response.errorResponse = NetworkHelper.getErrorResponse(result.d()?.string())
            }
        } catch (e: HttpException) {
            response = RenameTeamFolderResponse()
            response.errorResponse = NetworkHelper.getHttpErrorResponse()
        } catch (e: Throwable) {
            response = RenameTeamFolderResponse()
            response.errorResponse = NetworkHelper.getErrorResponse(null)
        }
        return response
    }


}
