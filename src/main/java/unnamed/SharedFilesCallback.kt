package unnamed

import android.net.Uri
import com.meldalia.cloud.tej.client.model.SharedFileInfo

interface SharedFilesCallback {
    /**
     * Keys are nullable, so the map may hold an entry for a null Uri.
     */
    fun onSharedFilesLoaded(dataMap: kotlin.collections.HashMap<Uri?, SharedFileInfo>)

    fun onLoadingChanged(isLoading:Boolean)
}
