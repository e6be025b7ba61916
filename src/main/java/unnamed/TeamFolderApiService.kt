/*
 * Declares the team-folder HTTP calls as a Retrofit interface. They create folders, read a
 * folder's contents, list team folders page by page, copy objects between team folders and the
 * repository, and trash, rename or leave them. Every method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Request bodies and responses are converted by the
 * converter the Retrofit instance is built with.
 */
package unnamed

import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyRepoToTFRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTFToRepoRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTFToTFRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.GetTeamFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit endpoints for team folders. Each method returns a Call of its response type.
 */
interface TeamFolderApiService {
    /**
     * Creation uses POST, while every other write here uses PUT.
     */
    @POST("/tmfld/metadata/object/folder")
    fun createTeamFolder(@Body request: CreateTeamFolderRequest): Call<TeamFolderFileObject>

    /**
     * The sort value is sent without URL encoding, so the caller must pass it already encoded. A
     * null type is left out of the query, and Kotlin callers that omit limit send 100.
     */
    @GET("/tmfld/metadata/jtf")
    fun getTeamFolderMetaData(
        @Query("folderKey") folderKey: String,
        @Query("tfKey") tfKey: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 100,
        @Query(value = "sort", encoded = true) sort: String,
        @Query("type") type: String?
    ): Call<GetTeamFolderMetaDataResponse>

    /**
     * Paged by page and limit like the metadata call, also with limit 100 when a Kotlin caller
     * omits it.
     */
    @GET("/tmfld/enterprise/getjtfs")
    fun listTeamFolders(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 100
    ): Call<ListTeamFoldersResponse>

    /**
     * The three copy calls differ only in direction, named in the path: team folder to team
     * folder, repository to team folder, and team folder to repository.
     */
    @PUT("/tmfld/metadata/object/copy/tftotf")
    fun copyTeamFolderToTeamFolder(@Body request: CopyTFToTFRequest): Call<CopyTeamFolderResponse>

    @PUT("/tmfld/metadata/object/copy/repototf")
    fun copyRepoToTeamFolder(@Body request: CopyRepoToTFRequest): Call<CopyTeamFolderResponse>

    @PUT("/tmfld/metadata/object/copy/tftorepo")
    fun copyTeamFolderToRepo(@Body request: CopyTFToRepoRequest): Call<CopyTeamFolderResponse>

    @PUT("/tmfld/metadata/object/trash")
    fun trashTeamFolderObject(@Body request: DeleteTeamFolderObjectRequest): Call<DeleteTeamFolderObjectResponse>

    /**
     * Rename and leave return a raw ResponseBody, so the caller has to read or close it.
     */
    @PUT("/tmfld/metadata/object/rename")
    fun renameTeamFolderObject(@Body request: RenameTeamFolderRequest): Call<ResponseBody>

    @PUT("/tmfld/enterprise/leave/jtf")
    fun leaveTeamFolder(@Body request: LeaveTeamFolderRequest): Call<ResponseBody>
}
