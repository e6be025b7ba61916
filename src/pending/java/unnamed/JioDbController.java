package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.SdkEvents;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.LocalNotificationSender;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controller to handle DB operation
 */
public class JioDbController implements DatabaseFileStore {
    public ConcurrentHashMap<String, Boolean> keyFlags = new ConcurrentHashMap<>();
    public final DBManager dbManager;
    public ArrayList<Object> cachedObjects;
    public AMDatabaseAccessLayer accessLayer;
    public Context context;

    /**
     * accessLayer, cachedObjects and context are set only when createDbManager returns non-null,
     * so the methods that go straight to accessLayer expect construction to have succeeded.
     */
    public JioDbController(Context context) {
        dbManager = createDbManager(context);
        if (dbManager != null) {
            this.cachedObjects = createCachedObjects();
            accessLayer = new AMDatabaseAccessLayer(context, dbManager);
            this.context = context;
        }
    }

    // Quotes a value as an SQL string literal; null becomes 'null'
    private static String quoteSql(String value) {
        // Embedded quotes are doubled, so O'Brien becomes 'O''Brien'. A null value is matched as
        // the text null, not as SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Builds a clause excluding entries whose sourceFolder matches any of the given patterns
    public static String buildSourceFolderExclusion(String[] folders) {
        // Returning an empty string lets callers append the result unconditionally.
        if (folders == null || folders.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < folders.length; i++) {
            // {"a%", "b"} gives " and (sourceFolder not like 'a%' and sourceFolder not like 'b')".
            // Entries are LIKE patterns, so % and _ act as wildcards.
            buffer.append(i == 0 ? "" : " and ").append("sourceFolder").append(" not like ").append(quoteSql(folders[i]));
        }
        return " and (" + buffer + ")";
    }

    @Override
    public Cursor getFilesCursor(String parentKey, FileFilterType filterType, FileSortType sortType, boolean withParentOnly, int offset, int limit) {
        if (dbManager == null) {
            return null;
        }
        // A one-element array lets the callback hand the cursor back to this method.
        final Cursor[] cursors = {null};
        String query = "SELECT file_real_clicked_date , ObjectModifiedDate , IsFolder , ObjectsName" + " from " + "Files" + " ft";
        switch (filterType) {
            case MIME_TYPE_NONE:
                // "where 1" is always true. It gives the later " and ..." clauses a where clause
                // to attach to.
                query += " where 1";
                break;
            case MIME_TYPE_IMAGE:
                query += " where mimeType = 'image' ";
                break;
            case MIME_TYPE_APPLICATION:
                query += " where 1";
                break;
            case MIME_TYPE_DOCUMENTS:
                // Documents are non-folder rows that are not audio, video or image. A row with
                // NULL mimeType fails every != test and is left out.
                query += " where mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ";
                break;
            case MIME_TYPE_AUDIO:
                query += " where mimeType = 'audio' ";
                break;
            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                // Unlike MIME_TYPE_AUDIO, this is limited to the direct children of parentKey.
                query += " where mimeType = 'audio' and ParentKey = " + quoteSql(parentKey);
                break;
            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MODEL:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_TEXT:
                break;
            case MIME_TYPE_VIDEO:
                query += " where mimeType = 'video' ";
                break;
            case MIME_TYPE_IMAGE_AND_VIDEO:
                query += " where mimeType in ('video','image')";
                break;
            case FILTER_BY_FOLDER:
                query += " where IsFolder = 1 ";
                break;
            case FILTER_BY_OFFLINE: {
                List<?> offlineFiles = JioUtils.getOfflineFiles(context);
                if (offlineFiles.size() > 0) {
                    query += " where ObjectsKey IN (";
                    for (int i = 0; i < offlineFiles.size(); i++) {
                        // offline file names carry an extension that is not part of the key
                        String fileName = (String) offlineFiles.get(i);
                        String objectKey = fileName.substring(0, fileName.lastIndexOf("."));
                        // For names "a.pdf" and "b.tar.gz" this builds IN ('a','b.tar'). Only the
                        // last extension is cut, and the final key closes the list.
                        query += quoteSql(objectKey) + (i == offlineFiles.size() - 1 ? ")" : ",");
                    }
                } else {
                    // The empty list matches no rows, so with no offline files the cursor is
                    // empty.
                    query += " where ObjectsKey IN ( )";
                }
                break;
            }
            case FILTER_BY_FOLDER_PARENT_KEY:
                query += " where ParentKey = " + quoteSql(parentKey) + " and IsFolder = 1";
                break;
            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                // LIKE without wildcards is an exact match here, except that SQLite ignores ASCII
                // case.
                query += " where ParentKey = " + quoteSql(parentKey) + " and IsFolder = 1 and ObjectType like 'FR'";
                break;
            case FILTER_BY_BOARD_MEDIA_FILES:
                // Prefix matches such as 'image%' also accept subtypes like 'image/png', unlike
                // the exact mimeType tests above.
                query += " where ParentKey = " + quoteSql(parentKey)
                        + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ";
                break;
            case FILTER_BY_FAVOURITE:
                query += " where is_favourite = 1 ";
                break;
            case FILTER_BY_MYSCANS:
                query += " where is_scan_document = 1 ";
                break;
            default:
                query += " where ParentKey = " + quoteSql(parentKey);
                break;
        }
        if (withParentOnly) {
            // Rows whose ParentKey is empty or NULL fail this test and are dropped.
            query += " and ParentKey != '' ";
        }
        // This is appended after every filter, so each case must leave the query ending inside a
        // where clause.
        query += " and ft.ObjectsStatus  = 'A' ";
        switch (sortType) {
            case SORT_BY_NAME:
                query += " order by IsFolder DESC" + " , ObjectsName COLLATE NOCASE ";
                break;
            case SORT_BY_DATE_MODIFIED:
                query += " order by IsFolder DESC" + " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                break;
            case SORT_FOR_SEARCH:
                query += " order by IsFolder DESC, hierarchyLevel ASC";
                break;
            default:
                query += " order by IsFolder DESC" + " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                break;
        }
        // An offset of -1 disables paging and limit is then ignored. limit 50 with offset 100
        // returns rows 101 to 150.
        if (offset != -1) {
            query += " limit " + limit + " offset " + offset;
        }
        dbManager.fillData(query, cursorHolder(cursors), true);
        return cursors[0];
    }

    @Override
    public JioFile getFileByKey(final String objectKey) {
        JioFile file = null;
        if (dbManager == null) {
            return file;
        }
        // Other code that also locks on dbManager is serialized with this lookup.
        synchronized (dbManager) {
            // childCount counts active rows that have this file as parent. parentName is the name
            // of the active parent, or NULL when there is none.
            String query = "select *, " + " (SELECT count(*) FROM " + "Files" + " childFiles WHERE childFiles." + "ParentKey"
                    + " = ft." + "ObjectsKey"
                    + " and childFiles." + "ObjectsStatus" + "  = '" + "A" + "') AS " + "childCount"
                    + ", (SELECT parentName." + "ObjectsName" + " FROM " + "Files" + " parentName WHERE parentName." + "ObjectsKey" + " = ft." + "ParentKey"
                    + " and parentName." + "ObjectsStatus" + "  = 'A' ) AS parentName";
            query += " from " + "Files" + " ft" + " WHERE ft." + "ObjectsKey" + " = " + quoteSql(objectKey) + " and ft." + "ObjectsStatus" + "  = '" + "A" + "'";
            Cursor cursor = dbManager.fillData(query);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // If several rows share the key, the last row read is the one returned.
                        do {
                            file = toJioFile(cursor);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether or not parsing succeeded.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return file;
    }

    @Override
    public List<FileEntry> getFileOperations(Boolean isOnline) {
        final int isOnlineOp = isOnline ? 1 : 0;
        if (dbManager == null) {
            return null;
        }
        final List<FileEntry> operations = new ArrayList<>();
        // At most 500 operations are read per call.
        String query = "Select * From " + "FileOperation" + " where " + "OperationOnline" + " = " + isOnlineOp + " Limit 500";
        dbManager.fillData(query, new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        final FileEntry item = cursorToFileOperation(cursor);
                        if (item != null) {
                            operations.add(item);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }, false);

        return operations;
    }

    @NonNull
    public CursorCallback firstIntCallback(final int[] value) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                // With no row, value[0] keeps the value the caller put in.
                if (cursor.moveToFirst()) {
                    value[0] = cursor.getInt(0);
                }
            }
        };
    }

