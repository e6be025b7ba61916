/*
 * Gson model for one entry the server left unprocessed, pairing an operation name and correlation
 * id with the affected object, each of which may be null.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.network.implementations.ObjectUnprocessed

@Keep
data class Unprocessed(

    @SerializedName("operation")
    var operation: String? = null,

    @SerializedName("correlationId")
    var correlationId: String? = null,

    @SerializedName("object")
    var `object`: ObjectUnprocessed? = null
)
