/*
 * Hosts the SDK's router and external dispatcher for a fragment, tracks whether the fragment is
 * resumed and visible, and draws overlay banners into a top and a bottom RecyclerView. onCreate
 * loads the icon font and creates the router, and onViewCreated binds both lists and gets an
 * OverlayViewModel scoped to the activity. Between onResume and onPause, every overlay state turns
 * into a container model for "myfiles". Top overlays are filtered, sorted and drawn. Upload and
 * mini player overlays fill the bottom list, and how many of them show is passed to
 * adjustBottomMargin and the injected ProgressState.
 */
package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.OverlayPositionKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.meldalia.cloud.tej.client.fonticon.FontHolder
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.navigation.AppRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.ExternalDispatcher
import unnamed.LogUtils
import unnamed.OverlayViewModel
import unnamed.OverlayViewModelFactory
import unnamed.ProgressState
import unnamed.ViewContract
import unnamed.ViewIds

/**
 * Subclasses provide the navigation and dialog methods of ViewContract, plus hooks for the
 * activity audio player, bottom margins and multi-select.
 */
abstract class BaseContainerFragment : Fragment(), ViewContract, KoinComponent {

    /**
     * Exposed both as a Java field and through the getter and setter below, and filled from
     * FilesContainer in initFileSDK.
     */
    @JvmField var actionDispatcher: ExternalDispatcher? = null

    /**
     * Resolved lazily through Koin and given the count of bottom bars that show, from 0 to 2.
     */
    private val fileSdkExternalEventsHandler by inject<ProgressState>()

    /**
     * Runs only while attached to an activity: it builds a router for this fragment and makes it
     * the container's current appRouter. The !! throws if uiDependencyContainer is null.
     */
    open fun initFileSDK() {
        if (activity != null) {
            actionDispatcher = FilesContainer.externalActionDispatcher
            router = FilesContainer.uiDependencyContainer!!.makeAppRouter(this)
            FilesContainer.uiDependencyContainer!!.appRouter = router
        }
    }

    fun getActionDispatcher(): ExternalDispatcher? {
        return actionDispatcher
    }

    fun setActionDispatcher(fileActionDispatcher: ExternalDispatcher?) {
        actionDispatcher = fileActionDispatcher
    }

    abstract fun showActivityAudioPlayer()
    abstract fun hideActivityAudioPlayer()
    abstract val name: String

    abstract override fun showExternalActivity(action: String, bundle: Bundle)

    abstract override fun showActivity(bundle: Bundle, cls: Class<*>)

    abstract override fun showDialogFragment(dialogFragment: DialogFragment)

    abstract override fun dismissDialog()

    abstract override fun finishActivity()

    abstract override fun getTopFragment(): Fragment?

    abstract override fun isDialogVisible(): Boolean

    abstract override fun popFragment()

    abstract override fun pushFragment(fragment: Fragment)

    abstract override fun renderFinished(name: String)

    abstract override fun setTitle(title: String, titleFlag: Boolean?, firstOption: Boolean, secondOption: Boolean)

    /**
     * Visible to the UI contract only while isFragmentResumed holds.
     */
    override fun isUiVisible(): Boolean {
        return isFragmentResumed()
    }

    override fun switchToMyFile() {
        super.switchToMyFile()
    }


    /**
     * Needs both the flag set in onResume and Fragment.isVisible, so a resumed but hidden fragment
     * reports false.
     */
    fun isFragmentResumed(): Boolean {
        return isFragResumed && isVisible
    }

    var isFragResumed: Boolean = false

    /**
     * The router is claimed again only while visible, so a hidden fragment in the back stack does
     * not take over routing.
     */
    override fun onResume() {
        super.onResume()
        isFragResumed = true
        FilesContainer.uiDependencyContainer!!.apply {
            if (::router.isInitialized && isVisible) appRouter = router
        }

        // The activity is the lifecycle owner, which outlives this fragment's pause, so onPause
        // must remove the observer. On observe, LiveData delivers its latest value, so each resume
        // draws the current state again.
        activity?.let {
            overlayObservable.overlayStore.observe(it, overlayStateObserver)
        }
    }

    override fun onPause() {
        super.onPause()
        isFragResumed = false
        overlayObservable.overlayStore.removeObserver(overlayStateObserver)
    }

    /**
     * Show and hide transactions do not call onResume, so a fragment that becomes shown again
     * takes back the appRouter here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) FilesContainer.uiDependencyContainer!!.apply {
            if(::router.isInitialized) appRouter = router
        }
    }

    /**
     * Assigned only in initFileSDK when an activity exists, so every read elsewhere is guarded by
     * isInitialized.
     */
    lateinit var router: AppRouter