    @Override
    public int countFolderChildFiles(String boardKey) {
        if (dbManager == null) {
            return 0;
        }
        int i[] = {0};
        String query = "SELECT count(*) as folderChildCount" + " FROM " + "Files" + " childFiles WHERE childFiles." + "ParentKey" + " = " + quoteSql(boardKey)
                + " and childFiles." + "ObjectsStatus" + "  = 'A'" + " and childFiles." + "IsFolder" + "  = '0'";
        dbManager.fillData(query, folderChildCountCallback(i), false);
        return i[0];
    }

    @Override
    public CopyOnWriteArrayList<CabEntry> getCabForCurrentDevice() {
        return accessLayer.getCabForCurrentDeviceID();
    }

    @Override
    public JioNotification getNotificationByCode(DriveConstants.BoardNotificationType boardNotificationType, String id) {
        if (dbManager == null) {
            return null;
        }
        String sql = "select * from " + "notifications" + " where " + "AppUseId" + " = " + quoteSql(id);

        // The enum name is inlined between quotes and not escaped, so only enum constant names
        // reach this clause.
        sql += " AND " + "NotificationCode" + " = '" + boardNotificationType.name() + "'";
        // Rows with status 'D' are never returned.
        sql += " AND " + "status" + " <> 'D'";

        final JioNotification[] notifications = {null};
        dbManager.fillData(sql, createNotificationArrayCollector(notifications), false);
        return notifications[0];
    }

