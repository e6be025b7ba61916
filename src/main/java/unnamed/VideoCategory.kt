package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus

/** The video MediaStore helper: the image helper's queries over the video category. */
class VideoCategory(
    mContext: Context?, mDbController: DbController?,
    rootFolderKey: String?, listener: CategoryListener?, status: UnifiedViewStatus?
) : MediaViewCategoryHelper(mContext, mDbController, rootFolderKey, listener, status) {

    override val lastIdKey = "SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_VIDEO"

    init {
        dataClass = BackupFolderType.Video
    }
}
