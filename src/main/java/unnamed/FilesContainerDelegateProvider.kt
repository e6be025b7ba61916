package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.navigation.AppRouter
import com.vallelia.jio.jiosdk.system.JioFile

/**
 * The files UI as the store side sees it (UIDependencyContainer): the cells and sections each
 * component is drawn with, the router, and the actions and media events the use cases hand back
 * to the screens.
 */
interface FilesContainerDelegateProvider {
    fun clearSearchResults()

    fun convertComponentToCellModelList(sourceFragment: ComponentFragment, component: ComponentModel): ArrayList<CellItem>

    fun getCurrentTeamFolderObjectKey(): String

    fun getIsFullScreenActivity(): Boolean

    fun handleAction(action: ActionTypes)

    fun handleAction(action: ActionTypes, metaData: HashMap<String, Any>)

    fun makeAppRouter(navigationController: ViewContract): AppRouter

    fun makeCellModelList(
        sourceFragment: ComponentFragment, components: ArrayList<ComponentModel>, navigator: Navigator?
    ): ArrayList<CellItem>

    fun makeFooter(component: ComponentModel, sourceFragment: ComponentFragment): CellItem?

    fun makeHeader(component: ComponentModel, sourceFragment: ComponentFragment?): CellItem?

    fun makeSections(sourceFragment: ComponentFragment?, component: ComponentModel, navigator: Navigator?): Section

    fun makeSingleCellModel(sourceFragment: ComponentFragment, itemModel: ItemModel, component: ComponentModel): CellItem?

    fun processAudioItem(metaData: HashMap<String, Any>)

    fun processHomeScreenFilesForIntermediate(jioFiles: List<JioFile>, metadata: HashMap<String, Any>)

    fun processEndDisplayingCell(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>)

    fun processScrollEnd(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>)
}
