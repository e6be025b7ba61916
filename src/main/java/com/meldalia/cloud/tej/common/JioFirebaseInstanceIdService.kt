/*
 * Handles Firebase token refreshes by storing the new token in preferences under "firebase_token"
 * and passing it to JioDriveAPI.
 */
package com.meldalia.cloud.tej.common

import com.google.firebase.messaging.FirebaseMessagingService
import com.vallelia.jio.jiosdk.JioDriveAPI
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences

class JioFirebaseInstanceIdService : FirebaseMessagingService() {

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        // Stored before the SDK call, so the token is kept even if that call throws.
        AMPreferences.applyString(applicationContext, "firebase_token", refreshedToken)


        JioLog.d(TAG, "Refreshed token: $refreshedToken")
        JioDriveAPI.updatedRegistrationParam(applicationContext, refreshedToken)
    }

    companion object {

        private const val TAG = "JioFirebaseInstanceIdService"
    }
}
