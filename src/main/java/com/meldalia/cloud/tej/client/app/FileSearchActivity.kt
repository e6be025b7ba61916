/*
 * Runs a file search screen. Typed text is normalised and passed to FileLoaderViewModel. A
 * SearchHandler message, delayed according to how many files FileSearchCache holds, loads results
 * again with the latest text. Results arrive through cursorLiveData and reach FilesCursorFragment
 * only when the file_search table exists and the cursor has rows; otherwise the list is cleared.
 * While the text is empty, a RecentSearchSuggestView is shown instead, and submitted or chosen
 * terms are stored through Util.storeRecentSearchList. The file_search table is dropped before
 * each delayed search and again in onDestroy, and broadcast receivers can trigger a reload or
 * close the screen.
 */
package com.meldalia.cloud.tej.client.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.task.FileLoaderViewModel
import com.meldalia.cloud.tej.client.frag.FilesCursorFragment
import com.meldalia.cloud.tej.client.ui.RecentSearchSuggestView
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import jio.cloud.drive.log.JioLog
import unnamed.AppFlowStarter
import unnamed.FileSearchBinding
import unnamed.FileSearchCache
import unnamed.FileProviderUris
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.PreferencesManager
import com.meldalia.cloud.tej.client.frag.holder.RecentSearchViewHolder
import unnamed.ResourceIds
import unnamed.ServiceLocator
import java.lang.ref.WeakReference
import java.util.Locale

class FileSearchActivity : BaseCompatActivity(), AppFlowStarter
{
    private var mFragment: FilesCursorFragment? = null
    var binding: FileSearchBinding? = null
    // Created in onCreate and set to null in onDestroy, so a delayed search sent after teardown is
    // silently skipped.
    private var mSearchHandler: SearchHandler? = null
    private var mUpdateReceiver: UpdateReceiver? = null
    private var mRecentSearchView: RecentSearchSuggestView? = null
    // The same key is given to RecentSearchSuggestView and to every Util.storeRecentSearchList
    // call, so the view and the stores work on one list.
    private val RECENT_SEARCH_RESULT = "recentSearchResults"
    private val USER_ENTERED_SEARCH_STRING = "USER_ENTERED_SEARCH_STRING"
    private val fileLoaderViewModel = ServiceLocator.inject(FileLoaderViewModel::class.java)

    private fun addRecentSearchView()
    {
        mRecentSearchView = RecentSearchSuggestView(this, RECENT_SEARCH_RESULT)
        mRecentSearchView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Posted to binding.d's message queue, so the view is added after the current layout work
        // rather than during onCreate.
        binding?.d?.post { binding?.d?.addView(mRecentSearchView) }
    }

    // Recomputed on every read, so SearchHandler and UpdateReceiver always use the text as it is
    // when they fire. Returns an empty string when binding or binding.c is null.
    private val searchString: String
        get()
        {
            var s = ""
            binding?.c?.let { editText ->
                s = editText.text.toString()
                // The trim drops every character with code at or below a space, including control
                // characters, not just spaces.
                s = s.lowercase(Locale.getDefault()).trim { it <= ' ' }

                s = s.replace(" +".toRegex(), " ")// remove double spaces
                // Single quotes are doubled as in SQL string literals, so "  My  File's " becomes
                // "my file''s".
                s = s.replace("'".toRegex(), "''")
            }
            return s
        }

