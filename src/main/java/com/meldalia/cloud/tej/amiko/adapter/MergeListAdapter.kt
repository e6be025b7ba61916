/*
 * Adapts a cursor of merge suggestions into a RecyclerView list. Each new row inflates a
 * MergeSuggestionListItemBinding and wraps it in a ContactMergeViewHolder, and binding hands the
 * current cursor row to that holder together with the click listener and fragment manager given to
 * the constructor.
 */
package com.meldalia.cloud.tej.amiko.adapter

import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment
import unnamed.ContactMergeViewHolder
import unnamed.MergeSuggestionListItemBinding

class MergeListAdapter(
    private val activity: Activity,
    cursor: Cursor?,
    internal val listener: MergeListFragment.MergeItemClickListener,
    private val fragmentManager: FragmentManager
) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(cursor) {

    /**
     * Reassigned on every onCreateViewHolder call, so it only refers to the most recently inflated
     * row, not to any particular bound row.
     */
    lateinit var binding: MergeSuggestionListItemBinding
    val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(activity)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding =
            MergeSuggestionListItemBinding.inflate(LayoutInflater.from(activity), parent, false)

        return ContactMergeViewHolder(activity, binding)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor?) {
        val mergeViewHolder = viewHolder as ContactMergeViewHolder
        // With a null cursor the holder is left as it was, showing whatever it last displayed.
        if (cursor != null) {
            mergeViewHolder.bind(cursor, listener, fragmentManager)
        }
    }


}
