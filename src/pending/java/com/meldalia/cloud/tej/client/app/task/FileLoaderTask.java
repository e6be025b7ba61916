/*
 * Runs a file search in the background against a local database through a content resolver and
 * sends the results to a Handler. Only loader id 1 does any work: it clears the search table,
 * resets the query manager, stores the search text, then queries with the SQL built from that
 * text. Each matching row becomes a file object, and folders also get a child count. The file list
 * is sent first and the raw cursor follows in a second message; both carry the loader id in arg1.
 * Any other id yields a null cursor.
 */
package com.meldalia.cloud.tej.client.app.task;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.system.IFile;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.meldalia.cloud.tej.App;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FileQueryManager;
import unnamed.JioFileConverter;
import unnamed.Logger;
import unnamed.RestoreDbContract;

public class FileLoaderTask extends AsyncTaskLoader<Cursor> {

    private final static String TAG = "FileLoaderTask";
    /**
     * Search text; an empty value ends the load with a null cursor.
     */
    private String mCursorRawQuery;
    /**
     * Decides whether any work is done and goes into arg1 of every posted message.
     */
    private int mId;
    private FileQueryManager fileQueryManager;
    private Context mContext;
    /**
     * May be null, in which case results are still built but never delivered.
     */
    private Handler mHandler;

    public FileLoaderTask(int id, Context context, String query, String[] selectionArgs, Handler handler, boolean searchQuery) {
        super(context);
        mCursorRawQuery = query;
        mId = id;
        mHandler = handler;
        fileQueryManager = FileQueryManager.getInstance(context);
        mContext = context;
    }

