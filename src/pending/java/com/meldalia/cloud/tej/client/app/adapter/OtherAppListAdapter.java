/*
 * List adapter that shows each app entry as an icon and a title. It reuses recycled row views by
 * caching their child views in a holder stored as the view tag.
 */
package com.meldalia.cloud.tej.client.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.OtherApp;

public class OtherAppListAdapter extends ArrayAdapter<OtherApp> {
   public  OtherAppListAdapter(Context context, List<OtherApp> resource) {
         // Layout id 0 is passed because getView inflates its own row layout.
         super(context, 0, resource);
       }
    public static class ViewHolder {
        private ImageView icon;
        private TextView title;
    }


   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;

       // A new row inflates the layout and caches its two child views in the tag. A recycled row
       // takes the cached holder back, which skips the findViewById lookups.
       if (convertView == null) {
            convertView =
                   LayoutInflater.from(getContext()).inflate(R.layout.other_app_list_item, parent, false);
           holder = new ViewHolder();
           holder.icon = convertView.findViewById(R.id.app_icon);
           holder.title =  convertView.findViewById(R.id.other_app_list);
           convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }
        // Icon and title are set on every call, so no value from the row's previous item stays
        // visible.
        OtherApp otherApp = getItem(position);
        holder.icon.setImageDrawable(otherApp.icon);
       holder.title.setText(otherApp.title);
       return convertView;
     }
 }
