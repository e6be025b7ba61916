/*
 * Declares a parcelable callback contract whose implementers receive a possibly null JSON object
 * through onUpdate.
 */
package com.vallelia.jio.jiosdk.migration

import android.annotation.SuppressLint
import android.os.Parcelable

import org.json.JSONObject

@SuppressLint("ParcelCreator")
interface JioMigrationManager : Parcelable  {

    var CREATOR: Parcelable.Creator<JioMigrationManager>

    fun onUpdate(jsonObject: JSONObject?)
}
