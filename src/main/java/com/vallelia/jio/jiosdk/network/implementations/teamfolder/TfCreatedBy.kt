/*
 * Carries a user id, first name and last name, mapped by Gson from same-named JSON keys and passed
 * between Android components as a Parcelable.
 */
package com.vallelia.jio.jiosdk.network.implementations.teamfolder

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TfCreatedBy(

	@field:SerializedName("userId")
	var userId: String? = null,

	@field:SerializedName("firstName")
	var firstName: String? = null,

	@field:SerializedName("lastName")
	var lastName: String? = null
) : Parcelable
