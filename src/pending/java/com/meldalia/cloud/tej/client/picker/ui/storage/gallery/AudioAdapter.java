package com.meldalia.cloud.tej.client.picker.ui.storage.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meldalia.cloud.tej.client.picker.bean.MediaItem;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.FileActionCallback;
import unnamed.ItemViewHolder;
import unnamed.MediaFolder;

/**
 * Adapter to load audio files
 */
public class AudioAdapter extends ArrayAdapter<MediaItem> {

    /**
     * Supplies the item list. The same list is also passed to the ArrayAdapter superclass, so
     * getCount and getView index the same items.
     */
    private MediaFolder gallery;
    private int layoutItem;            // layout for list item
    /**
     * Static, so every construction replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater = null;
    private List<MediaItem> media;
    /**
     * Cast to FileActionCallback in getView, so passing a Context that does not implement it
     * throws ClassCastException on the first bind.
     */
    private Context context;

    public AudioAdapter(Context context, int layoutItem, MediaFolder gallery) {
        super(context, layoutItem, gallery.getItems());
        media = gallery.getItems();
        this.context = context;
        this.layoutItem = layoutItem;
        this.gallery = gallery;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // Inflation and findViewById run only for new rows. Recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutItem, parent, false);
            holder = new ItemViewHolder();

            convertView.setTag(holder);

            holder.imageView = convertView.findViewById(R.id.picker_grid_image);
            holder.iconView = convertView.findViewById(R.id.picker_grid_icon);
            holder.statusView = convertView.findViewById(R.id.picker_grid_status);
            holder.typeView = convertView.findViewById(R.id.picker_grid_type);
            holder.labelView = convertView.findViewById(R.id.picker_item_label);
            holder.sublabelView = convertView.findViewById(R.id.picker_item_sublabel);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled row may still carry state from
        // another item.
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.labelView.setVisibility(View.VISIBLE);

        MediaItem item = media.get(position);


        holder.labelView.setText(item.name);

        String url = "file://" + item.path;
        Uri uri = Uri.parse(url);
        boolean selected = ((FileActionCallback) context).isSelected(uri);
        boolean queued = ((FileActionCallback) context).isQueued(uri);
        // Selection wins over queueing: an item that is both gets the check icon, not the
        // uploading one.
        if (selected || queued) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setIconText(context.getString(selected ? R.string.icon_check : R.string.icon_file_Uploading));
        } else {
            holder.statusView.setVisibility(View.GONE);
        }


        holder.typeView.setIconText(context.getString(R.string.icon_audio));
        holder.iconView.setIconText(context.getString(R.string.icon_small_files));


        return convertView;
    }
}
