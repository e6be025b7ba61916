package com.meldalia.cloud.tej.amiko

import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils

/** A signed-in user as the sdk keeps it after sign-in (its user cache), so the screens' valid-user check passes. */
object SignedInUser {
    fun signIn() {
        JioUtils.jioUser = JioUser().apply { title = "u1"; firstName = "Ann" }
        JioUtils.updateJioUser = false
    }

    fun signOut() {
        JioUtils.jioUser = null
    }
}
