/*
 * Single suspending call that yields an ApiResult wrapping a Gson JsonObject.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

interface ResponseFetcher {
    suspend fun fetch(): ApiResult<JsonObject>
}
