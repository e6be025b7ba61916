/*
 * Hosts a tabbed pager of AddToBoardFragment pages, where the user picks an album and adds the
 * items chosen through MultiSelectItemsList to it. newInstance stores the key and the associated
 * item ids in the arguments, and onCreate reads them back before hiding the parent container's FAB
 * and bottom bar. Between onStart and onStop the fragment is registered as the
 * MultiSelectItemsList interactor, and updateItems enables the add button only when the map it
 * receives is non-empty. Selecting a page starts that page's file fetch. A click sends the
 * selected ids and the current page's ids to the action handler as conformationAddToAlbum.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.fragment.BaseTabContainerFragment
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.AddToBoardFragment
import com.galsavik.filesdk.fragments.AlbumsPagerAdapter
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap

class AddToAlbumTabFragment : BaseTabContainerFragment(), ItemStateListener {

    lateinit var key: String
    lateinit var filesUIFactory: UIDependencyContainer
    /**
     * Filled from arguments in onCreate; getAdapter substitutes an empty list while it is null.
     */
    private var selectedItemIds: ArrayList<String>? = null
    lateinit var stringProvider: StringProvider
    var routingModel = RoutingModel()

    companion object {
        fun newInstance(key: String, routingModel: RoutingModel): AddToAlbumTabFragment {
            // Only key and routingModel.associatedItemIds go into the arguments; the rest of
            // routingModel is held in the field alone.
            return AddToAlbumTabFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putStringArrayList(
                        "kAssociatedItemIds",
                        routingModel.associatedItemIds
                    )
                }
                this.routingModel = routingModel
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filesUIFactory = FilesContainer.uiDependencyContainer
        stringProvider = FilesContainer.stringRepository.createStringProvider(SdkModule.FILE_MODULE)
        selectedItemIds = arguments?.getStringArrayList("kAssociatedItemIds")
        // Missing arguments leave key empty instead of leaving the lateinit unset, which would
        // throw on first read.
        key = arguments?.getString("key") ?: ""
        (parentFragment as? FilesContainerFragment)?.run {
            setFabVisible(false)
            showActivityCrossIcon()
            hideBottomBar()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and resetting in onStop limits selection callbacks to the time the
        // fragment is started.
        MultiSelectItemsList.setInteractor(this)
    }

    override fun onStop() {
        super.onStop()
        MultiSelectItemsList.resetInteractor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAddToAlbumParent?.let { it.showView() }
        setTextOnUI()
        // The button stays disabled until updateItems reports a non-empty selection.
        setAddToAlbumEnabled(false)
        mAddToAlbumBtn?.setOnClickListener { v ->
            onAddToAlbumClick(v)
        }
        removeViewPagerPadding()
    }

    override fun onViewPagerSelected(position: Int) {
        getFragmentAt(position)?.startFetchFileDataUseCase()
    }

    fun getFragmentAt(pos: Int): AddToBoardFragment? {
        // Returns null when the adapter is not an AlbumsPagerAdapter, or when the page at pos is
        // not an AddToBoardFragment.
        val fragment = (viewpager.adapter as? AlbumsPagerAdapter)?.fragments?.get(pos)
        return if (fragment is AddToBoardFragment) {
            fragment
        } else {
            null
        }
    }

    fun getCurrentFragment(): AddToBoardFragment? {
        val fragment =
            (viewpager.adapter as? AlbumsPagerAdapter)?.fragments?.get(viewpager.currentItem)
        return if (fragment != null && fragment is AddToBoardFragment) {
            fragment
        } else {
            null
        }
    }

    private fun setTextOnUI() {
        mAddToAlbumBtn?.text = stringProvider.getString("add_here")
    }

    private fun onAddToAlbumClick(item: View) {
        // Both checks must pass; otherwise the click does nothing.
        if (item.isEnabled && MultiSelectItemsList.getSelectedIDs().isNotEmpty()) {
            val bundle = HashMap<String, Any>()
            bundle["kSelectedID"] = MultiSelectItemsList.getSelectedIDs()
            // With no current page, an empty list is sent as the associated ids.
            bundle["kAssociatedItemIds"] =
                getCurrentFragment()?.selectedIDs ?: arrayListOf<String>()
            // The progress indicator is shown before dispatch and is not hidden anywhere in this
            // class.
            activity?.let { FileUtil2.showProgressWithText(it, "") }
            // The current page is looked up again here and may be null.
            FilesContainer.uiDependencyContainer.actionHandler.processAction(
                ActionTypes.conformationAddToAlbum,
                null,
                bundle,
                getCurrentFragment()
            )
        }
    }

    fun setAddToAlbumEnabled(isEnabled: Boolean) {
        mAddToAlbumBtn?.isEnabled = isEnabled
        // A disabled button stays visible, dimmed to 0.8 alpha; enabled means full opacity.
        mAddToAlbumBtn?.alpha = when (isEnabled) {
            true -> 1f
            else -> .8f
        }
    }

    override fun updateItems(items: ConcurrentHashMap<String, ItemModel>) {
        // For example, a map holding two items enables the button, and an empty map disables it.
        setAddToAlbumEnabled(!items.isNullOrEmpty())
    }

    override fun getAdapter(): AlbumsPagerAdapter {
        return AlbumsPagerAdapter(childFragmentManager, stringProvider, selectedItemIds ?: arrayListOf())
    }

    fun handleBackPressed(): Boolean {
        val currentFrag = getCurrentFragment()
        // Returns false when there is no current page, so the caller handles back itself.
        return currentFrag?.handleBackPressed() ?: false
    }

    override fun handleTabSwitch() {
        // Switching tabs drops the previous tab's selection, so the button is disabled until new
        // items are picked.
        MultiSelectItemsList.clearAll()
        setAddToAlbumEnabled(false)
    }

    override fun handleTabSwitch(position: Int) {
        // The position is ignored, and both overloads take the same path.
        handleTabSwitch()
    }
}
