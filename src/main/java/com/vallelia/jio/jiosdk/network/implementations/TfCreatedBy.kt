/*
 * Holds a user's id, first name and last name as optional strings that Gson maps to JSON fields of
 * the same names; Parcelize generates the Parcelable code, and @Keep keeps the class through code
 * shrinking.
 */
package com.vallelia.jio.jiosdk.network.implementations

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TfCreatedBy(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null
) : Parcelable
