/*
 * Holds nullable cloud and share option lists, which Gson binds to the keys cloudOptions and
 * shareOptions.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
 data class OptionsTypeModelDep(

	@SerializedName("cloudOptions")
	var cloudOptions: List<CloudOptions>? = null,

	@SerializedName("shareOptions")
	var shareOptions: List<ShareOptions>? = null
)
