/*
 * Shows a dialog, styled with the bottom-sheet theme, that lists the components of the container
 * named by the "key" argument and refreshes the list from app state. newInstance stores the key,
 * onCreate reads it back, onCreateView wires the cancel button, and onViewCreated sets up the list
 * and starts observing. Each emitted AppState passes through handleAppState, handleContainerState
 * and showComponents, which rebuilds the adapter on the main thread. The shared
 * isDataModelRequestSent flag makes the persisted files-data restore for empty components run once
 * per loading cycle.
 */
package com.galsavik.filesdk.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.privilix.StringProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import unnamed.AppStateObservable
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.FilesViewModelFactory
import unnamed.FolderUseCaseFactory
import unnamed.FolderUseCaseFactory2
import unnamed.LayoutIds2
import unnamed.LogUtils
import unnamed.Navigator
import unnamed.StringRepository
import unnamed.ContentUseCaseFactory
import unnamed.ThemeStateFactory
import unnamed.ViewIds
import unnamed.SdkModule
import jio.cloud.drive.R

/**
 * Open so that subclasses can override handleAppState and showComponents to change which state is
 * read and how it is shown.
 */
open class ComponentAlertFragment : DialogFragment() {
    val TAG: String = "ComponentAlertFragment"
    /**
     * Read from the arguments in onCreate; while it is null, handleAppState ignores every state.
     */
    var key: String? = null
    lateinit var cancel_btn: Button
    var loadbackendContainerUseCaseFactory: ContentUseCaseFactory? = null
    var loadPersistedStateUseCaseFactory: FolderUseCaseFactory? = null
    var loadPersistedFilesDataStateUseCaseFactory: FolderUseCaseFactory2? = null
    var navigator: Navigator? = null
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var recyclerView: RecyclerView
    var componentAdapter: ComponentAdapter? = null
    lateinit var appStateObservable: AppStateObservable
    lateinit var themeStateFactory : ThemeStateFactory
    lateinit var filesUIFactory: UIDependencyContainer
    /**
     * Set before a restore is started and cleared only when a state reports loading, so repeated
     * states with the same components do not restart the restore.
     */
    var isDataModelRequestSent: Boolean = false
    /**
     * When true, the cancel button also sends dismissMoveInterimScreen after the intermediate
     * dismiss.
     */
    var cancelMoveOperation = false

    companion object {

        /**
         * Copies extra into a new Bundle, so the caller's bundle is not changed, and any "key"
         * entry already in extra is overwritten.
         */
        fun newInstance(key: String, extra: Bundle?): ComponentAlertFragment {
            val fragment = ComponentAlertFragment()
            val bundle_ = if (extra == null) {
                Bundle()
            } else {
                Bundle(extra)
            }
            bundle_.putString("key", key)
            bundle_.let { fragment.arguments = it }
            return fragment
        }
    }

    private val stringRepository : StringRepository by inject()

