/*
 * Shows a list of folders for a move action and narrows it by a case-insensitive title search.
 * getFilter hands out a FileFilter holding a copy of the folder list taken at that call. The
 * filter matches titles on the filter thread, then refills the adapter's own filtered list and
 * redraws everything.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.system.IFile;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.FolderMoveViewHolder;
import unnamed.ItemFileMoveBinding;

public class FileMoveAdapter extends RecyclerView.Adapter<FolderMoveViewHolder> implements Filterable {
    private final List<IFile> mFolderList;
    private final Activity mContext;
    private final List<IFile> mFilteredFolderList;
    private final FolderMoveViewHolder.OnFolderClickListener mClickListener;

    public FileMoveAdapter(Activity context, List<IFile> folderList, FolderMoveViewHolder.OnFolderClickListener listener) {
        this.mContext = context;
        this.mFolderList = folderList;
        // A separate copy, so filtering can clear and refill it without touching the list passed
        // in.
        this.mFilteredFolderList = new ArrayList<>(folderList);
        this.mClickListener = listener;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter with a fresh snapshot, so folders added to the source list
        // afterwards are searched only by filters obtained later.
        return new FileFilter(this, mFolderList);
    }

    @Override
    public int getItemCount() {
        return mFilteredFolderList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FolderMoveViewHolder holder, int position) {
        holder.bind(mFilteredFolderList.get(position));
    }

    @NonNull
    @Override
    public FolderMoveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFileMoveBinding binding = ItemFileMoveBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
        );
        return new FolderMoveViewHolder(mContext, binding, mClickListener);
    }

    public static class FileFilter extends Filter {
        public final FileMoveAdapter adapter;
        public final List<IFile> allFolders;
        public final List<IFile> filteredFolders;

        public FileFilter(final FileMoveAdapter adapter, final List<IFile> folders) {
            this.adapter = adapter;
            allFolders = new LinkedList<>(folders);
            filteredFolders = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // clear old contents
            filteredFolders.clear();
            final FilterResults results = new FilterResults();

            // constraint must be non-null, and an empty one restores every folder. Otherwise a
            // folder matches when its lowercased title contains the lowercased constraint, so
            // "Pho" matches "My Photos".
            if (constraint.length() == 0) {
                filteredFolders.addAll(allFolders);
            } else {
                for (final IFile folder : allFolders) {
                    if (folder.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredFolders.add(folder);
                    }
                }
            }

            // results.values is this filter's own ArrayList, which is why publishResults can cast
            // it. The same list is cleared and reused on the next run.
            results.values = filteredFolders;
            results.count = filteredFolders.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. The adapter's list is replaced in place, and
            // notifyDataSetChanged is used because rows may be added or removed anywhere.
            adapter.mFilteredFolderList.clear();
            adapter.mFilteredFolderList.addAll((ArrayList<IFile>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
