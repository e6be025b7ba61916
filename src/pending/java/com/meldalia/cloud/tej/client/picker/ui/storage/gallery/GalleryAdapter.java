/*
 * Shows media folders as grid cells. Each cell holds the folder name, a localized file count and a
 * cover image loaded from the folder's cover path. The status and type badges are hidden, since a
 * folder cell shows no selection state. Rows are recycled through an ItemViewHolder kept in each
 * view's tag.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.ItemViewHolder;
import unnamed.MediaFolder;

/**
 * Adapter to load gallery entries
 */
public class GalleryAdapter extends ArrayAdapter<MediaFolder> {

    /**
     * The same array is handed to the superclass, so positions passed to getView index into it
     * directly.
     */
    private MediaFolder[] items;
    private int layoutItem;            // layout for list item
    private Resources res;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    public GalleryAdapter(Context context, int layoutItem, MediaFolder[] items) {
        super(context, layoutItem, items);
        this.layoutItem = layoutItem;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept for getQuantityString, which formats the per-folder file count.
        res = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // Only fresh rows are inflated and looked up. Recycled rows get their holder back from the
        // tag.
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

        // Every visibility is set on each bind so a recycled cell never keeps badges from an
        // earlier item.
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(View.INVISIBLE);
        holder.typeView.setVisibility(View.INVISIBLE);
        holder.labelView.setVisibility(View.VISIBLE);
        holder.sublabelView.setVisibility(View.VISIBLE);

        MediaFolder item = items[position];

        holder.labelView.setText(item.getName());
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, a count of 1 selects the singular form in English and 5 the plural one.
        holder.sublabelView.setText(res.getQuantityString(R.plurals.picker_num_files,
                item.getCount(), item.getCount()));

        String url = "file://" + item.getCoverPath();
        url = Uri.parse(url).toString();
        Util.loadImage(url, holder.imageView, ImageView.ScaleType.CENTER_CROP, null, holder.imageView.getContext(), false,
                ContextCompat.getDrawable(App.getAppContext(), R.drawable.transparent_drawable), false, true);
        return convertView;
    }
}
