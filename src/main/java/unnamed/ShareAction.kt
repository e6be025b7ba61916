package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.async
import kotlinx.coroutines.GlobalScope

class ShareAction(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    val fileIds: ArrayList<String>,
    private val shareLink: String
) : Startable {
    override suspend fun start() {
        // The fetch runs in ApplicationScope, not the caller's scope, so cancelling start() stops
        // the await but not the fetch itself.
        val deferred = GlobalScope.async {
            dataRepository.fetchJioFilesForFileIds(fileIds)
        }
        val files: ArrayList<JioFile> = deferred.await()
        // If the repository finds nothing, look each id up in the paginate data store instead. Ids
        // not found are skipped, and found files get isPending=false before sharing.
        if (files.isEmpty()) {
            fileIds.forEach { it ->
                val file = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(it)
                file?.let {
                    file.isPending = false
                    files.add(it)
                }
            }
        }
        // Files are dispatched even when the list is empty. The link goes out as a separate
        // routing event, only when it is non-empty.
        shareFiles(files)
        if (shareLink.isNotEmpty()) {
            shareLink(shareLink)
        }
    }

    fun shareFiles(list: ArrayList<JioFile>) {
        val model = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "share_action_send_file",
            null,
            arrayListOf()
        )
        val map: HashMap<String, String> = buildFileParentMap(list)
        model.extras = Bundle()
        model.extras.putSerializable("share_map", map)
        model.extras.putParcelableArrayList("files_list", list)
        val dp = RoutingEvent(
            model
        )
        actionDispatcher.dispatch(
            dp
        )
    }

    fun shareLink(url: String) {
        val model =
            RoutingModel(
                "externalActivityScreen",
                NavigationType.show_external_activity,
                "share_action_send_url",
                url
            )
        model.extras = Bundle()
        model.extras.putSerializable("share_key", url)
        val dp = RoutingEvent(
            model
        )
        actionDispatcher.dispatch(
            dp
        )
    }

    /**
     * Build the relationship between the files and their parent folder keys, if any.
     * In case the file has no parent folder, an empty string is used, by default.
     *
     * @param files A list of [JioFile] objects.
     * @return A String/String [HashMap] with the given [files] and their parent keys.
     */
    fun buildFileParentMap(files: ArrayList<JioFile>): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap<String, String>()
        for (file in files) {
            file?.let {
                // A duplicate fileKey keeps only its last parent, and a null parentKey is stored
                // as an empty string.
                map.put(file.fileKey, file.parentKey ?: "")
            }

        }
        return map
    }
}
