package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

fun ErrorResponse?.isSuccessfulResponse(): Boolean {
    // A null response counts as success; otherwise only HTTP 200 and 204 pass.
    return this == null || this.httpCode == 200 || this.httpCode == 204
}
