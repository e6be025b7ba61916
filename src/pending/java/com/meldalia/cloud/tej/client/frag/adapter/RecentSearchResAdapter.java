/*
 * Shows recent search strings in a RecyclerView, one RecentSearchResViewHolder per string. Each
 * holder is built from a generated binding and given the context and item click listener. The list
 * is shared with the caller rather than copied, and destroy drops every held reference when the
 * owner is done.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.RecentSearchResBinding;
import unnamed.RecentSearchResViewHolder;

public class RecentSearchResAdapter extends RecyclerView.Adapter<RecentSearchResViewHolder> {

    private List<String> mRecentList;
    private Context mContext;
    private RecentSearchResViewHolder.RecentSearchItemClickListener mItemClickedListener;

    public RecentSearchResAdapter(List<String> recentList, Context mContext, RecentSearchResViewHolder.RecentSearchItemClickListener itemClicked){
        // Keeps the caller's list by reference, so caller edits appear here once the adapter is
        // notified.
        this.mRecentList = recentList;
        this.mContext = mContext;
        this.mItemClickedListener = itemClicked;
    }

    /**
     * After this call, item counting, binding and holder creation would all hit null fields. It
     * must therefore run only once the adapter is no longer attached to a RecyclerView.
     */
    public void destroy(){
        mRecentList = null;
        mContext = null;
        mItemClickedListener = null;
    }

    @Override
    public int getItemCount() {
        return mRecentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentSearchResViewHolder holder, int position) {
        holder.bind(mRecentList.get(position));
    }

    @NonNull
    @Override
    public RecentSearchResViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        RecentSearchResBinding binding = RecentSearchResBinding.inflate(layoutInflater, parent, false);
        return new RecentSearchResViewHolder(mContext, binding, mItemClickedListener);
    }
}
