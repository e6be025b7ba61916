/*
 * Finishes a spotlight notification toggle once the user update call reports back. On success, it
 * logs the requested state, re-enables the switch, and writes the switch's current checked state
 * to the repository and to the fragment's cached user. On failure, it flips the switch back to its
 * state before the tap, re-enables it and shows an error snackbar.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.widget.CompoundButton

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.meldalia.cloud.tej.common.Util

import com.vallelia.jio.jiosdk.system.JioUser

internal class SpotlightToggleCallback(val fragment: JioDriveSettingFragment, val checkedState: Boolean, val button: CompoundButton) : JioUser.SuccessListener {

    override fun onSuccess() {

        if (fragment.activity != null) {

            // Logs checkedState, the requested value, while the writes below use the button's
            // checked state at the time of the callback.
            JioAnalyticUtil.logSpotlightEvent(fragment.activity, if (checkedState) "User_SpotlightNotification_Enabled" else "User_SpotlightNotification_Disabled")
        }

        button.setEnabled(true)

        if (fragment.mJioUser != null) {
            DataRepository.updateSpotlightNotification(button.isChecked, fragment.mJioUser!!)

            // A user whose account never set it holds no spotlight setting yet.
            val spotlight = fragment.mJioUser!!.spotlight ?: JioUser.SpotlightSetting()
            spotlight.enabled = button.isChecked
            fragment.mJioUser!!.spotlight = spotlight
        }
    }

    override fun onFault(e: JioTejException?) {

        // Inverting checkedState restores the switch's position from before the user's tap.
        button.setChecked(!checkedState)
        button.setEnabled(true)

        if (fragment.activity != null) {
            Util.showCustomSnackBar(fragment.activity, fragment.stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
        }
    }

}
