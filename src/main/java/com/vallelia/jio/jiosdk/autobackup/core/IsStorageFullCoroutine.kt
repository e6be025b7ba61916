package com.vallelia.jio.jiosdk.autobackup.core

import android.content.Context
import com.vallelia.jio.jiosdk.JioDriveAPI

/**
 * Reports whether used quota has reached the allocated quota, as a whole percent from integer
 * division: 990 of 1000 gives 99 and false, 1000 gives 100 and true. No user info or zero
 * allocation gives false.
 */
suspend fun isStorageFull(context: Context):Boolean {
    var userinfo = JioDriveAPI.getUserInformation(context)
    var percentage: Double = 0.0
    try {
        var total: Long = 0
        total = if ((userinfo?.quotaAllocated ?: 0) > 0) {
            (userinfo?.quotaUsed ?: 0) * 100 / (userinfo?.quotaAllocated
                ?: 0)
        } else {
            0
        }
        percentage = total.toDouble()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (percentage >= 100)
        return true
    else
        return false
}
