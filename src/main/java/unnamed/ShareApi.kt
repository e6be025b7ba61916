/*
 * Declares Retrofit endpoints for collaborative shares, public and universal share links, metadata
 * batches, sync, streams and app settings, each as a suspend call whose result comes back inside
 * an ApiResult. Retrofit binds paths, path segments, query parameters and headers from the
 * arguments through the annotations, and serializes each request body from the SDK's request-body
 * types. Several methods use the same verb and path and differ only in body and response type, so
 * the caller picks the method that matches its payload. Page-based listings take page, limit and
 * sort, and later pages are fetched through fetchNextPage or fetchNextPageNoHeader with a link the
 * server supplies.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.AddShareObjectsToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyRepoToRepoRequestBody
import com.vallelia.jio.jiosdk.CopyShareToRepoOrRepoToShareRequestBody
import com.vallelia.jio.jiosdk.CreateFolderRequestBody
import com.vallelia.jio.jiosdk.CreatePublicLinkRequestBody
import com.vallelia.jio.jiosdk.CreateUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.DeleteRequestBody
import com.vallelia.jio.jiosdk.ModifyUniversalLinkRequestBody
import com.vallelia.jio.jiosdk.NativeShareRequestBody
import com.vallelia.jio.jiosdk.RenameShareFileRequestBody
import com.vallelia.jio.jiosdk.SharedKeyInfoRequestBody
import com.vallelia.jio.jiosdk.SharedSessionRequestBody
import com.vallelia.jio.jiosdk.UpdateShareRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicImagePostRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPostRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPutRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PushBatchRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.UpdateLastStreamDurationRequestBody
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.AllSharedUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.CollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.network.implementations.CreatePublicLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.CreateUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteObjectsResponse
import com.vallelia.jio.jiosdk.network.implementations.GetCollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareKeyInfoResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareSessionResponse
import com.vallelia.jio.jiosdk.network.implementations.ModifyUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.StatusUrLResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit generates the implementation; a nullable query argument such as tfKey is left out of
 * the URL when it is null.
 */
interface ShareApi {
    /**
     * Shares POST /nms/collshare with createPublicLinkForObjectKeys and createPublicLink; only the
     * body and response types differ between the three.
     */
    @POST("/nms/collshare")
    suspend fun createNativeShare(
        @Query("tfKey") tfKey: String?,
        @Body nativeShareRequestBody: NativeShareRequestBody
    ): ApiResult<CollShareResponse>

    /**
     * objectKey is always sent, while tfKey may be null and is then dropped from the query.
     */
    @GET("/nms/collshare/{shareKey}/members")
    suspend fun getCollShare(
        @Path("shareKey") shareKey: String,
        @Query("tfKey") tfKey: String?,
        @Query("objectKey") objectKey: String
    ): ApiResult<GetCollShareResponse>

    /**
     * Shares PUT /nms/collshare with updatePublicLinkForObjectKeys, differing only in body and
     * response type.
     */
    @PUT("/nms/collshare")
    suspend fun updateShare(
        @Query("tfKey") tfKey: String?,
        @Body updateShareRequestBody: UpdateShareRequestBody
    ): ApiResult<CollShareResponse>

    /**
     * Trashing is a PUT rather than a DELETE, so the list of objects travels in the request body.
     */
    @PUT("/nms/collshare/object/trash")
    suspend fun deleteObjects(
        @Body deleteRequestBody: DeleteRequestBody
    ): ApiResult<DeleteObjectsResponse>

    /**
     * encoded = true sends requestId exactly as given, so any reserved characters in it must
     * already be percent-encoded by the caller.
     */
    @GET("/nms/collshare/{shareKey}/copy/status")
    suspend fun getCopyStatus(
        @Path("shareKey") shareKey: String,
        @Query("requestId", encoded = true) requestId: String
    ): ApiResult<CopyStatusResponse>

    /**
     * sort is appended unencoded, so its characters reach the server verbatim; page and limit pick
     * the slice of results.
     */
    @GET("/nms/collshare/byme")
    suspend fun getSharedByMe(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort", encoded = true) sort: String
    ): ApiResult<PaginatedAPIResponse>

    /**
     * Returns the raw ResponseBody, leaving any parsing to the caller.
     */
    @PUT("/nms/collshare/{shareKey}/rename")
    suspend fun renameShareFile(
        @Path("shareKey") shareKey: String,
        @Body body: RenameShareFileRequestBody
    ): ApiResult<ResponseBody>

    /**
     * Takes the same page, limit and raw sort parameters as getSharedByMe.
     */
    @GET("/nms/collshare/withme")
    suspend fun getSharedWithMe(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort", encoded = true) sort: String
    ): ApiResult<PaginatedAPIResponse>

    /**
     * Same paging and unencoded sort as getSharedWithMe, on the folders subpath.
     */
    @GET("/nms/collshare/withme/folders")
    suspend fun getSharedWithMeFolders(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort", encoded = true) sort: String
    ): ApiResult<PaginatedAPIResponse>