    /**
     * Resolved when the fragment is constructed, using the injected repository for the file
     * module.
     */
    private val stringProvider : StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)


    val appStateObserver = object : androidx.lifecycle.Observer<AppState> {
        override fun onChanged(appState: AppState) {
            handleAppState(appState)
        }
    }

    /**
     * Replaces the adapter on every call instead of updating the existing one.
     */
    private fun setData(componentCellModelList: ArrayList<CellItem>) {

        LogUtils.debug(TAG, "setOptionData() key: $key, Data: $componentCellModelList")
        componentAdapter = ComponentAdapter(componentCellModelList, CellSpanHelper)
        recyclerView.adapter = componentAdapter


        componentAdapter!!.notifyDataSetChanged()
    }

    private fun setTextOnUi() {
        cancel_btn.text = stringProvider.getString("cancel")
    }

    open fun handleAppState(appState: AppState) {
        // Reduces the whole app state to the container state that belongs to this key.
        key?.let { handleContainerState(appStateObservable.localFileUploadProgressContainerState(it, appState)) }
    }


    /**
     * A state whose component list is null or empty leaves the list already shown unchanged.
     */
    fun handleContainerState(state: ContainerModelState) {

        if (state.loadingContainerModel) {
            isDataModelRequestSent = false
        }

        if (!state.containerModel.components.isNullOrEmpty()) {
            showComponents(state.containerModel.components)

        }

    }

    /**
     * The view model is scoped to the activity, so an existing AppStateObservable is reused and
     * the factory is used only when none exists yet; with no activity, nothing is observed.
     */
    fun initObservable() {
        activity?.let {
            var containerKey = key ?: ""

            val containerViewModelFactory =
                FilesViewModelFactory(
                    containerKey,
                    (filesUIFactory.filesDependencyProvider) as FilesDependencyContainer
                )
            val appViewModel = ViewModelProviders.of(it, containerViewModelFactory)
            appStateObservable = appViewModel.get(AppStateObservable::class.java)

            // The fragment's view is the lifecycle owner, so updates stop when the view is destroyed.
            appStateObservable.stateSubject.observe(viewLifecycleOwner, appStateObserver)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            key = it.getString("key")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Returning this style makes the dialog use the bottom-sheet theme.
     */
    override fun getTheme(): Int {

        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Requested before any content is set on the dialog, which the window feature requires.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)


        // Taps outside the dialog do not close it, so the cancel button is the visible way out.
        dialog?.setCanceledOnTouchOutside(false)


        val rootView: View = inflater.inflate(
            LayoutIds2.action_local_file_upload_alert_dialog,
            container,
            false
        )

        cancel_btn = rootView.findViewById<Button>(ViewIds.cancel_btn)
        // Dismisses the dialog first, then always sends dismissActionIntermediate with no extra
        // arguments.
        cancel_btn.setOnClickListener {
            dialog?.dismiss()

            filesUIFactory.actionHandler.processAction(
                ActionTypes.dismissActionIntermediate,
                null,null,null)

            if (cancelMoveOperation) {
                //This action is needed to stop move operation
                filesUIFactory.actionHandler.processAction(
                    ActionTypes.dismissMoveInterimScreen,
                    null,
                    null,
                    null
                )
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing starts here and not in onCreateView because viewLifecycleOwner is available
        // only once the view has been returned.
        recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.layoutManager = LinearLayoutManager(context)

        initObservable()

    }


    open fun showComponents(components: ArrayList<ComponentModel>) {


        // With no filter fragment, nothing is built or shown.
        val componentFragment = UIDependencyContainer.filterFragment
        if (componentFragment != null) {
            val componentCellModelList = filesUIFactory.makeCellModelList(
                componentFragment,
                components,
                navigator
            )
            // Runs on the main dispatcher because setting the adapter touches views.
            GlobalScope.launch(Dispatchers.Main) {

                setData(componentCellModelList)


                if (!isDataModelRequestSent) {
                    isDataModelRequestSent = true
                    // components without loaded items get their persisted files data restored
                    val idList = ArrayList<String>()
                    for (component in components) {
                        // For components A with null items, B with an empty list and C with two
                        // items, idList becomes [A.id, B.id].
                        if (component.items==null || (component.items?.size == 0)) {
                            idList.add(component.id)
                        }
                    }
                    restorePersistedFilesData(idList)
                }

            }
        }
    }

    fun loadBackendContainer() {}

    fun restorePersistedContainers() {}

    /**
     * Starts one IO coroutine per key, each building and starting its own use case; a null factory
     * or an empty list starts nothing.
     */
    fun restorePersistedFilesData(componentKeys:List<String>) {
        loadPersistedFilesDataStateUseCaseFactory?.let { f ->
            for(key in componentKeys) {
                GlobalScope.launch(Dispatchers.IO) {
                    val useCase = f.makeLoadPersistedFilesDataStateUseCase(key)
                    useCase.start()
                }
            }
        }
    }


}
