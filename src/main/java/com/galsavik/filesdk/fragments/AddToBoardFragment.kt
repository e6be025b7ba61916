/*
 * Shows a two-column grid of albums (boards) that the items passed in as "kObjectIDs" can be added
 * to, with an in-place search over the loaded albums. Album data reaches showComponents through
 * the inherited app-state observer; it is kept in masterList and shown through setCellModelList,
 * either whole or filtered by updateSearchResult. enableAlbumSearch and disbleAlbumSearch swap
 * between the main header and the search header and move cells between the grid and masterList.
 * Selection lives in the shared MultiSelectItemsList, which is cleared on exit, on destroy and
 * whenever multi-select mode turns off. Closing goes through the action handler, or, when the
 * companion's closeScreen flag has been set, through the next onResume.
 */
package com.galsavik.filesdk.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.WrapContentGridLayoutManager
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.R
import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.components.addtoalbum.AddToAlbumCellModel
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.SkeletonScreenFactory
import unnamed.Startable
import unnamed.hideViewGone as gone
import unnamed.showView

@StabilityInferred(parameters = 0)
class AddToBoardFragment : FilterFragment() {
    lateinit var layout_main_header: RelativeLayout
    lateinit var back_icon: ShapeFontButton
    lateinit var create_album: ShapeFontButton
    lateinit var create_album_parent: RelativeLayout
    lateinit var search_board_parent: RelativeLayout
    lateinit var empty_msg_title: TextView
    lateinit var screenTitle: TextView
    lateinit var cross_icon: ShapeFontButton
    lateinit var cross_icon_parent: RelativeLayout
    lateinit var layout_search_header: RelativeLayout
    lateinit var text_search: EditText
    lateinit var search_album: ShapeFontButton
    lateinit var no_boards: TextView
    lateinit var back_icon_parent: RelativeLayout
    lateinit var search_cross_icon: RelativeLayout
    lateinit var toolbar: LinearLayout
    lateinit var emptyAlbumView: LinearLayout
    /**
     * Set only while the search header is showing; the back callback and showComponents use it to
     * decide between leaving search and closing, and between filtering and showing everything.
     */
    var isSearchOn = false
    /** True only for the screen newInstance made for search; each fragment keeps its own. */
    val isSearchEnabled get() = arguments?.getBoolean("isSearchEnabled") == true
    /**
     * Current query; an empty string means "no query", which updateSearchResult turns into an
     * empty grid, not the full list.
     */
    private var searchText = ""
    /**
     * Item IDs to be added to an album, read from the "kObjectIDs" argument and passed on as
     * "kAssociatedItemIds" in every action and observable request made here.
     */
    var selectedIDs: ArrayList<String> =
        ArrayList()
    /**
     * Full, unfiltered cell list behind the search; filtering always reads from here, so the grid
     * can shrink and grow again as the query changes.
     */
    var masterList = ArrayList<CellItem>()

    override val multiSelectMode: MultiSelectMode
        get() = currentMultiSelectMode

