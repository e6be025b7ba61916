package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.contact.BackupConstants;
import com.vallelia.jio.jiosdk.contact.BaseModel;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.LocalNotificationSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.log.JioLog;

public class JioDbController implements DbController {

    public Context context;
    public final DBManager dbManager;
    public AMDatabaseAccessLayer accessLayer;


    /**
     * Maps one notifications row. getColumnIndex gives -1 for an absent column. The last four
     * columns use getColumnIndexOrThrow, so a cursor without them throws IllegalArgumentException.
     */
    public final JioNotification toJioNotification(Cursor c) {
        JioNotification jioNotification = new JioNotification();
        jioNotification.mNotificationId = c.getString(c.getColumnIndex("NotificationId"));
        jioNotification.mNotificationMessage = c.getString(c.getColumnIndex("Message"));
        jioNotification.mNotificationCode = JioUtils.findEnumValue(c.getString(c.getColumnIndex("NotificationCode")));
        jioNotification.mNotificationImageUrl = c.getString(c.getColumnIndex("ImageUrl"));
        jioNotification.mNotificationMediaUrl = c.getString(c.getColumnIndex("MediaUrl"));
        jioNotification.mUserId = c.getString(c.getColumnIndex("NotificationUserId"));
        jioNotification.mUserName = c.getString(c.getColumnIndex("UserName"));
        jioNotification.mNotificationTime = c.getLong(c.getColumnIndex("Time"));
        jioNotification.mBoardKey = c.getString(c.getColumnIndex("BoardKey"));
        jioNotification.mBoardName = c.getString(c.getColumnIndex("BoardName"));
        jioNotification.mObjectKey = c.getString(c.getColumnIndex("ObjectKey"));
        jioNotification.mFileName = c.getString(c.getColumnIndex("FileName"));
        jioNotification.mInviteCode = c.getString(c.getColumnIndex("InviteCode"));
        jioNotification.mDeviceType = c.getString(c.getColumnIndex("DeviceType"));
        jioNotification.mNoDuplicates = c.getInt(c.getColumnIndex("DuplicateContactCounts"));
        jioNotification.mConsumedQuotaPercentage = c.getInt(c.getColumnIndex("QuotaConsumedPercent"));
        jioNotification.mEmailId = c.getString(c.getColumnIndex("AppEmailId"));
        jioNotification.link = c.getString(c.getColumnIndex("link"));
        jioNotification.mStatus = c.getString(c.getColumnIndex("status"));
        // Only the value 1 means true. Any other value, including 0, reads as false.
        jioNotification.mIsLocal = c.getInt(c.getColumnIndex("IsLocal")) == 1 ? true : false;
        jioNotification.mPriority = c.getInt(c.getColumnIndex("priority"));
        jioNotification.mCollationId = c.getInt(c.getColumnIndex("NotificationCollId"));
        jioNotification.isSeen = (c.getInt(c.getColumnIndex("IsSeen")) == 1);

        jioNotification.groupId = c.getString(c.getColumnIndexOrThrow("groupId"));
        jioNotification.notificationType = c.getString(c.getColumnIndexOrThrow("notificationType"));
        jioNotification.mEncKey = c.getString(c.getColumnIndexOrThrow("encKey"));
        jioNotification.mNotificationExtra = c.getString(c.getColumnIndexOrThrow("notificationExtra"));
        return jioNotification;
    }

