/*
 * Cleans up image thumbnails on a background thread, for both the external and internal MediaStore
 * volumes. For each volume it passes the thumbnail URI and the image media URI to
 * MediaQuery.queryThumbnailIds to get a set of ids. It then hands each set to
 * MediaQuery.deleteThumbnails with the image media type.
 */
package com.meldalia.cloud.tej.client.picker;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.Set;

import unnamed.MediaQuery;

public class ThumbnailTask extends AsyncTask<Void,Void,Void> {
    private Context mContext;

    public ThumbnailTask(Context context) {
        mContext = context;
    }
    @Override
    public Void doInBackground(Void... voids) {
        Set<Long> external;
        Set<Long> internal;

        external = MediaQuery.queryThumbnailIds(mContext,MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        internal = MediaQuery.queryThumbnailIds(mContext,MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI);

        MediaQuery.deleteThumbnails(mContext,external, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        MediaQuery.deleteThumbnails(mContext,internal, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        // The task produces no result, so it returns null for the Void type.
        return null;
    }


}
