/*
 * Supplies the click behavior and flags a service card reads from its attributes: whether a
 * full-card link is set, a lambda that opens that link in a viewing activity and then runs the
 * item's onClick, and the primary-button callback passed through unchanged. It keeps no state, so
 * create() just returns a fresh instance.
 */
package com.galsavik.ds.compose.jdsServiceCard

import unnamed.JDSServiceCardAttributes

import android.content.Context
import android.content.Intent
import android.net.Uri

class CardActions {


    fun hasFullCardCta(item: JDSServiceCardAttributes): Boolean {
        return item.fullCardCTA.isNotEmpty()
    }

    fun createOpenUrlAction(
        item: JDSServiceCardAttributes,
        context: Context,
    ): (() -> Unit)? {
        return OpenUrlAction(context, item)
    }

    private class OpenUrlAction(
        private val context: Context,
        private val item: JDSServiceCardAttributes,
    ) : () -> Unit {
        override fun invoke() {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.fullCardCTA)))
            } catch (e: Exception) {
                // Ignored: the link may not be openable
            }
            // Always trigger the generic onClick callback if provided
            item.onClick?.invoke()
        }
    }

    fun getPrimaryClickAction(item: JDSServiceCardAttributes): (() -> Unit)? {
        return item.onPrimaryClick
    }


    fun isFullCardClickable(item: JDSServiceCardAttributes): Boolean {
        // Returns false for every item, so the early return in JDSServiceCard is never taken.
        return false
    }

    companion object {
        fun create(): CardActions {
            return CardActions()
        }
    }
}
