/*
 * Carries the URIs, parent key, board flag and action type of an upload as a PlayerSource.
 */
package unnamed

import android.net.Uri
import com.meldalia.cloud.tej.client.picker.common.UploadActionType

data class UploadParams(
        var uriList: List<Uri>,
        val parentKey: String?,
        val isUploadToBoard: Boolean = false,
        val uploadActionType: UploadActionType?
) : PlayerSource
