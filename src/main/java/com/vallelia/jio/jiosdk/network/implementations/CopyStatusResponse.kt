/*
 * Gson-mapped progress of a copy operation: a status string, the total, processed and unprocessed
 * object counts defaulting to zero, the objects as NewObjectsList entries, and a mutable error
 * field.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

import java.util.ArrayList

@Keep
data class CopyStatusResponse(@SerializedName("status") val status: String? = "",
                              @SerializedName("totalObjects") val totalObjects: Long? = 0,
                              @SerializedName("processObjectCount") val processObjectCount: Long? = 0,
                              @SerializedName("unProcessObjectCount") val unProcessObjectCount: Long? = 0,
                              @SerializedName("objects") val objects: ArrayList<NewObjectsList>? = arrayListOf(),
                              var errorResponse:JioTejException? = null)
