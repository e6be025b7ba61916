/*
 * Holds playback URLs and an optional exception, all set once in init.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.DriveConstants

class PlayBackInfo(playBackUrl: String?, rawPlayBackUrl: String?, exception: JioTejException?) :
    ApiRequest {
    val playBackUrl: String
    var rawPlayBackUrl: String? = null
        private set
    var exception: JioTejException? = null
        private set

    init {

        // A null URL gives ""; otherwise "&deviceType=android&appVersion=" and then
        // DriveConstants.EMPTY_TEXT are appended, so "x?id=1" becomes
        // "x?id=1&deviceType=android&appVersion=" followed by that constant.
        this.playBackUrl =
            if (playBackUrl == null) ""
            else playBackUrl + "&deviceType=android&appVersion=" + DriveConstants.EMPTY_TEXT
        if (rawPlayBackUrl != null) this.rawPlayBackUrl = rawPlayBackUrl
        if (exception != null) this.exception = exception
    }
}
