/*
 * A search screen that turns typed text into search requests and shows the results as a list. Each
 * edit re-arms a main-looper Handler. About 500 ms after the last edit, it sends an
 * ActionTypes.search action with the current text to mActionHandler. Pressing Done or Enter
 * instead starts a fetch use case directly: an online search when advanced search is on and the
 * device is connected, otherwise a local file search. Results arrive through showComponents, which
 * builds cell items and either diffs them into the adapter or shows a no-results message. An
 * OverlayViewModel observed from initObservable drives the offline overlay and recycler layout
 * suppression.
 */
package com.galsavik.filesdk.fragments

import kotlinx.coroutines.GlobalScope
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ComponentActivity
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import unnamed.AMPreferences
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.CellSpanHelper

import unnamed.OverlayViewModel
import unnamed.OverlayViewModelFactory
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.hideViewGone
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import unnamed.showView
import unnamed.LayoutIds2

class SearchFragment : ComponentFragment() {

    companion object {
        fun newInstance(key: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            // Stores the key in the arguments bundle under "key", so it is kept when the framework
            // recreates the fragment.
            args.putString(
                "key",
                key
            )
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * handleOverlayState compares against this flag, so repeated reports of the same network state
     * do not call showNetworkOverlay again.
     */
    private var networkOverlayShown: Boolean = false
    /**
     * Stays empty until the first online Done/Enter search, which generates a new id. loadMore
     * reuses that id so further pages belong to the same search.
     */
    var searchId: String = ""
    lateinit var backButton: ShapeFontButton
    lateinit var crossButton: ShapeFontButton
    lateinit var searchEditText: EditText
    lateinit var noSearchResults: TextView
    /**
     * Read once from preferences when the fragment is constructed. It decides between online and
     * local search, whether recent searches load, and which hint is shown, so a later preference
     * change takes effect only in a new fragment.
     */
    private var advancedSearchOn =
        AMPreferences.getBooleanOrDefault(FilesContainer.mContext, "isAdvSearchOn", false)
    lateinit var overlayObservable: OverlayViewModel
    private val overlayObserver: Observer<OverlayContainerState> = Observer {
        handleOverlayState(it)
    }
    private var cellAdapter: ComponentFilterAdapter? = null

    /**
     * All debounce traffic uses message code 0, which scheduleSearch and onDestroy remove by that
     * code.
     */
    private var handler: SearchHandler? = SearchHandler(this)

    class SearchHandler constructor(val searchFragment: SearchFragment?) :
        Handler(Looper.getMainLooper()) {

        // Reads the field's text when the message is delivered, not when it was scheduled, so the
        // search always uses the latest query under "search_query".
        override fun handleMessage(msg: Message) {
            val properties: HashMap<String, Any> = HashMap()
            properties["search_query"] =
                searchFragment?.searchEditText?.text.toString()
            searchFragment?.mActionHandler
                ?.processAction(
                    ActionTypes.search,
                    null,
                    properties,
                    searchFragment
                )
        }
    }

    private fun initialize() {
        // Caps input at 64 characters, which bounds every query that reaches the search use cases.
        searchEditText.filters = arrayOf(InputFilter.LengthFilter(64))
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift while typing.
                    crossButton.visibility = View.INVISIBLE
                } else {
                    crossButton.visibility = View.VISIBLE
                }
                // Every edit reschedules the search, including the empty text set by the cross
                // button.
                scheduleSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        searchEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        backButton.setOnClickListener {
            hideKeyboard()
            mActionHandler?.processAction(ActionTypes.closeScreen, null, null, null)
        }

        crossButton.setOnClickListener {
            // Setting empty text also fires afterTextChanged. clearSearch then resets the stored
            // query and drops the results.
            searchEditText.setText("")
            clearSearch()
        }
        addRecyclerScrollListener()
        if (advancedSearchOn) {
            loadRecentSearches()
        }
    }

    fun clearSearch() {
        // Does nothing when dependencyContainer is null. The two use cases run in separate
        // coroutines, so their order is not fixed.
        FilesContainer.dependencyContainer?.run {
            val usecase = makeUpdateSearchQueryUsecase("")
            GlobalScope.launch(AppDispatchers.io) {
                usecase.start()
            }

            val useCase2 = makeClearSearchResultsUseCase()
            GlobalScope.launch(AppDispatchers.io) {
                useCase2.start()
            }
        }
    }


    /**
     * The first call after a reset creates the adapter and attaches it to recyclerView. Later
     * calls diff the new list into the existing adapter.
     */
    private fun setCellModelList(list: ArrayList<CellItem>) {
        JioLog.d(TAG, "setCellModelList() " + list.size)
        val adapter = cellAdapter
        if (adapter != null) {
            adapter.diff(list, lifecycleScope)
        } else {
            cellAdapter = ComponentFilterAdapter(list, CellSpanHelper)
            recyclerView.adapter = cellAdapter
        }
    }

    fun isNetworkOverlayShown() = networkOverlayShown
    fun isAdvancedSearchOn(): Boolean = advancedSearchOn

    fun loadRecentSearches() {
        FilesContainer.dependencyContainer?.apply {
            val usecase = makeRecentSearchUseCase(false)
            GlobalScope.launch(AppDispatchers.io) {
                // GlobalScope is not tied to the fragment's lifecycle, so this load continues even
                // if the fragment is destroyed.
                FilesUseCase(usecase, filesUIFactory.iAnalyticsManager, this@SearchFragment.tag).start()
            }
        }
    }

    // Debounces the search request: only the last change within 500 ms triggers a search.
    private fun scheduleSearch(query: String) {
        // Removing the pending message restarts the 500 ms window. For example, edits at 0, 200
        // and 400 ms produce a single search at about 900 ms.
        handler?.removeMessages(0)
        handler?.sendEmptyMessageDelayed(0, 500);
        // Nulling the adapter makes the next result list replace the old one instead of being
        // diffed against a previous query's results.
        cellAdapter = null
    }

    fun setRecyclerSuppressLayout(isSuppressed: Boolean) {
        recyclerView.suppressLayout(isSuppressed)
    }

    /**
     * Updates that arrive while the fragment is not resumed, not visible, or has no key are
     * dropped, not queued.
     */
    override fun handleAppState(appState: AppState) {
        if (!isResumed) {
            return
        }
        key?.let {
            if (isVisible) {
                val state = appStateObservable.searchContainerState(it, appState)
                handleContainerState(state)
            }
        }
    }

    fun handleOverlayState(overlayState: OverlayContainerState) {
        val networkModel = overlayObservable.getNetworkModel(overlayState)
        JioLog.d(TAG, "netowork state changed, $networkModel")
        // The overlay is shown only on a change to unavailable and hidden only on a change back to
        // available. The banner is updated only when the host is a ComponentActivity.
        if (networkModel.isNetworkAvailable == false && !networkOverlayShown) {
            if (activity is ComponentActivity) {
                (activity as ComponentActivity).updateNetworkBannerStatus(false)
            }
            showNetworkOverlay(true)

        } else if (networkModel.isNetworkAvailable == true && networkOverlayShown) {
            showNetworkOverlay(false)
        }
    }

    override fun hideKeyboard() {
        // Uses the focused view's window token. If nothing has focus, the keyboard is left as it
        // is.
        val view: View? = activity?.currentFocus
        if (view != null) {
            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun initObservable(map: HashMap<String, Any>?) {
        // Set before the base setup runs.
        isDistinctUntilChangedRequired = false
        super.initObservable(map)
        overlayObservable = ViewModelProviders.of(
            this,
            OverlayViewModelFactory(FilesContainer.dependencyContainer)
        )[OverlayViewModel::class.java]

        // Observation is bound to the fragment's lifecycle, not its view's.
        overlayObservable.overlayStore.observe(this, overlayObserver)
    }

    override fun loadMore(direction: String) {
        val query = searchEditText.text.toString()
        // Paging happens only for a non-empty online advanced search. The last argument is true
        // once lastSyncIndex is not -1.
        if (query.isNotEmpty() && advancedSearchOn
            && filesUIFactory.filesDependencyProvider.checkIfNetworkConnected()
        ) {

            val useCase = filesUIFactory.dependencyProvider.makeFetchSearchResultsUseCase(
                query,
                searchId,
                AppConstants.MY_FILE_KEY,
                true,
                lastSyncIndex != -1
            )

            FilesUseCase(
                useCase,
                filesUIFactory.iAnalyticsManager,
                tag
            ).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock applies to the whole host activity and is not undone here.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds2.fragment_search_component, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending debounced search, so no search action is sent after destruction.
        handler?.removeMessages(0)
        filesUIFactory.clearSearchResults()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups must come before initialize, which attaches listeners to these views.
        backButton = view.findViewById<ShapeFontButton>(ViewIds.btn_back)
        backButton.setIconText(resources.getString(ResourceStrings.icon_back))
        crossButton = view.findViewById<ShapeFontButton>(ViewIds.search_cross_icon)
        crossButton.visibility = View.INVISIBLE
        searchEditText = view.findViewById(ViewIds.search_src_text)

        JioAnalyticUtil.logScreenViewed(context, "Search", null)
        // The hint is chosen once here and does not follow later connectivity changes.
        if (advancedSearchOn
            && filesUIFactory.filesDependencyProvider.checkIfNetworkConnected()
        ) {
            searchEditText.hint =
                stringProvider.getString("search_emptytext_hint_online")
        } else {
            searchEditText.hint =
                stringProvider.getString("search_emptytext_hint_local")
        }
        noSearchResults = view.findViewById<TextView>(ViewIds.no_search_results);
        noSearchResults.hideViewGone()

        initialize()
        searchEditText.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is forced open for immediate typing. onStop and the back button hide it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        // Cell models are built on the calling thread. Only the UI updates below are posted to the
        // main dispatcher.
        val cellModels: ArrayList<CellItem> =
            filesUIFactory.makeCellModelList(this, components, navigator)
        showTopOverlayComponents(components)
        GlobalScope.launch(AppDispatchers.main) {
            setCellModelList(cellModels)
            // A blank query never shows the no-results text. The query is HTML-encoded before
            // being wrapped in bold quotes, so a typed "<b>" appears literally instead of as
            // markup.
            if (cellModels.isEmpty() && !searchEditText.text.toString().isBlank()) {
                val msg = StringBuilder()
                    .append(stringProvider.getString("msg_no_search_results"))
                    .append("")
                    .append(
                        " <b>\"" +
                                TextUtils.htmlEncode(searchEditText.text.toString()) + "\"</b>"
                    ).toString()
                noSearchResults.text = Html.fromHtml(msg)
                noSearchResults.showView()
            } else {
                noSearchResults.hideViewGone()
            }
            if (!isDataModelRequestSent)
                isDataModelRequestSent = true
        }
        // Logs the results screen only when at least one cell was produced. This runs before the
        // posted UI update.
        if (cellModels.size >= 1) {
            JioAnalyticUtil.logScreenViewed(context, "Search Results", null)
        }
    }

    fun showNetworkOverlay(isAvailable: Boolean) {
        // A true value here means the network was lost, so the overlay is shown and recycler
        // layout is suppressed. A false value reverses both.
        if (isAvailable) {
            if (!networkOverlayShown) {
                networkOverlayShown = true
            }
        } else {
            networkOverlayShown = false
        }
        FilesContainer.dependencyContainer?.run {
            val offlineSearchUseCase = makeOfflineSearchOverlayUseCase(isAvailable)
            GlobalScope.launch(AppDispatchers.io) {
                offlineSearchUseCase.start()
            }
        }
        if (isAvailable) {
            setRecyclerSuppressLayout(true)
        } else {
            setRecyclerSuppressLayout(false)
        }

    }

    fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false

        // Only Done, or an Enter key-down, is handled. Any other action returns false, so the
        // default editor handling still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        ) {
            hideKeyboard()
            val query = searchEditText.text.toString()
            // An empty query still hides the keyboard and consumes the event without starting a
            // search.
            if (query.isNotEmpty()) {
                if (advancedSearchOn
                    && filesUIFactory.filesDependencyProvider.checkIfNetworkConnected()
                ) {
                    val dependencyProvider = filesUIFactory.dependencyProvider
                    // A new id for each submitted query makes later loadMore pages continue this
                    // search rather than an earlier one.
                    searchId = AppConstants.generateSearchId()

                    val useCase =
                        dependencyProvider.makeFetchSearchResultsUseCase(
                            query,
                            searchId,
                            AppConstants.MY_FILE_KEY,
                            true,
                            false
                        )

                    FilesUseCase(
                        useCase,
                        filesUIFactory.iAnalyticsManager,
                        tag
                    ).start()

                } else {
                    val useCase =
                        filesUIFactory.dependencyProvider.makeFileSearchUseCase(query)
                    FilesUseCase(
                        useCase, filesUIFactory.iAnalyticsManager, tag
                    ).start()

                }
            }

            handled = true
        }
        return handled
    }
}