    var finishReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // Registered through LocalBroadcastManager in onCreate, so only in-process broadcasts
            // with this action close the screen.
            if (intent.action == FINISH_ACTIVITY)
            {
                finishActivity()
            }
        }
    }
    private var mTextWatcher: TextWatcher? = object : TextWatcher
    {
        override fun afterTextChanged(s: Editable)
        {
            // Cached results are cleared on every edit, including when the text becomes empty.
            SdkWrapper.getInstance()?.fileHelper?.searchedFiles = null
            if (s.isNotEmpty())
            {
                // The normalised form is stored, while startSearch below gets the raw editable
                // text.
                SdkWrapper.getInstance()?.fileHelper?.searchString = searchString
                binding?.b?.visibility = View.VISIBLE
                showRecentSearchResults(false)
                if (s.isNotEmpty())
                {

                    startSearch(s.toString())
                    JioAnalyticUtil.logSearchEvent("Repo", App.getAppContext())
                }
            }
            else
            {
                // On empty text the result list is emptied and the recent-search list takes its
                // place.
                binding?.b?.visibility = View.INVISIBLE
                swapCursor(null)
                showRecentSearchResults(true)
            }
        }

        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int)
        {

        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int)
        {

        }
    }

    private var mOnRecentItemClickListener: RecentSearchViewHolder.SearchListener? = object : RecentSearchViewHolder.SearchListener
    {
        // The chosen term is written back to the recent list after the search starts, even though
        // it already came from that list.
        override fun onSearchSelected(searchString: String?)
        {
            startSearchFromRecentSearch(searchString)
            Util.storeRecentSearchList(App.getAppContext(), RECENT_SEARCH_RESULT, searchString)
        }
    }

    override fun takeActionForDeepLinks()
    {

    }

    override fun onLongPressMenuAction()
    {

    }

    override fun removeMultiSelectMode()
    {

    }

    override fun onActivityReenter(resultCode: Int, data: Intent)
    {
        super.onActivityReenter(resultCode, data)
        // The fragment is looked up again by TAG rather than trusting mFragment, which may be
        // stale after recreation.
        mFragment = supportFragmentManager.findFragmentByTag(TAG) as FilesCursorFragment?
        if (mFragment != null)
            mFragment?.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code is forwarded as this activity's own result; all other codes are
        // ignored here.
        if (resultCode == 6523)
            setResult(resultCode)
    }

    /**
     * method handles the back button.
     *
     * @param view
     */
    fun onClickSearchBackArrow(view: View?)
    {
        finish()
    }

    /**
     * method handles the cross button to clear edit text.
     *
     * @param view
     */
    fun onClickSearchCrossBtn(view: View?)
    {
        mFragment?.stopScroll()
        // If the fragment or its recycler view is null, nothing inside the post runs, so the text,
        // results and stored preference stay as they are.
        mFragment?.getRecyclerView()?.post {
            if (binding?.c?.text.toString() != "")
                // Clearing the text fires the TextWatcher's empty branch, which also clears
                // results and shows recent searches.
                binding?.c?.setText("")
            swapCursor(null)
            PreferencesManager.getOrCreate(this@FileSearchActivity)?.putString("app_files_search_text", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = FileSearchBinding.inflate(layoutInflater)
        binding?.root?.let { setContentView(it) }

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        binding?.b?.visibility = View.INVISIBLE

        // On recreation the fragment manager restores the fragment, so it is only found by TAG, to
        // avoid adding a second copy.
        if (savedInstanceState == null)
        {
            mFragment = FilesCursorFragment()
            supportFragmentManager.beginTransaction().add(ResourceIds.fragment_file_search_container,
               mFragment ?: FilesCursorFragment(), TAG).commit()
        }
        else
        {
            mFragment = supportFragmentManager.findFragmentByTag(TAG) as FilesCursorFragment?
        }

        addRecentSearchView()//add recent search list view

        // Must run after binding is inflated, because it attaches the listener to binding.c.
        setImeOptionsForSearch()//Set up soft keyboard in devices search button to hide it

        showKeyboardEditor()

        mUpdateReceiver = UpdateReceiver()
        val filter = IntentFilter()
        filter.addAction("action_update_search")
        JioUtils.registerReceiver(this, mUpdateReceiver, filter)

        mSearchHandler = SearchHandler(this)


        // The watcher is attached after mSearchHandler exists, because any text change calls
        // startSearch, which posts to it.
        binding?.c?.addTextChangedListener(mTextWatcher)
        // Search box

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter(FINISH_ACTIVITY))

        binding?.b?.setOnClickListener { v -> onClickSearchCrossBtn(v) }
        binding?.e?.setOnClickListener { v -> onClickSearchBackArrow(v) }

        val cursorLiveData = fileLoaderViewModel.value.cursorLiveData
        cursorLiveData.observe(this) {
            try {
                // Only pairs whose first value is 1 are handled; that is the value every fetchData
                // call here passes.
                if (it != null && it.first == 1) {
                    val cursor: Cursor? = it.second
                    // The sort-order argument carries a raw SQL probe of sqlite_master. It decides
                    // whether the file_search table still exists, since startSearch and onDestroy
                    // drop it.
                    val isTableExists = App.getAppContext()?.contentResolver?.query(FileProviderUris.getRaqQueryUri(),
                            null, null, null, "SELECT * FROM sqlite_master WHERE name ='file_search' and type='table'")
                    if (isTableExists != null && isTableExists.count > 0)
                    {
                        if (cursor != null && cursor.count != 0)
                        {
                            swapCursor(cursor)
                        }
                        else
                        {
                            swapCursor(null)
                        }
                    }
                    else
                    {
                        swapCursor(null)
                    }
                    // The probe cursor is closed here, while the result cursor is handed to the
                    // fragment through swapCursor.
                    isTableExists?.close()
                }

            }catch(e:Exception){
                JioLog.getStackTrace(e);
            }
        }
        val fileListLiveData = fileLoaderViewModel.value.fileListLiveData
        fileListLiveData.observe(this) {

        }
    }

    override fun onDestroy()
    {
        // Unregistered before super.onDestroy so no finish broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
        mUpdateReceiver?.let {
            unregisterReceiver(it)
            mUpdateReceiver = null
        }

        try
        {
            // cleanup the searchdatabase on destroy
            FileSearchCache.obtain(this)?.dropTable("file_search")
        }
        catch (e: Exception)
        {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
        }

        // Removes any pending delayed search so the handler does not fire after the table is
        // dropped.
        mSearchHandler?.removeMessages(0)
        mSearchHandler = null
        mFragment = null
        binding?.c?.setOnEditorActionListener(null)
        mTextWatcher = null
        mRecentSearchView?.cleanUpResources()
        mOnRecentItemClickListener = null

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume()
    {
        super.onResume()
        showKeyboardEditor()
    }

    // Trims before checking for emptiness, so whitespace-only text is not saved.
    fun saveRecentSearch()
    {
        binding?.c?.let { editText ->
            val searchString = editText.text.toString().trim { it <= ' ' }

            if (!TextUtils.isEmpty(searchString))
            {
                Util.storeRecentSearchList(App.getAppContext(), RECENT_SEARCH_RESULT, searchString)
            }
        }
    }

    /**
     * Custom update search receiver
     */
    inner class UpdateReceiver : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // Reads searchString at receive time and reloads with it, without the delay or table
            // drop done by startSearch.
            loadSearchResult(searchString)
        }
    }

    /**
     * Search handler.
     */
    class SearchHandler constructor(activity: FileSearchActivity) : Handler()
    {
        @JvmField
        var activityRef: WeakReference<FileSearchActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message)
        {
            super.handleMessage(msg)
            val searchActivity = activityRef.get()
            // don't search if the activity is gone
            if (searchActivity != null)
            {
                val searchString = searchActivity.searchString
                searchActivity.mFragment?.fireHighlighText(searchString)
                // Using the current text rather than the text at send time means only the latest
                // query is loaded when messages are replaced.
                searchActivity.loadSearchResult(searchString)
            }
        }

    }

    private fun loadSearchResult(searchString: String)
    {
        try {
            val pageResult = Bundle()
            pageResult.putString(USER_ENTERED_SEARCH_STRING, searchString)
            // The Bundle built above is not passed on; only the string reaches fetchData.
            fileLoaderViewModel.value.fetchData(1,searchString)

        }catch (e:Exception)
        {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }

    }

    private fun setImeOptionsForSearch()
    {
        binding?.c?.let { editText ->
            editText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                // hide keyboard on search
                if (actionId == EditorInfo.IME_NULL ||
                        actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    //Save recent search items
                    val searchString = editText.text.toString()
                    if (!TextUtils.isEmpty(searchString))
                    {
                        Util.storeRecentSearchList(App.getAppContext(), RECENT_SEARCH_RESULT, searchString)
                    }

                    Util.hideSoftKeyboard(this, editText)
                    return@OnEditorActionListener false
                }
                false
            })
        }
    }

    private fun showKeyboardEditor()
    {

        // The 500 ms delay runs the focus and keyboard logic after the window is shown. It is
        // called from both onCreate and onResume.
        Handler().postDelayed(object : Runnable
        {
            override fun run()
            {
                // Non-empty text means a search is shown, so the recent list and keyboard are
                // hidden instead.
                if (binding?.c?.text != null && TextUtils.isEmpty(binding?.c?.text.toString()))
                {
                    binding?.c?.requestFocus()
                    Util.showSoftKeyboard(this@FileSearchActivity, binding?.c)
                    showRecentSearchResults(true)
                }
                else
                {
                    showRecentSearchResults(false)
                    Util.hideSoftKeyboard(this@FileSearchActivity, binding?.c)
                }
            }
        }, 500)
    }

    fun showRecentSearchResults(showRecent: Boolean)
    {
        // The same adapter call both shows and hides the recent list, depending on showRecent.
        mRecentSearchView?.setAdapter(mOnRecentItemClickListener, showRecent)
    }

    /**
     * Start search.
     *
     * @param searchString the search string
     */
    private fun startSearch(searchString: String?)
    {
        if(null!= searchString){
            // A fetch is started at once, and the delayed handler message below loads again with
            // the current text.
            fileLoaderViewModel.value.fetchData(1,searchString)
        }

        showProgress()
        val cacheFileHelper = FileSearchCache.obtain(this)
        // A null cache yields -1, which falls into the final else and gives a factor of 1.
        val noOfMatches = cacheFileHelper?.countFiles() ?: -1
        var multiplyFactor = 1
        // larger caches get a longer delay before the search runs
        if (noOfMatches in 3000..3999)
        {
            multiplyFactor = 4
        }
        else if (noOfMatches in 4000..4999)
        {
            multiplyFactor = 6
        }
        else if (noOfMatches in 5000..5999)
        {
            multiplyFactor = 8
        }
        else if (noOfMatches >= 6000)
        {
            multiplyFactor = 10
        }
        else
        {
            multiplyFactor = 1
        }
        // For example, 4500 cached files give a factor of 6 and a 300 ms delay, 6000 or more give
        // 500 ms, and fewer than 3000 give 50 ms.
        val scrollDelay = (multiplyFactor * 50).toLong()

        try
        {
            // cleanup the searchdatabase before we serach on it.
            val searchCache = FileSearchCache.obtain(this)
            // The table is dropped before the delayed load; until it is recreated, the observer's
            // sqlite_master probe finds nothing and clears the list.
            searchCache?.dropTable("file_search")
        }
        catch (e: Exception)
        {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)

        }

        // Removing the pending message first debounces typing: each keystroke restarts the delay,
        // so only the last one triggers the handler.
        mSearchHandler?.removeMessages(0)
        mSearchHandler?.sendEmptyMessageDelayed(0, scrollDelay)
    }


    /**
     * Start search from recent search.
     *
     * @param searchString the search string
     */
    private fun startSearchFromRecentSearch(searchString: String?)
    {
        if (searchString != null && searchString.isNotEmpty())
        {
            //Set text to search view
            binding?.c?.let { editText ->
                editText.setText(searchString)
                editText.text?.let { text ->
                    editText.setSelection(text.length)
                }
            }
            //Enable cross button on edittext
            binding?.b?.visibility = View.VISIBLE
            //Hide recent search result
            showRecentSearchResults(false)
            //Search for
            if (searchString.length == 1)
            {
                startSearch(searchString)
            }
        }
        //Hide KeyBoard
        binding?.c?.let {
            // Runs whether or not a term was given, so the keyboard is hidden even for a null or
            // empty selection.
            Util.hideSoftKeyboard(this@FileSearchActivity, it)
        }
    }

    private fun showProgress()
    {
        // Progress is shown only when a fragment exists, matching swapCursor, which hides it only
        // in that case.
        if (mFragment != null)
        {
            binding?.f?.visibility = View.VISIBLE
            mFragment?.showProgress()
        }
    }

    private fun hideProgress()
    {
        binding?.f?.visibility = View.GONE
    }

    private fun swapCursor(cursor: Cursor?)
    {
        if (mFragment != null)
        {
            mFragment?.swapCursor(cursor)
            // Any cursor swap, including null, ends the progress state.
            hideProgress()
        }
    }

    fun finishActivity()
    {
        // Sets this fixed result code for the caller before closing.
        setResult(7893)
        finish()
    }

    companion object
    {

        const val FINISH_ACTIVITY = "finish_activity"
        // canonicalName is null for local or anonymous classes, so the literal fallback keeps TAG
        // non-null for fragment lookup and logging.
        private val TAG: String = FileSearchActivity::class.java.canonicalName ?: "FileSearchActivity"
    }

}
