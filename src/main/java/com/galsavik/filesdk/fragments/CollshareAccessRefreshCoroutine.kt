/*
 * Refreshes the access section after the user list loads by redrawing the adapter and showing
 * either an empty-state label or a people count, then disables the done button.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.utils.NativeShareUtil
import unnamed.showView

internal fun ManageShareFragment.collshareAccessRefresh() {
    NativeShareUtil.dismissDialog()
    accessAdapter!!.notifyDataSetChanged()
    manage_access.text = (stringProvider.getString("manage_access"))
    manage_access_count.showView()
    // An empty list overwrites the header label, while the count view stays shown with its
    // previous text.
    if (userlist!!.size == 0) {
        manage_access.text = (stringProvider.getString("not_shared_yet"))
    } else {
        manage_access_count.text =
            ("(" + String.format(stringProvider.getString("people_Added"), userlist!!.size) + ")")
        icon_up_down_container.showView()
    }
    doneButtonDisable()
}
