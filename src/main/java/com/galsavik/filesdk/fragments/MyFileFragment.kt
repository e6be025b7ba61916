/*
 * Shows the user's files through the list handling inherited from ComponentFragment, with a
 * Compose area of spotlight cards above the list. When the view is created, it draws the spotlight
 * cards, places a skeleton placeholder over the recycler view and subscribes to backup status. The
 * first non-empty component list hides the skeleton and tells a ViewContract parent, once, that
 * rendering has finished. App state becomes container state only while the fragment is resumed and
 * visible and has a key. The backup subscription lives until onDestroyView, and the spotlight
 * cards are redrawn when an activity started through the launcher returns RESULT_OK.
 */
package com.galsavik.filesdk.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.valrerio.ui.ShowSpotlightCardsUI
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.AppDispatchers
import unnamed.BackupStatusHolder
import unnamed.Colors2
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.ResourceIds
import unnamed.LayoutIds2
import unnamed.ResourceStrings
import unnamed.SkeletonScreen
import unnamed.SkeletonScreenFactory
import unnamed.ViewContract
import java.util.ArrayList
import jio.cloud.drive.R
import unnamed.ViewIds
import unnamed.StringResourceIds2
import kotlinx.coroutines.GlobalScope

class MyFileFragment : ComponentFragment() {

    private lateinit var composeView: ComposeView
    var skeletonScreen: SkeletonScreen? = null
    private var backupStatusDisposable: Disposable? = null
    /**
     * Stays true until the first non-empty component list arrives, so the parent is told about the
     * finished render once per fragment instance.
     */
    private var renderPending = true
    /**
     * Key used to look up container state in app state; it starts as "myfiles" and can be replaced
     * through the key property.
     */
    private var fragmentKey: String? = "myfiles"
    /**
     * Registered while the fragment is being constructed, which is early enough for the AndroidX
     * result API; the callback uses composeView, so it relies on onViewCreated having already run.
     */
    val spotlightResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Rebuilds the spotlight cards once the launched screen returns successfully
                composeView.setContent {
                    showSpotlightUI()
                }
            }
        }

    companion object {
        /**
         * Puts the key into the arguments bundle under "key".
         */
        fun newInstance(key: String): MyFileFragment {
            val fragment = MyFileFragment()
            fragment.setArguments(Bundle().apply {
                putString("key", key)
            })
            return fragment
        }
    }

    /**
     * An empty list is ignored entirely, so the skeleton stays visible; super.showComponents runs
     * right away, and the skeleton is hidden later on the main dispatcher.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {
        if (components.isNotEmpty()) {
            GlobalScope.launch(AppDispatchers.main) {
                skeletonScreen?.hide()
                skeletonScreen = null

                if (renderPending) {
                    if (parentFragment is ViewContract) {
                        (parentFragment as ViewContract?)?.renderFinished(MyFileFragment::class.java.name)
                    }
                    renderPending = false
                }
            }
            super.showComponents(components)
        }
    }

    override var key: String?
        get() = this.fragmentKey
        set(key) {
            this.fragmentKey = key
        }

    /**
     * App state is dropped unless the fragment is resumed, has a non-null key and is visible.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed()) {
            key?.let {
                if (isVisible()) {
                    val state = appStateObservable.myFilesContainerState(it, appState)
                    handleContainerState(state)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu before inflating so that items from earlier passes or other fragments do
        // not pile up.
        menu.clear()
        inflater.inflate(R.menu.menu_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds2.fragment_my_files, container, false)
    }

    /**
     * In normal mode the search and cast items get their icon, colour and title. In multi-select
     * mode, search and create-folder are hidden, clear is shown, and super is not called.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            menu.findItem(ResourceIds.action_search_item)?.let {
                setupMenuItem(
                    it,
                    StringResourceIds2.icon_search,
                    Colors2.iconColor,
                    getString(ResourceStrings.search_files)
                )
            }

            menu.findItem(ViewIds.action_cast)?.let {
                setupMenuItem(
                    it,
                    ResourceStrings.icon_cast_active,
                    Colors2.iconColor,
                    getString(ResourceStrings.cast)
                )
            }
            super.onPrepareOptionsMenu(menu)
        } else {
            menu.findItem(ResourceIds.action_search_item)?.isVisible = false
            menu.findItem(ViewIds.action_create_folder)?.isVisible = false
            menu.findItem(ViewIds.action_clear)?.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the inherited isDataModelRequestSent flag on every resume.
        isDataModelRequestSent = false
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Disposed before super so that no status callback reaches the adapter after the view is
        // gone.
        backupStatusDisposable?.dispose()
        backupStatusDisposable = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // composeView is a lateinit set here; showSpotlightUI and the launcher callback would
        // throw if they ran before this line.
        composeView = view.findViewById(ViewIds.composableView)
        showSpotlightUI()
        // The skeleton covers recyclerView until showComponents receives a non-empty list.
        skeletonScreen = SkeletonScreenFactory.bind(recyclerView)
            .adapter(mAdapter)
            .load(LayoutIds2.layout_skeleton_list)
            .show()

        // The bottom adapter is attached only when both it and the overlay recycler view exist.
        bottomAdapter?.let {
            if (bottomOverlayRecyclerView != null) {
                bottomOverlayRecyclerView?.adapter = it
                it.notifyDataSetChanged()
            }
        }
        observeBackupStatus()
    }

    // Refreshes the "files" item whenever the backup status changes
    @SuppressLint("CheckResult")
    private fun observeBackupStatus() {
        // The returned disposable is kept and released when the view is destroyed.
        backupStatusDisposable?.dispose()
        backupStatusDisposable = BackupStatusHolder.backupStatusState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
                status?.let {

                    // Refreshes unless the backup is paused and not running. For example,
                    // paused=true with running=false is skipped, while paused=true with
                    // running=true refreshes.
                    if (!status.paused || status.running) {
                        mAdapter?.let { adapter ->
                            adapter.items.forEachIndexed { i, item ->
                                if (item.id == "files") {
                                    // Every item whose id is "files" is refreshed, not only the
                                    // first one.
                                    adapter.notifyItemChanged(i)
                                }
                            }
                        }
                    }
                }
            }
    }


    private fun showSpotlightUI() {
        composeView.setContent {
            ShowSpotlightCardsUI(spotlightResultLauncher)
        }
    }
}
