/*
 * Holds process-wide session state: a start timestamp, a key, a hash and a dialog flag.
 * isSessionExpired checks the timestamp against a fifteen-minute window, and clearSessionData and
 * expireSession reset that state to different depths.
 */
package com.vallelia.jio.jiosdk.model

import android.content.Context

import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.CryptoUtils
import unnamed.MediaSource

object PFSession : KoinComponent {

    private val context: Context by inject(parameters = PFSessionParametersProvider)

    /**
     * 15 * 60 * 1000 = 900000 milliseconds, which is fifteen minutes.
     */
    private const val PF_SESSION_TIMEOUT_VALUE = 15 * 60 * 1000

    var timeStamp: Long? = null
    var pfKey: String? = null

    var backgroundedReason : MediaSource?=null
    var shouldExpireSessionOnAppPause = false
    /**
     * Builds title#ppfHash#currentMillis from the stored user, then AES-encrypts it with encKey
     * when one is given, or else with the user's push token. It returns null when no encKey is
     * given and no push token is found.
     */
    fun getEncPpfHash(encKey: String? = null): String? {
        val user = JioUtils.fetchUserDetails(context)
        val stampedPpfHash = user?.title + "#" + ppfHash + "#" + System.currentTimeMillis()
        return  if(encKey != null) {
            CryptoUtils.encryptAes(stampedPpfHash, encKey)
        } else {
           user?.pushToken?.let { CryptoUtils.encryptAes(stampedPpfHash, it)}
        }
    }

    /**
     * A null timeStamp counts as expired. For example, a stamp 900001 ms old is expired, and one
     * 900000 ms old is not.
     */
    fun isSessionExpired(): Boolean {
        if (timeStamp == null) {
            return true
        }
        val referenceTime = timeStamp ?: System.currentTimeMillis()

        val newTimeStamp = System.currentTimeMillis()
        return newTimeStamp - referenceTime > PF_SESSION_TIMEOUT_VALUE
    }
    fun clearSessionData() {
        timeStamp = null
        pfKey = null
        backgroundedReason = null
        showMoveToPrivateFolderDialog = true
    }

    /**
     * Unlike clearSessionData, this keeps pfKey and showMoveToPrivateFolderDialog.
     */
    fun expireSession() {
        timeStamp = null
        backgroundedReason = null
    }

    var ppfHash : String? = null
    var showMoveToPrivateFolderDialog = true
}
