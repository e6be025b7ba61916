package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/**
 * A search field that opens over the screen's title bar (the move screen's folder search). The
 * query listener hears every change of the text and the search key; the view listener hears when
 * the field opens and closes. Closing clears the text.
 */
class JioSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
    }

    interface SearchViewListener {
        fun onSearchOpened()
        fun onSearchClosed()
    }

    private val input = EditText(context)
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: SearchViewListener? = null
    private var open = false

    init {
        input.isSingleLine = true
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
        input.doAfterTextChanged { if (open) queryListener?.onQueryTextChange(it?.toString()) }
        input.setOnEditorActionListener { view, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH && queryListener?.onQueryTextSubmit(view.text.toString()) == true
        }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    fun isSearchOpen(): Boolean = open

    /** Opens the field with the focus in it; animate is taken for the callers' form (no animation here). */
    fun showSearch(animate: Boolean) {
        if (open) return
        open = true
        visibility = VISIBLE
        input.requestFocus()
        searchViewListener?.onSearchOpened()
    }

    fun closeSearch() {
        if (!open) return
        open = false
        input.text = null
        visibility = GONE
        searchViewListener?.onSearchClosed()
    }
}
