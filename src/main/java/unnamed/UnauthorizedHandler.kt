package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.JioDriveAPI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Handles an HTTP 401 on an image rendition: refreshes the session token, as the sdk does
 * elsewhere on a 401.
 */
class UnauthorizedHandler : KoinComponent {
    private val context: Context by inject()

    fun handle() {
        JioDriveAPI.refreshToken(context)
    }
}
