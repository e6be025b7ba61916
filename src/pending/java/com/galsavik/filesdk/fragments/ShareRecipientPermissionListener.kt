package com.galsavik.filesdk.fragments

import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import unnamed.ShareRecipientPermissionCallback

/**
 * Forwards the chosen permission ("R", "V" or "E") of a recipient to the fragment.
 */
class ShareRecipientPermissionListener(
    private val fragment: ManageShareFragment,
    private val response: ShareRecipientsResponse,
    private val position: Int
) : ShareRecipientPermissionCallback {
    /**
     * Each callback passes the stored response and position unchanged. Only the permission letter
     * differs.
     */
    override fun onPermissionR() {
        fragment.updateItem(response, "R", position)
    }

    override fun onPermissionV() {
        fragment.updateItem(response, "V", position)
    }

    override fun onPermissionE() {
        fragment.updateItem(response, "E", position)
    }
}
