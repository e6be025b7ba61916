package unnamed

import android.app.Activity

/**
 * Actions that show messages write to overlayMsg and overlayVisibility states that the caller
 * passes in.
 */
interface PhotoActionHandler {
    /**
     * This is the only action that returns a result.
     */
    fun markAsFavorites(photoObjKey: String,
                        isFav: Boolean,
                        overlayMsg: AtomicState<String>,
                        overlayVisibility: AtomicState<Boolean>
    ) :Boolean

    fun addToBoard(
        activity: Activity,
        photoObjKeys: ArrayList<String>,
        overlayMsg: AtomicState<String>,
        overlayVisibility: AtomicState<Boolean>
    )

    fun shareLink(activity: Activity, link: String)

    fun downloadFile(
        url: String,
        fileName: String,
        mimeType : String,
        overlayMsg: AtomicState<String>,
        overlayVisibility: AtomicState<Boolean>
    )

    fun sendFile(activity: Activity, fileKey: String,
                 overlayMsg: AtomicState<String>,
                 overlayVisibility: AtomicState<Boolean>)
}
