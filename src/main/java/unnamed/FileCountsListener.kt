package unnamed

import com.vallelia.jio.jiosdk.system.JioFile
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

/**
 * The file-count cache as the repository hands it out (DataRepository.countsCache; CountsCache is
 * the one implementation): the fixed folders' counts and a folder's count going stale.
 */
interface FileCountsListener {
    fun getFilesCountObservable(): PublishSubject<ArrayList<JioFile>>

    val fileCountsList: ArrayList<JioFile>

    fun folderUpdated(folderKey: String)

    fun getFixedFileCounts()

    fun refreshFixedFileCounts()
}
