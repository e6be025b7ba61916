/*
 * Binds picker entries for storage locations to reusable grid cells. Cloud and Native entries show
 * the resolved app's icon and label. Audio, Videos, Images and Downloads entries show a font icon,
 * the category name and a pluralised file count. getView fills a cached ItemViewHolder and first
 * sets every child view's visibility for the item's group. It then runs a second pass that picks
 * the category icon, and for Downloads replaces the label and count.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.picker.common.StorageType;

import java.util.ArrayList;

import jio.cloud.drive.R;

import unnamed.ItemViewHolder;
import unnamed.StorageItem;

public class StorageAdapter extends ArrayAdapter<StorageItem>
{
    private Context context;
    private int layoutItem;
    /**
     * getView reads rows from this list by position instead of through getItem.
     */
    private ArrayList<StorageItem> items;
    private LayoutInflater inflater;
    private Resources res;

    public StorageAdapter(Context context, int resource, ArrayList<StorageItem> items) {
        super(context, resource, items);
        this.context = context;
        this.layoutItem = resource;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );

        res = context.getResources();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        ItemViewHolder holder;
        // A new cell is inflated and its child views are looked up once and kept as the tag. A
        // recycled cell reuses that holder, so each branch below must set every view's visibility,
        // or the cell keeps the state of the item that last used it.
        if (convertView == null) {

            rowView = inflater.inflate(layoutItem, parent, false);
            holder = new ItemViewHolder();
            rowView.setTag(holder);

            holder.image = (ImageView) rowView.findViewById(R.id.picker_grid_image);
            holder.icon = (ShapeFontButton) rowView.findViewById(R.id.picker_grid_icon);
            holder.status = (ShapeFontButton) rowView.findViewById(R.id.picker_grid_status);
            holder.type = (ShapeFontButton) rowView.findViewById(R.id.picker_grid_type);
            holder.label = (TextView) rowView.findViewById(R.id.picker_item_label);
            holder.sublabel = (TextView) rowView.findViewById(R.id.picker_item_sublabel);
        } else {
            rowView = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The image is resized to 75 by 75 pixels on every bind, because layout params are in
        // pixels.
        holder.image.getLayoutParams().width = 75;
        holder.image.getLayoutParams().height = 75;

        StorageItem item = items.get(position);

        // A type with no case here leaves the holder's views exactly as recycled.
        switch(item.type)
        {
            case Cloud:
            case Native:
            {
                holder.image.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.INVISIBLE);
                holder.status.setVisibility(View.INVISIBLE);
                holder.type.setVisibility(View.INVISIBLE);
                holder.label.setVisibility(View.VISIBLE);
                holder.sublabel.setVisibility(View.GONE);

                // Cloud and Native items must carry a ResolveInfo. Both the icon and the label are
                // resolved through the package manager on every bind.
                ResolveInfo resolveInfo = item.resolveInfo;
                holder.image.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
                holder.label.setText(resolveInfo.loadLabel(context.getPackageManager()).toString());
            }
            break;

            case Audio:
            case Videos:
            case Images:
            case Downloads:
            {
                holder.image.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.INVISIBLE);
                holder.type.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.VISIBLE);
                holder.sublabel.setVisibility(View.VISIBLE);

                // The label is the enum constant's name, for example "Images".
                holder.label.setText(item.type.name());
                // The count both selects the plural form and fills the format argument. For
                // example, 1 picks the "one" form and 12 picks "other" with 12 inserted.
                holder.sublabel.setText(res.getQuantityString(R.plurals.picker_num_files, item.count, item.count));

            }
            break;
        }
        // Downloads is handled last. It replaces the label with the storage title, blanks the
        // count line and hides the type badge, so its count is never shown.
        if (item.type == StorageType.Images) {
            holder.type.setIconText(context.getString(R.string.icon_photos));
        } else if (item.type == StorageType.Videos) {
            holder.type.setIconText(context.getString(R.string.icon_video));
        } else if(item.type == StorageType.Audio) {
            holder.type.setIconText(context.getString(R.string.icon_audio));
        } else if(item.type == StorageType.Downloads) {
            holder.label.setText(context.getString(R.string.picker_title_storage));
            holder.sublabel.setText("");
            holder.type.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }
}
