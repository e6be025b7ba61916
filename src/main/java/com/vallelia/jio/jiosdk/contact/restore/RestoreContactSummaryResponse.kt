/*
 * Gson-mapped response pairing an app account id with restore summaries; the list starts empty,
 * not null.
 */
package com.vallelia.jio.jiosdk.contact.restore

import com.google.gson.annotations.Expose
import com.vallelia.jio.jiosdk.contact.BaseModel

import kotlin.jvm.JvmField

class RestoreContactSummaryResponse : BaseModel() {
    @Expose
    @JvmField
    var restoreSummary: ArrayList<RestoreSummary> = ArrayList()

    @Expose
    var appAccountId: String? = null

}
