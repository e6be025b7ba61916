/*
 * Counts media files in the background for the storage picker. It returns four categories in a
 * fixed order: Images, Videos, Audio, then Downloads. Each media count is the sum of an
 * internal-storage query and an external-storage query, and Downloads is always 0. onStartLoading
 * forces a fresh load on every start, so no earlier result is reused.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.meldalia.cloud.tej.client.picker.common.LocationType;
import com.meldalia.cloud.tej.client.picker.common.MediaType;
import com.meldalia.cloud.tej.client.picker.common.StorageType;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaQuery;
import unnamed.StorageItem;

public class StorageLoader extends AsyncTaskLoader<StorageItem[]>
{
    private Context mContext;

    public StorageLoader(Context context)
    {
        super(context);

        mContext = context;
    }

    private StorageItem[] loadData()
    {
        List<StorageItem> items = new ArrayList<>();

        // Only the size of each query result is used. For example, 3 internal plus 12 external
        // images gives an Images count of 13.
        int imageCount = MediaQuery.queryMediaFiles(mContext, null, LocationType.INTERNAL, MediaType.Images, false).size();
        imageCount += MediaQuery.queryMediaFiles(mContext, null, LocationType.EXTERNAL, MediaType.Images, false).size();
        items.add(new StorageItem(StorageType.Images, imageCount));

        int videoCount = MediaQuery.queryMediaFiles(mContext, null, LocationType.INTERNAL, MediaType.Video, false).size();
        videoCount += MediaQuery.queryMediaFiles(mContext, null, LocationType.EXTERNAL, MediaType.Video, false).size();
        items.add(new StorageItem(StorageType.Videos, videoCount));

        int audioCount = MediaQuery.queryMediaFiles(mContext, null, LocationType.INTERNAL, MediaType.Audio, false).size();
        audioCount += MediaQuery.queryMediaFiles(mContext, null, LocationType.EXTERNAL, MediaType.Audio, false).size();
        items.add(new StorageItem(StorageType.Audio, audioCount));

        // Downloads runs no query, so its count is fixed at 0.
        items.add(new StorageItem(StorageType.Downloads, 0));

        return items.toArray(new StorageItem[]{});
    }

    @Override
    public void onStartLoading()
    {
        super.onStartLoading();
        // forceLoad is needed because an AsyncTaskLoader does not begin loading on start by
        // itself.
        forceLoad();
    }

    @Override
    public StorageItem[] loadInBackground()
    {
        // This runs on the loader's background thread, keeping all six media queries off the main
        // thread.
        return loadData();
    }
}
