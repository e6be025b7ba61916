/*
 * Shows restore devices in a list, each with a name and a check icon driven by a map from
 * appdeviceid to checked state. When a device has no name, getView looks it up in the restore
 * device table by device key. The data list and the checked map are static and set by the
 * constructor, so getCheckedDevices can be called without an instance. Constructing another
 * adapter replaces what every instance, and getCheckedDevices, reads.
 */
package com.meldalia.cloud.tej.amiko.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.contact.restore.Device;
import com.meldalia.cloud.tej.client.fonticon.FontView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.R;

import unnamed.RestoreDbContract;

public class RestoreModifyDevicesAdapter extends ArrayAdapter<Device> {
    private Context mContext;
    private int mLayoutResourceId;
    private static List<Device> mData;
    public static int mSelectedDevices;
    /**
     * Shared across all instances and held by reference, so changes the caller makes to its map
     * show up in the next getView and in getCheckedDevices.
     */
    private static ConcurrentHashMap<String, Boolean> mCheckedDevices;
    private String mUncheckedString;
    private String mCheckedString;

    public RestoreModifyDevicesAdapter(Context context, int layoutResourceId, List<Device> data, ConcurrentHashMap<String, Boolean> checkedDevices) {
        super(context, layoutResourceId, data);
        this.mLayoutResourceId = layoutResourceId;
        this.mContext = context;
        mData = data;
        mCheckedDevices = checkedDevices;
        // Both accessibility strings are read once here and reused for every row.
        mCheckedString = mContext.getString(R.string.cd_contact_checked);
        mUncheckedString = mContext.getString(R.string.cd_contact_unchecked);
    }

    /**
     * Example: with data [A,B,C] and a map of {A:true, B:false}, the result is [A]; C has no entry
     * and counts as unchecked. The result follows the order of mData.
     */
    public static ArrayList<Device> getCheckedDevices() {

        ArrayList<Device> mCheckedDeviceList = new ArrayList<Device>();
        Device deviceItem;
        Iterator<Device> iterator = mData.iterator();
        while (iterator.hasNext()) {
            deviceItem = iterator.next();

            // The null check is needed because unboxing the Boolean for a device that has no entry
            // would throw a NullPointerException.
            if (mCheckedDevices.get(deviceItem.getAppdeviceid()) != null
                    && mCheckedDevices.get(deviceItem.getAppdeviceid()).booleanValue()) {
                mCheckedDeviceList.add(deviceItem);
            }
        }

        return mCheckedDeviceList;
    }

    public static class DeviceViewHolder {
        public TextView deviceNameView;
        public FontView checkView;

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        DeviceViewHolder holder = null;

        Device device = mData.get(position);

        String deviceKey = device.getAppdeviceid();

        // A new row view stores its holder as a tag; a recycled view gets its holder back from
        // that tag instead of searching for its views again.
        if (convertView == null) {
            // This cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mLayoutResourceId, parent, false);
            holder = new DeviceViewHolder();
            holder.checkView = (FontView) convertView.findViewById(R.id.restore_list_check);
            holder.deviceNameView = (TextView) convertView.findViewById(R.id.device_name_TextView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // Stays empty when the device has no name and the table lookup finds no row.
        String mDeviceName = "";

        if (TextUtils.isEmpty(device.getDeviceName())) {
            StringBuilder where = new StringBuilder();
            where.append("device_key");
            where.append("=?");
            // The query selects rows where device_key matches the device's appdeviceid, reads only
            // device_name, and uses the first row found.
            String[] selectionArgs = {device.getAppdeviceid()};
            String projection[] = {"device_name"};
            Cursor cursor = mContext.getContentResolver().query(((RestoreDbContract.DeviceTableUri) null).getContentUri(),
                    projection, where.toString(),
                    selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mDeviceName = cursor.getString(cursor.
                            getColumnIndex("device_name"));
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        } else {
            mDeviceName = device.getDeviceName();
        }
        holder.deviceNameView.setText(mDeviceName);

        // A device missing from the map is drawn as unchecked; a checked one gets the filled icon
        // in the call-to-action color, and an unchecked one gets the inactive icon in the
        // secondary color, each with a matching content description.
        if (mCheckedDevices.get(deviceKey) != null && mCheckedDevices.get(deviceKey).booleanValue()) {

            String unicode = mContext.getResources().
                    getString(R.string.icon_checked_filled);
            holder.checkView.setIconText(unicode);
            holder.checkView.setIconColor(mContext.getResources().getColor(R.color.paletteCall2Action));
            holder.checkView.setContentDescription(mCheckedString);
        } else {

            String unicode = mContext.getResources().
                    getString(R.string.icon_select_All_inActive);
            holder.checkView.setIconText(unicode);
            holder.checkView.setIconColor(mContext.getResources().getColor(R.color.iconSecondary));
            holder.checkView.setContentDescription(mUncheckedString);
        }

        return convertView;
    }
}
