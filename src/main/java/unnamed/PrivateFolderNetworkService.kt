/*
 * Declares the Retrofit calls for a private folder: creating a folder, renaming an object,
 * deleting an object and listing metadata one page at a time. Each call is a suspend function that
 * sends the key in the X-PPF-TOKEN header and returns the body wrapped in ApiResult.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.DeletePrivateFolderObjectRequest
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.ListPrivateFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.RenamePrivateFolderObjectRequest
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.RenamePrivateFolderObjectResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Listing takes a required page, a limit that defaults to 100 and an optional folderKey, which
 * Retrofit leaves out of the URL when null. sort is sent already encoded, so callers must escape
 * it themselves.
 */
interface PrivateFolderNetworkService {

    /**
     * Unlike the listing call, these three calls may return null as well as a null body.
     */
    @POST("/nms/ppf/folders")
    suspend fun createFolderInPrivateFolder(
        @Header("X-PPF-TOKEN") ppfKey: String,
        @Body body: CreateFolderInPrivateFolderRequest
    ): ApiResult<PrivateFolderObject?>?

    @PUT("/nms/ppf/rename")
    suspend fun renamePrivateFolderObject(
        @Header("X-PPF-TOKEN") ppfKey: String,
        @Body body: RenamePrivateFolderObjectRequest
    ): ApiResult<RenamePrivateFolderObjectResponse?>?

    @PUT("/nms/metadata/ppfobject/delete")
    suspend fun deletePrivateFolderObject(
        @Header("X-PPF-TOKEN") ppfKey: String,
        @Body body: DeletePrivateFolderObjectRequest
    ): ApiResult<ResponseBody?>?


    @GET("/nms/metadata/ppf")
    suspend fun fetchPrivateFolderMetaData(
        @Header("X-PPF-TOKEN") ppfKey: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 100,
        @Query("folderKey") folderKey: String? = null,
        @Query(value = "sort", encoded = true) sort: String
    ): ApiResult<ListPrivateFolderMetaDataResponse?>


}
