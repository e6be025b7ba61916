package com.meldalia.cloud.tej.onboarding.viewmodel

import androidx.activity.ComponentActivity
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment

/**
 * Buttons of the Facebook error popup on the sign-in screen: OK opens Facebook (its app, else its
 * site), as the sign-in fragments' popup does; Cancel does nothing.
 */
class FbErrorPopupCallback(private val activity: ComponentActivity) : BackupDialogFragment.DialogActionListener {
    override fun okClicked() {
        activity.startActivity(JioDebugSignInFragment.buildFacebookIntent(activity))
    }

    override fun cancelClicked() {}
}
