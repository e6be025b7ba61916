/*
 * Supplies the modal composable with callbacks and flags drawn from an attributes item. Most
 * methods forward item fields, and hasCta derives a string flag. isLoading and onModalClick return
 * fixed values, and create builds the default instance.
 */
package com.galsavik.ds.compose.jdsModalMobileInternal

import unnamed.JdsModalMobileAttributes

class ModalMobileInternalActions {

    fun onCancelAction(item: JdsModalMobileAttributes): (() -> Unit)? =
        item.onCancel

    fun onSecondaryClickAction(item: JdsModalMobileAttributes): (() -> Unit)? =
        item.onSecondaryClick

    fun onPrimaryClickAction(item: JdsModalMobileAttributes): (() -> Unit)? =
        item.onPrimaryClick

    fun isLoading(item: JdsModalMobileAttributes): Boolean =
        false

    /**
     * For example, an empty primaryCTA with a secondaryCTA of "Cancel" gives "true".
     */
    fun hasCta(item: JdsModalMobileAttributes): String =
        (item.primaryCTA.isNotEmpty() || item.secondaryCTA.isNotEmpty()).toString()

    // Clicks on the modal body itself do nothing
    fun onModalClick(item: JdsModalMobileAttributes): (() -> Unit)? =
        {}

    companion object {
        fun create(): ModalMobileInternalActions = ModalMobileInternalActions()
    }
}
