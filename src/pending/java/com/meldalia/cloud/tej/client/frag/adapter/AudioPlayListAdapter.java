/*
 * Lists the audio files of a play list; each row shows a thumbnail or a fallback audio icon, the
 * title, and an indicator on the file that is currently active. setActiveMedia moves that
 * indicator by rebinding the old and new rows, found by list position through IFile equality.
 * Thumbnails load through Util.loadThumbnail, whose Glide listener swaps between the image and the
 * font icon. A row tap passes its file to the OnItemClickListener.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallelia.jio.jiosdk.system.IFile;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.common.Util;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.Logger;
import unnamed.ItemAudioPlayListBinding;

public class AudioPlayListAdapter extends RecyclerView.Adapter<AudioPlayListAdapter.ItemViewHolder> {

    private static final String TAG = "AudioPlayListAdapter";

    private final Context mContext;
    private final List<IFile> mPlayList;
    private final AudioPlayListAdapter.OnItemClickListener mClickListener;
    private IFile mActiveMedia;

    public AudioPlayListAdapter(Context context, List<IFile> list, AudioPlayListAdapter.OnItemClickListener listener) {
        this.mContext = context;
        this.mPlayList = list;
        this.mClickListener = listener;
    }

    private void loadFileIcon(final Context context, final IFile file, final ImageView thumbnail, final ShapeFontButton fontIcon) {
        Logger.debug(TAG, "loadFileIcon: for " + file.getId() + "/" + file.getTitle());
        // The file id is stored as the view's tag so that bind can skip reloading when a recycled
        // row shows the same file again.
        thumbnail.setTag(file.getId());

        Util.loadThumbnail(file, "?size=s", thumbnail, ImageView.ScaleType.CENTER_CROP, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                Logger.debug(TAG, "loadFileIcon: onException " + (file == null ? "-" : file.getId() + "/" + file.getTitle()) + " " + (e != null ? e.toString() : "-"));
                fontIcon.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.INVISIBLE);
                fontIcon.setIconText(context.getResources().getString(R.string.icon_audio));
                fontIcon.setIconColorBackgroundRes(R.color.iconSecondary_overlay_80);
                fontIcon.setIconColorRes(R.color.paletteOther);
                // Returning false leaves Glide's default handling of the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Logger.debug(TAG, "onResourceReady: " + file.getId() + "/" + file.getTitle() + " " + resource);
                // On success the font icon is removed from the layout and the thumbnail is shown,
                // undoing any earlier failure state on a reused row.
                fontIcon.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                return false;
            }
        }, context, null, false, true);
    }

    @Override
    public int getItemCount() {
        return mPlayList.size();
    }

    public int getPosition(IFile file) {
        // Uses IFile.equals; returns -1 when the file is absent, or when it is null and the list
        // holds no null entry.
        return mPlayList.indexOf(file);
    }

    public void setActiveMedia(IFile file) {
        // Setting the same file again does nothing, so nothing is redrawn.
        if (mActiveMedia != null && mActiveMedia.equals(file)) {
            return;
        }
        // The previous position is read before the field changes. Both rows are then rebound so
        // the indicator moves, for example from row 3 to row 0.
        final int prePosition = getPosition(mActiveMedia);
        mActiveMedia = file;
        notifyItemChanged(getPosition(mActiveMedia));
        if (prePosition != -1) {
            notifyItemChanged(prePosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(mPlayList.get(position), mClickListener);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAudioPlayListBinding binding = ItemAudioPlayListBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
        );
        return new ItemViewHolder(binding);
    }

    public interface OnItemClickListener {
        void onItemClick(IFile item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ShapeFontButton fontIcon;
        public TextView titleView;
        public TextView selectedIndicator;

        public ItemViewHolder(ItemAudioPlayListBinding binding) {
            super(binding.getRoot());
            thumbnail = binding.thumbnail;
            fontIcon = binding.fontIcon;
            titleView = binding.title;
            selectedIndicator = binding.activeIndicator;
        }

        public void bind(final IFile file, final OnItemClickListener listener) {
            if (file == null) {
                return;
            }
            final Object tag = thumbnail.getTag();
            // A row recycled for the same file keeps its loaded thumbnail; a new id or an untagged
            // view starts a load.
            if (tag == null || !tag.equals(file.getId())) {
                loadFileIcon(itemView.getContext(), file, thumbnail, fontIcon);
            }
            final String title = file.getTitle();
            titleView.setText(title != null ? title : "");
            // Compared through equals, so the indicator follows the same file identity that
            // getPosition uses.
            final boolean selected = file.equals(mActiveMedia);
            selectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind so a recycled row reports the file it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(file);
                }
            });
        }
    }
}
