/*
 * A null response, or HTTP 200 or 204, counts as success. A JioTejException becomes an
 * ErrorResponse tagged with key, with null fields turned into empty strings.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

fun ErrorResponse?.isSuccessfulResponse(): Boolean {
    return this == null || this.httpCode == 200 || this.httpCode == 204
}

internal fun JioTejException.toErrorResponse(key: String) : ErrorResponse {
    return ErrorResponse(id.orEmpty(),code.orEmpty(),error.orEmpty(),null,key,statusCode);
}
