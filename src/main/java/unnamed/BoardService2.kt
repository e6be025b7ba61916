/*
 * Declares Retrofit suspend endpoints for boards: sync, single-board fetches, paging, creation,
 * adding files, cover pictures, comments, metadata, suggestions and public links. Every call
 * returns ApiResult wrapping a Gson JsonObject, and parsing is left to callers. Sync and board
 * fetches ask for the first page with a fixed query, and later pages go through the next-link
 * methods.
 */
package unnamed

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddCoverPicRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddFilesFromRepoRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateBoardRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateSuggestionRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.PostCommentRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.SharePublicLinkRequestBody
import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BoardService2 {

    /**
     * Unlike the delta calls, this sends no If-Modified-Since header.
     */
    @GET("boards/sync/initial?page=0&limit=100")
    suspend fun fetchInitialSync():ApiResult<JsonObject>

    /**
     * The caller's string is sent as the If-Modified-Since header, with no formatting applied
     * here.
     */
    @GET("boards/sync/delta?page=0&limit=100")
    suspend fun fetchBoardsDelta(
        @Header("If-Modified-Since") header : String): ApiResult<JsonObject>

    /**
     * encoded = true inserts the key without percent-encoding, so any slashes or escapes it
     * contains reach the URL unchanged.
     */
    @GET("boards/{boardKey}?page=0&limit=100")
    suspend fun fetchBoard(@Path(value = "boardKey", encoded = true) boardKey: String)
    : ApiResult<JsonObject>

    /**
     * The four next-link methods share one shape: the caller's link replaces the whole relative
     * path without escaping. This one and the next also send If-Modified-Since, and the last two
     * send no header.
     */
    @GET("{nextlink}")
    suspend fun fetchNextPage(
        @Header("If-Modified-Since") header : String,
        @Path(value = "nextlink", encoded = true) nextlink : String): ApiResult<JsonObject>

    @GET("{nextlink}")
    suspend fun fetchNextPageSynced(
        @Header("If-Modified-Since") header: String,
        @Path(value = "nextlink", encoded = true) nextlink: String): ApiResult<JsonObject>

    @GET("{nextlink}")
    suspend fun fetchNextPageOnly(
        @Path(value = "nextlink", encoded = true) nextlink: String
    ): ApiResult<JsonObject>

    @GET("{nextlink}")
    suspend fun fetchNextPageRaw(
        @Path(value = "nextlink", encoded = true) nextlink: String): ApiResult<JsonObject>

    /**
     * Per-board delta: the board key goes into the path and the header is sent alongside the same
     * fixed first-page query.
     */
    @GET("boards/{boardKey}/sync/delta?page=0&limit=100")
    suspend fun fetchBoardDelta(
        @Header("If-Modified-Since") header : String,
        @Path(value = "boardKey", encoded = true) boardKey : String): ApiResult<JsonObject>

    /**
     * The leading slash makes Retrofit resolve this against the base URL's host root instead of
     * appending it to the base path. deleteComment below does the same.
     */
    @POST("/boards")
    suspend fun createBoard(
        @Body createBoardRequestBody: CreateBoardRequestBody
    ): ApiResult<JsonObject>

    @POST("boards/{destinationBoard}/addition")
    suspend fun addFilesFromRepo(
        @Body addFilesFromRepoRequestBody: AddFilesFromRepoRequestBody,
        @Path(value = "destinationBoard", encoded = true) destinationBoard: String
    ): ApiResult<JsonObject>

    @PUT("boards/{boardKey}/metadata/coverpic")
    suspend fun updateCoverPic(
        @Body addCoverPicRequestBody: AddCoverPicRequestBody,
        @Path(
            value = "boardKey",
            encoded = true
        ) boardKey: String
    ): ApiResult<JsonObject>

    /**
     * boardKey is percent-encoded here, unlike the sync calls. When modified_since is null
     * Retrofit leaves that header out, while LIMIT is always sent as the given string.
     */
    @GET("boards/{boardKey}/comments")
    suspend fun fetchComments(
        @Path("boardKey") boardKey: String,
        @Header("LIMIT") header: String,
        @Header("If-Modified-Since") modified_since: String?
    ): ApiResult<JsonObject>

    @POST("boards/{boardKey}/comments")
    suspend fun postComment(
        @Path("boardKey") boardKey: String,
        @Body postCommentRequestBody: PostCommentRequestBody
    ): ApiResult<JsonObject>

    @DELETE("/boards/{boardKey}/comments/{commentKey}")
    suspend fun deleteComment(
        @Path("boardKey") boardKey: String,
        @Path("commentKey") commentKey: String
    ):ApiResult<JsonObject>

    /**
     * Posts a raw JsonObject instead of a typed request body.
     */
    @POST("boards/metadata/update")
    suspend fun updateMetadata(
        @Body jsonObject: JsonObject?
    ): ApiResult<JsonObject>

    @POST("boards/suggestions")
    suspend fun createSuggestion(
        @Body createSuggestionRequestBody: CreateSuggestionRequestBody?
    ): ApiResult<JsonObject>

    @PUT("boards/suggestions/{boardKey}/decline")
    suspend fun declineSuggestion(
        @Path("boardKey") boardKey: String
    ):ApiResult<JsonObject>

    @GET("boards/me/suggestions")
    suspend fun fetchMySuggestions():ApiResult<JsonObject>

    @POST("boards/links")
    suspend fun sharePublicLink(@Body sharePublicLinkRequestBody: SharePublicLinkRequestBody):ApiResult<JsonObject>
}
