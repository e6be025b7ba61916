/*
 * Listener that receives the loaded map of Uri to SharedFileInfo and each change in loading state.
 */
package unnamed

import android.net.Uri
import com.meldalia.cloud.tej.client.model.SharedFileInfo

interface SharedFilesCallback {
    fun onSharedFilesLoaded(dataMap: kotlin.collections.HashMap<Uri, SharedFileInfo>)

    fun onLoadingChanged(isLoading:Boolean)
}
