/*
 * Fills a RecyclerView with recent IFile entries from the adapter's own copy of the list. Each
 * RecentFilesViewHolder is built from a generated binding plus the activity and click listener.
 * Binding passes the item at the position. Attach and detach events go to the matching holder
 * methods, and recycling calls destroy on the holder's item view.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.system.IFile;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecentFilesBinding;
import unnamed.RecentFilesClickListener;
import unnamed.RecentFilesViewHolder;

public class RecentFilesAdapter extends RecyclerView.Adapter<RecentFilesViewHolder> {

    private List<IFile> mAdapterList;
    private Activity mContext;
    private RecentFilesClickListener mClickListener;
    /**
     * Refers only to the binding from the latest onCreateViewHolder call. Each new holder
     * overwrites it, so it does not track any particular visible row.
     */
    public RecentFilesBinding binding;

    public RecentFilesAdapter(Activity context, List<IFile> recentList,
                              RecentFilesClickListener recentFileClickListener){
        this.mContext = context;
        // Copies the caller's list, so the argument must be non-null, and later edits by the
        // caller are not seen here.
        this.mAdapterList = new ArrayList<>(recentList);
        this.mClickListener = recentFileClickListener;
    }

    /**
     * Returns the live internal list; mutations through it need a notify call to redraw.
     */
    public List<IFile> getAdapterList() {
        return mAdapterList;
    }

    @Override
    public int getItemCount() {
        return mAdapterList != null ? mAdapterList.size() : 0;
    }

    /**
     * Clears and refills in place without notifying observers. Passing the list from
     * getAdapterList leaves it empty, because clear runs first.
     */
    public void setAdapterList(List<IFile> adapterList) {
        mAdapterList.clear();
        mAdapterList.addAll(adapterList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentFilesViewHolder holder, int position) {
        holder.bind(mAdapterList.get(position));
    }

    @NonNull
    @Override
    public RecentFilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself.
        binding = RecentFilesBinding.inflate(layoutInflater, parent, false);
        return new RecentFilesViewHolder(binding,mContext,mClickListener);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecentFilesViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecentFilesViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull RecentFilesViewHolder holder) {
        super.onViewRecycled(holder);
        holder.destroy(holder.itemView);
    }
}
