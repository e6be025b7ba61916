package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.model.PFSession
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.components.griditem.FullScreenVideoCellModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.CastingListener
import unnamed.CastingNavigationListener
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.FileModel
import unnamed.FullScreenAudioItem
import unnamed.FullScreenDocumentItem
import unnamed.FullScreenVideoItem
import unnamed.SdkModule
import unnamed.ToggleListener
import unnamed.ViewIds

/**
 * The full-screen pager of a file list (PageRoute.intermediateScreen): the files side by side, the
 * "n/total" count in the activity's toolbar, casting of the shown file and the media permission
 * the video pages ask for. Written from its callers and its helper classes (UpdateCountCoroutine,
 * PlaybackStateListener, CastConnectionListener, BackButtonListener).
 */
class IntermediateFragment : FilterFragment() {

    val castingRepository: CastingRepository by inject()

    val stringProviderCasting: StringProvider by lazy {
        stringRepository.createStringProvider(SdkModule.CASTING_MODULE)
    }

    val toastParent: View by lazy { requireView().findViewById(ViewIds.toast_parent) }
    val toastMsg: TextView by lazy { requireView().findViewById(ViewIds.toast_msg) }

    /** The container the files were opened from ("privatefolder", "share", ...). */
    var filterContainerID: String? = null

    val mediaTypeChangedListener: ToggleListener = PlaybackStateListener(this)
    val deviceConnectedListener: CastingListener = CastConnectionListener(this)
    val castingNavigationListener: CastingNavigationListener = object : CastingNavigationListener {
        override fun onNavigate() = BackButtonListener(this@IntermediateFragment).onBackPressed()
    }

