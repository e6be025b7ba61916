/*
 * Ignores both the completion and the fault of a contact query, for callers that need a callback
 * but no result.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.exception.JioTejException

import com.vallelia.jio.jiosdk.contact.ContactRepository

class EmptyContactCallback : ContactRepository.ContactQueryCallback {
    override fun onComplete() {

    }

    override fun onFault(e: JioTejException?) {}
}
