/*
 * A deprecated facade that forwards toast calls to ToastHelper and keeps no state of its own. Each
 * create or update method turns the given ToastItem into a JDS item with toJdsToastItem. It then
 * calls the ToastHelper function whose variant, such as error, warning, success or info, matches
 * the method's name. The update and dismiss methods take the integer key that createToastId gets
 * from ToastHelper.
 */
package com.galsavik.ds.compose.toast

import unnamed.ToastHelper
import unnamed.ToastItem

@Deprecated("Please use CoreToast", ReplaceWith("CoreToast"))
object JDSToast {
    fun create(toast: ToastItem) {
        ToastHelper.showDefaultToast(toast.toJdsToastItem())
    }

    fun createError(toast: ToastItem) {
        ToastHelper.showErrorToast(toast.toJdsToastItem())
    }

    fun createWarning(toast: ToastItem) {
        ToastHelper.showWarningToast(toast.toJdsToastItem())
    }

    fun createSuccess(toast: ToastItem) {
        ToastHelper.showSuccessToast(toast.toJdsToastItem())
    }

    fun createInfo(toast: ToastItem) {
        ToastHelper.showInfoToast(toast.toJdsToastItem())
    }

    /**
     * The key goes through unchanged, so it must be an id that ToastHelper already knows, such as
     * one from createToastId.
     */
    fun updateError(key: Int, toast: ToastItem) {
        ToastHelper.updateErrorToast(key, toast.toJdsToastItem())
    }

    fun updateWarning(key: Int, toast: ToastItem) {
        ToastHelper.updateWarningToast(key, toast.toJdsToastItem())
    }

    fun updateInfo(key: Int, toast: ToastItem) {
        ToastHelper.updateInfoToast(key, toast.toJdsToastItem())
    }

    fun updateSuccess(key: Int, toast: ToastItem) {
        ToastHelper.updateSuccessToast(key, toast.toJdsToastItem())
    }

    fun createToastId(): Int {
        return ToastHelper.createToastId2()
    }

    fun updateToast(key: Int, toast: ToastItem) {
        // This function is declared with no return type, so the returned updateToast2 result must
        // itself be Unit for this line to compile.
        return ToastHelper.updateToast2(key, toast.toJdsToastItem())
    }

    fun dismissAllToast() {
        ToastHelper.dismissAllToasts()
    }

    fun dismissToastById(id: Int) {
        ToastHelper.dismissToastById2(id)
    }

    /**
     * onlyActive is passed straight through, and each result is converted back with toToast
     * into a new list.
     */
    fun getToasts(onlyActive: Boolean): List<ToastItem> {
        return ToastHelper.getToasts2(onlyActive).map { it.toToast() }
    }

}