    companion object {
        fun newInstance(key: String, itemAdditionalInformation: HashMap<String, Any?>?): IntermediateFragment {
            return IntermediateFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    itemAdditionalInformation?.get("kContainerID")?.let { putString("kContainerID", it.toString()) }
                    // The list the file was opened from, the file and its type: the pager's first load (loadFilesData).
                    for (name in listOf("kContainerDataID", "kItemID", AdditionalInfo.isPaginated, "mimeType"))
                        itemAdditionalInformation?.get(name)?.let { putString(name, it.toString()) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterContainerID = arguments?.getString("kContainerID")
    }

    /** The pager's state: the intermediate list, with the container its files came from (AppStateObservable's "containerId"). */
    override fun initObservable(metaData: HashMap<String, Any>?) =
        super.initObservable(hashMapOf("containerId" to (filterContainerID ?: "")))

    /**
     * The first load takes the pager's files from the list the file was opened from, current on that
     * file (LoadIntermediateFilesContainerDataUseCase); later loads go on as the screens' do. A song
     * also fills the audio player's list (the mini player's, AUDIO_INTERMEDIATE_SCREEN) and is played
     * from the screen it was opened from (MediaPlayerStore.playMedia reads that screen's id).
     */
    override fun loadFilesData(ignoreLastSyncIndex: Boolean, direction: String) {
        val key = key
        if (!ignoreLastSyncIndex || key == null) return super.loadFilesData(ignoreLastSyncIndex, direction)
        val args = requireArguments()
        val audio = args.getString("mimeType") == "audio"
        for (list in if (audio) listOf(key, AppConstants.AUDIO_INTERMEDIATE_SCREEN) else listOf(key))
            FilesUseCase(filesUIFactory.filesDependencyProvider.makeLoadIntermediateFilesContainerDataUseCase(key, list,
                args.getString("kItemID") ?: "", filterContainerID ?: "", args.getString("kContainerDataID") ?: "",
                args.getString(AdditionalInfo.isPaginated).toBoolean(), true), filesUIFactory.iAnalyticsManager, tag).start()
        if (audio) FilesUseCase(filesUIFactory.filesDependencyProvider.makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(key,
            filterContainerID ?: "", args.getString("kItemID") ?: "", hashMapOf("mimeType" to "audio"), ActionTypes.intermediate),
            filesUIFactory.iAnalyticsManager, tag).start()
    }

    /** The page the viewer opens on (the reducer's kCurrentItemModelId) and whether the list has been put on it. */
    private var startPageId: String? = null
    private var startPageShown = false

    override fun extractIntermediateScreenDetails(containerModel: ContainerModel?) {
        if (!startPageShown) startPageId = containerModel?.metaData?.get(AppConstants.CURRENT_ITEM_MODEL_ID_KEY) ?: startPageId
    }

    /**
     * The screens' grid, turned sideways: the pages side by side. The first time the pages include the
     * current one the list is put on it; later states leave the user's paging alone.
     */
    override fun setCellModelList(list: ArrayList<CellItem>) {
        super.setCellModelList(list)
        (recyclerView.layoutManager as? LinearLayoutManager)?.orientation = RecyclerView.HORIZONTAL
        if (startPageShown) return
        val start = startPageId?.let { id -> list.indexOfFirst { pageItem(it)?.id == id } }?.takeIf { it >= 0 }
            ?: list.indexOfFirst { pageItem(it)?.itemAdditionalInformation?.get("kIsCurrentItem") == "true" }
        if (start < 0) return
        startPageShown = true
        // After the adapter has the new list (ComponentFilterAdapter.diff swaps it in a posted step).
        recyclerView.post { recyclerView.scrollToPosition(start) }
    }

    /**
     * The audio player moved to the next or previous song: the toolbar count follows, wrapping
     * round the list when the album repeats.
     */
    fun updateHeaderCount(action: String, repeatState: String?) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = recyclerView.adapter?.itemCount ?: 0
        if (total == 0) return
        val current = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val repeat = repeatState == RepeatMode.RepeatON.rawValue
        val count = when (action) {
            ActionTypes.nextSong.rawValue -> if (current + 1 < total) current + 1 else if (repeat) 0 else current
            ActionTypes.prevSong.rawValue -> if (current > 0) current - 1 else if (repeat) total - 1 else current
            else -> current
        }
        lifecycleScope.launch { UpdateCountCoroutine(this@IntermediateFragment, 0, count, total).run() }
    }

    /**
     * The pager's pages: the one a scroll stops on becomes the current item, and a video page
     * leaving the screen is stopped (UIDependencyContainer.processScrollEnd, processEndDisplayingCell) and its
     * player let go, so coming back shows its thumbnail until play is tapped.
     */
    override fun addRecyclerScrollListener() {
        super.addRecyclerScrollListener()
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // A page whose item changes (its video's source found, its player state) is bound again in its own view: a change
        // animation would bind a new view and detach the old one, which the listener below takes for the page leaving.
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: return
                pageMetaData(mfAdapter?.allItems?.getOrNull(position))?.let {
                    filesUIFactory.processScrollEnd(ActionTypes.updateCurrentItem.rawValue, this@IntermediateFragment, it)
                }
            }
        })
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}
            override fun onChildViewDetachedFromWindow(view: View) {
                val position = recyclerView.getChildAdapterPosition(view)
                val cell = mfAdapter?.allItems?.getOrNull(position)
                (cell as? FullScreenVideoCellModel)?.releasePlayer()
                if (cell?.model is FullScreenVideoItem) pageMetaData(cell)?.let {
                    filesUIFactory.processEndDisplayingCell(ActionTypes.stopVideo.rawValue, this@IntermediateFragment, it)
                }
            }
        })
    }

    /** The video pages' cells: one playing stops while the screen is paused and goes on on return; all let their player go with the view. */
    private val videoPages get() = mfAdapter?.allItems.orEmpty().filterIsInstance<FullScreenVideoCellModel>()
    private var pausedVideos = emptyList<FullScreenVideoCellModel>()

    override fun onPause() {
        pausedVideos = videoPages.filter { it.isVideoPlaying() }.onEach { it.stopPlayer() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pausedVideos.forEach { it.resumePlayer() }
    }

    override fun onDestroyView() {
        videoPages.forEach { it.releasePlayer() }
        super.onDestroyView()
    }

    /** The keys of the page [cell]'s item (kRelationshipId, kItemID), null for a cell without one. */
    private fun pageMetaData(cell: CellItem?): HashMap<String, Any>? =
        pageItem(cell)?.let { filesUIFactory.metaDataFromItemModel(it) }

    private fun pageItem(cell: CellItem?): ItemModel? =
        when (val page = cell?.model) {
            is FullScreenVideoItem -> page.item
            is FullScreenAudioItem -> page.item
            is FullScreenDocumentItem -> page.item
            is FileModel -> page.item
            else -> null
        }

    fun requestPermFrag(permission: String) {
        requestPermissions(arrayOf(permission), MEDIA_PERMISSION_REQUEST)
    }

    fun showRationale(permission: String) {
        if (shouldShowRequestPermissionRationale(permission)) requestPermFrag(permission)
    }

    /** After the private-folder password check: moves the files into the private folder. */
    fun initiateMoveToPrivateFolderUseCase(uuids: ArrayList<String>?) {
        PFSession.pfKey?.let { pfKey ->
            uuids?.let { FilesContainer.uiDependencyContainer.moveFilesToPrivateFolder(it, pfKey) }
        }
    }
}

private const val MEDIA_PERMISSION_REQUEST = 2012
