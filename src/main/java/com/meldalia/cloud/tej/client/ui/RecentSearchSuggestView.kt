/*
 * Inflates a recent-search layout into itself at construction and, on request, fills its list with
 * the stored searches of one type. setAdapter first shows or hides the list. Only when the list is
 * visible does it set a layout manager, load the stored array for mRecentSearchType through Util,
 * reverse it and pass it with the click listener to a RecentListAdapter. cleanUpResources drops
 * the binding, after which every binding call here quietly does nothing.
 */
package com.meldalia.cloud.tej.client.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.common.Util
import java.util.Collections
import unnamed.RecentListAdapter
import unnamed.RecentSearchBinding
import com.meldalia.cloud.tej.client.frag.holder.RecentSearchViewHolder

/**
 * Only a code-side constructor taking a search type exists, so the view is not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class RecentSearchSuggestView(private val mContext: Context,
                              private val mRecentSearchType: String) : FrameLayout(mContext) {

    private var mAdapter: RecentListAdapter? = null
    var binding: RecentSearchBinding? = null

    init {
        initView(mContext)
    }

    private fun initView(context: Context) {
        binding = RecentSearchBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun showRecentSearches(isVisible: Boolean) {
        if (isVisible) {
            binding?.recentSearchList?.visibility = View.VISIBLE
        } else {
            binding?.recentSearchList?.visibility = View.GONE
        }
    }

    fun setAdapter(onSearchItemClickListener: RecentSearchViewHolder.SearchListener?, isVisible: Boolean) {
        showRecentSearches(isVisible)
        if (isVisible) {
            binding?.recentSearchList?.layoutManager = WrapContentLinearLayoutManager(mContext)
            // Stored recent searches of this type, shown newest first
            val arrayRecentSearch = Util.getRecentlySearchedArray(mContext, mRecentSearchType)
            // On a null or empty array no adapter is set, so any adapter from an earlier call
            // stays in place.
            if (arrayRecentSearch != null && arrayRecentSearch.isNotEmpty()) {
                Collections.reverse(arrayRecentSearch)
                mAdapter = RecentListAdapter(arrayRecentSearch, mContext, onSearchItemClickListener)
                binding?.recentSearchList?.adapter = mAdapter
            }
        }
    }

    companion object {
        const val RECENT_SEARCH_RESULT = "recentSearchResults"
        const val BOARD_RECENT_SEARCH_RESULT = "boardRecentSearchResults"
    }

    fun cleanUpResources() {
        binding = null
    }
}
