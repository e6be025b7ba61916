package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider

class OfflineFileCleaner(
    private val dataRepository: RepositoryApi,
    val fileId: ArrayList<String>,
    private val actionDispatcher: ActionDispatcher,
    private val overlayActionDispatcher: ActionDispatcher,
    private val searchRepository: RecentSearchRepository,
    private val stringProvider: StringProvider
) : Starter {
    override suspend fun start() {
        val sharedAndUnsharedList = Util.getSharedAndUnsharedFilesList(dataRepository, fileId)
        val sharedFiles = sharedAndUnsharedList.first
        val unsharedFiles = sharedAndUnsharedList.second
        // The banner case is offline with at least one shared file. Online, every selected id is
        // deleted, not just the unshared ones.
        val showSnackBar =dataRepository.isNetworkConnected() && sharedFiles.size > 0
        if(showSnackBar){
            // Online: every selected file is deleted below
        } else if(!dataRepository.isNetworkConnected() && sharedFiles.size > 0){
            // Offline, shared files are kept and only the unshared ones are deleted below.
            val offlineText = stringProvider.getString("no_internet_connection_overlay")
            overlayActionDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", Util.getOverlayItemModel(offlineText, hashMapOf(), ItemKind.nonNetworkBanner)))
        }
        dataRepository.deleteFiles(if(showSnackBar) fileId else unsharedFiles, false)
        searchRepository.clearDeletedFileFromRecents(fileId)

    }
}