    // Hides the network banner after five seconds
    fun dismissNetworkBanner() {
        // Handler() binds to the calling thread's Looper. Each call posts a new callback and none
        // are cancelled, so repeated renders schedule repeated hides.
        Handler().postDelayed({
            updateNetworkBannerStatus(false)
        }, 5000)
    }

    /**
     * The use case is built on the caller's thread, and start() runs on the IO dispatcher in
     * GlobalScope, outside the fragment's lifecycle. Nothing happens when dependencyContainer is
     * null.
     */
    fun updateNetworkBannerStatus(status: Boolean) {
        FilesContainer.dependencyContainer?.let {
            val make = it.makeUpdateNetworkBannerStateUseCase(status)
            GlobalScope.launch(Dispatchers.IO) {
                make.start()
            }
        }
    }

    // Hides the message overlay banner after five seconds
    fun dismissMessageOverlayBanner() {
        Handler().postDelayed({
            updateMessageOverlayBannerStatus()
        }, 5000)
    }

    fun updateMessageOverlayBannerStatus() {
        // Same pattern as updateNetworkBannerStatus: nothing happens without a
        // dependencyContainer, and start() runs on IO.
        FilesContainer.dependencyContainer?.let {
            val make = it.dismissMessageOverlayStateUseCase()
            GlobalScope.launch(Dispatchers.IO) {
                make.start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The font is loaded before initFileSDK creates the router.
        FontHolder.loadFont(context?.assets, "fonts/tej_icofont.ttf")
        initFileSDK()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes only if initFileSDK actually created a router.
        if(::router.isInitialized) router.unsubsribe()
    }

    lateinit var topOverlayRecyclerView: RecyclerView
    lateinit var bottomOverlayRecyclerView: RecyclerView

    private var topAdapter: ComponentAdapter? = null
    private var bottomAdapter: ComponentAdapter? = null

    /**
     * The ViewModelProvider is keyed on the activity, so every fragment of that activity shares
     * one OverlayViewModel and its overlayStore. overlayObservable stays unassigned when there is
     * no activity.
     */
    private fun initObservable() {
        activity?.let { activity ->
            overlayObservable = ViewModelProvider(
                activity,
                OverlayViewModelFactory(FilesContainer.dependencyContainer)
            ).get(OverlayViewModel::class.java)
        }
    }

    abstract override fun changeToolBar(multiSelect: MultiSelectMode)

    abstract fun disableMultiSelectMode()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topOverlayRecyclerView = view.findViewById(ViewIds.top_recycler_view)
        bottomOverlayRecyclerView = view.findViewById(ViewIds.bottom_recycler_view)
        // Cleared so that the first bottom render for this new view attaches a fresh adapter
        // instead of calling updateItems on one bound to an old view.
        bottomAdapter = null

        // Both lists are vertical linear lists with nested scrolling turned off.
        topOverlayRecyclerView.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
        bottomOverlayRecyclerView.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }

        initObservable()

    }

    abstract fun adjustBottomMargin(miniPlayerVisible: Boolean,uploadBarVisible:Boolean)

    lateinit var overlayObservable: OverlayViewModel

    /**
     * Kept as a single instance, so removeObserver in onPause removes the same object that
     * onResume registered.
     */
    val overlayStateObserver: Observer<OverlayContainerState> =
        object : Observer<OverlayContainerState> {
            override fun onChanged(overlayState: OverlayContainerState) {
                handleOverlayState(overlayState)
            }
        }

    /**
     * Rendering is sent to the Main dispatcher. When multi-select is on or showBottomBar is false,
     * the bottom list keeps whatever was drawn last.
     */
    open fun handleOverlayState(overlayState: OverlayContainerState) {
        val containerModelState = overlayObservable.getContainerModelState(
            "myfiles",
            overlayState
        )

        LogUtils.debug("BaseContainerFragment", "handleOverlayState:: containerModelState: $containerModelState ")
        GlobalScope.launch(Dispatchers.Main) {
            showTopOverlayComponents(containerModelState.containerModel.components)

            if (!MultiSelectItemsList.isMultiSelectModeEnabled && showBottomBar)
                showBottomOverlayComponents(containerModelState.containerModel.components)
        }
    }

