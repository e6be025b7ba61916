package com.galsavik.filesdk.fragments

/**
 * Dismisses the progress dialog.
 */
class DismissDialogAction {

    /**
     * Only dismisses the dialog; changes no fragment or link state.
     */
    fun handle() {
        com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
    }
}
