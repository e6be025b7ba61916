/*
 * Fills a RecyclerView grid with IFile entries from the adapter's own copy of the list.
 * onCreateViewHolder inflates the grid item layout and gives each MyFilesViewHolder the activity
 * and click listener. onBindViewHolder passes the item at the bound position. Attach and detach
 * events go to the matching holder methods, and recycling calls destroy on the holder's item view.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.system.IFile;

import java.util.ArrayList;
import java.util.List;

import jio.cloud.drive.R;

import unnamed.MyFilesClickListener;
import unnamed.MyFilesViewHolder;

public class MyFilesAdapter extends RecyclerView.Adapter<MyFilesViewHolder> {

    public static final int TYPE_MY_FILES_GRID_VIEW = 103;

    private List<IFile> mAdapterList;
    private Activity mContext;
    private MyFilesClickListener mClickListener;

    public MyFilesAdapter(Activity context, List<IFile> myFilesList,
                          MyFilesClickListener myFileClickListener){
        this.mContext = context;
        // Copies the caller's list, so later edits to it do not change the adapter. The argument
        // must be non-null, or the ArrayList constructor throws.
        this.mAdapterList = new ArrayList<>(myFilesList);
        this.mClickListener = myFileClickListener;
    }

    /**
     * Returns the live internal list, so a caller that mutates it must notify the adapter itself.
     */
    public List<IFile> getAdapterList() {
        return mAdapterList;
    }

    @Override
    public int getItemCount() {
        return mAdapterList != null ? mAdapterList.size() : 0;
    }

    /**
     * Replaces the contents in place without notifying observers, so callers must call a notify
     * method afterward. Passing the list from getAdapterList empties it, because clear runs before
     * addAll reads it.
     */
    public void setAdapterData(List<IFile> myFileList) {
        mAdapterList.clear();
        mAdapterList.addAll(myFileList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyFilesViewHolder holder, int position) {
        holder.bind(mAdapterList.get(position));
    }

    @NonNull
    @Override
    public MyFilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Every view type gets the same grid layout. attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = inflater.inflate(R.layout.my_files_grid_item_layout, parent, false);
        return new MyFilesViewHolder(view, mContext, mClickListener);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyFilesViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyFilesViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull MyFilesViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling hands destroy the holder's own item view before the holder is reused for
        // another position.
        holder.destroy(holder.itemView);
    }
}
