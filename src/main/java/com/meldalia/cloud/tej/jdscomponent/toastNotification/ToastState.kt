/*
 * Snapshot of one toast: its type, parameters and show, lock-screen and reset flags, defaulting to
 * a hidden custom toast.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import javax.annotation.concurrent.Immutable
import unnamed.ToastType

@Immutable
data class ToastState(
    val type : ToastType = ToastType.CUSTOM,
    val params : JDSToastParams = JDSToastParams(),
    val showToast : Boolean = false,
    val lockScreen : Boolean = false,
    val resetData : Boolean = false
)