    @Override
    public void touchFileKeys(ArrayList<String> objectsKeyList) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = null;
        // One update per key, each stamped with its own current time. An empty list changes
        // nothing.
        for (int i = 0; i < objectsKeyList.size(); i++) {
            String fileKey = objectsKeyList.get(i);
            updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeLiteral(fileKey) + "'");
            updateCommand.update("file_access_time", System.currentTimeMillis());
            dbManager.executeQuery(updateCommand);
        }
    }

    @Override
    public int countNotifications(String notificationCode, String boardKey, MessageFilter filter, String appUseId) {
        if (dbManager == null) {
            return 0;
        }
        long lowestNotificationTimeValue = LocalNotificationSender.getCutoffTimeMillis();
        // The statement yields one row per distinct NotificationUserId. The return value is
        // whatever rowCountCallback writes into result[0], or 0 if it writes nothing.
        String countStmt = "SELECT DISTINCT NotificationUserId FROM notifications where AppUseId = '" + escapeLiteral(appUseId) + "'";
        countStmt += " AND Time > " + lowestNotificationTimeValue;
        // NotificationCollId = 0 keeps only notifications not yet merged into a collation. The
        // Time test is strict, so a row exactly at the cutoff is excluded.
        countStmt = countStmt + " AND NotificationCollId = 0 ";
        // UNREAD, READ and DELETE match one status exactly. Every other filter keeps all statuses
        // except 'D'.
        switch (filter) {
            case UNREAD:
            case READ:
            case DELETE:
                countStmt += " AND status = '" + filter.getValue() + "'";
                break;
            default:
                countStmt += " AND status <> 'D'";
                break;
        }
        countStmt += " AND BoardKey = '" + escapeLiteral(boardKey) + "'" +
                " AND NotificationCode = '" + escapeLiteral(notificationCode) + "'";
        countStmt += " order by  Time DESC ";
        final int[] result = new int[1];

        dbManager.fillData(countStmt, rowCountCallback(result), false);

        return result[0];
    }

    @Override
    public ConcurrentHashMap<String, BackedUpContact> getNativeContacts(
            boolean emailBackup, int backUpPreference, boolean isValidateContactUsingAE) {
        return accessLayer.lookUpNativeContacts(emailBackup,
                backUpPreference, isValidateContactUsingAE, null);
    }

    public final long getDownloadId(Cursor c) {
        return c.getLong(c.getColumnIndex("Download_Id"));
    }

    @Override
    public int getFolderChildCount(String sourceParentPath, ResultReceiver resultReceiver, FileFilterType fileFilterType, SortOption sortType) {

        if (dbManager == null) {
            return 0;
        }
        final int[] result = {0};

        // "where 1" is always true. It lets every filter branch, and the fixed conditions below,
        // start with " and".
        String query = "SELECT count(distinct childFiles.ObjectsKey) AS childCount FROM Files childFiles where 1 ";
        switch (fileFilterType) {
            case MIME_TYPE_IMAGE_AND_VIDEO:
                query = query + " and childFiles.operationType != " + FileAction.DELETE.value + " and (childFiles.mimeType = 'video' OR childFiles.mimeType = 'image')";
                break;
            case MIME_TYPE_IMAGE:
                query = query + " and childFiles.operationType != " + FileAction.DELETE.value + " and childFiles.mimeType = 'image' ";
                break;
            case MIME_TYPE_VIDEO:
                query = query + " and childFiles.operationType != " + FileAction.DELETE.value + " and childFiles.mimeType = 'video' ";
                break;
            case MIME_TYPE_AUDIO:
                query = query + " and childFiles.operationType != " + FileAction.DELETE.value + " and childFiles.mimeType = 'audio' ";
                break;
            case MIME_TYPE_DOCUMENTS:
                query = query + " and childFiles.operationType != " + FileAction.DELETE.value + " and childFiles.mimeType != 'audio' and childFiles.mimeType != 'video' and childFiles.mimeType != 'image' and childFiles.IsFolder= '0' ";
                break;
            case MIME_TYPE_ALL:
                // This is the only filter that limits the count to the given parent. Rows with
                // RENAME or DEFAULT are matched on ParentKey. Rows with MOVE and a non-null
                // newParentKey are matched on newParentKey. Any other operation type, DELETE
                // included, makes the CASE yield NULL, so the row is not counted.
                query = query + " and " + "(CASE when " +
                        "childFiles.operationType in (" + FileAction.RENAME.value +
                        "," + FileAction.DEFAULT.value + ") THEN " +
                        "childFiles.ParentKey = '" + escapeLiteral(sourceParentPath) + "' " +
                        " when " + "childFiles.operationType = " + FileAction.MOVE.value + " and " +
                        "childFiles.newParentKey IS NOT NULL THEN " +
                        "childFiles.newParentKey = '" + escapeLiteral(sourceParentPath) + "' " +
                        "END " +
                        ")";
                break;
            case FILTER_BY_OFFLINE: {
                List<String> fileIds = JioUtils.getOfflineFiles(context);
                // With no offline files, no key restriction is added, so the count covers every
                // active non-folder row in the table.
                if (fileIds.size() > 0) {
                    query = query + " and childFiles.operationType != " +
                            FileAction.DELETE.value + " and childFiles.ObjectsKey IN (";

                    // offline file names carry an extension; the object key is the part before the last dot
                    for (int i = 0; i < fileIds.size(); i++) {
                        // Every offline name must contain a dot, or substring(0, -1) throws
                        // StringIndexOutOfBoundsException. For example, "abc123.jpg" becomes
                        // 'abc123'. The last element closes the IN list.
                        if (i == fileIds.size() - 1)
                            query = query + "'" + escapeLiteral(fileIds.get(i).substring(0, fileIds.get(i).lastIndexOf("."))) + "')";
                        else
                            query = query + "'" + escapeLiteral(fileIds.get(i).substring(0, fileIds.get(i).lastIndexOf("."))) + "',";
                    }
                }
                break;
            }
            default:
                break;
        }

        // These two conditions apply to every filter. Because IsFolder = 0 is always added, the
        // folder test in the documents branch adds nothing.
        query = query + " and ObjectsStatus = 'A' ";
        query = query + " and IsFolder = 0 ";

        // The count query returns a single aggregate row, so the ordering cannot change the
        // result. sortType must still be non-null, because switching on a null enum throws.
        switch (sortType) {
            case SORT_BY_NAME:
                query += " order by IsFolder DESC";
                query += " , ObjectsName COLLATE NOCASE ";
                break;

            case SORT_BY_SIZE:
                query += " order by IsFolder DESC";
                query += " , ObjectSize";
                break;

            case SORT_FOR_SEARCH:
                query += " order by IsFolder DESC, hierarchyLevel ASC";
                break;

            default:
                query += " order by IsFolder DESC";
                query += " , ObjectModifiedDate DESC";
                break;
        }

        dbManager.fillData(query, new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                // The aggregate yields one row, so the last value read is the count. The count
                // stays 0 if childCount is absent.
                if (cursor.moveToFirst()) {
                    do {
                        final int index = cursor
                                .getColumnIndex("childCount");

                        if (index > -1) {
                            result[0] = cursor
                                    .getInt(index);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }, false);

        return result[0];

    }

    @Override
    public CopyOnWriteArrayList<ISdkEventInterface.UploadItem> getUploads() {
        if (dbManager == null) {
            // Returns null without a dbManager, which callers must tell apart from an empty list.
            return null;
        }
        CopyOnWriteArrayList<ISdkEventInterface.UploadItem> uploads = new CopyOnWriteArrayList<>();
        // Only uploads below the remotely configured retry limit are returned, newest uploadid
        // first.
        String query = "select * from upload where retrycount <" +
                " '" + JioFileCache.getOrCreateInstance().getRemoteConfig().getLong("android_upload_retry_count") + "' " +
                "ORDER BY uploadid desc , retrycount asc";

        dbManager.fillData(query, uploadInfoListCallback(uploads), false);

        return uploads;
    }

    @Override
    public boolean updateNotificationStatus(String notificationId, String status, String appUseId) {
        if (dbManager == null) {
            return false;
        }
        String whereClause = "NotificationId = '" + escapeLiteral(notificationId) + "'" +
                " AND AppUseId = '" + escapeLiteral(appUseId) + "'";
        UpdateCommand updateCommand = new UpdateCommand("notifications",
                whereClause);
        updateCommand.update("status", status);
        long rowAdded = dbManager.executeQuery(updateCommand);

        // True only when executeQuery reports a positive value.
        return rowAdded > 0;
    }

    @Override
    public ArrayList<JioNotification> getNotifications(MessageFilter filter, String appUseId) {

        if (dbManager == null) {
            return null;
        }
        ArrayList<JioNotification> lowerPriorityNotifications = null;
        long lowestNotificationTimeValue = LocalNotificationSender.getCutoffTimeMillis();
        String query = "select * from notifications where AppUseId = '" + escapeLiteral(appUseId) + "'";
        query += " AND Time > " + lowestNotificationTimeValue;
        query = query + " AND NotificationCollId = 0 ";
        switch (filter) {
            case UNREAD:
            case READ:
            case DELETE:
                query += " AND status = '" + filter.getValue() + "'";
                break;
            default:
                query += " AND status <> 'D'";
                // Collated notifications are fetched only when no specific status is requested.
                // They use the same cutoff as the direct query.
                lowerPriorityNotifications = getCollatedNotifications(lowestNotificationTimeValue, appUseId);
                break;
        }

        query += " AND NotificationCode <> " + "'" + DriveConstants.NotificationCode.forceLogout + "'" +
                " AND NotificationCode <> " + "'" + DriveConstants.NotificationCode.contactsDeleted + "'" +
                " AND NotificationCode <> " + "'" + DriveConstants.NotificationCode.backupSettings + "'";
        query += " order by  Time DESC ";
        ArrayList<JioNotification> notifications = new ArrayList<>();

        // Collated notifications are appended after the direct ones. Each part is ordered by Time
        // DESC, but the combined list is not re-sorted.
        dbManager.fillData(query, createNotificationCollector(notifications), false);
        if (lowerPriorityNotifications != null) {
            notifications.addAll(lowerPriorityNotifications);
        }
        return notifications;
    }

    public final String getFileObjectKey(Cursor c) {
        return c.getString(c.getColumnIndex("FileObjectKey"));
    }

    @Override
    public void insertUploads(List<ISdkEventInterface.UploadItem> insertQueue) {
        if (dbManager == null) {
            return;
        }
        // Any failure while building or running the batch is printed and swallowed, so the caller
        // gets no signal that nothing was stored.
        try {
            ArrayList sqlQueries = new ArrayList<>();

            for (ISdkEventInterface.UploadItem uploadItem : insertQueue) {
                InsertCommand ic = createInsertCommand("upload");
                // The key joins path and parent id without a separator. For example, "/a/b.jpg"
                // with "P1" gives "/a/b.jpgP1".
                ic.insert("uploadkey", uploadItem.getPath() + uploadItem.getParentId());
                ic.insert("path", uploadItem.getPath());
                ic.insert("uploadid", uploadItem.getUploadId());
                ic.insert("bytesuploaded", 0);
                ic.insert("mimetype", uploadItem.getMimeType());
                ic.insert("parentid", uploadItem.getParentId());
                ic.insert("name", uploadItem.getName());
                ic.insert("hash", uploadItem.getHash());
                ic.insert("isboardfile", uploadItem.isBoardFile());
                ic.insert("isscanfile", uploadItem.isScanFile());
                ic.insert("shareKey", uploadItem.getShareKey());
                ic.insert("tfKey", uploadItem.getTfKey());
                ic.insert("retrycount", uploadItem.getRetryCount());
                ic.insert("isPfObj", uploadItem.isPfObj());
                sqlQueries.add(ic);
            }
            dbManager.executeBatchQuery(sqlQueries);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long populateContactMapping(CopyOnWriteArrayList<BackedUpContact> mBackedupcontacts) {
        long idOfInsertedRow = accessLayer.populateLocalContactMappingFromNativeAndCAB(mBackedupcontacts);
        return idOfInsertedRow;
    }

    @Override
    public void updateFileAccessTimes(ArrayList<JioFile> files) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = null;
        // Same per-row stamping as touchFileKeys, keyed by each file's objectsKey.
        for (int i = 0; i < files.size(); i++) {
            JioFile file = files.get(i);
            String fileKey = file.objectsKey;
            updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeLiteral(fileKey) + "'");
            updateCommand.update("file_access_time", System.currentTimeMillis());
            dbManager.executeQuery(updateCommand);
        }
    }

    public final ArrayList<JioNotification> getCollatedNotifications(long lowestNotificationTimeValue, String appUseId) {
        if (dbManager == null) {
            return null;
        }
        // Reads from NotificationCollation rather than notifications, with the same cutoff and the
        // same exclusion of 'D'.
        String collatedQuery = "select * from NotificationCollation where AppUseId = '" + escapeLiteral(appUseId) + "'";
        collatedQuery += " AND Time > " + lowestNotificationTimeValue;
        collatedQuery = collatedQuery + " AND status <> 'D'";
        collatedQuery += " order by  Time DESC ";
        ArrayList<JioNotification> notifications = new ArrayList<>();
        dbManager.fillData(collatedQuery, createNotificationListCollector(notifications), false);
        return notifications;
    }

    @Override
    public DriveConstants.UploadResult checkUploadStatus(String contentUri, String parentId, long size) {
        // The path is resolved before the dbManager check, so the lookup runs even when the result
        // will be ERROR.
        String sourcePath = JioUtils.getFilePath(Uri.parse(contentUri), this.context);
        if (dbManager == null) {
            return DriveConstants.UploadResult.ERROR;
        }
        final boolean result[] = {true};
        File file = new File(sourcePath);
        File file1 = file.getParentFile();
        // A path with no parent, or a file that no longer exists, is reported as ALREADY_EXIST.
        // Only an existing file with no matching row gets UPLOAD.
        if (file1 == null) {
            return DriveConstants.UploadResult.ALREADY_EXIST;
        }

        if (file.exists()) {
            // LIKE is used with quotes doubled. A % or _ in a folder or file name still acts as a
            // wildcard. SQLite's LIKE also ignores ASCII case by default.
            String query = "select * from Files where sourceFolder like '" + file.getParentFile().getAbsolutePath().replace("'", "''")
                    + "' AND ObjectsName like '" + file.getName().replace("'", "''") + "'";

            dbManager.fillData(query, existenceCallback(result), false);
            JioLog.d("JioDbController", "@@@ " + query + " " + result[0]);
            // Each match adds one to the stored already-uploaded counter, so repeated checks of
            // the same file count it again.
            if (result[0]) {
                Util.saveAlreadyUploadedFilesCount(context, Util.getAlreadyUploadedFilesCount(context) + 1);
            }
            return result[0] ? DriveConstants.UploadResult.ALREADY_EXIST : DriveConstants.UploadResult.UPLOAD;
        }
        return DriveConstants.UploadResult.ALREADY_EXIST;
    }

    @Override
    public ArrayList<JioFile> searchFiles(Context c, String searchString) {
        ArrayList<JioFile> result = new ArrayList<>();
        // Null or empty input returns an empty list without touching the search table.
        if (TextUtils.isEmpty(searchString)) return result;

        // The search table is dropped and rebuilt on every call, so it only ever holds the latest
        // search's matches. A failed drop is logged, and the call goes on to create the table.
        try {
            FileSearchCache.obtain(c).dropTable("file_search");
        } catch (SQLException e) {
            JioLog.writeLog("Exception", e.getMessage(), 3);
        }
        FileSearchCache.obtain(c).createTable();
        FileSearchCache.obtain(c).insertMatches(searchString);
        Cursor cursor = context.getContentResolver().query(JioContactsContract.getRawQueryUri(),
                null, null, null, FileSearchCache.obtain(c).buildRelevanceOrder(searchString));

        result.addAll(Util.createListFromCursor(this.context, cursor));

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Reads from the first row regardless of the cursor's position and leaves the cursor open for
     * the caller.
     */
    @Override
    public ArrayList<JioFile> cursorToFiles(Cursor cursor) {

        ArrayList<JioFile> finalList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                finalList.add(toJioFile(cursor));
            } while (cursor.moveToNext());
        }
        return finalList;
    }

    @NonNull
    public ArrayList<Object> createEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public boolean executeContactQuery(BackupConstants.BackupDbOperation dbOperation, BaseModel baseModel) {
        return accessLayer.executeQuery(dbOperation, baseModel);
    }

    @Override
    public List<JioFile> removeFiles(final ArrayList<JioFile> files) {
        if (dbManager == null) {
            return null;
        }
        return markFilesDeleted(files, true);
    }

    /**
     * The caller owns the returned cursor and must close it. Unlike searchFiles, there is no
     * empty-input check.
     */
    @Override
    public Cursor searchCursor(String searchString) {
        try {
            FileSearchCache.obtain(context).dropTable("file_search");
        } catch (SQLException e) {
            JioLog.writeLog("Exception", e.getMessage(), 3);
        }
        FileSearchCache.obtain(context).createTable();
        FileSearchCache.obtain(context).insertMatches(searchString);
        return context.getContentResolver().query(JioContactsContract.getRawQueryUri(), null, null, null,
                FileSearchCache.obtain(context).buildRelevanceOrder(searchString));
    }

    @NonNull
    public synchronized DBManager createDbManager(Context context) {
        return new DBManager(context);
    }

    /**
     * The count is both returned and sent with result code 1. pResultReceiver must be non-null.
     */
    @Override
    public int sendFolderChildCount(String openPath, long startDownloadKey, ResultReceiver pResultReceiver) {
        int result = getChildCount(openPath, startDownloadKey, pResultReceiver);
        Bundle bundle = new Bundle();
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
        bundle.putInt("folder_children_file_count_return_value", result);
        pResultReceiver.send(1, bundle);
        return result;
    }

    @Override
    public JioFile getFileByName(String sourceFolder, String fileName) {
        JioFile file = null;
        if (dbManager == null) {
            return null;
        }
        // Callers for the same manager are serialised here. When several rows match, the last one
        // read is returned, and null when none match.
        synchronized (dbManager) {
            String safeFolder = sourceFolder == null ? null : sourceFolder.replace("'", "''");
            String safeName = fileName == null ? null : fileName.replace("'", "''");
            String query = "select * " + " from " + "Files" + " ft";
            query = query + " WHERE ft.ObjectsStatus  = '"
                    + "A" + "' ";

            query = query + " and (ft.sourceFolder like '"
                    + safeFolder + "' AND ft.ObjectsName like '" + safeName + "'" + ")";

            Cursor cursor = dbManager.fillData(query);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        file = toJioFile(cursor);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return file;
    }

    @Override
    public void updateSourceFolderUris(ResultReceiver pResultReceiver) {
        String sourceFolderQuery = "SELECT * from " +
                "Files" + " where " + "sourceFolder" + "!='" +
                "" + "' AND " + "sourceFolder" + " NOT LIKE 'content:%'";
        // Rows whose sourceFolder already starts with content: are left out, so a repeated run
        // only touches paths not yet converted.
        Cursor sourceFolderCursor = dbManager.fillData(sourceFolderQuery);

        String sourcePath;
        Map<Integer, String> fileIdUriMap = new HashMap<>();
        if (sourceFolderCursor != null) {
            if (sourceFolderCursor.moveToFirst()) {
                do {
                    sourcePath = sourceFolderCursor.getString(sourceFolderCursor.getColumnIndex("sourceFolder"));
                    if (sourcePath == null || sourcePath == "") continue;
                    String fileName = sourceFolderCursor.getString(sourceFolderCursor.getColumnIndex("ObjectsName"));
                    String contentUri;
                    File file = new File(sourcePath + "/" + fileName);
                    if (file.exists()) {
                        Uri mediaStoreUri = JioUtils.getContentUri(this.context, file);
                        if (mediaStoreUri != null) {
                            contentUri = mediaStoreUri.toString();
                            // URIs are gathered into the map first. Rows are rewritten only after
                            // the cursor over Files is closed. Files that no longer exist, or that
                            // have no MediaStore URI, keep their old path.
                            fileIdUriMap.put(sourceFolderCursor.getInt(sourceFolderCursor.getColumnIndex("files_pk")), contentUri);
                        }
                    }
                } while (sourceFolderCursor.moveToNext());
            }
            sourceFolderCursor.close();
        }
        UpdateCommand updateCommand;
        for (Map.Entry<Integer, String> entry : fileIdUriMap.entrySet()) {
            updateCommand = new UpdateCommand("Files", "files_pk = '" + entry.getKey() + "'");
            // The column then holds the file's own content URI, not a folder path.
            updateCommand.update("sourceFolder", entry.getValue());
            dbManager.executeQuery(updateCommand);
        }
    }

    @NonNull
    public DeleteQuery createDeleteQuery(String table, String deleteQuery) {
        return new DeleteQuery(table, null);
    }

    @Override
    public void updateNotificationCollId(String notificationId, long collationId) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = new UpdateCommand("notifications",
                "NotificationId = '" + escapeLiteral(notificationId) + "'");
        updateCommand.update("NotificationCollId", collationId);
        dbManager.executeQuery(updateCommand);
    }

    /**
     * Doubles every single quote so the value can sit inside a single-quoted SQL literal, e.g.
     * O'Neil becomes O''Neil. A null value comes back as null, and string concatenation then
     * writes the four letters null between the quotes.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
