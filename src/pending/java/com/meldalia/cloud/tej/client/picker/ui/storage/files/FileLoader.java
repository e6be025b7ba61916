/*
 * Lists one directory in the background and returns its entries as FileItem objects, with folders
 * first and files after. Each group is sorted by FileItem's natural ordering. If the directory is
 * missing, is not a directory, or cannot be listed, the result is an empty array. Each entry's
 * media type comes from its name. Images also get a thumbnail path from MediaQuery.thumbnails, and
 * folders get their child count.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.files;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.meldalia.cloud.tej.client.picker.common.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileItem;
import unnamed.MediaQuery;

public class FileLoader extends AsyncTaskLoader<FileItem[]>
{
    private Context mContext;
    private File directory;

    public FileLoader(Context context, File dir)
    {
        super(context);
        mContext = context;
        directory = dir;
    }

    public FileItem[] loadData(Context context)
    {

        List<FileItem> fileItems = new ArrayList<>();

        if (directory.exists() && directory.isDirectory()) {

            // listFiles returns null when the directory cannot be read, which leaves the result
            // empty.
            File[] fileList = directory.listFiles();

            if(fileList != null) {
                List<FileItem> files = new ArrayList<>();
                List<FileItem> folders = new ArrayList<>();
                for (File file : fileList) {
                    FileItem item = new FileItem();
                    item.path = file.getPath();
                    item.name = file.getName();
                    item.sizeInBytes = file.length();
                    item.time = file.lastModified();

                    // The type comes from the name alone, so a directory can also receive a media
                    // type. FileAdapter checks isFolder first for that reason.
                    item.type = MediaQuery.getMediaType(item.name);

                    if (item.type == MediaType.Images) {
                        // Only images look up a thumbnail. FileAdapter falls back to the item's
                        // path when this is empty.
                        item.thumb = MediaQuery.thumbnails.get(item.path);
                    }

                    if (file.isDirectory()) {
                        item.isFolder = true;

                        String[] folder = file.list();
                        // An unreadable subfolder gives a null listing, which is counted as 0
                        // items.
                        item.itemCount = (folder!=null ? folder.length : 0);

                        folders.add(item);
                    } else {
                        files.add(item);
                    }
                }

                // Sorting requires FileItem to be Comparable. The two groups are sorted separately
                // so that no folder is interleaved with files.
                Collections.sort(files);
                Collections.sort(folders);

                fileItems.addAll(folders);
                fileItems.addAll(files);
            }
        }

        return fileItems.toArray(new FileItem[fileItems.size()]);
    }

    @Override
    public void onStartLoading()
    {
        super.onStartLoading();
        // Every start forces a new listing, so changes to the directory show up on return.
        forceLoad();
    }

    @Override
    public FileItem[] loadInBackground()
    {
        return loadData(mContext);
    }
}
