/*
 * Request URL, optional error, and playback URL with deviceType and appVersion parameters
 * appended.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.DriveConstants

class StreamUrlInfo(playBackUrl: String, val requestUrl: String, val error: JioTejException?) {
    /**
     * The added text starts with "&", so playBackUrl must already carry a query string.
     */
    val playbackUrl = "$playBackUrl&deviceType=android&appVersion=${DriveConstants.EMPTY_TEXT}"
}
