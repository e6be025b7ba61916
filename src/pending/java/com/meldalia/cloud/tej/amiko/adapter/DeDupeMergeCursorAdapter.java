/*
 * Binds rows of a cursor of merge candidates to view holders built on a generated view binding.
 * onCreateViewHolder inflates a DeDupeMergeBinding and wraps it in a DeDupeMergeViewHolder.
 * onBindViewHolder passes the cursor, the merge listener and the fragment manager given to the
 * constructor on to that holder's bind method, which fills the row.
 */
package com.meldalia.cloud.tej.amiko.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment;

import unnamed.CursorItemViewHolder;
import unnamed.DeDupeMergeBinding;
import unnamed.DeDupeMergeViewHolder;

public class DeDupeMergeCursorAdapter extends CursorRecyclerAdapter<CursorItemViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private FragmentManager mFragmentManager;
    public DeDupeMergeBinding binding;
    private MergeListFragment.MergeListener mListener;

    public DeDupeMergeCursorAdapter(Activity context, @Nullable Cursor cursor,
                                    MergeListFragment.MergeListener mListener,
                                    FragmentManager fragmentManager) {

        // The cursor, which may be null, is handed to the CursorRecyclerAdapter base class.
        super(cursor);
        mLayoutInflater = LayoutInflater.from(context);
        this.mActivity = context;
        this.mListener = mListener;
        this.mFragmentManager = fragmentManager;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DeDupeMergeViewHolder instances.
     */
    @Override
    public void onBindViewHolder(CursorItemViewHolder holder, Cursor cursor) {
       ((DeDupeMergeViewHolder)holder).bind(cursor,mListener, mFragmentManager);
    }

    @Override
    public CursorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // binding is public and is replaced on every inflation, so it refers only to the row
        // created most recently.
        binding = DeDupeMergeBinding.inflate(
                LayoutInflater.from(mActivity), parent, false);
        return new DeDupeMergeViewHolder(mActivity, binding);

    }
}
