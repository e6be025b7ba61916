/*
 * Binds an array of FileItem entries to picker grid cells. Each cell shows the name and formatted
 * size, plus a thumbnail for images and videos or a font icon for folders, audio and other files.
 * On every bind, the upload state of the file's path is read from the hosting context through
 * FileActionCallback. That context must therefore implement that interface, and the status badge
 * shows whether the file is uploaded or still uploading.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.files;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.picker.common.MediaType;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.FileActionCallback;
import unnamed.FileItem;
import unnamed.ItemViewHolder;

public class FileAdapter extends ArrayAdapter<FileItem>
{
    private Context context;
    private int layoutItem;
    /**
     * getView indexes this array directly by position.
     */
    private FileItem[] items;
    /**
     * The inflater is static, so each constructor call replaces the one every instance uses.
     */
    private static LayoutInflater inflater;
    private Resources res;

    public FileAdapter(Context context, int resource, FileItem[] items)
    {
        super(context, resource, items);
        this.items = items;
        this.context = context;
        layoutItem = resource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );

        res = context.getResources();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        ItemViewHolder holder;
        // Views are looked up only when a cell is first inflated. This includes the cell container
        // whose background is recoloured for non-media items.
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
            holder.cell = (ViewGroup) rowView.findViewById(R.id.picker_grid_cell);
        } else {
            rowView = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }

        FileItem item = items[position];

        holder.label.setVisibility(View.VISIBLE);
        holder.sublabel.setVisibility(View.VISIBLE);

        holder.label.setText(item.name);
        // The size text is the default sublabel. Folders overwrite it below with their child
        // count.
        holder.sublabel.setText(Util.formatFileSize(context, item.sizeInBytes));

        if((item.type == MediaType.Images) || (item.type == MediaType.Video)) {

            holder.image.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.type.setVisibility(View.VISIBLE);

            Uri thumbUri = Uri.parse("file://" + (!TextUtils.isEmpty(item.thumb) ? item.thumb : item.path));
            holder.image.setDrawingCacheEnabled(true);

            Drawable transparentDrawable = ContextCompat.getDrawable(context, R.drawable.transparent_drawable);
            // The image is loaded through Util.loadThumbnail with centre-crop scaling and a
            // transparent drawable.
            Util.loadThumbnail(thumbUri.toString(), holder.image, ImageView.ScaleType.CENTER_CROP, null, holder.image.getContext(), false, transparentDrawable, false, true);


            // Only Images and Video can reach this switch, because the enclosing condition admits
            // just those two.
            switch (item.type)
            {
                case Images:
                    holder.type.setIconText(context.getString(R.string.icon_photos));
                    break;

                case Video:
                    holder.type.setIconText(context.getString(R.string.icon_video));
                    break;
            }
        }
        else {

            holder.image.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.INVISIBLE);

            // The folder check comes before the audio check. A directory whose name gives it the
            // Audio type still gets the folder icon, the white-on-gray colours and the child
            // count.
            if(item.isFolder) {

                holder.icon.setIconText(context.getString(R.string.icon_folder_Large_Line));
                holder.icon.setIconColor(context.getResources().getColor(android.R.color.white));
                holder.icon.setPadding(10, 10, 10, 10);
                holder.cell.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));

                // The child count selects the plural form and fills the number, for example 0
                // items or 7 items.
                holder.sublabel.setText(res.getQuantityString(R.plurals.picker_num_items, item.itemCount, item.itemCount));
            } else if(item.type == MediaType.Audio) {

                holder.icon.setIconText(context.getString(R.string.icon_audio));
                holder.icon.setIconColor(context.getResources().getColor(android.R.color.black));
                holder.icon.setPadding(20, 20, 20, 20);
                holder.cell.setBackgroundColor(context.getResources().getColor(R.color.paletteCall2Action));
            } else {
                holder.icon.setIconText(context.getString(R.string.icon_small_files));
                holder.icon.setIconColor(context.getResources().getColor(android.R.color.black));
                holder.icon.setPadding(20, 20, 20, 20);
                holder.cell.setBackgroundColor(context.getResources().getColor(R.color.paletteCall2Action));
            }
        }

        // The upload lookup uses the real path, not the thumbnail path. The cast fails with
        // ClassCastException if the context does not implement FileActionCallback.
        Uri uri = Uri.parse("file://" + item.path);
        boolean isUploaded = ((FileActionCallback) context).isUploaded(uri);
        boolean isUploading = ((FileActionCallback) context).isUploading(uri);
        if(isUploaded || isUploading) {
            holder.status.setVisibility(View.VISIBLE);
            // Uploaded takes priority, so if both flags are true the check icon is shown.
            holder.status.setIconText(context.getString((isUploaded ? R.string.icon_check : R.string.icon_file_Uploading)));
        } else {
            holder.status.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }
}
