/*
 * Lists the object keys to delete, serialized under "objectKeys"; the list starts empty and stays
 * mutable.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class DeletePrivateFolderObjectRequest(
        @SerializedName("objectKeys") var objects: ArrayList<String> = arrayListOf()
)
