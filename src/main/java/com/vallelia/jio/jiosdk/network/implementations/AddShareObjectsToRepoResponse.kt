/*
 * Gson-mapped result of adding share objects to a repository. The processed and unprocessed counts
 * default to -1, and there is a mutable error field.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class AddShareObjectsToRepoResponse(@SerializedName("processed") val processed: Int? = -1,
                                         @SerializedName("unprocessed") val unprocessed: Int? = -1,
                                         var errorResponse:JioTejException? = null)
