/*
 * Declares photo and file actions that implementations carry out: favoriting, adding to a board,
 * sharing a link, downloading and sending. Most of them take two MutableStateFlow values through
 * which an overlay's message text and its visibility can be set while the action runs. shareLink
 * takes neither.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import android.app.Activity

interface PhotoActionHandler {
    fun markAsFavorites(photoObjKey: String,
                        isFav: Boolean,
                        overlayMsg: MutableStateFlow<String>,
                        overlayVisibility: MutableStateFlow<Boolean>
    ) :Boolean

    fun addToBoard(
        activity: Activity,
        photoObjKeys: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    )

    fun shareLink(activity: Activity, link: String)

    fun downloadFile(
        url: String,
        fileName: String,
        mimeType : String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    )

    fun sendFile(activity: Activity, fileKey: String,
                 overlayMsg: MutableStateFlow<String>,
                 overlayVisibility: MutableStateFlow<Boolean>)
}