    @NonNull
    public CursorCallback rowCountCallback(final int[] count) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
                    // This stores the number of result rows, not the first column's value as
                    // firstIntCallback does.
                    count[0] = cursor.getCount();
                }
            }
        };
    }

    /**
     * @return - will return the count of the files
     */
    @Override
    public int countFiles() {
        if (dbManager == null) {
            return 0;
        }
        int i = 0;
        String query = "SELECT count(*) FROM " + "Files" + " where " + "IsFolder" + " = '0'";
        Cursor cursor = dbManager.fillData(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            cursor.close();
        }
        return i;

    }

    @Override
    public ConcurrentHashMap<String, Contact> getRestoreList(long timestamp) {
        return accessLayer.getRestoreListForCopy(timestamp);
    }

    @Override
    public boolean updateNotificationStatus(String collectionId, String status, String ownerATToken) {
        if (dbManager == null) {
            return false;
        }
        // The collation row is updated first, in a separate statement. Its result does not affect
        // the return value.
        UpdateCommand collationCommand = new UpdateCommand("NotificationCollation", "NotificationCollId_pk" + " = " + quoteSql(collectionId));
        collationCommand.update("status", status);
        dbManager.executeQuery(collationCommand);

        String collWhereClause = "NotificationCollId" + " = " + quoteSql(collectionId) + " AND " + "AppUseId" + " = " + quoteSql(ownerATToken);
        UpdateCommand command = new UpdateCommand("notifications", collWhereClause);
        command.update("status", status);
        // Returns true only if at least one notification row for this collection and owner was
        // changed.
        return dbManager.executeQuery(command) > 0;
    }

    @NonNull
    public CursorCallback uploadInfoCallback(final ISdkEventInterface.UploadItem item) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
                    // Every column read here must be in the query's result. getColumnIndex returns
                    // -1 for a missing name.
                    item.setUploadId(cursor.getString(cursor.getColumnIndex("uploadid")));
                    item.setParentKey(cursor.getString(cursor.getColumnIndex("parentid")));
                    item.setAbsolutePath(cursor.getString(cursor.getColumnIndex("path")));
                    item.setBytesCurrent(cursor.getLong(cursor.getColumnIndex("bytesuploaded")));
                    item.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
                    item.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setHash(cursor.getString(cursor.getColumnIndex("hash")));
                    item.setShareKey(cursor.getString(cursor.getColumnIndex("shareKey")));
                    item.setTfKey(cursor.getString(cursor.getColumnIndex("tfKey")));
                    // Integer flags map to true for any non-zero value.
                    item.setPfObject(cursor.getInt(cursor.getColumnIndex("isPfObj")) != 0);
                    item.setBoardFile(cursor.getInt(cursor.getColumnIndex("isboardfile")) != 0);
                    item.setScanDoc(cursor.getInt(cursor.getColumnIndex("isscanfile")) != 0);
                    item.setRetryCount(cursor.getInt(cursor.getColumnIndex("retrycount")));
                }
            }
        };
    }

    @Override
    public int getContactCount() {
        return accessLayer.getNABContactCount();
    }

    @Override
    public List<JioNotification> getNotifications(final String notificationCode, final String boardKey, final String objectKey, final String appUseId) {
        if (dbManager == null) {
            return null;
        }
        String sql = "select * from " + "notifications" + " where " + "AppUseId" + " = " + quoteSql(appUseId);
        sql += " AND " + "NotificationCode" + " = " + quoteSql(notificationCode);
        sql += " AND " + "BoardKey" + " = " + quoteSql(boardKey);
        // With a null or empty objectKey, notifications for every object on the board are
        // returned.
        if (!TextUtils.isEmpty(objectKey)) {
            sql += " AND " + "ObjectKey" + " = " + quoteSql(objectKey);
        }
        // Only notifications newer than the cutoff are listed, newest first.
        sql += " AND " + "Time" + " > " + LocalNotificationSender.getCutoffTimeMillis();
        sql += " AND " + "status" + " <> 'D'";
        sql += " order by  " + "Time" + " DESC ";


        final ArrayList<JioNotification> notifications = new ArrayList<>();
        dbManager.fillData(sql, createNotificationCollector(notifications), false);
        return notifications;
    }

    /**
     * Insert JioNotification to DB
     */
    @Override
    public long insertNotification(JioNotification notification, String appUseId) {
        if (dbManager == null) {
            // 0 is returned when there is no database. Otherwise the value comes from executing
            // the insert.
            return 0;
        }
        InsertCommand notificationCommand = buildNotificationInsert(notification, appUseId);
        return dbManager.executeQuery(notificationCommand);
    }

    @NonNull
    public CursorCallback uploadInfoListCallback(final CopyOnWriteArrayList<ISdkEventInterface.UploadItem> uploadItems) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        ISdkEventInterface.UploadItem item = new ISdkEventInterface.UploadItem();
                        item.setUploadId(cursor.getString(cursor.getColumnIndex("uploadid")));
                        item.setParentKey(cursor.getString(cursor.getColumnIndex("parentid")));
                        // Every row loaded here is reported as queued, whatever its stored
                        // progress.
                        item.setStatus(SdkEvents.EventCategory.FILE_UPLOAD_QUEUED);
                        item.setAbsolutePath(cursor.getString(cursor.getColumnIndex("path")));
                        item.setBytesCurrent(cursor.getLong(cursor.getColumnIndex("bytesuploaded")));
                        item.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
                        item.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setHash(cursor.getString(cursor.getColumnIndex("hash")));
                        item.setShareKey(cursor.getString(cursor.getColumnIndex("shareKey")));
                        item.setTfKey(cursor.getString(cursor.getColumnIndex("tfKey")));
                        item.setPfObject(cursor.getInt(cursor.getColumnIndex("isPfObj")) != 0);
                        item.setBoardFile(cursor.getInt(cursor.getColumnIndex("isboardfile")) != 0);
                        item.setScanDoc(cursor.getInt(cursor.getColumnIndex("isscanfile")) != 0);
                        item.setRetryCount(cursor.getInt(cursor.getColumnIndex("retrycount")));
                        uploadItems.add(item);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public void updateRetryCount(int retryCount, String uploadPath) {
        if (dbManager == null) {
            return;
        }
        // Every upload row with this path is updated, not only one.
        UpdateCommand command = new UpdateCommand("upload", "path" + " = " + DatabaseUtils.sqlEscapeString(uploadPath));
        command.update("retrycount", retryCount);
        dbManager.executeQuery(command);
    }

    @Override
    public void updateBytesUploaded(String uploadId, Long bytesUploaded) {
        if (dbManager == null) {
            return;
        }
        // Null or empty ids, and a byte count of null or -1, leave the row untouched.
        if (uploadId == null || uploadId.equals("") || bytesUploaded == null || bytesUploaded == -1) {
            return;
        }
        UpdateCommand command = new UpdateCommand("upload", "uploadid" + " = " + DatabaseUtils.sqlEscapeString(uploadId));
        command.update("bytesuploaded", bytesUploaded.longValue());
        dbManager.executeQuery(command);
    }

    @Override
    public long updateContactImageDownloadStatus(boolean status, String luid) {
        return accessLayer.updateContactsImgDownloadingStatus(status, luid);
    }

}