    /**
     * The whole relative path comes from nextlink, and encoded = true keeps its slashes and query
     * string unescaped, so a server-supplied link is replayed as is; the caller's value is sent as
     * the HTTP If-Modified-Since conditional header.
     */
    @GET("{nextlink}")
    suspend fun fetchNextPage(
        @Header("If-Modified-Since") header: String,
        @Path("nextlink", encoded = true) nextlink: String
    ): ApiResult<JsonObject>

    /**
     * Identical to fetchNextPage except that no If-Modified-Since header is sent.
     */
    @GET("{nextlink}")
    suspend fun fetchNextPageNoHeader(
        @Path("nextlink", encoded = true) nextlink: String
    ): ApiResult<JsonObject>

    @PUT("/nms/stream")
    suspend fun updateStreamDuration(
        @Body updateLastStreamDurationRequestBody: UpdateLastStreamDurationRequestBody
    ): ApiResult<JsonObject>

    /**
     * Copies within the repository and answers with the paginated response type rather than a
     * status URL.
     */
    @PUT("/nms/metadata/copy")
    suspend fun copyFromRepoToRepo(
        @Body copyRepoToRepoRequestBody: CopyRepoToRepoRequestBody
    ): ApiResult<PaginatedAPIResponse>

    /**
     * folderKey may be null and is then omitted; sort, limit, offset and page are all sent on
     * every call.
     */
    @GET("/share/pulink/{shareKey}")
    suspend fun getShareKeyInfo(
        @Path("shareKey") shareKey: String,
        @Query("folderKey") folderKey: String?,
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): ApiResult<GetShareKeyInfoResponse>

    /**
     * The destination folder goes in the path here, whereas copyFromShareToRepo takes its
     * destination as the folderKey query; both return StatusUrLResponse.
     */
    @PUT("/nms/collshare/{shareKey}/copyrts/{destObjectKey}")
    suspend fun copyFromRepoToShare(
        @Body copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody,
        @Path("shareKey") shareKey: String,
        @Path("destObjectKey") destObjectKey: String
    ): ApiResult<StatusUrLResponse>

    @PUT("/nms/collshare/{shareKey}/copystr")
    suspend fun copyFromShareToRepo(
        @Body copyShareToRepoOrRepoToShareRequestBody: CopyShareToRepoOrRepoToShareRequestBody,
        @Path("shareKey") shareKey: String,
        @Query("folderKey") folderKey: String
    ): ApiResult<StatusUrLResponse>

    @GET("/nms/collshare/info/{shareKey}")
    suspend fun getShareInfo(
        @Path("shareKey") shareKey: String
    ): ApiResult<PaginatedAPIResponse>

    /**
     * POST form of getShareKeyInfo with the same query parameters plus a SharedKeyInfoRequestBody.
     */
    @POST("/share/pulink/{shareKey}")
    suspend fun postShareKeyInfo(
        @Path("shareKey") shareKey: String,
        @Body body: SharedKeyInfoRequestBody,
        @Query("folderKey") folderKey: String?,
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): ApiResult<GetShareKeyInfoResponse>

    /**
     * Deletion is a PUT to a /delete subpath and the raw ResponseBody is returned.
     */
    @PUT("/share/ulinks/{shareKey}/delete")
    suspend fun deleteUniversalLink(
        @Path("shareKey") shareKey: String
    ): ApiResult<ResponseBody>

    /**
     * tfKey may be null and is then omitted from the query.
     */
    @POST("/share/ulinks")
    suspend fun createUniversalLink(
        @Query("tfKey") tfKey: String?,
        @Body createUniversalLinkRequestBody: CreateUniversalLinkRequestBody
    ): ApiResult<CreateUniversalLinkResponse>

    @POST("/share/pulink/get/session")
    suspend fun getShareSession(
        @Body body: SharedSessionRequestBody
    ): ApiResult<GetShareSessionResponse>

    @POST("/share/ulinks/add")
    suspend fun addObjectsToShare(
        @Body body: AddShareObjectsToRepoRequestBody
    ): ApiResult<AddShareObjectsToRepoResponse>

