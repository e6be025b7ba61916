/*
 * Fetches the string provider's JsonObject over the network. fetch builds If-Modified-Since,
 * screen and SDK-version headers, wraps them in a CallRequest and runs it through
 * NetworkRequestRunner.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.utils.StringPrefManager

internal class StringProviderFetcher(val version: String) : ResponseFetcher {

    override suspend fun fetch(): ApiResult<JsonObject> {
        var headers = mutableMapOf<String, String>()
        // Sends the stored PREF_STRING_SYNC value, or 0 when it is unset; a stored Long.MIN_VALUE
        // is sent as "0".
        headers["If-Modified-Since"] =
            if (StringPrefManager.getLong(
                    "PREF_STRING_SYNC",
                    0L
                ) != Long.MIN_VALUE
            ) StringPrefManager.getLong(
                "PREF_STRING_SYNC",
                0L
            ).toString() else "0"
        headers["X-SCREEN"] = "string"
        headers["X-VERSION"] = DriveConstants.sdkVersion
        val request = CallRequest(
            "STRING_PROVIDER_MODULE",
            "fetch_string_provider_service",
            DataSourceType.NETWORK,
            headers,
        )
        // The !! throws if the runner returns null.
        return NetworkRequestRunner.executeRequest<ApiResult<JsonObject>>(request)!!
    }
}
