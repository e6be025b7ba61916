/*
 * Gson request body that sends DeleteMetaData entries as an "objects" array, empty by default.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeleteRequestBody(@SerializedName("objects")
  val objects: ArrayList<DeleteMetaData>? = ArrayList())