    private fun showTopOverlayComponents(models: java.util.ArrayList<ComponentModel>) {
        LogUtils.debug("BaseContainerFragment", "showTopOverlayComponents ")

        val bottomOverlayModels = ArrayList<ComponentModel>()
        for (model in models) {
            // shouldShowOverlay must be exactly true, so null is skipped. Either the string
            // position or the enum position can mark a model as top.
            if (model.kind == ComponentKind.overlay && (model.position == "top" || model.overlayPosition == OverlayPositionKind.top) && model.shouldShowOverlay == true) {
                bottomOverlayModels.add(model)
            }
        }

        // Sorts ascending, for example indexes 2 and 0 draw as 0 then 2. The !! throws if a
        // matching model has a null index.
        val sortedComponentsModels = bottomOverlayModels.sortedBy { it.index!! }

        val topOverlayCellModels = ArrayList<CellItem>()

        for (component in sortedComponentsModels) {

            // A dismissal is scheduled on every render in which one of these components appears.
            if (component.id == "nonetwork") {
                dismissNetworkBanner()
            } else if(component.id == "messageOverlay") {
                dismissMessageOverlayBanner()
            }

            // One component can expand into several cells. A null result adds nothing.
            val models = FilesContainer.uiDependencyContainer?.makeOverlayItems(
                component,
                null
            )

            if (models != null) {
                topOverlayCellModels.addAll(models)
            }
        }

        LogUtils.debug("BaseContainerFragment", "showTopOverlayComponents:: topOverlayCellModels: $topOverlayCellModels ")

        // Every top render replaces the adapter; nothing is updated in place.
        topAdapter = ComponentAdapter(
            ArrayList(topOverlayCellModels),
            CellSpanHelper
        )
        topOverlayRecyclerView.adapter = topAdapter
        topAdapter?.notifyDataSetChanged()
    }

    /**
     * Redraws the bottom list with its current items and creates nothing.
     */
    fun refreshAdapter() {
        bottomAdapter?.notifyDataSetChanged()
    }

    var showBottomBar = true

    private fun showBottomOverlayComponents(models: List<ComponentModel>) {

        LogUtils.debug("BaseContainerFragment", "showBottomOverlayComponents ")

        val bottomOverlayModels = ArrayList<ComponentModel>()
        for (model in models) {
            // Only the upload progress component and the mini player component qualify for the
            // bottom list.
            if (model.kind == ComponentKind.overlay && model.shouldShowOverlay == true &&
                (model.id == ComponentDataModelKind.uploadProgress.toString() || model.id == "miniMusicPlayerComponent")
            ) {
                bottomOverlayModels.add(model)
            }
        }

        var temp  = 0
        if (bottomOverlayModels.isNotEmpty()) {
            val bottomOverlayCellModels = ArrayList<CellItem>()

            var miniPlayerVisible = false
            var uploadBarVisible: Boolean = false

            for (component in bottomOverlayModels) {
                val models = FilesContainer.uiDependencyContainer?.makeOverlayItems(
                    component,
                    null
                )

                if (models != null) {
                    bottomOverlayCellModels.addAll(models)
                    if (component.id == ComponentDataModelKind.uploadProgress.toString()) {
                        // The upload bar counts as showing only when it produced at least one cell
                        // while attached.
                        if (activity != null && models.isNotEmpty()) {
                            uploadBarVisible = true
                        }
                    }
                }

                // The mini player counts as showing whenever attached, even with no cells, and the
                // activity-level player is hidden in its place.
                if (component.id == "miniMusicPlayerComponent") {
                    if (activity != null) {
                        hideActivityAudioPlayer()
                        miniPlayerVisible = true
                    }

                }
            }

            isMiniPlayerVisible = miniPlayerVisible
            isUploadBarVisible = uploadBarVisible

            // Counts the bars that show: both gives 2, either one alone gives 1.
            if (miniPlayerVisible && uploadBarVisible) {
                temp = 2
            } else if (miniPlayerVisible || uploadBarVisible) {
                temp = 1
            } else {
                temp = 0
            }

            adjustBottomMargin(miniPlayerVisible,uploadBarVisible)
            LogUtils.debug("BaseContainerFragment", "bottomOverlayCellModels:"+bottomOverlayCellModels+" ")
            // The first bottom render for a view creates and attaches the adapter; later renders
            // hand it the new cells through updateItems.
            if (bottomAdapter == null) {
                bottomAdapter = ComponentAdapter(
                    ArrayList(bottomOverlayCellModels),
                    CellSpanHelper
                )
                bottomOverlayRecyclerView.adapter = bottomAdapter
                bottomAdapter?.notifyDataSetChanged()
            } else {
                bottomAdapter?.updateItems(bottomOverlayCellModels)
            }
        } else {
            // No qualifying overlays means an empty adapter replaces the old one, margins are
            // reset and the count becomes 0.
            val bottomOverlayCellModels = ArrayList<CellItem>()
            bottomAdapter = ComponentAdapter(
                bottomOverlayCellModels,
                CellSpanHelper
            )
            bottomOverlayRecyclerView.adapter = bottomAdapter
            bottomAdapter?.notifyDataSetChanged()
            temp = 0
            adjustBottomMargin(false,false)
        }
        fileSdkExternalEventsHandler.setProgress(temp)


    }


    /**
     * Written only when the bottom list is non-empty, so the empty branch leaves the previous
     * values in place.
     */
    var isMiniPlayerVisible: Boolean = false
    var isUploadBarVisible: Boolean = false

}
