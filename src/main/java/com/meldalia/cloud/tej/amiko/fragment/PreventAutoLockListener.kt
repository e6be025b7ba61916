/*
 * Handles the outcome of the prevent-auto-lock dialog by setting the fragment's switch and the
 * Util auto-lock flag to opposite values: confirming turns the switch off and the flag on, while
 * cancelling or dismissing turns the switch on and the flag off.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util

import unnamed.DialogCallback

internal class PreventAutoLockListener(val fragment: JioDriveSettingFragment) : DialogCallback {

    override fun onConfirm() {

        fragment.setPreventAutoLockSwitch(false)

        Util.setAutoLockFlag(fragment.context, true)

        JioAnalyticUtil.logHeavyDataEvent(fragment.context, "User_prevent_device_lock_changed", hashMapOf<String?, String?>("Value" to "Disabled"))

    }

    override fun onCancel() {

        fragment.setPreventAutoLockSwitch(true)

        Util.setAutoLockFlag(fragment.context, false)

        JioAnalyticUtil.logHeavyDataEvent(fragment.context, "User_prevent_device_lock_changed", hashMapOf<String?, String?>("Value" to "Enable"))

    }

    /**
     * Unlike confirm and cancel, dismissal logs no analytics event.
     */
    override fun onDismiss() {
        fragment.setPreventAutoLockSwitch(true)
        Util.setAutoLockFlag(fragment.context, false)

    }

}
