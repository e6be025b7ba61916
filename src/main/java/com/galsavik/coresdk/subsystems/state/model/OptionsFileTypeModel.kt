/*
 * Holds one nullable option set for each kind of file: photos, video, audio, documents and
 * folders.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming the fields that Gson binds by their serialized
 * names.
 */
@Keep
data class OptionsFileTypeModel(

	@field:SerializedName("photosOptions")
	var photosOptions: OptionsTypeModel? = null,

	@field:SerializedName("videoOptions")
	var videoOptions: OptionsTypeModel? = null,

	@field:SerializedName("audioOptions")
	var audioOptions: OptionsTypeModel? = null,

	@field:SerializedName("documentOptions")
	var documentOptions: OptionsTypeModel? = null,

	@field:SerializedName("folderOptions")
	var folderOptions: OptionsTypeModel? = null
)
