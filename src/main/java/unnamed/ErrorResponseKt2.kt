package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

internal fun JioTejException.toErrorResponse(key: String) : ErrorResponse {
    // A null id, code or error becomes an empty string. The fourth field is always null.
    return ErrorResponse(id.orEmpty(),code.orEmpty(),error.orEmpty(),null,key,statusCode);
}