    /**
     * Message.obtain takes a message from the pool; obj carries the cursor, which may be null, and
     * arg1 the loader id.
     */
    private void postResult(Cursor cursor) {
        Message message = Message.obtain();
        message.obj = cursor;
        message.arg1 = mId;
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;
        try {
            // loader id 1 runs the file search
            if (mId == 1 &&
                    !isLoadInBackgroundCanceled()) {
                // Empty search text posts a null cursor and returns early, so the
                // cancellation-checked post at the end is skipped.
                if (TextUtils.isEmpty(mCursorRawQuery)) {
                    postResult((Cursor) null);
                    return null;
                } else {
                    // A failed clear is only logged, and the search still runs against whatever
                    // rows remain in the table.
                    try {
                        fileQueryManager.clearTable("file_search");
                    } catch (SQLException e) {
                        Logger.log(TAG, "Exception Message: " + e.getMessage(), 3);
                    }
                    fileQueryManager.reset();
                    // The search text is stored through the query manager before the query string
                    // is built from it.
                    insertDataIntoSearchTable();

                    // The whole SQL built from the search text is passed as the sortOrder
                    // argument, with null projection, selection and selection arguments.
                    cursor = App.getInstance().getContentResolver().query(RestoreDbContract.getContentUri(), null, null, null, fileQueryManager.buildQuery(mCursorRawQuery));
                    // The file list is posted from inside this call, so the handler receives the
                    // list before the cursor message below.
                    createListFromCursor(cursor);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the cursor built so far, which may be null, is still
            // posted and returned.
            Logger.log(TAG, "Exception Message: " + e.getMessage(), 3);
        }
        // A load that was cancelled returns its cursor without posting it.
        if (!isLoadInBackgroundCanceled()) {
            postResult(cursor);
        }
        return cursor;
    }

    /**
     * Same message shape as the cursor overload, except that obj holds the converted file list.
     */
    private void postResult(CopyOnWriteArrayList<IFile> list) {
        Message message = Message.obtain();
        message.obj = list;
        message.arg1 = mId;
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    private void createListFromCursor(Cursor cursor) {
        String query;
        // Built fresh for each call and posted even when empty, so a null cursor or a search with
        // no hits still delivers an empty list.
        CopyOnWriteArrayList<IFile> jioFileCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int childCount = 0;
                JioFile jioFile = new JioFile();
                // Integer columns are read as flags: any nonzero value means true, so 2 maps to
                // true and 0 to false.
                jioFile.mReadonly = cursor.getInt(cursor.getColumnIndex("Objectsreadonly")) != 0;
                jioFile.mHidden = cursor.getInt(cursor.getColumnIndex("Objectshidden")) != 0;
                jioFile.mIsLocked = cursor.getInt(cursor.getColumnIndex("ObjectsLocked")) != 0;
                jioFile.mIsFolder = cursor.getInt(cursor.getColumnIndex("IsFolder")) != 0;
                jioFile.mObjectName = cursor.getString(cursor.getColumnIndex("ObjectsName"));
                jioFile.mCreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
                jioFile.mFileCreatedDate = cursor.getLong(cursor.getColumnIndex("file_real_clicked_date"));
                jioFile.mObjectStatus = cursor.getString(cursor.getColumnIndex("ObjectsStatus"));
                jioFile.mAddToStoreQuota = cursor.getInt(cursor.getColumnIndex("ObjectsaddToStoreQuota")) != 0;
                jioFile.mObjectKey = cursor.getString(cursor.getColumnIndex("ObjectsKey"));
                jioFile.mSourceName = cursor.getString(cursor.getColumnIndex("SourceName"));
                jioFile.mObjectType = cursor.getString(cursor.getColumnIndex("ObjectType"));
                jioFile.mParentKey = cursor.getString(cursor.getColumnIndex("ParentKey"));
                jioFile.mFileSize = cursor.getLong(cursor.getColumnIndex("ObjectSize"));
                jioFile.mModifiedDate = cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"));
                jioFile.mLastUpdatedDate = cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate"));
                jioFile.mMimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
                jioFile.mMimeSubType = cursor.getString(cursor.getColumnIndex("mimeSubType"));
                jioFile.mSourceFolder = cursor.getString(cursor.getColumnIndex("sourceFolder"));
                jioFile.mDeviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
                // When getUrlHost returns null or empty for the stored value, the base URL is put
                // in front of it; otherwise the stored value is used as is. The same rule applies
                // to ObjectUrl below.
                String url = JioUtils.getUrlHost(cursor.getString(cursor.getColumnIndex("imageTranscodeUrl")));

                if (url == null || url.isEmpty()) {
                    jioFile.mImageTranscodeUrl = AppUrls.getInstance(mContext).getBaseUrl() + cursor.getString(cursor.getColumnIndex("imageTranscodeUrl"));
                } else {
                    jioFile.mImageTranscodeUrl = cursor.getString(cursor.getColumnIndex("imageTranscodeUrl"));
                }
                String objectUrl = JioUtils.getUrlHost(cursor.getString(cursor.getColumnIndex("ObjectUrl")));

                if (objectUrl == null || objectUrl.isEmpty()) {
                    jioFile.mObjectUrl = AppUrls.getInstance(mContext).getBaseUrl() + cursor.getString(cursor.getColumnIndex("ObjectUrl"));
                } else {
                    jioFile.mObjectUrl = cursor.getString(cursor.getColumnIndex("ObjectUrl"));
                }
                jioFile.mPlayBackUrl = cursor.getString(cursor.getColumnIndex("playbackUrl"));
                String geoLongitude = cursor.getString(cursor.getColumnIndex("file_longitude"));
                jioFile.mLongitude = geoLongitude;

                String geoLatitude = cursor.getString(cursor.getColumnIndex("file_latitude"));
                jioFile.mLatitude = geoLatitude;

                // Each folder row triggers a second query for its child count, so every folder in
                // the result costs one extra database query.
                if (jioFile.mIsFolder == true) {
                    int file_pk = cursor.getInt(cursor.getColumnIndex("_id"));

                    // A file counts as a child when its effective parent key equals this folder's
                    // ObjectsKey. The effective key is ParentKey when newParentKey is null and
                    // operationType is not 1; otherwise it is newParentKey. So a null newParentKey
                    // with operationType 1 never matches.
                    query = "SELECT (SELECT count(*) FROM Files childFiles WHERE (SELECT CASE WHEN childFiles.newParentKey IS NULL AND childFiles.operationType != 1  THEN childFiles.ParentKey ELSE childFiles.newParentKey END) = ft.ObjectsKey ) AS childCount FROM Files ft WHERE files_pk="
                            + file_pk;

                    Cursor c = mContext.getContentResolver().query(RestoreDbContract.getContentUri(), null, null, null, query);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            String count = c.getString(0);
                            // An empty or missing count leaves childCount at 0, and the helper
                            // cursor is closed whether or not it had a row.
                            if (!TextUtils.isEmpty(count)) {
                                childCount = Integer.parseInt(count);
                            }
                        }
                        c.close();
                    }
                    jioFile.folderChildCount = childCount;
                }

                // Uses parentName when the query returned that column, and parentObjectName
                // otherwise.
                if (cursor.getColumnIndex("parentName") > -1) {
                    jioFile.mParentObjectName = cursor.getString(cursor.getColumnIndex("parentName"));
                } else {
                    jioFile.mParentObjectName = cursor.getString(cursor.getColumnIndex("parentObjectName"));
                }
                jioFile.mDeviceKey = cursor.getString(cursor.getColumnIndex("deviceKey"));
                jioFile.mParentObjectType = cursor.getString(cursor.getColumnIndex("parentObjectType"));
                jioFile.mVersion = cursor.getInt(cursor.getColumnIndex("version"));
                jioFile.mFileType = cursor.getString(cursor.getColumnIndex("fileType"));
                JioUser jioUser = new JioUser();
                jioUser.setUserId(cursor.getString(cursor.getColumnIndex("ownerUserId")));
                jioUser.setProfileName(cursor.getString(cursor.getColumnIndex("ownerProfileName")));
                jioUser.setProfilePhotoPath(cursor.getString(cursor.getColumnIndex("ownerProfileImage")));
                jioFile.mFileOwnerInfo = jioUser;
                // Each row's JioFile is passed through JioFileConverter.convert, and the list
                // holds the converted value.
                jioFileCopyOnWriteArrayList.add(JioFileConverter.convert(jioFile));
            } while (cursor.moveToNext());
        }
        postResult(jioFileCopyOnWriteArrayList);
    }

    /**
     * Stores the current search text through the query manager; loadInBackground calls it after
     * clearing the search table and resetting the manager.
     */
    private void insertDataIntoSearchTable() {
        fileQueryManager.insertSearch(mCursorRawQuery);
    }
}
