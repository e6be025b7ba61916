/*
 * Wraps the duration entries under objects; with default Gson settings, a null list leaves that
 * key out.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateLastStreamDurationRequestBody(
    @SerializedName("objects")
    val objects: List<UpdateLastStreamDurationOption>? = null
)
