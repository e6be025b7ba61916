package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing details about objects involved in a move operation.
 *
 * @property operation The type of operation performed on the objects.
 * @property correlationId An identifier used to correlate multiple operations.
 * @property object Details of a private folder object involved in the move operation.
 */
@Keep
data class MoveObjects
    /**
     * Constructor for creating a MoveObjects instance.
     *
     * @param operation The type of operation performed on the objects.
     * @param correlationId An identifier used to correlate multiple operations.
     * @param object Details of a private folder object involved in the move operation.
     */
    (
    @SerializedName("operation") var operation: String? = null,
    @SerializedName("correlationId") var correlationId: String? = null,
    @SerializedName("object") var `object`: PrivateFolderObject? = null
)
