package unnamed

import android.content.Context
import android.net.Uri
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.revampSharing.util.RSUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import androidx.lifecycle.ViewModel

class SharedFilesLoader : ViewModel(), KoinComponent {


    suspend fun loadSharedFiles(sharedUriFileMap: HashMap<Uri, SharedFileInfo>, context: Context): ArrayList<SharedFileInfo>? {
        // The list is built on the default dispatcher, and the caller then resumes on its own
        // context.
        return withContext(Dispatchers.Default) {
            RSUtil.getSharedFileInfoList(sharedUriFileMap, context)
        }
    }


}
