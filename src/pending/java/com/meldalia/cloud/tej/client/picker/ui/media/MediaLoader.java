/*
 * Loads picker media off the main thread and returns it as an array sorted newest first. For each
 * requested MediaType it asks MediaQuery for internal items, then external items, in the given
 * bucket. It gathers all results into one list and sorts it with MediaItem.compareTo.
 */
package com.meldalia.cloud.tej.client.picker.ui.media;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.meldalia.cloud.tej.client.picker.bean.MediaItem;
import com.meldalia.cloud.tej.client.picker.common.LocationType;
import com.meldalia.cloud.tej.client.picker.common.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MediaQuery;

public class MediaLoader extends AsyncTaskLoader<MediaItem[]> {
    private Context mContext;
    private MediaType[] types;
    private String bucket;

    public MediaLoader(Context context, String bucket, MediaType[] types) {
        super(context);
        this.mContext = context;
        this.bucket = bucket;
        this.types = types;
    }

    public MediaItem[] loadData(Context context) {
        List<MediaItem> items = new ArrayList<>();
        // A null types array gives an empty array rather than an error.
        if (types != null) {
            for (MediaType type : types) {
                items.addAll(MediaQuery.queryMedia(context, bucket, LocationType.INTERNAL, type, true));
                items.addAll(MediaQuery.queryMedia(context, bucket, LocationType.EXTERNAL, type, true));
            }
        }

        // Collections.sort is stable, so items with equal times keep their query order, internal
        // before external.
        Collections.sort(items);
        return items.toArray(new MediaItem[items.size()]);
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Forces a fresh load each time loading starts, instead of reusing a result delivered
        // earlier.
        forceLoad();
    }

    @Override
    public MediaItem[] loadInBackground() {
        return loadData(mContext);
    }
}
