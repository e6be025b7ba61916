/*
 * Adapts an ApiCall of S into one yielding ApiResult of S by wrapping it in NetworkResponseCall,
 * and reports successType as the response type.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseCall

import java.lang.reflect.Type

internal class NetworkResponseCallAdapter<S>(
internal val successType: Type
) : ApiCallAdapter<S, ApiCall<ApiResult<S>>> {
override fun responseType(): Type = successType
override fun adapt(call: ApiCall<S>): ApiCall<ApiResult<S>> =
NetworkResponseCall(call)
}