    /**
     * Universal links page by offset and limit, with no page parameter.
     */
    @GET("/share/ulinks/byme")
    suspend fun getAllSharedUniversalLinks(
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ApiResult<AllSharedUniversalLinkResponse>

    @GET("/share/ulinks/passpharse/{shareKey}")
    suspend fun getShareLinkPassword(
        @Path("shareKey") shareKey: String
    ): ApiResult<GetShareLinkPasswordResponse>

    /**
     * tfKey is optional here as well; the changes travel in ModifyUniversalLinkRequestBody.
     */
    @PUT("/share/ulinks/{shareKey}")
    suspend fun modifyUniversalLink(
        @Path("shareKey") shareKey: String,
        @Query("tfKey") tfKey: String?,
        @Body body: ModifyUniversalLinkRequestBody
    ): ApiResult<ModifyUniversalLinkResponse>

    /**
     * Same verb and path as updateShare, but returns an untyped JsonObject.
     */
    @PUT("/nms/collshare")
    suspend fun updatePublicLinkForObjectKeys(
        @Body publicLinkForObjectKeysPutRequestBody: PublicLinkForObjectKeysPutRequestBody
    ): ApiResult<JsonObject>

    /**
     * Same verb and path as createNativeShare and createPublicLink, returning an untyped
     * JsonObject.
     */
    @POST("/nms/collshare")
    suspend fun createPublicLinkForObjectKeys(
        @Body publicLinkForObjectKeysPostRequestBody: PublicLinkForObjectKeysPostRequestBody
    ): ApiResult<JsonObject>

    @POST("/nms/collshare")
    suspend fun createPublicLink(
        @Body publicLinkRequestBody: CreatePublicLinkRequestBody
    ): ApiResult<CreatePublicLinkResponse>

    /**
     * The body type is fully qualified because the imported CreateFolderRequestBody, used by
     * createFolderInShare, is a different class.
     */
    @POST("/nms/folders")
    suspend fun createFolder(
        @Body createFolderRequestBody: com.vallelia.jio.jiosdk.http.retrofit.file.CreateFolderRequestBody
    ): ApiResult<JsonObject>

    /**
     * pushMetadataBatch, batchUpdateMetadata and batchUpdateMetadataWithToken all PUT to
     * /nms/metadata/1.0 and differ only in body and headers.
     */
    @PUT("/nms/metadata/1.0")
    suspend fun pushMetadataBatch(
        @Body pushBatchRequestBody: PushBatchRequestBody
    ): ApiResult<JsonObject>

    @PUT("/nms/metadata/1.0")
    suspend fun batchUpdateMetadata(
        @Body onlineBatchUpdateRequestBody: OnlineBatchUpdateRequestBody
    ): ApiResult<JsonObject>

    /**
     * Adds a non-null X-PPF-TOKEN header to the same batch update that batchUpdateMetadata sends.
     */
    @PUT("/nms/metadata/1.0")
    suspend fun batchUpdateMetadataWithToken(
        @Header("X-PPF-TOKEN") ppfKey: String,
        @Body onlineBatchUpdateRequestBody: OnlineBatchUpdateRequestBody
    ): ApiResult<JsonObject>

    @GET("/nms/metadata/{objectKey}/info")
    suspend fun getObjectMetadataInfo(
        @Path("objectKey") objectKey: String
    ): ApiResult<JsonObject>

    @POST("/nms/collshare/{shareKey}/folder/{folderKey}")
    suspend fun createFolderInShare(
        @Body createFolderRequestBody: CreateFolderRequestBody,
        @Path("shareKey") shareKey: String,
        @Path("folderKey") folderKey: String
    ): ApiResult<PaginatedFileObject>

    /**
     * Pages through a nested folder of a share with the same page, limit and unencoded sort scheme
     * as the share listings.
     */
    @GET("/nms/collshare/{shareKey}/nestedfolder/{folderKey}")
    suspend fun getNestedShareFolder(
        @Path("shareKey") shareKey: String,
        @Path("folderKey") folderKey: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort", encoded = true) sort: String
    ): ApiResult<PaginatedAPIResponse>

    @GET("/nms/collshare/info/{shareKey}/folder/{folderKey}")
    suspend fun getShareFolderInfo(
        @Path("shareKey") shareKey: String,
        @Path("folderKey") folderKey: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort", encoded = true) sort: String
    ): ApiResult<PaginatedAPIResponse>

    /**
     * page=0 is fixed in the annotation and Retrofit appends limit after it; limit is a String, so
     * the caller formats it; the If-Modified-Since value bounds the delta.
     */
    @GET("/nms/sync/delta/v1?page=0")
    suspend fun getSyncDelta(
        @Header("If-Modified-Since") header: String,
        @Query("limit") limit: String
    ): ApiResult<JsonObject>

    /**
     * Same fixed page=0 as getSyncDelta but without a conditional header.
     */
    @GET("/nms/sync/initial/v1?page=0")
    suspend fun getInitialSync(
        @Query("limit") limit: String
    ): ApiResult<JsonObject>

    @POST("/security/objectauth")
    suspend fun postPublicImage(
        @Body publicImagePostRequestBody: PublicImagePostRequestBody
    ): ApiResult<JsonObject>

    @GET("/nms/stream?limit=")
    suspend fun getStreamInfo(): ApiResult<JsonObject>

    /**
     * The os=android query is fixed in the annotation, so the call takes no arguments.
     */
    @GET("/app/settings?os=android")
    suspend fun getAppSettings(): ApiResult<JsonObject>

    @GET
    suspend fun fetchUrl(
        @Header("X-PPF-TOKEN") ppfKey: String?,
        @Url url: String
    ): ApiResult<String>
}
