/*
 * Wraps a self-care redirection reply: an HTML page string read from "scHtmlEncPage", plus a
 * nullable exception slot assignable later.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class SelfCareRedirectionResponse(

    @SerializedName("scHtmlEncPage")
    var  scHtmlEncPage: String = "",
    var errorResponse: JioTejException? = null
)
