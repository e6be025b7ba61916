package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

/**
 * The body comes wrapped in ApiResult, so callers must unwrap it before use.
 */
interface ResponseFetcher {
    suspend fun fetch(): ApiResult<RequestBody2>
}
