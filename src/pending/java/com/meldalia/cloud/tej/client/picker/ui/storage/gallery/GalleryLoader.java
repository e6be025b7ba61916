/*
 * Builds the list of media folders in the background for the content types given at construction.
 * For each type, in order, it collects the internal-storage folders and then the external-storage
 * ones into one array. A loader start always triggers a fresh load.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.gallery;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.meldalia.cloud.tej.client.picker.common.LocationType;
import com.meldalia.cloud.tej.client.picker.common.MediaType;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaFolder;
import unnamed.MediaQuery;

/**
 * Asynchronous loader for gallery entries for the selected content type(s)
 */
public class GalleryLoader extends AsyncTaskLoader<MediaFolder[]> {

    private MediaType[] mTypes;
    private Context mContext;

    public GalleryLoader(Context context, MediaType[] types) {
        super(context);
        mContext = context;
        mTypes = types;
    }

    /**
     * The result order follows mTypes, with internal before external within each type. An empty
     * mTypes yields an empty array.
     */
    public MediaFolder[] loadData(Context context, ArrayList<Integer> aiIds) {

        List<MediaFolder> results = new ArrayList<MediaFolder>();

        for (MediaType type : mTypes) {

            results.addAll(MediaQuery
                    .queryFolders(context,
                            LocationType.INTERNAL, type, aiIds));

            results.addAll(MediaQuery
                    .queryFolders(context,
                            LocationType.EXTERNAL, type, aiIds));
        }

        return results.toArray(new MediaFolder[results.size()]);
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Calls forceLoad on every start, so no earlier result is reused.
        forceLoad();
    }

    @Override
    public MediaFolder[] loadInBackground() {
        // Passes an empty id list through to every folder query.
        return loadData(mContext, new ArrayList<Integer>());
    }
}
