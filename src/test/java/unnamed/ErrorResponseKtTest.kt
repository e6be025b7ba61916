package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorResponseKtTest {

    @Test
    fun onlyNoErrorOrHttp200And204CountAsSuccess() {
        assertTrue((null as ErrorResponse?).isSuccessfulResponse())
        assertTrue(ErrorResponse(httpCode = 200).isSuccessfulResponse())
        assertTrue(ErrorResponse(httpCode = 204).isSuccessfulResponse())
        assertFalse(ErrorResponse(httpCode = 201).isSuccessfulResponse())
        assertFalse(ErrorResponse(code = "TEJUM0409", httpCode = 403).isSuccessfulResponse())
        assertFalse(ErrorResponse().isSuccessfulResponse())
    }
}
