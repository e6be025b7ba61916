package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.annotation.UploadService

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * uploadPath fills the {uploadpath} segment. A leading slash resolves against the host root and
 * drops any path in the base URL. Retrofit omits a null tfKey from the query.
 */
interface ChunkedUploadApi {

    /**
     * Single-request upload: data and file travel as two parts of one multipart body.
     */
    @UploadService
    @Multipart
    @POST("/{uploadpath}/files")
    suspend fun uploadFile(
        @HeaderMap headers: Map<String, String>,
        @Part data: MultipartBody.Part,
        @Part file: MultipartBody.Part,
        @Path("uploadpath") uploadPath: String,
        @Query("tfKey") tfKey: String?
    ): ApiResult<JsonObject>

    /**
     * Starts the chunked flow. Later uploadChunk calls name the upload by their uploadId query
     * value.
     */
    @UploadService
    @POST("/{uploadpath}/files/chunked/initiate")
    suspend fun initiateChunkedUpload(
        @HeaderMap headers: Map<String, String>,
        @Body videoUploadItem: JsonObject,
        @Path("uploadpath") uploadPath: String,
        @Query("tfKey") tfKey: String?
    ): ApiResult<JsonObject>

    /**
     * Uploads a chunk of data to the server.
     *
     * @param uploadPath the path to the upload endpoint
     * @param headers a map of headers to include in the request
     * @param uploadId the ID of the upload
     * @param tfKey the tfKey query parameter
     * @param bytes the request body
     * @return the upload response from the server
     */
    @UploadService
    @PUT("/{uploadpath}/files/chunked")
    suspend fun uploadChunk(
        @Path("uploadpath") uploadPath: String,
        @HeaderMap headers: Map<String, String>,
        @Query("uploadId") uploadId: String,
        @Query("tfKey") tfKey: String?,
        @Body bytes: RequestBody,
    ): ApiResult<JsonObject>
}
