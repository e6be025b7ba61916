/*
 * Relays a request's outcome to the service: an error becomes a player error message, while
 * success is only logged with the request id.
 */
package com.galsavik.coresdk.service

import android.os.Bundle
import com.vallelia.jio.jiosdk.system.JioUser
import jio.cloud.drive.log.JioLog

class MediaErrorCallback(
    private val requestId: Int,
    private val service: JioAudioPlayerService
) :
    JioUser.StringResultCallback {

    override fun showError(bundle: Bundle?) {
        // The bundle is ignored; every error gets the same generic text.
        service.mediaPlayerError(
            JioAudioPlayerService.MSG_PLAYER_ERROR,
            service.stringProvider.getString("something_went_wrong")
        )
    }

    override fun onSuccess(result: String?) {
        JioLog.d("############&&&&", "SUCCESS $requestId")
    }
}
