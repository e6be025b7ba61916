package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wrapper holding a single [PrivateFolderObject].
 */
@Keep
data class Objects (
    @SerializedName("object") var `object`: PrivateFolderObject? = null
)