    val permissionRequestCode = AppConstants.permissionRequestCode
    /**
     * Number of grid columns; span sizes from CellSpanHelper are measured against it.
     */
    private val COLUMN_SIZE = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is locked to portrait before any view is built.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val arg = arguments
        if (arg != null)
            // A missing list leaves selectedIDs empty, not null.
            selectedIDs = arg.getStringArrayList("kObjectIDs") ?: ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_add_to_board, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        layout_main_header = view.findViewById(R.id.layout_main_header)
        layout_search_header = view.findViewById(R.id.layout_search_header)
        screenTitle = view.findViewById(R.id.title)
        text_search = view.findViewById(R.id.text_search)
        back_icon = view.findViewById(R.id.back_icon)
        search_cross_icon = view.findViewById(R.id.search_cross_icon)
        cross_icon = view.findViewById(R.id.cross_icon)
        cross_icon_parent = view.findViewById(R.id.cross_icon_parent)
        cross_icon.setIconText(resources.getString(R.string.icon_cancel))
        create_album = view.findViewById(R.id.create_board)
        create_album_parent = view.findViewById(R.id.create_board_parent)
        search_album = view.findViewById(R.id.search_board)
        search_board_parent = view.findViewById(R.id.search_board_parent)
        empty_msg_title = view.findViewById(R.id.empty_msg_title)
        no_boards = view.findViewById(R.id.no_boards)
        back_icon_parent = view.findViewById(R.id.back_icon_parent)
        emptyAlbumView = view.findViewById(R.id.empty_album_view)
        // Closing and search buttons are wired to their parent layouts, so the whole parent area
        // is the touch target.
        cross_icon_parent.setOnClickListener { view: View? -> exitScreen() }
        // Clearing the field also fires the search TextWatcher (once search mode has added one),
        // which re-filters with an empty query.
        search_cross_icon.setOnClickListener {
            text_search.setText("")
            emptyAlbumView.gone()
            no_boards.gone()
        }
        back_icon_parent.setOnClickListener { disbleAlbumSearch() }
        create_album_parent.setOnClickListener { createAlbumScreen() }
        search_board_parent.setOnClickListener { view: View? -> enableAlbumSearch() }
        val rcView = recyclerView
        if (rcView is FastScrollRecyclerView) {
            rcView.setFastScrollEnabled(true)
        }
        // Placeholder rows are shown until the first data arrives; the empty-result branch of
        // showComponents hides them.
        skeletonScreen = SkeletonScreenFactory.bind(rcView).load(R.layout.layout_skeleton_list).show()
        // The screen starts in multi-select mode; onPause turns it off and onResume turns it back
        // on.
        enableMultiSelectModeForContainer()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isSearchOn) {
                        disbleAlbumSearch()
                    } else {
                        exitScreen()
                    }
                }
            })
        setTextOnUI()

        // Only these two keys start the fetch here; other keys, such as "addToSharedAlbumScreen",
        // depend on state arriving through the observer.
        when (key) {
            "addToBoardScreen", "addToAlbumForSearch" -> startFetchFileDataUseCase()
        }
    }

    /**
     * Resets the stored container state of all three add-to-album keys and returns false, so the
     * caller still performs its own back handling.
     */
    fun handleBackPressed(): Boolean {
        handleDataReset()
        return false
    }

    /**
     * Builds the grid on first use and only refreshes it afterwards. With no adapter, a new
     * ComponentAdapter and a two-column layout manager are made; the span lookup reads newItems,
     * which is why newItems is refilled before the grid is touched. With an existing adapter,
     * newItems and the lookup are replaced and the adapter is told about the new items. Callers
     * that need a fresh grid set adapter to null first.
     */
    override fun setCellModelList(
        updatedItems: ArrayList<CellItem>
    ) {
        val curAdapter = adapter

        if (curAdapter == null) {
            val adapter = ComponentAdapter(updatedItems, CellSpanHelper)
            val layoutColumnNumber = COLUMN_SIZE
            // The layout manager and adapter are attached to the RecyclerView only when key is
            // set, but the adapter is remembered either way.
            key?.run {
                mlManagerGrid = WrapContentGridLayoutManager(context, layoutColumnNumber)
                newItems.clear()
                newItems.addAll(updatedItems)
                mlManagerGrid?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return CellSpanHelper.getSpanSize(
                            newItems[position],
                            mlManagerGrid!!.spanCount
                        )
                    }
                }
                recyclerView.apply {
                    layoutManager = mlManagerGrid
                    this.adapter = adapter
                }
            }
            // Stored so the next call takes the update branch instead of building again.
            this.adapter = adapter
        } else {
            key?.run {
                newItems.clear()
                newItems.addAll(updatedItems)
                // The replacement lookup falls back to a full-width cell when the span cannot be
                // computed, for example when a position is past the end of newItems while the
                // RecyclerView still holds the old count.
                mlManagerGrid?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return try {
                            return CellSpanHelper.getSpanSize(
                                newItems[position],
                                mlManagerGrid!!.spanCount
                            )
                        } catch (e: Exception) {
                            // fall back to a full-width cell
                            return mlManagerGrid!!.spanCount
                        }
                    }
                }

            }
            // Adapter contents are updated after the lookup so spans and items agree when the grid
            // re-lays out.
            curAdapter.updateItems(updatedItems)
        }
    }

    /**
     * Picks the empty-list text by screen key; any other key keeps the text from the layout.
     */
    private fun setTextOnUI() {
        if (key == "addToBoardScreen") {
            empty_msg_title.text = stringProvider.getString("no_my_albums")
        } else if (key == "addToSharedAlbumScreen") {
            empty_msg_title.text = stringProvider.getString("no_shared_albums")
        }
    }

    /**
     * Turning the mode off also drops the shared selection, so no stale items survive into the
     * next selection.
     */
    override fun didChangeMultiSelectMode(mode: MultiSelectMode) {
        currentMultiSelectMode = mode
        if (currentMultiSelectMode === MultiSelectMode.Off) {
            MultiSelectItemsList.clearAll()
        }
    }

    fun enableMultiSelectModeForContainer() {
        didChangeMultiSelectMode(MultiSelectMode.On)
    }

    /**
     * Resets every piece of multi-select state before asking the action handler to close this
     * screen, so a reopened screen starts clean.
     */
    fun exitScreen() {
        MultiSelectItemsList.clearAll()
        muliSelectMode = MultiSelectMode.Off

        currentMultiSelectMode = MultiSelectMode.Off

        receivedMultiSelectData = false
        hideKeyboard()
        mActionHandler?.
        processAction(ActionTypes.closeScreen, null, null, this)
    }

    /**
     * Leaving search: the search-only screen (isSearchEnabled) closes completely; the normal
     * screen rebuilds the grid from masterList. adapter is cleared first so setCellModelList
     * builds a new grid, not a diff.
     */
    private fun disbleAlbumSearch() {
        hideKeyboard()
        searchText = ""
        isSearchOn = false
        if (isSearchEnabled) {
            toolbar.gone()
        }
        layout_main_header.showView()
        layout_search_header.gone()
        emptyAlbumView.gone()
        no_boards.gone()
        adapter = null
        if (isSearchEnabled) {
            exitScreen()
        } else {
            setCellModelList(masterList)
        }
    }

    /**
     * Entering search: the current cells are copied into masterList and the grid is emptied, so
     * the user sees nothing until they type. Each keystroke stores the text and calls
     * updateSearchResult; the clear button is shown only while the field has text.
     */
    private fun enableAlbumSearch() {
        isSearchOn = true
        if (isSearchEnabled)
            toolbar.showView()
        layout_main_header.gone()
        layout_search_header.showView()
        masterList = ArrayList()
        adapter?.items?.forEach {
            masterList.add(it)
        }
        setCellModelList(ArrayList<CellItem>())
        text_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                search_cross_icon.visibility =
                    if (s.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
                searchText = s.toString()
                updateSearchResult()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Done or Enter only hides the keyboard; filtering has already happened on each change.
        text_search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        // Setting the field to empty runs the TextWatcher with an empty query, which leaves the
        // grid empty and hides the no-results message.
        searchText = ""
        text_search.setText(searchText)
        text_search.requestFocus()
        val systemService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputMethodManager = systemService as InputMethodManager
        // The keyboard is forced open so typing can start straight away after focus is given to
        // the field.
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    /**
     * The menu is cleared before inflating so items are not doubled, and kept in mMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_add_to_album, menu)
        mMenu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val itemCreateAlbum: MenuItem? = menu.findItem(R.id.action_create_album)
        itemCreateAlbum?.apply {
            setupMenuItem(
                this,
                R.string.icon_add_circle_filled,
                R.color.iconColor,
                getString(R.string.create_album)
            )
            // Creating an album is offered only on the "addToBoardScreen" screen; search is
            // offered on every key.
            isVisible = key == "addToBoardScreen"
        }

        val itemSearch = menu.findItem(R.id.action_search_item)
        itemSearch?.let {
            setupMenuItem(
                it,
                R.string.icon_search,
                R.color.iconColor,
                getString(R.string.search)
            )
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = true
        when (item.itemId) {
            R.id.action_create_album -> {
                createAlbumScreen()
            }
            // Search from the menu opens a separate search screen through the action handler,
            // carrying the same item IDs, and does not use the in-place search header.
            R.id.action_search_item -> {
                val map = HashMap<String, Any>()
                map["kAssociatedItemIds"] = selectedIDs
                mActionHandler?.processAction(
                    ActionTypes.addToAlbumForSearch, null, map, this)
            }
            else -> {
                // Menu items not handled here go to the base class, and its answer is returned.
                res = super.onOptionsItemSelected(item)
            }
        }

        return res
    }

    /**
     * Creating an album also passes the selected item IDs, so the new album can receive them.
     */
    private fun createAlbumScreen() {
        val map = HashMap<String, Any>()
        map["kAssociatedItemIds"] = selectedIDs
        mActionHandler?.processAction(
            ActionTypes.createBoard,
            null, map, this
        )
    }

    /**
     * Only hides the keyboard when a view in the activity has focus; with no focused view there is
     * no window token to hide from.
     */
    override fun hideKeyboard() {
        activity?.currentFocus?.let { view ->
            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Any additionalInfo given by the caller is replaced by a map with only the selected item IDs,
     * and repeated equal states are not filtered out, so every state update reaches
     * handleAppState.
     */
    override fun initObservable(additionalInfo: HashMap<String, Any>?) {
        val info = HashMap<String, Any>()
        info.put("kAssociatedItemIds", selectedIDs)
        isDistinctUntilChangedRequired = false
        super.initObservable(info)
    }

    /**
     * Detaches the adapter from the list and clears the shared selection before the fragment goes
     * away.
     */
    override fun onDestroy() {
        mfAdapter?.onDetachedFromRecyclerView(recyclerView)
        MultiSelectItemsList.clearAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The companion flag is a one-shot request to close: it is cleared first so it acts once,
        // then the router activity (if the router exists) and this fragment or its activity are
        // popped.
        if (closeScreen) {
            closeScreen = false
            MultiSelectItemsList.clearAll()
            if (FilesContainer.uiDependencyContainer.isRouterInitialized())
                FilesContainer.uiDependencyContainer.appRouter.popActivity()
            activity?.let {
                if (it is ComponentActivity) {
                    it.popFragment()
                } else {
                    it.finish()
                }
            }
        } else {
            // Restores the multi-select mode that onPause switched off.
            enableMultiSelectModeForContainer()
        }
    }

    private fun handleDataReset() {

        // One reset use case covers all three screen keys, so whichever variant was open, its
        // stored state is dropped.
        filesUIFactory.dependencyProvider.makeResetContainerUseCase(arrayListOf("addToBoardScreen","addToSharedAlbumScreen","addToAlbumForSearch")).let {
            FilesUseCase(
                it,
                filesUIFactory.iAnalyticsManager,
                tag
            ).start()
        }
    }

    override fun onPause() {
        super.onPause()

        // Multi-select is cleared and exited whenever the screen leaves the foreground; onResume
        // turns it back on.
        clearMultiSelectMode()
        exitMultiSelectMode()
    }

    override fun handleAppState(appState: AppState) {

        // State changes are applied only while the fragment is resumed, has a key and is visible;
        // updates arriving at other times are not applied here.
        if (isResumed) {
            key?.let {
                if (isVisible)
                handleContainerState(appStateObservable.addToBoardContainerState(it, appState, selectedIDs))
            }
        }
    }

    /**
     * Receives the screen's components, drops overlay components and turns the rest into cells. On
     * the search screen for "addToAlbumForSearch", search mode is entered first so results are
     * filtered. UI work runs on the main thread: a non-empty list replaces masterList and is
     * filtered or shown in full; an empty list shows no_boards on the search screen or the
     * empty-album view otherwise, and hides the skeleton.
     */
    override fun showComponents(components: ArrayList<ComponentModel>) {

        val filechildArray = components.filter {
            it.kind != ComponentKind.overlay }

        if (isSearchEnabled && (key == "addToAlbumForSearch") && !isSearchOn) {
            enableAlbumSearch()
        }
            val cellItemList: ArrayList<CellItem> =
                filesUIFactory.makeCellModelList(this, ArrayList(filechildArray), navigator)

            GlobalScope.launch(Dispatchers.Main) {
                if (cellItemList.isNotEmpty()) {
                    if (isSearchEnabled)
                        no_boards.gone()
                    emptyAlbumView.visibility = View.GONE
                    masterList.clear()
                    masterList.addAll(cellItemList)

                    if(isSearchOn) {
                        updateSearchResult()
                    } else {
                        setCellModelList(cellItemList)
                    }

                    updateBottomOverLay(components, this@AddToBoardFragment)

                    // Net effect: receivedMultiSelectData becomes true whenever the container's
                    // mode is On; when the mode is not On it is left as it is.
                    if (containerModel?.multiSelectMode != MultiSelectMode.On || receivedMultiSelectData == false) {
                        if (containerModel?.multiSelectMode == MultiSelectMode.On) {
                            receivedMultiSelectData = true
                        }
                    }
                } else {
                    if (isSearchEnabled)
                    no_boards.showView()
                    else
                        emptyAlbumView.visibility = View.VISIBLE
                    skeletonScreen?.hide()
                }

                if (!isDataModelRequestSent) {
                    isDataModelRequestSent = true
                    val ids = ArrayList<String>()
                    key?.run {
                        ids.add(this)
                    }
                }
                // The fragment's mode follows the container model's mode when one is present.
                containerModel?.multiSelectMode?.run {
                    muliSelectMode = this
                }
            }
    }

    /**
     * Starts the fetch-and-add use case off the main thread, only when both key and the routing
     * model's extra information exist; otherwise nothing is fetched.
     */
    fun startFetchFileDataUseCase() {

        if (key != null && routingModel.itemAdditionalInformation != null) {
            val addFilesToAlbumUseCase: Startable? =
                loadPersistedFilesDataStateUseCaseFactory?.makeFetchBoardDataAndAddFilesUseCase(
                    selectedIDs, false, "", key
                )
            GlobalScope.launch(Dispatchers.IO) {
                        addFilesToAlbumUseCase?.start()
                }
            }
    }

    /**
     * Filters masterList by the query, ignoring case, and rebuilds the grid from scratch. Only
     * AddToAlbumCellModel cells take part; other cells never appear in results. For example, query
     * "ho" over "Holiday", "Home" and "Work" keeps "Holiday" and "Home". An empty query gives an
     * empty grid without the no-results message; a non-empty query with no match shows no_boards.
     */
    fun updateSearchResult() {
        no_boards.gone()
        val finalList = ArrayList<CellItem>()
        if (searchText != "") {
            for (cModel in masterList) {
                if (cModel is AddToAlbumCellModel) {
                    if (cModel.model.text?.lowercase(Locale.getDefault())?.contains(searchText, true) == true) {
                        finalList.add(cModel)
                    }
                }
            }
            if (finalList.isEmpty()) {
                no_boards.showView()
            }
        }
        adapter = null
        setCellModelList(finalList)
    }

    companion object {
        /**
         * Shared by every instance: set from outside through setCloseScreen and read by whichever
         * instance resumes next.
         */
        private var closeScreen = false

        /**
         * Each new instance resets the shared close flag. The "kObjectIDs" entry of
         * itemAdditionalInformation is cast to a string list and stored with the key and the
         * search flag as arguments.
         */
        fun newInstance(key: String, itemAdditionalInformation: HashMap<String, Any?>?, isSearchEnabled: Boolean = false) : AddToBoardFragment {
            setCloseScreen(false)
            return AddToBoardFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    val ids: ArrayList<String> = itemAdditionalInformation?.get("kObjectIDs") as ArrayList<String>
                    putStringArrayList("kObjectIDs",ids)
                    putBoolean("isSearchEnabled", isSearchEnabled)
                }
            }
        }

        fun setCloseScreen(shouldCloseScreen: Boolean) {
            closeScreen = shouldCloseScreen
        }
    }
}
