/*
 * Moves files, uploads, notifications, offline downloads, user profile rows and device rows
 * between model objects and a SQLite store, and hands contact work to an access layer. Most
 * methods build an SQL string and pass it, with a small callback, to DBManager.fillData. The
 * callback fills a one-element array or a list, and the method returns that holder once fillData
 * comes back. Writes are UpdateCommand, InsertCommand and DeleteQuery objects run through
 * executeQuery or executeBatchQuery. Renames, moves, trashes and favourite changes also log a
 * FileOperation row with the old and new metadata as JSON. Some statements go through the
 * ContentResolver instead, and activeKeys caches the local paths already known.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;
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
import android.os.ResultReceiver;
import com.vallelia.jio.jiosdk.system.JioUser;
import jio.cloud.drive.log.JioLog;
import android.accounts.Account;
import android.content.ContentValues;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.ContentResolver;
import android.net.Uri;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import android.database.SQLException;
import com.vallelia.jio.jiosdk.contact.BackupConstants;
import com.vallelia.jio.jiosdk.contact.BaseModel;
import java.io.File;
import org.json.JSONObject;
import com.vallelia.jio.jiosdk.device.DeviceDetails;

/**
 * Controller to handle DB operation
 */
/**
 * Methods that touch the database first check dbManager. When it is null they return null, false
 * or nothing, without querying.
 */
// This file holds one section of the JioDbController class: its database queries, inserts and
// updates for files, notifications and contacts. Members declared in the other sections and used here:
//   public List<FileEntry> getFileOperations(Boolean includeAll)
//   public CursorCallback firstIntCallback(int[] counts)
//   public InsertCommand createInsertCommand(String tableName)
//   public CursorCallback cursorHolder(Cursor[] holder)
//   public final void updateFixedFileViews(Context context, ArrayList<String> list)
//   public JioFile toJioFile(Cursor cursor)
//   public final UpdateCommand populateNotificationUpdate(Context context, JioNotification notification, UpdateCommand command)
//   public final ArrayList<JioFile> getInitialFileList()
//   public CursorCallback createExistenceCheck(boolean[] found)
//   public CursorCallback createNotificationCollector2(ArrayList<JioNotification> notifications)
/**
 * The type Jio db controller.
 *
 */
/**
 * Builds SQL over the Files, FileOperation, notifications and profile tables, and runs it through
 * the DBManager. Most methods return early, or return null or 0, when no DBManager is set.
 */
// Builds SQL for file, folder, upload and notification queries and holds the read and write
// helpers for them.
public class JioDbController implements DbController {
    public ConcurrentHashMap<String, Boolean> keyFlags = new ConcurrentHashMap<>();

    /**
     * The Db manager.
     */
    public final DBManager dbManager;

    /**
     * Set to a fresh empty list by the constructor when a DBManager exists, and left null
     * otherwise.
     */
    public ArrayList<Object> cachedObjects;

	/**
     * The Access layer.
     */
    public AMDatabaseAccessLayer accessLayer;

    /**
     * Used for preference reads, offline-file lookups, encryption and every ContentResolver query
     * in this class. It is only assigned when the constructor ends up with a DBManager.
     */
    public Context context;

    /**
     * The DBManager is built first. accessLayer, context and cachedObjects are assigned only when
     * it is non-null, so all three share its lifetime.
     */
    public JioDbController(Context context) {
        dbManager = createDbManager(context);
        if (dbManager != null) {
            this.cachedObjects = createEmptyList();
            accessLayer = new AMDatabaseAccessLayer(context, dbManager);
            this.context = context;
        }
    }

    // Quotes a value as an SQL string literal; null becomes 'null'
    private static String quoteSql(String value) {
        // sqlEscapeString doubles each single quote and wraps the result in quotes, so O'Neil
        // becomes 'O''Neil'. The quotes are part of the returned text, so callers must not add
        // their own.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Builds a clause excluding entries whose sourceFolder matches any of the given patterns
    public static String buildSourceFolderExclusion(String[] folders) {
        // With no patterns the result is an empty string, so callers can append it without
        // checking.
        if (folders == null || folders.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < folders.length; i++) {
            buffer.append(i == 0 ? "" : " and ").append("sourceFolder").append(" not like ").append(quoteSql(folders[i]));
        }
        // The terms are joined with and inside one bracket. For example, %/a/% and %/b/% give "
        // and (sourceFolder not like '%/a/%' and sourceFolder not like '%/b/%')".
        return " and (" + buffer + ")";
    }

    /**
     * Builds one SELECT over Files from three parts: a WHERE picked by filterType, fixed extra
     * conditions, and an ORDER BY picked by sortType. It returns the cursor that cursorHolder
     * captures. The cursor is not closed here, so the caller owns it. Only four columns are
     * selected: the click date, the modified date, the folder flag and the name.
     */
    @Override
    public Cursor getFilesCursor(String parentKey, FileFilterType filterType, SortOrder sortType, boolean withParentOnly, int offset, int limit) {
        if (dbManager == null) {
            return null;
        }
        // This one-element holder lets the anonymous callback hand the cursor out. It stays null
        // if fillData never runs the callback.
        final Cursor[] cursors = {null};
        String query = "SELECT file_real_clicked_date , ObjectModifiedDate , IsFolder , ObjectsName" + " from " + "Files" + " ft";
        // Most branches open the WHERE clause here, because every condition appended after the
        // switch starts with and.
        switch (filterType) {
            case MIME_TYPE_NONE:
                // where 1 matches every row and gives the later and terms a clause to join.
                query += " where 1";
                break;
            case MIME_TYPE_IMAGE:
                query += " where mimeType = 'image' ";
                break;
            case MIME_TYPE_APPLICATION:
                query += " where 1";
                break;
            case MIME_TYPE_DOCUMENTS:
                // Documents are the non-folder rows whose mimeType is not image, audio or video.
                query += " where mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ";
                break;
            case MIME_TYPE_AUDIO:
                query += " where mimeType = 'audio' ";
                break;
            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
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
                // JioUtils supplies the offline file names. Each object key is taken from a name,
                // so the name decides which rows count as offline.
                List<?> offlineFiles = JioUtils.getOfflineFiles(context);
                if (offlineFiles.size() > 0) {
                    query += " where ObjectsKey IN (";
                    for (int i = 0; i < offlineFiles.size(); i++) {
                        // offline file names carry an extension that is not part of the key
                        String fileName = (String) offlineFiles.get(i);
                        // A name without a dot gives lastIndexOf -1, and substring(0, -1) throws.
                        // A name like a.b.jpg keeps a.b as its key.
                        String objectKey = fileName.substring(0, fileName.lastIndexOf("."));
                        // Each key is quoted and joined with commas, and the last one closes the
                        // bracket. a.jpg and b.png give ObjectsKey IN ('a','b').
                        query += quoteSql(objectKey) + (i == offlineFiles.size() - 1 ? ")" : ",");
                    }
                } else {
                    // With nothing offline the clause is still valid: SQLite accepts IN ( ), which
                    // matches no row, so the cursor comes back empty.
                    query += " where ObjectsKey IN ( )";
                }
                break;
            }
            case FILTER_BY_FOLDER_PARENT_KEY:
                query += " where ParentKey = " + quoteSql(parentKey) + " and IsFolder = 1";
                break;
            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                // like 'FR' has no wildcard, so it acts as an equality test with FR that ignores
                // ASCII case.
                query += " where ParentKey = " + quoteSql(parentKey) + " and IsFolder = 1 and ObjectType like 'FR'";
                break;
            case FILTER_BY_BOARD_MEDIA_FILES:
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
                // Any other filter lists the direct children of parentKey, both files and folders.
                query += " where ParentKey = " + quoteSql(parentKey);
                break;
        }
        if (withParentOnly) {
            // This leaves out rows that have an empty ParentKey.
            query += " and ParentKey != '' ";
        }
        // Only active rows are kept, whatever the filter.
        query += " and ft.ObjectsStatus  = 'A' ";
        switch (sortType) {
            case SORT_BY_NAME:
                // Folders come first (IsFolder DESC), then names are sorted without regard to
                // case.
                query += " order by IsFolder DESC" + " , ObjectsName COLLATE NOCASE ";
                break;
            case SORT_BY_DATE_MODIFIED:
                // Folders come first, then rows with the newest ObjectModifiedDate.
                query += " order by IsFolder DESC" + " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                break;
            case SORT_FOR_SEARCH:
                query += " order by IsFolder DESC, hierarchyLevel ASC";
                break;
            default:
                // Any other sort puts folders first, then orders by file_real_clicked_date, newest
                // first.
                query += " order by IsFolder DESC" + " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                break;
        }
        // An offset of -1 turns paging off. Otherwise offset 40 with limit 20 appends " limit 20
        // offset 40".
        if (offset != -1) {
            query += " limit " + limit + " offset " + offset;
        }
        // true is passed here, as in every method of this class that returns the cursor to its
        // caller. Methods whose callback reads the rows itself pass false.
        dbManager.fillData(query, cursorHolder(cursors), true);
        // The holder is read as soon as fillData returns, so it is non-null only if fillData ran
        // the callback before returning.
        return cursors[0];
    }

    /**
     * Reads one active row by key and adds two computed columns that toJioFile looks for.
     * childCount is the number of active rows whose ParentKey is this key. parentName is the name
     * of the active parent row. The result is null when no active row has the key, when there is
     * no DBManager, or when reading throws.
     */
    @Override
    public JioFile getFileByKey(final String objectKey) {
        JioFile file = null;
        if (dbManager == null) {
            return file;
        }
        // Holds the lock on the shared DBManager for both the query and the read. getFileByName
        // takes the same lock.
        synchronized (dbManager) {
            String query = "select *, " + " (SELECT count(*) FROM " + "Files" + " childFiles WHERE childFiles." + "ParentKey"
                    + " = ft." + "ObjectsKey"
                    + " and childFiles." + "ObjectsStatus" + "  = '" + "A" + "') AS " + "childCount"
                    + ", (SELECT parentName." + "ObjectsName" + " FROM " + "Files" + " parentName WHERE parentName." + "ObjectsKey" + " = ft." + "ParentKey"
                    + " and parentName." + "ObjectsStatus" + "  = 'A' ) AS parentName";
            query += " from " + "Files" + " ft" + " WHERE ft." + "ObjectsKey" + " = " + quoteSql(objectKey) + " and ft." + "ObjectsStatus" + "  = '" + "A" + "'";
            // This overload of fillData returns the cursor itself, and the finally block below
            // closes it.
            Cursor cursor = dbManager.fillData(query);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // If several rows match, the last one read is kept.
                        do {
                            file = toJioFile(cursor);
                        } while (cursor.moveToNext());
                    }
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

    /**
     * Reads up to 500 FileOperation rows whose OperationOnline equals 1 or 0, as the flag asks, in
     * table order. Each row becomes a FileEntry through cursorToFileOperation.
     */
    @Override
    public List<FileEntry> getFileOperations(Boolean isOnline) {
        // isOnline is unboxed before dbManager is checked, so it must not be null.
        final int isOnlineOp = isOnline ? 1 : 0;
        if (dbManager == null) {
            return null;
        }
        final List<FileEntry> operations = new ArrayList<>();
        String query = "Select * From " + "FileOperation" + " where " + "OperationOnline" + " = " + isOnlineOp + " Limit 500";
        dbManager.fillData(query, new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        final FileEntry item = cursorToFileOperation(cursor);
                        // cursorToFileOperation catches its own read errors, so an entry may come
                        // back partly filled rather than null.
                        if (item != null) {
                            operations.add(item);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }, false);

        return operations;
    }

    /**
     * Callback for single-value queries such as count(*). It copies column 0 of the first row into
     * value[0], and leaves that slot unchanged when there is no row.
     */
    @NonNull
    public CursorCallback firstIntCallback(final int[] value) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
                    value[0] = cursor.getInt(0);
                }
            }
        };
    }

    /**
     * Counts the active non-folder rows directly under boardKey. Subfolders and their contents are
     * not counted. The result is 0 when there is no DBManager or no match.
     */
    @Override
    public int countFolderChildFiles(String boardKey) {
        if (dbManager == null) {
            return 0;
        }
        int i[] = {0};
        String query = "SELECT count(*) as folderChildCount" + " FROM " + "Files" + " childFiles WHERE childFiles." + "ParentKey" + " = " + quoteSql(boardKey)
                + " and childFiles." + "ObjectsStatus" + "  = 'A'" + " and childFiles." + "IsFolder" + "  = '0'";
        // folderChildCountCallback reads the result by its alias, so the count must stay named
        // folderChildCount.
        dbManager.fillData(query, folderChildCountCallback(i), false);
        return i[0];
    }

    @Override
    public CopyOnWriteArrayList<BackedUpContact> getCabForCurrentDevice() {
        return accessLayer.getCabForCurrentDeviceID();
    }

    /**
     * Finds one user's notification by its code and skips those with status D. There is no ORDER
     * BY, so when several rows match, the first one the query returns is used.
     */
    @Override
    public JioNotification getNotificationByCode(DriveConstants.BoardNotificationType boardNotificationType, String id) {
        if (dbManager == null) {
            return null;
        }
        String sql = "select * from " + "notifications" + " where " + "AppUseId" + " = " + quoteSql(id);

        // The enum's name() is inserted as it is, so the code must match the stored text exactly,
        // case included.
        sql += " AND " + "NotificationCode" + " = '" + boardNotificationType.name() + "'";
        sql += " AND " + "status" + " <> 'D'";

        final JioNotification[] notifications = {null};
        dbManager.fillData(sql, createNotificationArrayCollector(notifications), false);
        return notifications[0];
    }

    /**
     * Stores the number of rows in the result, not a value read from them. It suits queries that
     * return one row per distinct item. When there is no row, moveToFirst fails and the count
     * keeps its start value.
     */
    @NonNull
    public CursorCallback rowCountCallback(final int[] count) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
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
        // Counts every non-folder row whatever its ObjectsStatus, so trashed or inactive entries
        // are included.
        String query = "SELECT count(*) FROM " + "Files" + " where " + "IsFolder" + " = '0'";
        Cursor cursor = dbManager.fillData(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            // The cursor from this overload belongs to this method and is closed once the count is
            // read.
            cursor.close();
        }
        return i;

    }

    @Override
    public ConcurrentHashMap<String, Contact> getRestoreList(long timestamp) {
        return accessLayer.getRestoreListForCopy(timestamp);
    }

    /**
     * Sets the status on the collation row first, then on every notification in that collation
     * owned by ownerATToken.
     */
    @Override
    public boolean updateCollationStatus(String collectionId, String status, String ownerATToken) {
        if (dbManager == null) {
            return false;
        }
        UpdateCommand collationCommand = new UpdateCommand("NotificationCollation", "NotificationCollId_pk" + " = " + quoteSql(collectionId));
        collationCommand.update("status", status);
        dbManager.executeQuery(collationCommand);

        // The result reflects only this second update: true when at least one notification row
        // changed, even if the collation row did not.
        String collWhereClause = "NotificationCollId" + " = " + quoteSql(collectionId) + " AND " + "AppUseId" + " = " + quoteSql(ownerATToken);
        UpdateCommand command = new UpdateCommand("notifications", collWhereClause);
        command.update("status", status);
        return dbManager.executeQuery(command) > 0;
    }

    /**
     * Changes the status of one notification for one user and returns true when executeQuery
     * reports more than zero rows.
     */
    @Override
    public boolean updateNotificationStatus(String notificationId, String status, String appUseId) {
        if (dbManager == null) {
            return false;
        }
        // escapeLiteral only doubles quotes, and the surrounding quotes are added here. A null id
        // or user becomes the quoted text null.
        String whereClause = "NotificationId = '" + escapeLiteral(notificationId) + "'" +
                " AND AppUseId = '" + escapeLiteral(appUseId) + "'";
        UpdateCommand updateCommand = new UpdateCommand("notifications",
                whereClause);
        updateCommand.update("status", status);
        long rowAdded = dbManager.executeQuery(updateCommand);

        return rowAdded > 0;
    }

    /**
     * Copies the first upload row into the caller's item, and leaves the item untouched when there
     * is no row. Columns are looked up by name, so the query must select all of them, as select *
     * on upload does.
     */
    @NonNull
    public CursorCallback uploadInfoCallback(final ISdkEventInterface.UploadItem item) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(final Cursor cursor) {
                if (cursor.moveToFirst()) {
                    item.setUploadId(cursor.getString(cursor.getColumnIndex("uploadid")));
                    item.setParentKey(cursor.getString(cursor.getColumnIndex("parentid")));
                    item.setAbsolutePath(cursor.getString(cursor.getColumnIndex("path")));
                    item.setBytesCurrent(cursor.getLong(cursor.getColumnIndex("bytesuploaded")));
                    item.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
                    item.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setFileHash(cursor.getString(cursor.getColumnIndex("hash")));
                    item.setShareKey(cursor.getString(cursor.getColumnIndex("shareKey")));
                    item.setTfKey(cursor.getString(cursor.getColumnIndex("tfKey")));
                    // The three flag columns hold integers, and any value other than 0 reads as
                    // true.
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

    /**
     * Lists one user's notifications for one code and board, newest first. It keeps only rows
     * newer than LocalNotificationSender's cutoff and not marked D.
     */
    @Override
    public List<JioNotification> getNotifications(final String notificationCode, final String boardKey, final String objectKey, final String appUseId) {
        if (dbManager == null) {
            return null;
        }
        String sql = "select * from " + "notifications" + " where " + "AppUseId" + " = " + quoteSql(appUseId);
        sql += " AND " + "NotificationCode" + " = " + quoteSql(notificationCode);
        sql += " AND " + "BoardKey" + " = " + quoteSql(boardKey);
        // objectKey narrows the match only when it is non-empty. A null or empty key returns the
        // notifications for every object on the board.
        if (!TextUtils.isEmpty(objectKey)) {
            sql += " AND " + "ObjectKey" + " = " + quoteSql(objectKey);
        }
        sql += " AND " + "Time" + " > " + LocalNotificationSender.getCutoffTimeMillis();
        sql += " AND " + "status" + " <> 'D'";
        // Sorting by Time descending puts the most recent notification first in the list.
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
            return 0;
        }
        // The row goes into NotificationCollation, not notifications, as built by
        // createNotificationCollationInsert. The value returned is whatever executeQuery reports
        // for that insert.
        InsertCommand notificationCommand = createNotificationCollationInsert(notification, appUseId);
        return dbManager.executeQuery(notificationCommand);
    }

    /**
     * Builds one UploadItem per upload row, in cursor order, and adds each to the shared list.
     */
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
                        // Every item is marked FILE_UPLOAD_QUEUED. No status is read from the row.
                        item.setStatus(SdkEvents.EventCategory.FILE_UPLOAD_QUEUED);
                        item.setAbsolutePath(cursor.getString(cursor.getColumnIndex("path")));
                        item.setBytesCurrent(cursor.getLong(cursor.getColumnIndex("bytesuploaded")));
                        item.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
                        item.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setFileHash(cursor.getString(cursor.getColumnIndex("hash")));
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

    /**
     * Sets the retry count on every upload row with this path. insertUploads keys rows by path
     * plus parent, so the same path under several parents changes on all of them.
     */
    @Override
    public void updateRetryCount(int retryCount, String uploadPath) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand command = new UpdateCommand("upload", "path" + " = " + DatabaseUtils.sqlEscapeString(uploadPath));
        command.update("retrycount", retryCount);
        dbManager.executeQuery(command);
    }

    /**
     * Records upload progress for one upload id.
     */
    @Override
    public void updateBytesUploaded(String uploadId, Long bytesUploaded) {
        if (dbManager == null) {
            return;
        }
        // A null or empty id, or a byte count that is null or -1, returns without any update.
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

    private static final String TAG = "JioDBController";

    // Builds the per-category counts plus the latest path, transcode url, key and mime type of each category.
    public final String getFileStatesQuery() {
        String orderType;
        // sort_type 9999, also the default when unset, picks the row with the newest
        // file_real_clicked_date. 9998 picks the newest ObjectModifiedDate. Any other value picks
        // the first name in case-insensitive ascending order.
        int sortingOrderType = AMPreferences.getIntOrDefault(this.context, "sort_type", 9999);
        if (sortingOrderType == 9999) {
            // orderType is the tail of each scalar subquery. It closes the ORDER BY bracket, sets
            // the direction, limits to one row and closes the subquery before the alias. So "order
            // by ( " + orderType + "x" reads order by ( file_real_clicked_date) DESC LIMIT 1) as
            // x.
            orderType = "file_real_clicked_date)  DESC LIMIT 1) as ";
        } else if (sortingOrderType == 9998) {
            orderType = "ObjectModifiedDate" + ")  DESC LIMIT 1) as ";
        } else {
            orderType = "ObjectsName" + " COLLATE NOCASE )  ASC LIMIT 1) as ";
        }
        // The list starts empty and matches nothing. With no offline files, offlineCount is NULL
        // and the offline subqueries return NULL.
        String offlinefilesIds = " IN ( )";
        List offlineFiles = JioUtils.getOfflineFiles(this.context);
        if (offlineFiles.size() > 0) {
            String offlinefilesIds2 = "";
            for (int j = 0; j < offlineFiles.size(); j++) {
                if (j == offlineFiles.size() - 1) {
                    // Each offline name loses its extension and has its quotes doubled. The last
                    // one closes the list, so a.jpg and b.png give IN ('a','b').
                    offlinefilesIds2 = offlinefilesIds2 + '\'' + escapeSqlLiteral(((String) offlineFiles.get(j)).substring(0, ((String) offlineFiles.get(j)).lastIndexOf("."))) + "')";
                } else {
                    offlinefilesIds2 = offlinefilesIds2 + '\'' + escapeSqlLiteral(((String) offlineFiles.get(j)).substring(0, ((String) offlineFiles.get(j)).lastIndexOf("."))) + "',";
                }
            }
            offlinefilesIds = " IN (" + offlinefilesIds2;
        }
        boolean checkStoragePermission = JioUtils.isStoragePermissionAllowed(this.context);
        String ia_file = "";
        String ib_file = "";
        String ic_file = "";
        String id_file = "";
        String ie_file = "";
        // Without storage permission, rows with isBrateriaFile 2 are left out of the per-type
        // counts and the per-type transcode urls. allCount excludes them whether or not permission
        // is granted.
        if (!checkStoragePermission) {
            ia_file = " AND F1." + "isBrateriaFile" + " != " + 2;
            ib_file = " AND F9." + "isBrateriaFile" + "!=2";
            ic_file = " AND F10." + "isBrateriaFile" + "!=2";
            id_file = " AND F11." + "isBrateriaFile" + "!=2";
            ie_file = " AND F12." + "isBrateriaFile" + "!=2";
        }
        // F1 gives a single row over the active, unprotected Files rows. The counts skip rows
        // whose operationType is the DELETE action, and the per-type counts also need IsFolder 0.
        // offlineCount counts offline keys without that test. Each later column is a subquery that
        // picks one row per category by orderType and returns its path, imageTranscodeUrl,
        // ObjectsKey:ObjectSize pair, or, for other and offline files, mimeType:mimeSubType. SUM
        // over no matching rows gives NULL, not 0.
        String file_states_query = "SELECT " + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + "  AND F1." + "isBrateriaFile" + "!=" + 2 + " then 1 end) as " + "allCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='image' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "photosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='video' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "videosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='audio' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "audiosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "!='image' AND " + "mimeType" + "!='video' AND " + "mimeType" + "!='audio' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "otherCount" + "," + "sum(case when F1." + "ObjectsKey" + offlinefilesIds + " then 1 end) as " + "offlineCount" + ",(SELECT F2." + "sourceFolder" + " FROM " + "Files" + " as F2 WHERE F2." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F2." + "ObjectsStatus" + "  = '" + "A" + "' AND  F2." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_local_path" + ",(SELECT (F3." + "sourceFolder" + "||'/'||F3." + "ObjectsName" + ") FROM " + "Files" + " as F3 WHERE F3." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F3." + "mimeType" + "='image' and F3." + "ObjectsStatus" + "  = '" + "A" + "' AND  F3." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_local_path" + ",(SELECT (F4." + "sourceFolder" + "||'/'||F4." + "ObjectsName" + ")  FROM " + "Files" + " as F4 WHERE F4." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F4." + "mimeType" + "='video' and F4." + "ObjectsStatus" + "  = '" + "A" + "' AND  F4." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_local_path" + ",(SELECT (F5." + "sourceFolder" + "||'/'||F5." + "ObjectsName" + ") FROM " + "Files" + " as F5 WHERE F5." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F5." + "mimeType" + "='audio' and F5." + "ObjectsStatus" + "  = '" + "A" + "' AND  F5." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_local_path" + ",(SELECT (F6." + "sourceFolder" + "||'/'||F6." + "ObjectsName" + ") FROM " + "Files" + " as F6 WHERE F6." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F6." + "mimeType" + "!='image' AND F6." + "mimeType" + "!='video' AND F6." + "mimeType" + "!='audio' and F6." + "ObjectsStatus" + "  = '" + "A" + "' AND  F6." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "other_file_local_path" + ",(SELECT (F7." + "sourceFolder" + "||'/'||F7." + "ObjectsName" + ") FROM " + "Files" + " as F7 WHERE F7." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F7." + "ObjectsKey" + offlinefilesIds + " and F7." + "ObjectsStatus" + "  = '" + "A" + "' AND  F7." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_local_path" + ",(SELECT F8." + "imageTranscodeUrl" + "  FROM " + "Files" + " as F8 WHERE F8." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F8." + "ObjectsStatus" + "  = '" + "A" + "' AND  F8." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_transcode_url" + ",(SELECT F9." + "imageTranscodeUrl" + " FROM " + "Files" + " as F9 WHERE F9." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ib_file + " AND F9." + "mimeType" + "='image'  and F9." + "ObjectsStatus" + "  = '" + "A" + "' AND  F9." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_transcode_url" + ",(SELECT F10." + "imageTranscodeUrl" + " FROM " + "Files" + " as F10 WHERE F10." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ic_file + " AND F10." + "mimeType" + "='video'  and F10." + "ObjectsStatus" + "  = '" + "A" + "' AND  F10." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_transcode_url" + ",(SELECT F11." + "imageTranscodeUrl" + " FROM " + "Files" + " as F11 WHERE F11." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + id_file + " AND F11." + "mimeType" + "='audio'  and F11." + "ObjectsStatus" + "  = '" + "A" + "' AND  F11." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_transcode_url" + ",(SELECT F12." + "imageTranscodeUrl" + " FROM " + "Files" + " as F12 WHERE F12." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ie_file + " AND F12." + "mimeType" + "!='image' AND F12." + "mimeType" + "!='video' AND F12." + "mimeType" + "!='audio' and F12." + "ObjectsStatus" + "  = '" + "A" + "' AND  F12." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "other_file_transcode_url" + ",(SELECT F13." + "imageTranscodeUrl" + " FROM " + "Files" + " as F13 WHERE F13." + "operationType" + "!=" + FileAction.DELETE.value + " AND F13." + "IsFolder" + "=0 AND F13." + "ObjectsKey" + offlinefilesIds + " and F13." + "ObjectsStatus" + "  = '" + "A" + "' AND  F13." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_transcode_url" + ",(SELECT (F14." + "ObjectsKey" + "||':'||" + "ObjectSize" + ")  FROM " + "Files" + " as F14 WHERE F14." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F14." + "ObjectsStatus" + "  = '" + "A" + "' AND  F14." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_obj_key" + ",(SELECT (F15." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F15 WHERE F15." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F15." + "mimeType" + "='image' and F15." + "ObjectsStatus" + "  = '" + "A" + "' AND  F15." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_obj_key" + ",(SELECT (F16." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F16 WHERE F16." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F16." + "mimeType" + "='video' and F16." + "ObjectsStatus" + "  = '" + "A" + "' AND  F16." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_obj_key" + ",(SELECT (F17." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F17 WHERE F17." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F17." + "mimeType" + "='audio' and F17." + "ObjectsStatus" + "  = '" + "A" + "' AND  F17." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_obj_key" + ",(SELECT (F18." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F18 WHERE F18." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F18." + "mimeType" + "!='image' AND F18." + "mimeType" + "!='video' AND F18." + "mimeType" + "!='audio' and F18." + "ObjectsStatus" + "  = '" + "A" + "' AND  F18." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + "file_real_clicked_date" + ")  DESC LIMIT 1) as " + "other_file_obj_key" + ", (SELECT (F19." + "mimeType" + "||':'||" + "mimeSubType" + ") FROM " + "Files" + " as F19 WHERE F19." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F19." + "mimeType" + "!='image' AND F19." + "mimeType" + "!='video' AND F19." + "mimeType" + "!='audio' and F19." + "ObjectsStatus" + "  = '" + "A" + "' AND  F19." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + "file_real_clicked_date" + ")  DESC LIMIT 1) as " + "other_file_mime_type" + ", (SELECT (F20." + "mimeType" + "||':'||" + "mimeSubType" + ") FROM " + "Files" + " as F20 WHERE F20." + "ObjectsKey" + offlinefilesIds + " and F20." + "ObjectsStatus" + "  = '" + "A" + "' AND  F20." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_mime_type" + " FROM " + "Files" + " as F1 where F1." + "ObjectsStatus" + "  = '" + "A" + "' AND  F1." + "is_protected" + "  != '" + 1 + "'";
        // all_file_local_path holds only sourceFolder, while the typed paths join folder and name
        // with a slash. other_file_obj_key and other_file_mime_type always sort by
        // file_real_clicked_date, whatever sort_type says. updateFixedFileViews reads every alias
        // by name, so an alias renamed here must be renamed there as well.
        return file_states_query;
    }

    /**
     * Checks for an active Files row of the given ObjectType in the given parent whose name
     * matches fileName without regard to case. Which parent and name columns are compared depends
     * on the row's pending operationType.
     */
    @Override
    public boolean fileExists(String source, String fileName, String type) {
        if (this.dbManager == null) {
            return false;
        }
        final boolean[] found = {false};
        // Quotes are doubled so that names containing an apostrophe stay inside their SQL literal.
        String safeSource = String.valueOf(source).replace("'", "''");
        String safeFileName = String.valueOf(fileName).replace("'", "''");
        String safeType = String.valueOf(type).replace("'", "''");
        // createCountCallback only ever sets true, so found stays false when no row comes back.
        CursorCallback res = createCountCallback(found);
        // For operationType 3, the folder is newParentKey, and either ObjectsName or
        // newObjectsName may match. For 2, the folder is ParentKey or newParentKey, and
        // newObjectsName must match. For 0, ParentKey and ObjectsName are used. Any other
        // operationType leaves the CASE NULL, so that row does not match.
        dbManager.fillData((("select ObjectsName from Files where CASE when " + "operationType" + " = 3  THEN " + "newParentKey" + " = '" + safeSource + "' and " + "ObjectType" + " = '" + safeType + "' and ( LOWER(" + "ObjectsName" + ") = LOWER('" + safeFileName + "') OR LOWER(" + "newObjectsName" + ") = LOWER('" + safeFileName + "')) and " + "ObjectsStatus" + " = 'A'  ELSE CASE when   " + "operationType" + " = 2  THEN (" + "newParentKey" + " = '" + safeSource + "' OR " + "ParentKey" + " = '" + safeSource + "') and " + "ObjectType" + " = '" + safeType + "' and LOWER(" + "newObjectsName" + ") = LOWER('" + safeFileName + "') and " + "ObjectsStatus" + " = 'A'  ELSE CASE when   " + "operationType" + " = 0  THEN (" + "ParentKey" + " = '" + safeSource + "') and " + "ObjectType" + " = '" + safeType + "' and LOWER(" + "ObjectsName" + ") = LOWER('" + safeFileName + "') and " + "ObjectsStatus" + " = 'A' END END END")), res, false);
        return found[0];
    }

    /**
     * Forwards with fixed paging. The fifth argument becomes the offset, the page size is 250,
     * descending becomes the empty-parent exclusion flag, and the time filter is off (-1L) with
     * DESC.
     */
    @Override
    public Cursor queryFiles(String parentKey, FileFilterType filter, SortOrder sortOrder, boolean descending, int limit) {
        // A fifth argument of 500 gives limit 250 offset 500. -1 gives no limit at all.
        return queryFiles(parentKey, filter, sortOrder, descending, limit, 250, -1L, "DESC");
    }

    @Override
    public void updateSpotlightSetting(Boolean value, JioUser jioUser) {
        if (this.dbManager == null) {
            return;
        }
        try {
            // The row is matched on the encrypted userId (held in JioUser.title, which the parser
            // fills from the "userId" key), so the userId column is compared in encrypted form. Any exception, including a null value or user, is logged and dropped
            // without updating.
            UpdateCommand updateCommand = createUpdateCommand("UserInformation", "userId = '" + escapeSqlLiteral(CryptoUtils.encryptString(this.context, jioUser.title)) + '\'');
            updateCommand.update("spotlightNotificationSetting", value.booleanValue());
            this.dbManager.executeQuery(updateCommand);
        } catch (Exception e) {
            JioLog.e(TAG, "(*) jio user data is in exceptions");
            e.printStackTrace();
        }
    }

    @NonNull
    public InsertCommand createInsertCommand(String str) {
        return new InsertCommand(str);
    }

    /**
     * Overwrites a stored row with every field of fileData. When nothing matched and newFile is
     * true, it inserts the file through addFilesToDb instead. It returns the object it was given,
     * not a row read back.
     */
    @Override
    public JioFile updateOrInsertFile(JioFile fileData, boolean newFile) {
        if (this.dbManager == null) {
            return null;
        }
        // AND binds tighter than OR here. The isBrateriaFile = 2 test applies only to the
        // bracketed name/folder/parent branch, and a row whose ObjectsKey matches is updated
        // whatever its isBrateriaFile value.
        UpdateCommand updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeSqlLiteral(fileData.fileKey) + "' OR (sourceFolder = '" + escapeSqlLiteral(fileData.fileName) + "' AND ObjectsName = '" + escapeSqlLiteral(fileData.filePath) + "' AND ParentKey = '" + escapeSqlLiteral(fileData.getParentKey()) + "' ) AND " + "isBrateriaFile" + " = " + 2);
        // fillFileUpdate writes every column, ObjectsKey and ParentKey included, so a row matched
        // by folder and name also takes on the new key.
        fillFileUpdate(fileData, updateCommand);
        // The insert fallback runs only when the update changed no row and newFile is true. With
        // newFile false, a miss leaves the table as it was.
        if (this.dbManager.executeQuery(updateCommand) == 0L && newFile) {
            ArrayList<JioFile> arrayList = new ArrayList<>();
            arrayList.add(fileData);
            addFilesToDb(arrayList, true);
        }
        return fileData;
    }

    /**
     * Deletes rows whose status equals deltype, collation rows first and then notification rows.
     * status is only checked for emptiness by the guard.
     */
    @Override
    public void deleteNotificationsByStatus(String deltype, String status) {
        if (this.dbManager == null) {
            return;
        }
        if (TextUtils.isEmpty(deltype) || TextUtils.isEmpty(status)) {
            return;
        }

        // Both deletes match status against deltype alone, after its quotes are doubled.
        DeleteQuery deletesync = new DeleteQuery("NotificationCollation", "status" + " = '" + escapeSqlLiteral(deltype) + "'");
        this.dbManager.executeQuery(deletesync);

        DeleteQuery delete = new DeleteQuery("notifications", "status" + " = '" + escapeSqlLiteral(deltype) + "'");
        this.dbManager.executeQuery(delete);
    }

    @Override
    public void deleteRemoteDevice(String idv1DeviceId, ResultReceiver callback) {
        accessLayer.deleteRemoteDeviceFromDataBase(idv1DeviceId,callback);
    }

    // Appends the values to the prefix, separated by "', '", and wraps the whole result in single quotes.
    public final String joinQuotedValues(ArrayList<String> values, String prefix) {
        // With prefix "" and values a and b, the first pass gives a', ' and the last pass wraps
        // the whole text into 'a', 'b'. An empty list returns the prefix unchanged, so trashFiles
        // then builds in ( ), which matches nothing. The values are escaped, the prefix is not.
        for (int i = 0; i < values.size(); i++) {
            if (i == values.size() - 1) {
                prefix = "'" + prefix + escapeSqlLiteral(values.get(i)) + "'";
            } else {
                prefix = prefix + escapeSqlLiteral(values.get(i)) + "', '";
            }
        }
        return prefix;
    }

    /**
     * Returns the Download_Id of the first OfflineFiles row for this key, read by
     * createRestoreCountCollector, or 0 when there is no such row.
     */
    @Override
    public long getOfflineFileCount(String objectKey) {
        if (dbManager == null) {
            return 0L;
        }
        final long[] res = {0L};
        CursorCallback collector = createRestoreCountCollector(res);
        dbManager.fillData("select * from " + "OfflineFiles" + " Where " + "FileObjectKey" + " = '" + escapeSqlLiteral(objectKey) + '\'', collector, false);
        return res[0];
    }

    // Doubles quotes so that a value stays inside its SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // String.valueOf turns null into the text null before escaping, and the caller adds the
        // surrounding quotes. O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Cache of known paths, each mapped to true: sourceFolder/ObjectsName for local files plus raw
     * upload paths. getStatusMap fills it on first use, addSyncedPath adds to it on insert, and
     * removeActiveKey drops entries on trash or delete. reloadSyncCache swaps in a new map, so a
     * reference taken earlier from getStatusMap keeps the old contents.
     */
    public ConcurrentHashMap<String, Boolean> activeKeys = new ConcurrentHashMap<>();

    /**
     * Stores the signed-in profile. It first tries an in-place update keyed by the encrypted title
     * through saveUserDetails2. Only when that reports zero rows does it write one fresh
     * UserInformation row from every field.
     */
    @Override
    public void saveUserDetails(JioUser user) {
        JioLog.d("JioDBController", "(*) update user details 0 " + dbManager);
        if(dbManager != null) {
            JioLog.d("JioDBController", "(*) update user details 1 refresh token " + user.getSubscriberId());
            JioLog.d("JioDBController", "(*) update user details 1 access token " + user.getTariffName());
            JioLog.d("JioDBController", "(*) update user details 1 userId  " + user.title);
            JioLog.d("JioDBController", "(*) VV  " + user.validFrom);
            JioLog.d("JioDBController", "(*) VV  " + user.quotaAllocated);
            // A zero comes back both when no row holds this userId and when saveUserDetails2
            // caught an exception.
            int insertOrUpdate = saveUserDetails2(user);
            if (insertOrUpdate == 0) {
                JioLog.d("JioDBController", "(*) insert user details 3  ");
                InsertCommand command = createInsertCommand("UserInformation");
                // Some columns are encrypted with CryptoUtils before storage: the names, emailId,
                // userId, both tokens, expiresIn, rootFolderKey, the backup folder key, jtoken,
                // idamUnique, subscriptionId and the mobile number. The rest are stored as given.
                // Readers such as rootFolderKeyCollector decrypt them again.
                try {
                    command.insert("profileIconPhotoPath", user.userId);
                    command.insert("lastName", CryptoUtils.encryptString(context, user.lastName));
                    command.insert("emailId", CryptoUtils.encryptString(context, user.middleName));
                    command.insert("authProviderId", user.nickname);
                    command.insert("status", user.birthDate);
                    command.insert("userId", CryptoUtils.encryptString(context, user.title));
                    command.insert("refreshToken", CryptoUtils.encryptString(context, user.getSubscriberId()));
                    command.insert("accessToken", CryptoUtils.encryptString(context, user.getTariffName()));
                    command.insert("expiresIn", CryptoUtils.encryptString(context, user.getDeviceName()));
                    command.insert("loginDeviceKey", user.token);
                    command.insert("jcUid", user.mobileNumber);
                    command.insert("backupMobileNumber", user.city);
                    command.insert("firstName", CryptoUtils.encryptString(context, user.firstName));
                    command.insert("profilePhotoPath", user.displayName);
                    command.insert("rootFolderKey", CryptoUtils.encryptString(context, user.region));
                    command.insert("user_backup_folder_key", CryptoUtils.encryptString(context, user.name));
                    command.insert("allocatedSpace", user.quotaAllocated);
                    command.insert("usedPhotoSpace", user.totalBytes);
                    command.insert("usedVideoSpace", user.downloadedBytes);
                    command.insert("usedAudioSpace", user.uploadedBytes);
                    command.insert("usedDocumentSpace", user.cacheSize);
                    command.insert("usedSpace", user.quotaUsed);
                    command.insert("jtoken", CryptoUtils.encryptString(context, user.getActivationCode()));
                    command.insert("loginMode", user.getSimNumber());
                    command.insert("idamUnique", CryptoUtils.encryptString(context, user.getServiceType()));
                    command.insert("subscriptionId", CryptoUtils.encryptString(context, user.getNetwork()));
                    command.insert("loginTimestamp", System.currentTimeMillis() / 1000);
                    command.insert("isActive", 1);
                    command.insert("isEmailVerified", user.prepaid ? 1 : 0);
                    command.insert("isMobileNumberVerfied", user.active ? 1 : 0);
                    command.insert("user_mobile_number", CryptoUtils.encryptString(context, user.locale));
                    command.insert("boardAudioUsage", user.dataUsed);
                    command.insert("boardImageUsage", user.createdAt);
                    command.insert("boardVideoUsage", user.getSyncTime());
                    command.insert("boardOtherUsage", user.dataLimit);
                    command.insert("referralCode", user.getEmail());
                    command.insert("publicBoardConsent", user.gender);
                    command.insert("isTwoFAEnabled", user.verified ? 1 : 0);
                    command.insert("encTwoFASessionKey", user.avatarUrl);
                    command.insert("paidPlanQuota", user.address);
                    command.insert("userType", user.zipCode);
                    command.insert("allowStoragePurchase", user.getServiceName());
                    command.insert("paidPlan", user.planName);
                    command.insert("jcEntInfo", user.planCode);
                    command.insert("familyMembersUsedQuota", user.maxDevices);
                    command.insert("familyPlanQuota", user.lastLoginTime);
                    command.insert("totalAllocatedQuota", user.expiryTime);
                    command.insert("totalUsedQuota", user.balance);
                    command.insert("isFamilyMember", user.ssoToken);
                    command.insert("familyMemberType", user.refreshToken);
                    command.insert("enableFamilyShare", user.sessionId);
                    command.insert("displayPublicShareOptions", user.deviceType);
                    command.insert("defaultStorageSpace", user.validTo);
                    command.insert("totalPromotionalQuota", user.validFrom);
                    // When there is no spotlight setting, -1 is stored, which keeps it apart from
                    // the 0 and 1 of a known setting.
                    if(user.spotlight != null){
                        command.insert("spotlightNotificationSetting", user.spotlight.isEnabled() ? 1 : 0);
                    } else {
                        command.insert("spotlightNotificationSetting", -1);
                    }
                    command.insert("isPPFEnabled",user.biometricEnabled);
                    command.insert("allowPPF",user.mfaEnabled);
                    // sessionKey and enableTPB are added only when the values are not blank, so
                    // otherwise the inserted row does not set them.
                    if(user.pushToken != null && !TextUtils.isEmpty(user.pushToken.trim())){
                        command.insert("sessionKey",user.pushToken);
                    }
                    if(user.deviceToken != null && !TextUtils.isEmpty(user.deviceToken)){
                        command.insert("enableTPB",user.deviceToken);
                    }
                    // The DeleteQuery from createDeleteQuery has a null condition. It runs before
                    // the insert.
                    dbManager.executeQuery(createDeleteQuery("UserInformation",""));
                    dbManager.executeQuery(command);
                    JioUtils.invalidateUser(false);
                } catch (Exception e) {
                    JioLog.e("JioDBController", "(*) jio user data is in exceptions");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decrypts rootFolderKey from each row and keeps the last one. A decryption failure is printed
     * and leaves the value from the previous row, or the caller's start value.
     */
    @NonNull
    public CursorCallback rootFolderKeyCollector(final String[] rootFolderKeys) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            rootFolderKeys[0] = CryptoUtils.decryptString(JioDbController.this.context,
                                    cursor.getString(cursor.getColumnIndex("rootFolderKey")));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reads the column aliased folderChildCount and keeps the last row's value. The count queries
     * that use it return one row. Errors, such as a missing alias, are printed and leave the
     * holder as it was.
     */
    @NonNull
    public CursorCallback folderChildCountCallback(final int[] countHolder) {
        CursorCallback countCollector = new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                try{
                    if (cursor.moveToFirst()) {
                        do
                            countHolder[0] = cursor.getInt(cursor.getColumnIndex("folderChildCount"));
                        while (cursor.moveToNext());
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        return countCollector;
    }

    /**
     * Hands the cursor out without reading or closing it, so whoever gets it from the calling
     * method must close it.
     */
    @NonNull
    public CursorCallback cursorHolder(final Cursor[] cursorHolder) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                cursorHolder[0] = cursor;
            }
        };
    }

    /**
     * Sets the flag either way, so a holder that started true still ends false when the query
     * finds no row. checkUploadStatus relies on this.
     */
    @NonNull
    public CursorCallback existenceCallback(final boolean[] existenceHolder) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    existenceHolder[0] = true;
                } else {
                    existenceHolder[0] = false;
                }
            }
        };
    }

    /**
     * Appends every row through toJioFile, in query order.
     */
    @NonNull
    public CursorCallback fileListCollector(final ArrayList<JioFile> fileList) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioFile jioFile = toJioFile(cursor);
                        fileList.add(jioFile);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    /**
     * Lists the active Files rows whose name starts with any of the given prefixes, filtered and
     * sorted with the same choices as getFilesCursor, and returns the open cursor. prefixes must
     * hold at least one entry: with none there is no "or " to cut, and substring(0, -1) throws.
     */
    @Override
    public Cursor queryFilesByPrefix(ArrayList<String> prefixes, String parentFolder, FileFilterType fileType,
                                     SortOrder sortOrder, boolean subFolderOnly, int oFFSET, int lIMIT) {
        if (dbManager == null) return null;
        final Cursor[] cursorHolder = new Cursor[1];
        String query = "select * from Files where (";
        for (String prefix : prefixes) {
            // # stands for names that do not start with a letter. The GLOB range A-z covers
            // character codes 65 to 122, which also include [, \, ], ^, _ and `. The LIKE terms
            // add back names that start with [, ] or ^.
            if (prefix.equals("#")) {
                query = query + "ObjectsName GLOB '[^A-z]*' or " +
                        "ObjectsName like '[%' or ObjectsName" + " like ']%' or " +
                        "ObjectsName like '-%' or ObjectsName" + " like '^%' or ";
            } else {
                // Each prefix is quoted and followed by %, so a becomes like 'a%'. LIKE ignores
                // ASCII case, and a % or _ inside a prefix acts as a wildcard.
                query = query + "ObjectsName like " + sqlLiteral(prefix + "%") + " or ";
            }
        }
        // Cuts the last "or " and closes the bracket. Prefixes a and b give (ObjectsName like 'a%'
        // or ObjectsName like 'b%' ).
        query = query.substring(0, query.lastIndexOf("or ")) + " ) ";

        // The name bracket has already opened the WHERE, so every branch appends with and, and the
        // branches with no filter add nothing.
        switch (fileType) {
            case MIME_TYPE_NONE:
            case MIME_TYPE_APPLICATION:
            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MODEL:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_TEXT:
                break;
            case MIME_TYPE_IMAGE:
                query = query + " and mimeType = 'image'";
                break;
            case MIME_TYPE_IMAGE_AND_VIDEO:
                query = query + " and mimeType in ('video','image')";
                break;
            case MIME_TYPE_AUDIO:
                query = query + " and mimeType = 'audio' ";
                break;
            case MIME_TYPE_VIDEO:
                query = query + " and mimeType = 'video' ";
                break;
            case MIME_TYPE_DOCUMENTS:
                query = query + " and mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ";
                break;
            case FILTER_BY_FOLDER:
                query = query + " and IsFolder = 1 ";
                break;
            case FILTER_BY_FAVOURITE:
                query = query + " and is_favourite = 1 ";
                break;
            case FILTER_BY_MYSCANS:
                query = query + " and is_scan_document = 1 ";
                break;
            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                query = query + " and mimeType = 'audio' and ParentKey = " + sqlLiteral(parentFolder);
                break;
            case FILTER_BY_OFFLINE:
                List<String> offlineFileList = JioUtils.getOfflineFiles(context);
                if (offlineFileList.size() > 0) {
                    query = query + " and ObjectsKey IN (";
                    for (int i = 0; i < offlineFileList.size(); i++) {
                        if (i == offlineFileList.size() - 1) {
                            String value = offlineFileList.get(i).substring(0, offlineFileList.get(i).lastIndexOf("."));
                            query = query + sqlLiteral(value) + ")";
                        } else {
                            String value = offlineFileList.get(i).substring(0, offlineFileList.get(i).lastIndexOf("."));
                            query = query + sqlLiteral(value) + ",";
                        }
                    }
                } else {
                    query = query + " and ObjectsKey IN ( )";
                }
                break;
            case FILTER_BY_FOLDER_PARENT_KEY:
                query = query + " and ParentKey = " + sqlLiteral(parentFolder) + " and IsFolder = 1";
                break;
            case FILTER_BY_BOARD_MEDIA_FILES:
                query = query + " and ParentKey = " + sqlLiteral(parentFolder) + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ";
                break;
            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                query += " and ParentKey = " + sqlLiteral(parentFolder) + " and IsFolder = 1 and ObjectType like 'FR'";
                break;
            default:
                query += " and ParentKey = " + sqlLiteral(parentFolder);
                break;
        }
        // This leaves out rows with an empty ParentKey, as in getFilesCursor.
        if (subFolderOnly) {
            query += " and ParentKey != '' ";
        }
        query += " and ObjectsStatus = 'A'";
        switch (sortOrder) {
            case SORT_BY_DATE_MODIFIED:
                query = query + " order by IsFolder DESC";
                query += " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                break;
            case SORT_FOR_SEARCH:
                query = query + " order by IsFolder DESC, hierarchyLevel ASC";
                break;
            case SORT_BY_NAME:
                query = query + " order by IsFolder DESC";
                query = query + " , ObjectsName COLLATE NOCASE ";
                break;
            default:
                query = query + " order by IsFolder DESC";
                query += " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                break;
        }
        // An offset of -1 with a limit other than -1 still caps the number of rows. When both are
        // -1 there is no cap.
        if (oFFSET != -1) {
            query += " limit " + lIMIT + " offset " + oFFSET;
        } else if (lIMIT != -1) {
            query += " limit " + lIMIT;
        }
        dbManager.fillData(query, cursorHolder(cursorHolder), true);
        return cursorHolder[0];
    }

    /**
     * Renames one file by key. It reads the active row, updates ObjectsName, reads the row again,
     * then logs a FileOperation row with the before and after metadata as JSON. It returns a
     * one-element list, and that element is null when no active row has the key.
     */
    @Override
    public List<JioFile> renameFile(final String fileKey, String newName) {
        if (dbManager == null) return null;
        final JioFile[] jioFiles = new JioFile[1];
        final JioFile[] updatedFile = new JioFile[1];
        try {
            // %1$s takes the key already quoted, so the same query text serves both reads.
            String query = String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'", sqlLiteral(fileKey));
            CursorCallback callback = new CursorCallback() {
                @Override
                public void onCursorLoaded(Cursor cursor) {
                    if (cursor != null && cursor.moveToFirst()) {
                        jioFiles[0] = toJioFile(cursor);
                    }
                }
            };
            dbManager.fillData(query, callback, false);
            String condition = "ObjectsKey = " + sqlLiteral(fileKey);
            UpdateCommand updateCommand = newUpdateCommand("Files", condition);
            updateCommand.update("ObjectsName", newName);
            // The update runs between the two reads, so the first read captures the old name and
            // the second the new one.
            dbManager.executeQuery(updateCommand);

            CursorCallback updatedcallback = new CursorCallback() {
                @Override
                public void onCursorLoaded(Cursor cursor) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            updatedFile[0] = toJioFile(cursor);
                        }
                    }
                }
            };

            dbManager.fillData(query, updatedcallback, false);

            ContentValues contentValues = new ContentValues();
            String uid = fileKey;
            contentValues.put("ObjectKey", uid);
            contentValues.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(jioFiles[0], false, FileEntry.FileOperation.OPERATION_RENAME).toString());
            contentValues.put("OperationUDID", Util.generateRandomStringUUID());
            contentValues.put("OperationType", FileEntry.FileOperation.OPERATION_RENAME.getName());
            contentValues.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(updatedFile[0], true, FileEntry.FileOperation.OPERATION_RENAME).toString());
            // OperationOnline is set to 1 only when the renamed file reports isDownloaded.
            // Otherwise the column is left out of the insert.
            if (updatedFile[0].isDownloaded()) {
                contentValues.put("OperationOnline", 1);
            }

            InsertCommand insertCommand = new InsertCommand("FileOperation", contentValues);
            dbManager.executeQuery(insertCommand);

        } catch (Exception e) {
            // An error is printed and the list is still returned. The rename itself may already
            // have been written.
            e.printStackTrace();
        }
        List<JioFile> fileList = new ArrayList<>();
        fileList.add(updatedFile[0]);
        return fileList;
    }

    /**
     * Moves the files that JioFileCache recorded for timeStamp. With parentFolderKey set, all of
     * them go under that key. With null, each goes to the parent stored for it in the map. The
     * rows are read before and after the move, and one MOVE FileOperation is logged per row.
     */
    @Override
    public List<JioFile> moveFiles(long timeStamp, String parentFolderKey) {
        if (dbManager == null) return null;
        HashMap<String, String> fileTimeStampList = JioFileCache.getOrCreateInstance().getTimeStampMap(timeStamp);
        Iterator it = fileTimeStampList.entrySet().iterator();
        String query;
        final ArrayList<JioFile>[] jioFilesOld = new ArrayList[1];
        final ArrayList<JioFile>[] jioFilesNew = new ArrayList[1];
        try {
            String fileKeys = "";
            // Builds a comma-separated list of quoted keys, so keys a and b give 'a', 'b'. An
            // empty map gives an empty list: both reads find nothing, and null is returned.
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                fileKeys += sqlLiteral(String.valueOf(pair.getKey()));
                if (it.hasNext()) {
                    fileKeys += ", ";
                }
            }
            query = String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'", fileKeys);
            CursorCallback callback = new CursorCallback() {
                @Override
                public void onCursorLoaded(Cursor cursor) {
                    if (cursor != null) {
                        // cursorToFiles returns an empty list for an empty cursor, so jioFilesOld
                        // is set whenever a cursor exists.
                        jioFilesOld[0] = cursorToFiles(cursor);
                    }
                }
            };
            dbManager.fillData(query, callback, false);
            // A single update for all keys when one target parent is given. Otherwise one update
            // per key goes into a batch below.
            if (parentFolderKey != null) {
                String condition = "ObjectsKey in (" + fileKeys + ")";
                UpdateCommand command = new UpdateCommand("Files", condition);
                command.update("ParentKey", parentFolderKey);
                dbManager.executeQuery(command);
            } else {
                ArrayList commandList = new ArrayList<>();
                it = fileTimeStampList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    String key = (String) pair.getKey();
                    String value = (String) pair.getValue();
                    String condition = "ObjectsKey = " + sqlLiteral(key);
                    UpdateCommand command = new UpdateCommand("Files", condition);
                    command.update("ParentKey", value);
                    commandList.add(command);
                }
                dbManager.executeBatchQuery(commandList);
            }

            CursorCallback createdFileCallback = new CursorCallback() {
                @Override
                public void onCursorLoaded(Cursor cursor) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // This is set only when a row exists. When nothing is found, length stays
                        // 0 and no operation is logged.
                        jioFilesNew[0] = cursorToFiles(cursor);
                    }

                }
            };

            dbManager.fillData(query, createdFileCallback, false);

            int length = (jioFilesNew[0] != null) ? jioFilesNew[0].size() : 0;

            if (length > 0) {
                ArrayList commandList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JioFile jioFile = jioFilesNew[0].get(i);
                    // Old and new files are paired by position. Both reads run the same query
                    // text, so the pairing holds only when they return rows in the same order.
                    JioFile oldJioFile = jioFilesOld[0].get(i);

                    ContentValues contentValues = new ContentValues();
                    String uid = jioFile.fileKey;
                    contentValues.put("ObjectKey", uid);
                    contentValues.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(oldJioFile, false, FileEntry.FileOperation.OPERATION_MOVE).toString());
                    contentValues.put("OperationUDID", Util.generateRandomStringUUID());

                    contentValues.put("OperationType", FileEntry.FileOperation.OPERATION_MOVE.getName());
                    contentValues.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(jioFile, true, FileEntry.FileOperation.OPERATION_MOVE).toString());
                    if (jioFile.isDownloaded()) {
                        contentValues.put("OperationOnline", 1);
                    }
                    InsertCommand insertCommand = new InsertCommand("FileOperation", contentValues);
                    commandList.add(insertCommand);
                }
                dbManager.executeBatchQuery(commandList);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when no row was found after the move, or when an error struck before
        // the second read.
        return jioFilesNew[0];
    }

    /**
     * Deletes a single notification, or, when its stored copy belongs to a collation, the
     * collation row and every notification in it. It returns true only when notification rows were
     * removed.
     */
    @Override
    public boolean deleteNotification(JioNotification notification, String userKey) {

        if (dbManager == null) return false;

            JioNotification oldNotification = getNotificationById(notification.mNotificationId, userKey);
            // A missing stored copy and a collation id of 0 both lead to a delete by
            // NotificationId alone, for every user.
            if (null == oldNotification || oldNotification.mCollationId == 0) {
                DeleteQuery command = new DeleteQuery("notifications", "NotificationId = '" + notification.mNotificationId + "'");
                long rowCount = dbManager.executeQuery(command);
                if (rowCount > 0) {
                    return true;
                }
            } else {
                // The collation row goes first. The result then depends only on how many
                // notifications of that collation were deleted.
                DeleteQuery notificationCommand = new DeleteQuery("NotificationCollation", "NotificationCollId_pk = '" + oldNotification.mCollationId + "'");
                dbManager.executeQuery(notificationCommand);
                DeleteQuery command = new DeleteQuery("notifications", "NotificationCollId = '" + oldNotification.mCollationId + "'");
                long rowCount = dbManager.executeQuery(command);
                if (rowCount > 0) {
                    return true;
                }
            }

        return false;
    }

    /**
     * Empties every contact-related table that exists, in one batch. Each of the thirteen names is
     * checked against sqlite_master first, and tables not found are left out of the batch.
     */
    @Override
    public void clearContactTables() {
        if (dbManager == null) return;
        ArrayList deleteQueries = new ArrayList<>();
        if (tableExists("contact_info")) {
            DeleteQuery command = new DeleteQuery("contact_info", null);
            deleteQueries.add(command);
        }
        if (tableExists("raw_contacts_mapping")) {
            DeleteQuery mappingTable = new DeleteQuery("raw_contacts_mapping", null);
            deleteQueries.add(mappingTable);
        }
        if (tableExists("restore_deleted_contacts")) {
            DeleteQuery restoreDeletedContactsTable = new DeleteQuery("restore_deleted_contacts", null);
            deleteQueries.add(restoreDeletedContactsTable);
        }
        if (tableExists("native_contacts_temp")) {
            DeleteQuery nativeContactTable = new DeleteQuery("native_contacts_temp", null);
            deleteQueries.add(nativeContactTable);
        }
        if (tableExists("address_book")) {
            DeleteQuery addressBookTable = new DeleteQuery("address_book", null);
            deleteQueries.add(addressBookTable);
        }
        if (tableExists("device_Mapping")) {
            DeleteQuery deviceMappingTable = new DeleteQuery("device_Mapping", null);
            deleteQueries.add(deviceMappingTable);
        }

        if (tableExists("backup_mapping_temp")) {
            DeleteQuery backupMappingTable = new DeleteQuery("backup_mapping_temp", null);
            deleteQueries.add(backupMappingTable);
        }
        if (tableExists("section_index")) {
            DeleteQuery indexTable = new DeleteQuery("section_index", null);
            deleteQueries.add(indexTable);
        }
        if (tableExists("restore_raw_contacts_mapping")) {
            DeleteQuery restoreRawContactMappingTable = new DeleteQuery("restore_raw_contacts_mapping", null);
            deleteQueries.add(restoreRawContactMappingTable);
        }
        if (tableExists("search_contact_info")) {
            DeleteQuery searchContactTable = new DeleteQuery("search_contact_info", null);
            deleteQueries.add(searchContactTable);
        }
        if (tableExists("de_dupe_merge")) {
            DeleteQuery mergeTable = new DeleteQuery("de_dupe_merge", null);
            deleteQueries.add(mergeTable);
        }
        if (tableExists("merge_duplicate_contact")) {
            DeleteQuery mergeTable = new DeleteQuery("merge_duplicate_contact", null);
            deleteQueries.add(mergeTable);
        }
        if (tableExists("copy_contact")) {
            DeleteQuery mergeTable = new DeleteQuery("copy_contact", null);
            deleteQueries.add(mergeTable);
        }
        // All deletes go to executeBatchQuery together, including when the list is empty.
        dbManager.executeBatchQuery(deleteQueries);
    }

    @Override
    public int deleteNativeContacts() {
        return accessLayer.deleteNativeContactsByLuid();
    }

    @Override
    public int storeNativeContactsForDeletion(int placeholderResId, Account account) {
        return accessLayer.storeNativeContactsTobeDeleted(placeholderResId, account);
    }

    @Override
    public ConcurrentHashMap<String, BackedUpContact> getBackedUpContacts() {
        return accessLayer.getBackedUpContacts();
    }

    /**
     * Looks up the Download_Id stored for fileObjectKey, then deletes the OfflineFiles rows that
     * have that id.
     */
    @Override
    public void deleteOfflineFile(String fileObjectKey) {
        if (dbManager == null) return;
        long[] tableCountHolder = new long[1];
        String rawQuery = "select * from OfflineFiles Where FileObjectKey = " + sqlLiteral(fileObjectKey);
        dbManager.fillData(rawQuery, createRestoreCountCollector(tableCountHolder), false);
        // With no matching row, the id stays 0 and the delete targets Download_Id '0'.
        long downloadId = tableCountHolder[0];

        DeleteQuery command = new DeleteQuery("OfflineFiles", "Download_Id = '" + downloadId + "'");
        dbManager.executeQuery(command);
    }

    /**
     * Loads the path cache on first use. An empty cache is reloaded on every call, so with no
     * files and no uploads both tables are queried each time.
     */
    @Override
    public ConcurrentHashMap<String, Boolean> getStatusMap() {
        if (activeKeys.isEmpty()) {
            reloadSyncCache();
        }
        return activeKeys;
    }

    /**
     * Quotes the same way as quoteSql, so a null value becomes the quoted text null.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static final String TABLE_FILE = "Files";

    private static final String TABLE_NOTIFICATION = "notifications";

    private static final String TABLE_NOTIFICATION_COLL = "NotificationCollation";

    /**
     * ParentKey value that updateNativeFileInfo leaves out of its match.
     */
    private static final String FILE_VIEW_PARENT = "12UN34IF56IE78D590VIEW68PARENT";

    private static final String TABLE_CONTACT_INFO = "contact_info";

    /**
     * Sets isBrateriaFile to 0 on rows that match the file's key, or its sourceFolder and name
     * together. ParentKey and status are not checked, so inactive rows change too.
     */
    @Override
    public void markBrateriaFile(JioFile jioFile){
        if(this.dbManager==null) return;
        UpdateCommand updateCommnd = new UpdateCommand(TABLE_FILE, "ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.fileKey)) + " OR " + "(sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.fileName)) + " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.filePath)) + " )");
        updateCommnd.update("isBrateriaFile", 0);
        dbManager.executeQuery(updateCommnd);
    }

    /**
     * Links a device file to its stored row. It sets isBrateriaFile to 1 and copies the native id,
     * uri, size and creation date. It then adds the size to the current category total in
     * unifiedViewStatus and saves the file's created date to preferences. Nothing happens when a
     * pending offline FileOperation already names the same path and folder.
     */
    @Override
    public void updateNativeFileInfo(JioFile existingBrateriaFile, UnifiedViewStatus unifiedViewStatus){
        if(this.dbManager==null) return;

        // avoid duplicate entry update
        boolean isCompleteDuplicate = false;

        {
            // getFileOperations(false) reads up to 500 offline operations. Entries are compared by
            // filePath and fileName, ignoring case, and one match is enough to skip the update.
            List<FileEntry> uvList = getFileOperations(false);
            int count = 0;
            for (FileEntry uvEntry : uvList) {
                JioFile jioFile = uvEntry.getFile();
                if(jioFile.filePath.equalsIgnoreCase(existingBrateriaFile.filePath) && jioFile.fileName.equalsIgnoreCase(existingBrateriaFile.fileName)){
                    count++;
                }
            }
            if(count>0)isCompleteDuplicate = true;
        }

        if(!isCompleteDuplicate) {
            // Matches active rows with the same folder and name, outside the FILE_VIEW_PARENT
            // parent.
            String whereClause = "sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(existingBrateriaFile.fileName)) + " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(existingBrateriaFile.filePath)+ " AND ParentKey != '" + FILE_VIEW_PARENT + "' AND ObjectsStatus = 'A'";

            // Images also match on capture time. From Android N the stored deletedDate is
            // compared. Earlier versions use getModifiedDate times 1000, so a value of 5000 is
            // compared as 5000000.
            if (unifiedViewStatus != null && unifiedViewStatus.getCurrentCategory() == FileCategory.Images) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    whereClause = whereClause + " AND file_real_clicked_date = '" + existingBrateriaFile.deletedDate + "'";
                }else{
                    whereClause = whereClause + " AND file_real_clicked_date = '" + existingBrateriaFile.getModifiedDate() * 1000 + "'";
                }
            } else {
                // Other categories match on the stored size instead, compared with revision.
                whereClause = whereClause + " AND ObjectSize = '" + existingBrateriaFile.revision + "'";
            }

            UpdateCommand updateCommnd = new UpdateCommand(TABLE_FILE, whereClause);
            updateCommnd.update("isBrateriaFile", 1);

            updateCommnd.update("native_id", existingBrateriaFile.albumId);
            updateCommnd.update("native_uri", existingBrateriaFile.parentId);
            updateCommnd.update("native_size", existingBrateriaFile.revision);
            updateCommnd.update("native_create_date", existingBrateriaFile.deletedDate);

            long result = dbManager.executeQuery(updateCommnd);

            if (result > 0) {
                try {
                    // Files whose folder starts with a system partition prefix are linked but not
                    // added to the totals. Otherwise, with imagesSize 1000 and revision 250, the
                    // images total becomes 1250.
                    if (unifiedViewStatus != null && !isSystemPartition(existingBrateriaFile)) {
                        switch (unifiedViewStatus.getCurrentCategory()) {
                            case Images:
                                unifiedViewStatus.setImagesSize(unifiedViewStatus.getImagesSize() + existingBrateriaFile.revision);
                                break;
                            case Audio:
                                unifiedViewStatus.setAudioSize(unifiedViewStatus.getAudioSize() + existingBrateriaFile.revision);
                                break;
                            case Video:
                                unifiedViewStatus.setVideoSize(unifiedViewStatus.getVideoSize() + existingBrateriaFile.revision);
                                break;
                            case Document:
                                unifiedViewStatus.setDocumentSize(unifiedViewStatus.getDocumentSize() + existingBrateriaFile.revision);
                                break;
                        }
                    }

                    // commit writes the preference synchronously, and its result is not checked.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", existingBrateriaFile.getCreatedDate());
                    editor.commit();

                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* This method checks if the file is from the base system partition like /system_ext, /product, /my_product.
        Also it is a way of identifying that file belong to system partition*/
    public final boolean isSystemPartition(JioFile jioFile){
        // Tests fileName, the value stored as sourceFolder, for a prefix at the start.
        // getExcludedPathPatterns matches the same directory names anywhere in the folder path.
        return jioFile.fileName.startsWith("/system_ext") || jioFile.fileName.startsWith("/product") || jioFile.fileName.startsWith("/my_product");
    }

    @Override
    public void populateTempTables(CopyOnWriteArrayList<BackedUpContact> nativeMediaEntries, CopyOnWriteArrayList<BackedUpContact> nativeAudioEntries, CopyOnWriteArrayList<BackedUpContact> nativeFilesEntries) {
        accessLayer.populateNativeTempTable(nativeMediaEntries,nativeAudioEntries,nativeFilesEntries);
    }

    /**
     * Recomputes the fixed category rows named in mimeTypes, then reads the whole
     * initialFileViewListTable back. Categories not named keep their earlier values.
     */
    @Override
    public ArrayList<JioFile> refreshFiles(Context context, ArrayList<String> mimeTypes) {
        updateFixedFileViews(context, mimeTypes);
        return getInitialFileList();
    }

    /**
     * File paths are loaded first and upload paths merged in, so an upload path equal to a file
     * path leaves one entry.
     */
    public final void reloadSyncCache() {
        activeKeys = loadFileKeys();
        activeKeys.putAll(loadUploadPaths());
    }

    /**
     * True when an active row holds the key. createExistenceCheck only sets true, so the flag
     * stays false when nothing matches.
     */
    @Override
    public boolean hasFileWithKey(String objectKey) {
        if (this.dbManager == null) return false;
        String query = "select * from " + TABLE_FILE + " where ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectKey)) + " and ObjectsStatus = 'A' ";
        final boolean[] exists = {false};
        dbManager.fillData(query, createExistenceCheck(exists), false);
        return exists[0];
    }

    @Override
    public long updateContacts(String tableName, ContentValues contentValues, String whereClause, String[] selectionArgs) {


        return accessLayer.updateContacts(tableName, contentValues, whereClause, selectionArgs);
    }

    /**
     * Lists one user's uncollated notifications on one board, newest first and newer than the
     * cutoff. DELETE, READ and UNREAD require that exact status.
     */
    @Override
    public ArrayList<JioNotification> getNotifications(ArrayList<String> notificationCodeList, String boardKey, MessageFilter notificationFilter, String emailId) {
        if (this.dbManager == null) return null;
        long cutTimeMillis = LocalNotificationSender.getCutoffTimeMillis();
        // NotificationCollId = 0 keeps only notifications that belong to no collation.
        String query = "SELECT * " +
                " FROM " +
                TABLE_NOTIFICATION + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(emailId)) + " AND Time > " + cutTimeMillis + "" + " AND NotificationCollId = 0 ";
        switch (notificationFilter) {
            case DELETE:
            case READ:
            case UNREAD:
                query = query + " AND status = '" + notificationFilter.getValue() + "'";
                break;
            default:
                // Any other filter shows everything except the deleted ones.
                query = query + " AND status <> 'D'";
                break;
        }
        query = query + " AND BoardKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(boardKey));
        StringBuilder notificationCodes = new StringBuilder();
        // Codes are quoted and joined with commas, so x and y give 'x','y'.
        for (int index = 0; index < notificationCodeList.size(); index++) {
            if (index == notificationCodeList.size() - 1) {
                notificationCodes.append(DatabaseUtils.sqlEscapeString(String.valueOf(notificationCodeList.get(index))));
            } else {
                notificationCodes.append(DatabaseUtils.sqlEscapeString(String.valueOf(notificationCodeList.get(index))) + ",");
            }
        }
        // An empty code list adds no NotificationCode condition, so every code on the board is
        // returned.
        if (!TextUtils.isEmpty(notificationCodes.toString())) {
            query = query + " AND NotificationCode IN (" + notificationCodes.toString() + ")";
        }

        query = query + " order by " + " Time" + " DESC ";

        final ArrayList<JioNotification> dbNotificationList = new ArrayList<>();

        dbManager.fillData(query, createNotificationCollector2(dbNotificationList), false);

        return dbNotificationList;
    }

    /**
     * Overwrites one user's notification through populateNotificationUpdate, which also recomputes
     * IsSeen and shouldShow. It returns true when a row changed.
     */
    @Override
    public boolean updateNotificationForApp(Context context, JioNotification localNotificationInfo, String userId) {
        if (this.dbManager == null) {
            return false;
        }
        String whereClause = "NotificationId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localNotificationInfo.mNotificationId)) + " AND AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        UpdateCommand notificationUpdate = new UpdateCommand(TABLE_NOTIFICATION, whereClause);
        populateNotificationUpdate(context, localNotificationInfo, notificationUpdate);

        long result = dbManager.executeQuery(notificationUpdate);
        return result > 0;
    }

    /**
     * Builds a NotificationCollation insert from the notification's fields, stamped with the
     * owning appUseId.
     */
    public final InsertCommand createNotificationCollationInsert(JioNotification notification, String appUseId) {
        InsertCommand notificationInsert = createInsertCommand(TABLE_NOTIFICATION_COLL);
        notificationInsert.insert("NotificationCode", notification.mNotificationCode.name());
        notificationInsert.insert("ImageUrl", notification.mNotificationImageUrl);
        notificationInsert.insert("Time", Long.valueOf(notification.mNotificationTime));
        // The sender name goes to CollatedUserName. cursorToNotification later parses that column
        // as a JSON array of names.
        notificationInsert.insert("CollatedUserName", notification.mUserName);
        notificationInsert.insert("MediaUrl", notification.mNotificationMediaUrl);
        notificationInsert.insert("Message", notification.mNotificationMessage);
        notificationInsert.insert("BoardKey", notification.mBoardKey);
        notificationInsert.insert("BoardName", notification.mBoardName);
        notificationInsert.insert("ObjectKey", notification.mObjectKey);
        notificationInsert.insert("FileName", notification.mFileName);
        notificationInsert.insert("InviteCode", notification.mInviteCode);
        notificationInsert.insert("status", notification.mStatus);
        notificationInsert.insert("IsLocal", Integer.valueOf(notification.mIsLocal ? 1 : 0));
        notificationInsert.insert("priority", Integer.valueOf(notification.mPriority));
        notificationInsert.insert("AppUseId", appUseId);
        notificationInsert.insert("EmailUserId", notification.mEmailId);
        return notificationInsert;
    }

    @Override
    public List<GoogleAccount> getGoogleAccounts() {
        return accessLayer.getGoogleAccountList();
    }

    @Override
    public ArrayList<Contact> getIgnoreList() {
        return accessLayer.getIgnoreList();
    }

    /**
     * Works like getFilesCursor but selects every column and also hides protected rows. For the
     * two date-based sorts, a timeStamp other than -1 turns on keyset paging. ASC keeps rows after
     * the stamp in ascending order. Any other order keeps rows before it in descending order.
     */
    @Override
    public Cursor queryFiles(String parentKey, FileFilterType fileFilter, SortOrder sortOrder, boolean excludeHiddenFiles, int offset, int limit, Long timeStamp, String order) {
        if (this.dbManager == null) {
            return null;
        }
        Cursor[] cursor = new Cursor[1];
        cursor[0] = null;

        String query = "select * " +
                " from " +
                TABLE_FILE + " ft";
        switch (fileFilter) {
            case MIME_TYPE_TEXT:
            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_MODEL:
                break;
            case MIME_TYPE_APPLICATION:
            case MIME_TYPE_NONE:
                query = query + " where 1";
                break;
            case MIME_TYPE_IMAGE:
                query = query + " where mimeType = 'image' ";
                break;
            case MIME_TYPE_AUDIO:
                query = query + " where mimeType = 'audio' ";
                break;
            case MIME_TYPE_VIDEO:
                query = query + " where mimeType = 'video' ";
                break;
            case MIME_TYPE_DOCUMENTS:
                query = query + " where mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ";
                break;
            case MIME_TYPE_IMAGE_AND_VIDEO:
                query = query + " where mimeType in ('video','image')";
                break;
            case FILTER_BY_FOLDER:
                query = query + " where IsFolder = 1 ";
                break;
            case FILTER_BY_FOLDER_PARENT_KEY:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey)) + " and IsFolder = 1";
                break;
            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey)) + " and IsFolder = 1 and ObjectType like 'FR'";
                break;
            case FILTER_BY_OFFLINE:
                // Create an offline file list
                List<String> offlineFileList = JioUtils.getOfflineFiles(context);
                if (offlineFileList.size() > 0) {
                    query = query + " where ObjectsKey IN (";
                    for (int loop = 0; loop < offlineFileList.size(); loop++) {
                        if (loop == offlineFileList.size() - 1) {
                            query = query + DatabaseUtils.sqlEscapeString(offlineFileList.get(loop).substring(0, offlineFileList.get(loop).lastIndexOf("."))) + ")";
                        } else {
                            query = query + DatabaseUtils.sqlEscapeString(offlineFileList.get(loop).substring(0, offlineFileList.get(loop).lastIndexOf("."))) + ",";
                        }
                    }
                } else {
                    query = query + " where ObjectsKey IN ( )";
                }

                break;
            case FILTER_BY_FAVOURITE:
                query = query + " where is_favourite = 1 ";
                break;
            case FILTER_BY_BOARD_MEDIA_FILES:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey)) + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ";
                break;
            // MIME_TYPE_ALL_ONLY_FILE lists only the non-folder children of parentKey.
            case MIME_TYPE_ALL_ONLY_FILE:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey)) + " and IsFolder= '0' ";
                break;
            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                query = query + " where mimeType = 'audio' and ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey));
                break;
            case FILTER_BY_MYSCANS:
                query = query + " where is_scan_document = 1 ";
                break;
            default:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey));
        }
        // excludeHiddenFiles leaves out rows with an empty ParentKey. It does not test any hidden
        // flag.
        if (excludeHiddenFiles) {
            query = query + " and ParentKey != '' ";
        }

        // Show only the active file
        query = query + " and ft.ObjectsStatus  = 'A'";
        // Show non protected file
        query = query + " and ft.is_protected !=  1 ";

        switch (sortOrder) {
            case SORT_BY_NAME:
                query = query + " order by IsFolder DESC";
                query = query + " , ObjectsName COLLATE NOCASE ";
                break;
            case SORT_BY_DATE_MODIFIED:
                // timeStamp is unboxed here, so it must not be null for this sort or the default
                // one.
                if (timeStamp == -1) {
                    query = query + " order by IsFolder DESC";
                    query = query + " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                } else {
                    // With a stamp of 5000 and ASC, only rows whose ObjectModifiedDate is above
                    // 5000 remain, oldest first. Otherwise only rows below 5000 remain, newest
                    // first.
                    if (order.equals("ASC")) {
                        query = query + " and ft.ObjectModifiedDate  > '" + timeStamp + "'";
                        query = query + " order by IsFolder DESC";
                        query = query + " , ObjectModifiedDate ASC, file_real_clicked_date IS NULL";
                    } else {
                        query = query + " and ft.ObjectModifiedDate  < '" + timeStamp + "'";
                        query = query + " order by IsFolder DESC";
                        query = query + " , ObjectModifiedDate DESC, file_real_clicked_date IS NULL";
                    }
                }

                break;
            case SORT_FOR_SEARCH:
                query = query + " order by IsFolder DESC, hierarchyLevel ASC";
                break;
            default:
                if (timeStamp == -1) {
                    query = query + " order by IsFolder DESC";
                    query = query + " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                } else {
                    if (order.equals("ASC")) {
                        query = query + " and ft.file_real_clicked_date  > '" + timeStamp + "'";
                        query = query + " order by IsFolder DESC";
                        query = query + " , file_real_clicked_date ASC, file_real_clicked_date IS NULL";
                    } else {
                        query = query + " and ft.file_real_clicked_date  < '" + timeStamp + "'";
                        query = query + " order by IsFolder DESC";
                        query = query + " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                    }
                }
        }


        // Paging applies only when offset is not -1.
        if (offset != -1) {
            query = query + " limit " + limit + " offset " + offset;
        }

        dbManager.fillData(query, cursorHolder(cursor), true);

        return cursor[0];
    }

    /*
     * Fetches the ten most recently accessed active, unprotected files and,
     * when a receiver is given, sends them to it.
     * */
    @Override
    public ArrayList<JioFile> getRecentFiles(ResultReceiver resultReceiver) {
        ArrayList<JioFile> fileList = new ArrayList<>();
        Cursor mCursor = null;
        try {
            // The statement goes in the sortOrder argument of a query on the raw-query URI, the
            // way this class sends its raw SQL through the ContentResolver. Projection, selection
            // and arguments are null.
            mCursor = context.getContentResolver().query(FileProviderUris.getRaqQueryUri(), null, null, null, "select * from Files where  file_access_time!='' and ObjectsStatus = 'A' and is_protected != 1 order by file_access_time DESC limit 10");
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        fileList.add(toJioFile(mCursor));
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            }
        } catch (Exception e) {
            // the cursor is closed in the finally block
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }

        }
        // Result code 45678 carries the list under recent_file_list. The list is sent even when it
        // is empty, or only partly read after an error.
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("recent_file_list", fileList);
            resultReceiver.send(45678, bundle);
        }
        return fileList;
    }

    /**
     * Turns a JSON array of objects into their name values, in order. An object without name gives
     * an empty string, so [{"name":"a"},{}] gives a and "". null gives an empty list. Text that is
     * not a JSON array throws JSONException to the caller.
     */
    public final ArrayList<String> parseNames(String json) throws JSONException {
        ArrayList<String> names = new ArrayList<>();
        if (json != null) {
            JSONArray array = new JSONArray(json);
            for (int index = 0; index < array.length(); index++) {
                names.add(array.getJSONObject(index).optString("name"));
            }
        }
        return names;
    }

    /**
         * Delete restored contacts.
         *
         */
        @Override
        public void deleteRestoredContacts() {
            accessLayer.deleteData("contact_info", "is_restore=1 ", null);
        }

    /**
     * Counts one user's notifications with IsSeen 0 and Time above time. There is no status
     * filter, so rows marked D count too.
     */
    @Override
    public int countUnseenNotifications(String userId, long time) {
        if (this.dbManager == null) {
            return 0;
        }
        String query = "Select count(*)" +
                " From " +
                TABLE_NOTIFICATION + " where IsSeen = 0 AND AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        query = query + " AND Time > " + time;
        final int[] notificationCount = new int[1];
        dbManager.fillData(query, firstIntCallback(notificationCount), false);

        return notificationCount[0];
    }

    /**
     * Builds a sourceFolder/ObjectsName key for every non-folder row, whatever its status. The
     * cache is empty when there is no DBManager.
     */
    public final ConcurrentHashMap<String,Boolean> loadFileKeys(){
        ConcurrentHashMap<String,Boolean> conMap = new ConcurrentHashMap<>();

        if(this.dbManager == null)return conMap;

        String query = "SELECT sourceFolder,ObjectsName FROM Files where IsFolder = '0'";
        Cursor cursor = this.dbManager.fillData(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String name1 = cursor.getString(cursor.getColumnIndex("sourceFolder"));
                    String name2 = cursor.getString(cursor.getColumnIndex("ObjectsName"));
                    // A null part becomes the text null in the key, so folder /a with name b.jpg
                    // gives /a/b.jpg, and a null folder gives null/b.jpg.
                    conMap.put(name1+"/"+name2, true);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return conMap;
    }

    /**
     * Adds every upload path to a fresh map, or returns an empty map when there is no DBManager.
     */
    public final ConcurrentHashMap<String,Boolean> loadUploadPaths(){
        ConcurrentHashMap<String,Boolean> conMap = new ConcurrentHashMap<>();

        if(this.dbManager == null)return conMap;

        String query = "SELECT path FROM upload";
        Cursor cursor = this.dbManager.fillData(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String name1 = cursor.getString(cursor.getColumnIndex("path"));
                    // ConcurrentHashMap rejects null keys, so a row with a null path throws here.
                    conMap.put(name1, true);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return conMap;
    }

    /**
     * Adds one true when the result has a row. Callers test the size of the list rather than a
     * flag.
     */
    @NonNull
    public CursorCallback newExistenceCallback(final ArrayList<Boolean> exists) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor result) {
                if (result.moveToFirst()) {
                    exists.add(true);
                }
            }
        };
    }

    public final void addSyncedPath(String name){
        activeKeys.put(name,true);
    }

    /**
     * Maps a file model onto a Files insert, pairing columns and fields as fillFileUpdate does. It
     * also sets columns that only the insert writes, such as the native_ columns and originalSize.
     */
    public final InsertCommand createFileInsert(JioFile jioFile) {
        InsertCommand fileInsert = createInsertCommand(TABLE_FILE);
        fileInsert.insert("ParentKey", jioFile.getParentKey());
        fileInsert.insert("ObjectsName", jioFile.filePath);
        fileInsert.insert("ObjectsDescription", jioFile.description);
        fileInsert.insert("Objectsreadonly", Boolean.valueOf(jioFile.isLocked));
        fileInsert.insert("Objectshidden", Boolean.valueOf(jioFile.isHidden));
        fileInsert.insert("ObjectsLocked", Boolean.valueOf(jioFile.isLocked));
        fileInsert.insert("CreatedDate", Long.valueOf(jioFile.getCreatedDate()));
        fileInsert.insert("ObjectsStatus", jioFile.description);
        fileInsert.insert("ObjectsaddToStoreQuota", Boolean.valueOf(jioFile.isTrashed));
        fileInsert.insert("ObjectsKey", jioFile.fileKey);
        fileInsert.insert("SourceName", jioFile.thumbnailUrl);
        fileInsert.insert("ObjectType", jioFile.getObjectType());
        fileInsert.insert("IsFolder", Boolean.valueOf(jioFile.isFolder));
        fileInsert.insert("ObjectSize", jioFile.getFileSize());
        fileInsert.insert("ObjectWidth", Long.valueOf(jioFile.width));
        fileInsert.insert("ObjectHeight", Long.valueOf(jioFile.height));
        fileInsert.insert("ObjectModifiedDate", Long.valueOf(jioFile.getModifiedDate()));
        fileInsert.insert("ObjectLastUpdatedDate", Long.valueOf(jioFile.getAccessedDate()));
        fileInsert.insert("file_real_clicked_date", Long.valueOf(jioFile.getFileCreatedDate()));
        fileInsert.insert("is_favourite", Boolean.valueOf(jioFile.isFavourite));
        fileInsert.insert("is_scan_document", Boolean.valueOf(jioFile.isScanDocument));
        fileInsert.insert("duration", Long.valueOf(jioFile.getDuration()));
        fileInsert.insert("is_protected", Boolean.valueOf(jioFile.isCompressed));
        fileInsert.insert("is_inherited_share", Boolean.valueOf(jioFile.isEncrypted));
        fileInsert.insert("is_shared", Boolean.valueOf(jioFile.downloaded));
        fileInsert.insert("share_key", jioFile.shareKey);
        fileInsert.insert("share_link", jioFile.shareLink);
        fileInsert.insert("share_type", jioFile.sourceUrl);
        fileInsert.insert("share_count", Long.valueOf(jioFile.modifiedTimestamp));
        fileInsert.insert("ObjectUrl", jioFile.thumbnail);
        fileInsert.insert("mimeType", jioFile.getMimeType());
        fileInsert.insert("mimeSubType", jioFile.getMimeSubType());
        fileInsert.insert("sourceFolder", jioFile.fileName);
        fileInsert.insert("deviceName", jioFile.getDeviceName());
        fileInsert.insert("file_is_panaromic", Integer.valueOf(jioFile.itemCount));
        fileInsert.insert("imageTranscodeUrl", jioFile.getImageTranscodeUrl());
        fileInsert.insert("playbackUrl", jioFile.getPlayBackUrl());
        // hierarchyLevel is set to 1 for every inserted row, and SORT_FOR_SEARCH orders by it.
        fileInsert.insert("hierarchyLevel", Integer.valueOf(1));
        fileInsert.insert("deviceKey", jioFile.uniqueId);
        fileInsert.insert("parentObjectType", jioFile.getParentObjectType());
        fileInsert.insert("parentObjectName", jioFile.ownerUserId);
        fileInsert.insert("version", Integer.valueOf(jioFile.fileType));
        fileInsert.insert("fileType", jioFile.fileType);
        fileInsert.insert("href", jioFile.searchQuery);
        fileInsert.insert("hrefImage", jioFile.rootPath);
        fileInsert.insert("hash", jioFile.previewUrl);
        fileInsert.insert("file_latitude", jioFile.getLatitude());
        fileInsert.insert("file_longitude", jioFile.getLongitude());
        // Owner columns are written only when an owner exists. ownerProfileName joins first and
        // last name with a space, and a null part becomes the text null.
        if (jioFile.getOwner() != null) {
            fileInsert.insert("ownerUserId", jioFile.getOwner().title);
            fileInsert.insert("ownerProfileName", jioFile.getOwner().firstName + " " + jioFile.getOwner().lastName);
            fileInsert.insert("ownerProfileImage", jioFile.getOwner().displayName);
        }
        fileInsert.insert("originalSize", Long.valueOf(jioFile.syncTime));
        fileInsert.insert("isBrateriaFile", Integer.valueOf(jioFile.getBrateRiaFileType()));
        fileInsert.insert("native_id", jioFile.albumId);
        fileInsert.insert("native_uri", jioFile.parentId);
        fileInsert.insert("native_create_date", Long.valueOf(jioFile.deletedDate));
        fileInsert.insert("native_size", Long.valueOf(jioFile.revision));
        return fileInsert;
    }

    @NonNull
    public UpdateCommand newUpdateCommand(String source, String selection) throws Exception {
        return new UpdateCommand(source, selection);

    }

    /**
     * Execute batch file deletes.
     *
     * @param rollBackMaps the roll back maps
     */
    @Override
    public void executeBatchFileDeletes(List<kotlin.Pair<String, String>> rollBackMaps) {
        // Builds one delete per pair. A key alone removes every logged operation for that file. A
        // non-empty second value narrows the delete to that OperationUDID. All deletes run as one
        // batch.
        if (dbManager == null) {
            return;
        }
        ArrayList queries = new ArrayList<>();
        for (int i = 0; i < rollBackMaps.size(); i++) {
            kotlin.Pair<String, String> pairs = rollBackMaps.get(i);
            DeleteQuery query = null;
            if (TextUtils.isEmpty(pairs.getSecond()))
                query = new DeleteQuery("FileOperation", "ObjectKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getFirst())));
            else
                query = new DeleteQuery("FileOperation", "ObjectKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getFirst())) + " And OperationUDID = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getSecond())));
            queries.add(query);
        }
        dbManager.executeBatchQuery(queries);
    }

    /**
     * Count active children int.
     *
     * @param fileKey the file key
     * @return the int
     */
    @Override
    public int countActiveChildren(String fileKey) {
        // Counts all active direct children, folders included. countFolderChildFiles, by contrast,
        // counts only non-folder rows.
        if (dbManager == null) {
            return 0;
        }
        final int[] count = {0};
        String query = "SELECT count(*) as folderChildCount FROM Files childFiles WHERE childFiles.ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(fileKey)) + " and childFiles.ObjectsStatus  = 'A'";
        dbManager.fillData(query, folderChildCountCallback(count),false);

        return count[0];

    }

    /**
     * Gets contact luid.
     *
     * @param nsid the nsid
     * @return the contact luid
     */
    @Override
    public int getContactLuid(String nsid) {
	    return accessLayer.amGetContactLuid(nsid);
    }

    /**
     * Fill file update.
     *
     * @param aItem  the a item
     * @param update the update
     */
    public final void fillFileUpdate(JioFile aItem, UpdateCommand update) {
        // Copies the file model into an update. getOwner() is used without a null check, so the
        // file must carry an owner. Files built by toJioFile or cursorToJioFile always do.
        update.update("ParentKey", aItem.getParentKey());
        update.update("ObjectsName", aItem.filePath);
        update.update("ObjectsDescription", aItem.description);
        update.update("Objectsreadonly", aItem.isLocked);
        update.update("Objectshidden", aItem.isHidden);
        update.update("ObjectsLocked", aItem.isLocked);
        update.update("CreatedDate", aItem.getCreatedDate());
        update.update("ObjectsStatus", aItem.description);
        update.update("ObjectsaddToStoreQuota", aItem.isTrashed);
        update.update("ObjectsKey", aItem.fileKey);
        update.update("SourceName", aItem.thumbnailUrl);
        update.update("ObjectType", aItem.getObjectType());
        update.update("IsFolder", aItem.isFolder);
        // A null size is stored as 0, not as SQL NULL.
        update.update("ObjectSize", aItem.getFileSize() == null ? 0L : aItem.getFileSize().longValue());
        update.update("ObjectModifiedDate", aItem.getModifiedDate());
        update.update("ObjectLastUpdatedDate", aItem.getAccessedDate());
        update.update("file_real_clicked_date", aItem.getFileCreatedDate());
        update.update("ObjectUrl", aItem.thumbnail);
        update.update("mimeType", aItem.getMimeType());
        update.update("mimeSubType", aItem.getMimeSubType());
        update.update("sourceFolder", aItem.fileName);
        update.update("deviceName", aItem.getDeviceName());
        update.update("file_is_panaromic", aItem.itemCount);
        update.update("imageTranscodeUrl", aItem.getImageTranscodeUrl());
        update.update("hash", aItem.previewUrl);
        update.update("duration", aItem.getDuration());

        update.update("is_protected", aItem.isCompressed);
        update.update("is_favourite", aItem.isFavourite);
        update.update("is_scan_document", aItem.isScanDocument);
        update.update("share_link", aItem.shareLink);
        update.update("share_key", aItem.shareKey);
        update.update("is_inherited_share", aItem.isEncrypted);
        update.update("is_shared", aItem.downloaded);
        update.update("share_type", aItem.sourceUrl);
        update.update("share_count", aItem.modifiedTimestamp);

        update.update("deviceKey", aItem.uniqueId);
        update.update("parentObjectType", aItem.getParentObjectType());
        update.update("parentObjectName", aItem.ownerUserId);
        update.update("version", aItem.fileType);
        update.update("fileType", aItem.fileType);
        update.update("href", aItem.searchQuery);
        update.update("hrefImage", aItem.rootPath);

        update.update("file_latitude", aItem.getLatitude());
        update.update("file_longitude", aItem.getLongitude());
        // The owner id, profile name and image are written only when present, so an update never
        // clears them.
        if (aItem.getOwner().title != null)
            update.update("ownerUserId", aItem.getOwner().title);

        // The check is on the profile name, but the stored value is first name, a space, then last
        // name. A file read back through toJioFile has no names, only that stored value.
        if (aItem.getOwner().getServiceRegion() != null)
            update.update("ownerProfileName", aItem.getOwner().firstName == null && aItem.getOwner().lastName == null
                    ? aItem.getOwner().getServiceRegion() : aItem.getOwner().firstName + " " + aItem.getOwner().lastName);
        if (aItem.getOwner().displayName != null)
            update.update("ownerProfileImage", aItem.getOwner().displayName);

        update.update("ObjectUrl", aItem.thumbnail);
        update.update("imageTranscodeUrl", aItem.getImageTranscodeUrl());
        update.update("playbackUrl", aItem.getPlayBackUrl());
    }

    /**
     * Build notification insert insert command.
     *
     * @param appUseId the app use id
     * @return the insert command
     */
    public final InsertCommand buildNotificationInsert(Context aContext, JioNotification aItem, String appUseId) {
        // Builds a notifications insert with every field plus the owning appUseId. IsLocal and
        // IsSeen are stored as 1 or 0.
        InsertCommand noti = createInsertCommand("notifications");
        noti.insert("NotificationId", aItem.mNotificationId);
        noti.insert("Message", aItem.mNotificationMessage);
        noti.insert("NotificationCode", aItem.mNotificationCode.name());
        noti.insert("link", aItem.link);
        noti.insert("recipientId", aItem.recipientId);
        noti.insert("ImageUrl", aItem.mNotificationImageUrl);
        noti.insert("MediaUrl", aItem.mNotificationMediaUrl);
        noti.insert("Time", aItem.mNotificationTime);
        noti.insert("NotificationUserId", aItem.mUserId);
        noti.insert("UserName", aItem.mUserName);
        noti.insert("BoardKey", aItem.mBoardKey);
        noti.insert("BoardName", aItem.mBoardName);
        noti.insert("ObjectKey", aItem.mObjectKey);
        noti.insert("FileName", aItem.mFileName);
        noti.insert("InviteCode", aItem.mInviteCode);
        noti.insert("DeviceType", aItem.mDeviceType);
        noti.insert("DuplicateContactCounts", aItem.mNoDuplicates);
        noti.insert("QuotaConsumedPercent", aItem.mConsumedQuotaPercentage);
        noti.insert("status", aItem.mStatus);
        noti.insert("IsLocal", aItem.mIsLocal ? 1 : 0);
        noti.insert("priority", aItem.mPriority);
        noti.insert("NotificationCollId", aItem.mCollationId);
        noti.insert("AppUseId", appUseId);
        noti.insert("AppEmailId", aItem.mEmailId);
        noti.insert("IsSeen", aItem.isSeen ? 1 : 0);
        noti.insert("groupId", aItem.groupId);
        noti.insert("notificationType", aItem.notificationType);
        noti.insert("notificationExtra", aItem.mNotificationExtra);
        noti.insert("encKey", aItem.mEncKey);
        // shouldShow is 1 only for an unseen notification newer than the stored
        // app_open_time_millis. With an app open at 1000 and a notification at 1500 it is 1, and a
        // notification already seen gives 0.
        long lastEntryTime = AMPreferences.getLong(aContext, "app_open_time_millis");
        int shouldShow = lastEntryTime < aItem.mNotificationTime ? 1 : 0;
        if (aItem.isSeen) shouldShow = 0;
        noti.insert("shouldShow", shouldShow);
        return noti;
    }

    /**
     * Update fixed file views.
     *
     * @param context   the context
     * @param objectKey the object key
     */
    public final void updateFixedFileViews(Context context, ArrayList<String> objectKey) {
        // Nothing is recomputed while SharingConfig.isDisabled is set.
        if (SharingConfig.isDisabled) return;
        Cursor cursor;
        // Runs getFileStatesQuery once, then rewrites the initialFileViewListTable row of each
        // fixed key listed in objectKey. Keys that are not listed keep their stored values.
        String query = getFileStatesQuery();
        try {
            cursor = context.getContentResolver().query(FileProviderUris.getRaqQueryUri(), null, null, null, query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (objectKey.contains("allfiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("all_file_local_path"));
                        // A non-empty path is quoted by sqlEscapeString. A null path becomes the
                        // quoted text null, and an empty one becomes ''.
                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";

                        // The count goes in unquoted. When no row fell in the category, SUM gave
                        // NULL, getString returns null, and the text null sets the column to SQL
                        // NULL. A null transcode url or object key becomes the quoted text null.
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("allCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("all_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("all_file_obj_key")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'allfiles_fixed'");
                    }
                    if (objectKey.contains("photosfiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("photos_file_local_path"));
                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("photosCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("photos_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("photos_file_obj_key")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'photosfiles_fixed'");
                    }
                    if (objectKey.contains("videosfiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("videos_file_local_path"));

                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";

                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("videosCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("videos_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("videos_file_obj_key")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'videosfiles_fixed'");
                    }
                    if (objectKey.contains("audiofiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("audios_file_local_path"));
                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("audiosCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("audios_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("audios_file_obj_key")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'audiofiles_fixed'");
                    }
                    if (objectKey.contains("othersfiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("other_file_local_path"));
                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";
                        // Only the other category also stores fixedMimeType, taken from
                        // other_file_mime_type.
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("otherCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_obj_key")))) + ", fixedMimeType=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_mime_type")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'othersfiles_fixed'");
                    }
                    if (objectKey.contains("offlinefiles_fixed")) {

                        // The offline row stores the literal text null as fileObjectKey, and
                        // getInitialFileList skips that value whatever its case.
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("offlineCount")) + "," + "latestFileLocalPath=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_local_path")))) + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_transcode_url")))) + ", fileObjectKey='" + null + "', fixedMimeType=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_mime_type")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'offlinefiles_fixed'");
                    }
                }
                // Any exception ends the remaining updates without a trace. Rows already written
                // keep their new values.
                cursor.close();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Gets notifications.
     *
     * @param boardKey   the board key
     * @param filterName the status filter
     * @param appUseId   the app use id
     * @return the notifications
     */
    @Override
    public ArrayList<JioNotification> getNotifications(String boardKey, MessageFilter filterName, String appUseId) {
        // Lists one user's uncollated notifications for one board, sent on the BOTH channel and
        // not of the comment code, newest first.
        if (dbManager == null) {
            return null;
        }

        ArrayList<JioNotification> newFilteredList = null;
        long oldestHeldTime = LocalNotificationSender.getCutoffTimeMillis();
        String query = "select * from notifications where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUseId));
        query += " AND Time > " + oldestHeldTime;
        query += " AND NotificationCollId = 0 AND BoardKey =" + DatabaseUtils.sqlEscapeString(String.valueOf(boardKey)) + " ";

        switch (filterName) {
            case READ:
            case UNREAD:
            case DELETE:
                query += " AND status = '" + filterName.getValue() + "'";
                break;
            default:
                query += " AND status <> 'D'";
                // With any filter other than READ, UNREAD or DELETE, all of the user's recent
                // collation rows are fetched. They are not limited to this board.
                newFilteredList = getCollatedNotifications(oldestHeldTime, appUseId);
                break;
        }
        query += " AND notificationType = '" + DriveConstants.NotificationChannel.BOTH.getValue() + "'";
        query += " AND NotificationCode <> '" + DriveConstants.BoardNotificationType.comment + "'";
        String order = " order by  Time DESC ";
        query += order;
        ArrayList<JioNotification> mNotifications = new ArrayList<JioNotification>();
        dbManager.fillData(query, createNotificationCollector2(mNotifications), false);
        // The collation rows are appended after the board rows, so the combined list is not in
        // time order across the two parts.
        if (newFilteredList != null)
            mNotifications.addAll(newFilteredList);
        return mNotifications;
    }

    /**
     * Drop and recreate tables.
     *
     * @param delete the delete
     */
    @Override
    public synchronized void dropAndRecreateTables(boolean delete) {
        // synchronized on the controller, like recreateTables, so the two cannot interleave. The
        // drop finishes before the tables are created again.
        if (dbManager == null) {
            return;
        }
        dbManager.dropTable(delete);
        dbManager.reCreateTable();
    }

    /**
     * Checks whether a table with the given name exists.
     *
     * @param tableName the table name
     * @return true if the table exists
     */
    public final boolean tableExists(String tableName) {
        // Looks the name up in sqlite_master, quoted, and compares it as text exactly as written.
        // The cursor is closed before returning.
        if (dbManager == null) {
            return false;
        }
        Cursor cursor = dbManager.fillData("SELECT name FROM sqlite_master WHERE type='table' AND name=" + DatabaseUtils.sqlEscapeString(String.valueOf(tableName)));
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Fill notification update.
     *
     * @param aItem  the notification
     * @param update the update
     * @return the update command
     */
    public final UpdateCommand fillNotificationUpdate(JioNotification aItem, UpdateCommand update) {
        // Writes only the collation columns, with the user name going to CollatedUserName. Unlike
        // populateNotificationUpdate, it sets no id, IsSeen or shouldShow value.
        update.update("NotificationCode", aItem.mNotificationCode.name());
        update.update("ImageUrl", aItem.mNotificationImageUrl);
        update.update("MediaUrl", aItem.mNotificationMediaUrl);
        update.update("Time", aItem.mNotificationTime);
        update.update("CollatedUserName", aItem.mUserName);
        update.update("Message", aItem.mNotificationMessage);
        update.update("BoardKey", aItem.mBoardKey);
        update.update("BoardName", aItem.mBoardName);
        update.update("ObjectKey", aItem.mObjectKey);
        update.update("FileName", aItem.mFileName);
        update.update("InviteCode", aItem.mInviteCode);
        update.update("status", aItem.mStatus);
        update.update("IsLocal", aItem.mIsLocal ? 1 : 0);
        update.update("priority", aItem.mPriority);
        update.update("EmailUserId", aItem.mEmailId);
        return update;
    }

    /**
     * Populate profile binary hash.
     *
     * @param hashes the hashes
     */
    @Override
    public void populateProfileBinaryHash(ArrayList<BackedUpContact> hashes) {
        accessLayer.populateProfileBinaryHash(hashes);
    }

    /**
     * Moves the given files to trash, optionally recording the operations, and removes them from the files table.
     *
     * @param files            the files
     * @param recordOperations whether trash operations are recorded
     * @return the trashed files
     */
    public final List<JioFile> trashFiles(ArrayList<JioFile> files, boolean recordOperations) {
        final ArrayList[] activeFiles = new ArrayList[1];
        final ArrayList[] trashedFiles = new ArrayList[1];
        ArrayList<String> keys = new ArrayList<>();
        for (JioFile file : files) {
            // Paths leave the in-memory cache before any database work, so they are gone even if a
            // later step fails.
            removeActiveKey(file.fileName + "/" + file.filePath);
            keys.add(file.fileKey);
        }
        try {
            // The keys become one quoted comma list, such as 'a', 'b', which feeds the reads, the
            // status update and the final delete.
            String keyList = joinQuotedValues(keys, "");
            String query = String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'",
                    keyList);
            dbManager.fillData(query, new CursorCallback() {
                @Override
                public void onCursorLoaded(Cursor cursor) {
                    if (cursor != null) {
                        activeFiles[0] = JioDbController.this.cursorToFiles(cursor);
                    }
                }
            }, false);
            // When operations are recorded, rows are first marked T, then read back with status T,
            // and one OPERATION_DELETE FileOperation is logged per row.
            if (recordOperations) {
                UpdateCommand command = new UpdateCommand("Files", "ObjectsKey in (" + keyList + ")");
                command.update("ObjectsStatus", "T");
                dbManager.executeQuery(command);
                dbManager.fillData(String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'T'",
                        keyList), new CursorCallback() {
                    @Override
                    public void onCursorLoaded(Cursor cursor) {
                        if (cursor != null && cursor.moveToFirst()) {
                            trashedFiles[0] = JioDbController.this.cursorToFiles(cursor);
                        }
                    }
                }, false);
                ArrayList trashed = trashedFiles[0];
                int size;
                if (trashed != null) {
                    size = trashed.size();
                } else {
                    size = 0;
                }
                if (size > 0) {
                    ArrayList operations = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JioFile trashedFile = (JioFile) trashedFiles[0].get(i);
                        // Trashed and original files are paired by position. This assumes both
                        // reads return the same rows in the same order, and activeFiles must hold
                        // at least as many entries as trashed.
                        JioFile originalFile = (JioFile) activeFiles[0].get(i);
                        ContentValues values = new ContentValues();
                        values.put("ObjectKey", trashedFile.fileKey);
                        FileEntry.FileOperation operationType = FileEntry.FileOperation.OPERATION_DELETE;
                        values.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(originalFile, true, operationType).toString());
                        values.put("OperationUDID", Util.generateRandomStringUUID());
                        values.put("OperationType", operationType.getName());
                        values.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(trashedFile, true, operationType).toString());
                        // OperationOnline is 1 only when the trashed file's cloud type, read from
                        // isBrateriaFile, is 0.
                        if (trashedFile.getCloudFileType() == 0) {
                            values.put("OperationOnline", Integer.valueOf(1));
                        }
                        operations.add(new InsertCommand("FileOperation", values));
                    }
                    dbManager.executeBatchQuery(operations);
                }
            } else {
                // Without recording, the trashed list is built in memory by setting each active
                // file's description to T. No row changes before the delete.
                ArrayList trashed = new ArrayList<>();
                for (Iterator iterator = activeFiles[0].iterator(); iterator.hasNext();) {
                    JioFile file = (JioFile) iterator.next();
                    file.description = "T";
                    trashed.add(file);
                }
                trashedFiles[0] = trashed;
            }
            // The rows are removed from Files in both cases, so the T status written above lasts
            // only until this delete.
            DeleteQuery deleteQuery = new DeleteQuery("Files", "ObjectsKey in (" + keyList + ")");
            dbManager.executeQuery(deleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when the T read found nothing, or when an error struck before
        // trashedFiles was set.
        return trashedFiles[0];
    }

    /**
     * Builds insert commands for the given files and, recursively, their children.
     *
     * @param files  the files
     * @param nested passed on to the recursive calls
     * @return the insert commands
     */
    public final ArrayList<InsertCommand> buildFileInserts(ArrayList<JioFile> files, boolean nested) {
        // Depth first: each file's insert comes just before the inserts of its descendants. [A
        // with children B and C, D] gives A, B, C, D. nested is only passed on.
        ArrayList commands = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            JioFile file = files.get(i);
            commands.add(createFileInsert(file));
            if (file.children != null && !file.children.isEmpty()) {
                ArrayList<InsertCommand> childCommands = buildFileInserts(file.children, nested);
                if (childCommands.size() > 0) {
                    commands.addAll(childCommands);
                }
            }
        }
        return commands;
    }

    /**
     * Gets the active files with the given keys.
     *
     * @param keys the object keys
     * @return the files
     */
    @Override
    public ArrayList<JioFile> getActiveFilesByKeys(ArrayList<String> keys) {
        // An empty key list returns an empty list without a query. Rows come back in query order,
        // not key order, and unknown or inactive keys are simply missing.
        if (dbManager == null) {
            return null;
        }
        ArrayList<JioFile> files = new ArrayList<>();
        if (keys.size() > 0) {
            String columns = "select *,  (SELECT count(*) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount"
                    + ", (SELECT parentName.ObjectsName FROM Files parentName WHERE parentName.ObjectsKey = ft.ParentKey and parentName.ObjectsStatus  = 'A' ) AS parentName";
            String query = columns + " from Files ft WHERE ft.ObjectsStatus  = 'A' and ft.ObjectsKey IN (";
            for (int i = 0; i < keys.size(); i++) {
                if (i == keys.size() - 1) {
                    query = query + DatabaseUtils.sqlEscapeString(String.valueOf(keys.get(i))) + ")";
                } else {
                    query = query + DatabaseUtils.sqlEscapeString(String.valueOf(keys.get(i))) + ",";
                }
            }
            dbManager.fillData(query, fileListCollector(files), false);
        }
        return files;
    }

    /**
     * LIKE patterns for folders that contain these directory names anywhere in the path.
     * getTotalFileSize passes them to buildSourceFolderExclusion.
     */
    public final String[] getExcludedPathPatterns() {
        return new String[]{
                "%/system_ext/%",
                "%/product/%",
                "%/my_product/%"
        };
    }

    /**
     * Returns SQL only, and the caller runs it. sinceModifiedDate and toModifiedDate set the time
     * window. pageNumber is the row offset and totalCount the page size. sortBy is ASC, or
     * anything else for descending. changes adds the non-empty ParentKey test.
     */
    public final String buildFilesQuery(
            long sinceModifiedDate,
            long toModifiedDate,
            String parentKey,
            FileFilterType mimeType,
            SortOrder sortOption,
            boolean changes,
            int pageNumber, int totalCount, String sortBy) {

        String query = "select * ";
        query += (" from " + "Files" + " ft");

        switch (mimeType) {
            case MIME_TYPE_NONE:
            case MIME_TYPE_APPLICATION:
                query += (" where 1");
                break;

            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MODEL:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_TEXT:
                break;

            case MIME_TYPE_IMAGE:
                query += (" where mimeType = 'image' ");
                break;

            case MIME_TYPE_DOCUMENTS:
                query += (" where mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ");
                break;

                case MIME_TYPE_VIDEO:
                query += (" where mimeType = 'video' ");
                break;

                case MIME_TYPE_IMAGE_AND_VIDEO:
                query += (" where (mimeType = 'video' or mimeType = 'image')");
                break;


                case MIME_TYPE_AUDIO:
                query += (" where mimeType = 'audio' ");
                break;

            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                query += (" where mimeType = 'audio' and ParentKey = " + sqlLiteral(parentKey));
                break;


            case FILTER_BY_FOLDER:
                query += (" where IsFolder = 1 ");
                break;


            case FILTER_BY_FOLDER_PARENT_KEY:
                query += (" where ParentKey = " + sqlLiteral(parentKey) + " and IsFolder = 1");
                break;

            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                query += (" where ParentKey = " + sqlLiteral(parentKey) + " and IsFolder = 1 and ObjectType like 'FR'");
                break;

            case FILTER_BY_BOARD_MEDIA_FILES:
                query += (" where ParentKey = " + sqlLiteral(parentKey) + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ");
                break;


            case FILTER_BY_FAVOURITE:
                query += (" where is_favourite = 1 ");
                break;
            case FILTER_BY_MYSCANS:
                query += (" where is_scan_document = 1 ");
                break;
            case FILTER_BY_OFFLINE:
                List<String> offlineList = JioUtils.getOfflineFiles(context);

                if (offlineList.size() > 0) {
                    query += (" where ObjectsKey IN (");
                    for (int i = 0; i < offlineList.size(); i++) {
                        if (i == offlineList.size() - 1) {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ")");
                        } else {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ",");
                        }
                    }
                } else {
                    query += (" where ObjectsKey IN ( )");
                }
                break;

            // The default lists only the non-folder children of parentKey.
            default:
                query += (" where ParentKey = " + sqlLiteral(parentKey) + " and IsFolder = 0");
                break;
        }


        // Leaves out rows with an empty ParentKey.
        if (changes) {
            query += (" and ParentKey != '' ");
        }

        query += " and ft.ObjectsStatus  = 'A' ";

        SortOrder filterOption = sortOption;
        // Branches on the SortOrder ordinal. 1 works on ObjectModifiedDate, 0 sorts by name, 4 by
        // hierarchyLevel, and any other ordinal works on file_real_clicked_date.
        switch (filterOption.ordinal()) {

            default:
                // A positive end date gives a BETWEEN window with no ORDER BY, so 100 and 200 give
                // BETWEEN '100' and '200'.
                if (toModifiedDate > 0) {
                    query += " and ft.file_real_clicked_date  BETWEEN '" + sinceModifiedDate + "' and '" + toModifiedDate + "'";
                } else {
                    // A start date of -1 means no lower bound.
                    if (sinceModifiedDate == -1) {
                        // Without a lower bound only the order is added, and in this branch
                        // folders are not put first.
                        if (sortBy.equals("ASC"))

                        {
                            query += "  order by  file_real_clicked_date ASC, file_real_clicked_date IS NULL";

                        } else {
                            query += "  order by  file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                        }
                    } else {

                        if (sortBy.equals("ASC")) {
                            // With since 5000 and ASC, rows after 5000 come oldest first.
                            // Otherwise rows before 5000 come newest first. This lets a page start
                            // from a known row.
                            query += (" and ft.file_real_clicked_date  > '" + sinceModifiedDate + "'");
                            query += " order by IsFolder DESC";
                            query += (" , file_real_clicked_date ASC, file_real_clicked_date IS NULL");

                        } else {
                            query += (" and ft.file_real_clicked_date  < '" + sinceModifiedDate + "'");
                            query += " order by IsFolder DESC";
                            query += (" , file_real_clicked_date DESC, file_real_clicked_date IS NULL");
                        }

                    }
                }

                break;

            case 1:
                if (toModifiedDate > 0) {
                    query += " and ft.ObjectModifiedDate  BETWEEN '" + sinceModifiedDate + "' and '" + toModifiedDate + "'";
                } else {
                    // A start date of -1 means no lower bound.
                    if (sinceModifiedDate == -1) {
                        if (sortBy.equals("ASC"))

                        {
                            query += " order by ObjectModifiedDate ASC, file_real_clicked_date IS NULL";

                        } else {
                            query += "  order by  ObjectModifiedDate DESC, file_real_clicked_date IS NULL";
                        }
                    } else {

                        if (sortBy.equals("ASC")) {
                            query += (" and ft.ObjectModifiedDate  > '" + sinceModifiedDate + "'");
                            query += " order by IsFolder DESC";
                            query += (" , ObjectModifiedDate ASC,ObjectModifiedDate IS NULL");

                        } else {
                            query += (" and ft.ObjectModifiedDate  < '" + sinceModifiedDate + "'");
                            query += " order by IsFolder DESC";
                            query += (" , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL");
                        }

                    }
                }
                break;
            case 0:
                query += " order by IsFolder DESC";
                query += (" , ObjectsName COLLATE NOCASE ");
                break;
            case 4:
                query += (" order by IsFolder DESC");
                query += (", hierarchyLevel ASC");
                break;
        }

        // pageNumber 40 with totalCount 20 gives limit 20 offset 40. pageNumber -1 with a positive
        // totalCount gives a limit alone.
        if (pageNumber != -1) {
            query += (" limit "+totalCount+" offset "+pageNumber);
        } else if (totalCount > 0) {
            query += (" limit "+totalCount);
        }

        return query;
    }

    /**
     * An empty UDID removes every logged operation for the key. Otherwise only that one operation
     * is removed.
     */
    @Override
    public void deleteFileOperations(String objectKey,
                                     String operationUDID) {
        if (dbManager == null) {
            return;
        }
        DeleteQuery deleteQuery = null;
        if (TextUtils.isEmpty(operationUDID)) {
            deleteQuery = new DeleteQuery("FileOperation",
                    "ObjectKey" + " = " + sqlLiteral(objectKey));
        } else {
            deleteQuery = new DeleteQuery("FileOperation",
                    "ObjectKey" + " = " + sqlLiteral(objectKey)
                            + " And " +
                            "OperationUDID" + " = "
                            + sqlLiteral(operationUDID));
        }
        dbManager.executeQuery(deleteQuery);
    }

    /**
     * Maps the cursor's current row onto a new JioFile, reading columns by name. It does not move
     * the cursor, so callers position it first. It returns null when there is no DBManager, even
     * though it runs no query.
     */
    @Override
    public JioFile toJioFile(Cursor outCursor) {
        if (dbManager == null) {
            return null;
        }
        JioFile file = new JioFile();
        file.isLocked = outCursor.getInt(outCursor.getColumnIndex("Objectsreadonly")) != 0;
        // The hidden column feeds isOffline, and ObjectsLocked feeds isPublic. These fields are
        // set only from the row.
        file.isOffline = outCursor.getInt(outCursor.getColumnIndex("Objectshidden")) != 0;
        file.isPublic = outCursor.getInt(outCursor.getColumnIndex("ObjectsLocked")) != 0;
        file.setFolder(
                outCursor.getInt(outCursor.getColumnIndex("IsFolder")) != 0);

        file.filePath = outCursor.getString(outCursor.getColumnIndex("ObjectsName"));
        file.setCreatedDate(
                outCursor.getLong(outCursor.getColumnIndex("CreatedDate")));
        file.setDescription(
                outCursor.getString(outCursor.getColumnIndex("ObjectsStatus")));
        file.isTrashed = outCursor.getInt(outCursor.getColumnIndex("ObjectsaddToStoreQuota"))
                        != 0;
        file.fileKey = outCursor.getString(outCursor.getColumnIndex("ObjectsKey"));
        file.thumbnailUrl = outCursor.getString(outCursor.getColumnIndex("SourceName"));
        file.setObjectType(
                outCursor.getString(outCursor.getColumnIndex("ObjectType")));
        file.setParentKey(
                outCursor.getString(outCursor.getColumnIndex("ParentKey")));

        file.setFileSize(outCursor.getLong(outCursor.getColumnIndex("ObjectSize")));
        file.width = outCursor.getLong(outCursor.getColumnIndex("ObjectWidth"));
        file.height = outCursor.getLong(outCursor.getColumnIndex("ObjectHeight"));
        file.setModifiedDate(outCursor.getLong(
                outCursor.getColumnIndex("ObjectModifiedDate")));
        file.setAccessedDate(outCursor.getLong(
                outCursor.getColumnIndex("ObjectLastUpdatedDate")));
        file.setFileCreatedDate(outCursor.getLong(
                outCursor.getColumnIndex("file_real_clicked_date")));
        file.setMimeType(
                outCursor.getString(outCursor.getColumnIndex("mimeType")));
        file.setMimeSubType(
                outCursor.getString(outCursor.getColumnIndex("mimeSubType")));
        file.fileName = outCursor.getString(outCursor.getColumnIndex("sourceFolder"));
        file.setDeviceName(
                outCursor.getString(outCursor.getColumnIndex("deviceName")));
        file.setItemCount(
                outCursor.getInt(outCursor.getColumnIndex("file_is_panaromic")));
        file.setDuration(
                outCursor.getLong(outCursor.getColumnIndex("duration")));
        file.isCompressed = outCursor.getInt(outCursor.getColumnIndex("is_protected")) != 0;
        file.isFavourite = outCursor.getInt(outCursor.getColumnIndex("is_favourite")) != 0;
        file.isEncrypted = outCursor.getInt(outCursor.getColumnIndex("is_inherited_share")) != 0;
        file.downloaded = outCursor.getInt(outCursor.getColumnIndex("is_shared")) != 0;

        file.shareLink = outCursor.getString(outCursor.getColumnIndex("share_key"));
        file.tags = outCursor.getString(outCursor.getColumnIndex("share_link"));
        file.sourceUrl = outCursor.getString(outCursor.getColumnIndex("share_type"));
        file.modifiedTimestamp = outCursor.getLong(outCursor.getColumnIndex("share_count"));
        file.isScanDocument = outCursor.getInt(outCursor.getColumnIndex("is_scan_document")) != 0;

        // The transcode url is set only when getBaseUrl finds a base in it. Otherwise the field
        // keeps its default.
        String imageTranscodeUrl = JioUtils.getBaseUrl(
                outCursor.getString(outCursor.getColumnIndex("imageTranscodeUrl")));
        if (imageTranscodeUrl != null && !imageTranscodeUrl.isEmpty()) {
            file.setImageTranscodeUrl(
                    outCursor.getString(outCursor.getColumnIndex("imageTranscodeUrl")));
        }

        // A thumbnail without a base gets the base download url put in front of it.
        String objectUrl = JioUtils.getBaseUrl(
                outCursor.getString(outCursor.getColumnIndex("ObjectUrl")));
        if (objectUrl != null && !objectUrl.isEmpty()) {
            file.thumbnail = outCursor.getString(outCursor.getColumnIndex("ObjectUrl"));
        } else {
            file.thumbnail = AppUrls.getInstance().getBaseDownloadUrl()
                    + outCursor.getString(outCursor.getColumnIndex("ObjectUrl"));
        }

        file.setPlayBackUrl(
                outCursor.getString(outCursor.getColumnIndex("playbackUrl")));
        file.searchQuery = outCursor.getString(outCursor.getColumnIndex("href"));
        file.rootPath = outCursor.getString(outCursor.getColumnIndex("hrefImage"));

        file.setLatitude(
                outCursor.getString(outCursor.getColumnIndex("file_latitude")));
        file.setLongitude(
                outCursor.getString(outCursor.getColumnIndex("file_longitude")));

        // childCount is present only when the query computed it, as getFileByKey and the key-list
        // reads do. getColumnIndex returns -1 otherwise.
        if (file.isFolder()) {
            if (outCursor.getColumnIndex("childCount") > -1) {
                file.setFolderChildCount(outCursor.getInt(
                        outCursor.getColumnIndex("childCount")));
            }
        }

        // A computed parentName, when selected, takes the place of the stored parentObjectName.
        if (outCursor.getColumnIndex("parentName") > -1) {
            file.setOwnerUserId(outCursor.getString(
                    outCursor.getColumnIndex("parentName")));
        } else {
            file.setOwnerUserId(outCursor.getString(
                    outCursor.getColumnIndex("parentObjectName")));
        }

        file.uniqueId = outCursor.getString(outCursor.getColumnIndex("deviceKey"));
        file.setParentObjectType(outCursor.getString(
                outCursor.getColumnIndex("parentObjectType")));

        file.fileType = outCursor.getInt(outCursor.getColumnIndex("version"));
        file.searchKey = outCursor.getString(outCursor.getColumnIndex("fileType"));


        //for owner info-
        JioUser owner = new JioUser();
        // Every file gets an owner, so fillFileUpdate can use it without a check. ownerProfileName
        // is kept as the owner's service region.
        file.setOwner(owner);
        file.getOwner().title =
                outCursor.getString(outCursor.getColumnIndex("ownerUserId"));
        file.getOwner().setServiceRegion(
                outCursor.getString(outCursor.getColumnIndex("ownerProfileName")));
        file.getOwner().displayName =
                outCursor.getString(outCursor.getColumnIndex("ownerProfileImage"));

        file.parentId = outCursor.getString(outCursor.getColumnIndex("native_uri"));
        file.albumId = outCursor.getString(outCursor.getColumnIndex("native_id"));
        file.revision = outCursor.getLong(outCursor.getColumnIndex("native_size"));

        // isBrateriaFile becomes the cloud file type. trashFiles sets OperationOnline only for
        // type 0.
        file.setCloudFileType(
                outCursor.getInt(outCursor.getColumnIndex("isBrateriaFile")));
        return file;
    }

    public final void removeActiveKey(String fileKey) {
        activeKeys.remove(fileKey);
    }

    /**
     * Lists active folders only: IsFolder must be non-zero before the filter is added, and the
     * filter terms narrow further. It returns the open cursor without paging.
     */
    @Override
    public Cursor queryFiles(String folderId,
                             FileFilterType fileFilter,
                             SortOrder sortOption) {
        if (dbManager == null) {
            return null;
        }

        final Cursor[] cursorHolder = {null};

        String query = "select * from " + "Files";

        // This first condition opens the WHERE, so every filter branch appends with and.
        query += " where " + "IsFolder" + " != '" + 0 + "'";

        switch (fileFilter) {
            case MIME_TYPE_NONE:
            case MIME_TYPE_APPLICATION:
            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MODEL:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_TEXT:
                break;
            case MIME_TYPE_IMAGE:
                query += (" and mimeType = 'image'");
                break;

            case MIME_TYPE_DOCUMENTS:
                query += (" and mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ");
                break;

                case MIME_TYPE_VIDEO:
                query += (" and mimeType = 'video' ");
                break;

                case MIME_TYPE_IMAGE_AND_VIDEO:
                query += (" and (mimeType = 'video' or mimeType = 'image')");
                break;


                case MIME_TYPE_AUDIO:
                query += (" and mimeType = 'audio' ");
                break;

            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                query += (" and mimeType = 'audio' and ParentKey = " + sqlLiteral(folderId));
                break;
            case FILTER_BY_FOLDER:
                query += (" and IsFolder = 1 ");
                break;

            case FILTER_BY_FOLDER_PARENT_KEY:
                query += (" and ParentKey = " + sqlLiteral(folderId) + " and IsFolder = 1");
                break;

            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                query += (" and ParentKey = " + sqlLiteral(folderId) + " and IsFolder = 1 and ObjectType like 'FR'");
                break;

            case FILTER_BY_BOARD_MEDIA_FILES:
                query += (" and ParentKey = " + sqlLiteral(folderId) + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ");
                break;

            case FILTER_BY_FAVOURITE:
                query += (" and is_favourite = 1 ");
                break;
            case FILTER_BY_MYSCANS:
                query += (" and is_scan_document = 1 ");
                break;

            case FILTER_BY_OFFLINE:
                List<String> offlineList = JioUtils.getOfflineFiles(context);

                if (offlineList.size() > 0) {
                    query += (" and ObjectsKey IN (");
                    for (int i = 0; i < offlineList.size(); i++) {
                        if (i == offlineList.size() - 1) {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ")");
                        } else {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ",");
                        }
                    }
                } else {

                    query += (" and ObjectsKey IN ( )");
                }

                break;

            default:
                query += (" and ParentKey = " + sqlLiteral(folderId));
                break;
        }

        query += " and ObjectsStatus = 'A'";
        switch (sortOption) {
            case SORT_BY_NAME:
                query += " order by IsFolder DESC";
                query += (" , ObjectsName COLLATE NOCASE ");
                break;

            case SORT_BY_DATE_MODIFIED:
                query += " order by IsFolder DESC";
                query += (" , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL");
                break;

            case SORT_FOR_SEARCH:
                query += (" order by IsFolder DESC");
                query += (", hierarchyLevel ASC");
                break;

            default:
                query += " order by IsFolder DESC";
                query += (" , file_real_clicked_date DESC, file_real_clicked_date IS NULL");
                break;
        }
        dbManager.fillData(query, cursorHolder(cursorHolder),
                true);
        return cursorHolder[0];
    }

    @Override
    public void deleteSettings() {
        accessLayer.deleteSettingsData();
    }

    /**
     * Sets true when the result has rows and never resets it. A null cursor leaves the flag as it
     * was.
     */
    @NonNull
    public CursorCallback createCountCallback(final boolean[] entryExists) {
        return (CursorCallback) cursor -> {
            if (cursor != null && cursor.getCount() > 0) {
                entryExists[0] = true;
            }
        };
    }

    @NonNull
    public UpdateCommand createUpdateCommand(
            String tableName,
            String selection) throws Exception {
        return new UpdateCommand(tableName, selection);
    }

    /**
     * Marks every unseen notification of every user as seen and sets shouldShow to 0. There is no
     * user filter.
     */
    @Override
    public void markNotificationsSeen() {
        if (dbManager == null) {
            return;
        }
        String whereClause = "IsSeen" + " = " + 0 + " ";
        UpdateCommand updateCommand;
        updateCommand = new UpdateCommand("notifications",
                whereClause);

        updateCommand.update("IsSeen", 1);
        updateCommand.update("shouldShow", 0);

        dbManager.executeQuery(updateCommand);
    }

    /**
     * Writes usedSpace with an empty selection string instead of a user match. It returns
     * executeQuery's result, or 0 after an error.
     */
    @Override
    public long updateUsedSpace(long usedSpace) {

        if (dbManager == null) {
            return 0;
        }
        long id = 0;
        try {

            UpdateCommand updateCommand = newUpdateCommand("UserInformation", "");
            updateCommand.update("usedSpace", usedSpace);
            id = dbManager.executeQuery(updateCommand);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;

    }

    /**
     * Produces one row labelled Folders, with the count of active folders under folderId. Only
     * MIME_TYPE_ALL adds the WHERE, and getFileSections calls this only for that filter.
     */
    public final String buildFolderCountQuery(
              String folderId,
              FileFilterType mimeType,
              SortOrder sortOption,
              boolean changes,
              int pageNumber, int totalCount) {

        // strftime with a format that has no % fields returns the format text, so Section is the
        // literal Folders.
        String query = "SELECT strftime('Folders') AS Section, COUNT(*) AS count";
        query += (" from " + "Files" + " ft");

        switch (mimeType) {

            case MIME_TYPE_ALL:
                query += (" where ParentKey = " + sqlLiteral(folderId) + " and IsFolder= '1' ");
                break;
            default:
                break;
        }

        query += " and ft.ObjectsStatus  = 'A' ";

        query += ("GROUP BY Section ");

        return query;
    }

    /**
     * Sends a statement through the execute-sql URI, again in the sortOrder argument. The returned
     * cursor is not kept, and a failure is logged by its message only.
     */
    public final void runContentQuery(Context context1,
                                      String query2) {
        try {

            Uri uri = FileProviderUris.getExecuteSqlUri();
            ContentResolver contentResolver = context1.getContentResolver();

            contentResolver.query(uri, null, null, null, query2);

        } catch (Exception e) {
            JioLog.e("JioDBController", e.getMessage());
        }
    }

    /**
     * Seeds profile_parameters with three names and network_profile_details with four rows for
     * NetworkMode. Nothing checks for existing rows, so each call adds another set.
     */
    @Override
    public void insertDefaultProfiles() {
        if (dbManager == null) {
            return;
        }
        String[] parameters = new String[] { "BatteryRange","NetworkMode","NetworkRange" };
        int paramId;
        for (String parameter : parameters) {
            InsertCommand parameterCmd = createInsertCommand("profile_parameters");
            parameterCmd.insert("param_name", parameter);
            dbManager.executeQuery(parameterCmd);
        }

        String[] networkTypes = new String[] { SignalQuality.POOR.name(),
                SignalQuality.MODERATE.name(),
                SignalQuality.GOOD.name(),
                SignalQuality.EXCELLENT.name() };
        // These are paired by index with the quality names: POOR gets 32768, MODERATE 65536, GOOD
        // 98304 and EXCELLENT 131072.
        int[] networkSizes = new int[] { 32* 1024, 64* 1024, 96* 1024, 128* 1024 };

        // The id is looked up after the inserts above, so the NetworkMode row exists by then.
        paramId = accessLayer.getParamId("NetworkMode");
        for(int index = 0; index< networkTypes.length; index++) {
            InsertCommand networkCmd = createInsertCommand("network_profile_details");
            networkCmd.insert("param_id", Integer.valueOf(paramId));
            networkCmd.insert("network_type", networkTypes[index]);
            networkCmd.insert("packet_size", Integer.valueOf(networkSizes[index]));
            dbManager.executeQuery(networkCmd);
        }

    }

    /**
     * Recreates all tables.
     */
    @Override
    public synchronized void recreateTables() {
        if (dbManager == null) {
            return;
        }
        dbManager.reCreateTable();
    }

    @Override
    public Integer getCabCount() {
        return accessLayer.getCabCount();
    }

    /**
     * Sums ObjectSize over rows with isBrateriaFile 1 outside system partition folders, through
     * the raw-query URI. With " AND mimeType = 'image'" the statement reads ... isBrateriaFile = 1
     * AND mimeType = 'image' and (sourceFolder not like '%/system_ext/%' and ...). An error is
     * logged and 0 is returned.
     */
    public long getTotalFileSize(String whereClause) {

        Cursor cursor = null;
        long totalFileSize = 0;
        try {

            // whereClause is appended straight after "isBrateriaFile = 1", so it must be empty or
            // start with a space and "AND". The excluded source folders are appended after it.
            String selectQuery =
                    "SELECT SUM(ObjectSize) as Total FROM Files WHERE isBrateriaFile = 1"
                            + whereClause
                            + buildSourceFolderExclusion(getExcludedPathPatterns());

            cursor =
                    context.getContentResolver()
                            .query(FileProviderUris.getRaqQueryUri(), null, null, null, selectQuery);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    totalFileSize =
                            cursor.getLong(cursor.getColumnIndex("Total"));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            JioLog.e("fetchFreeUpSpace ", ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return totalFileSize;
    }

    /**
     * Overwrites the matching rows with the file's fields. Nothing is inserted when no row
     * matches, and ObjectsStatus is not checked.
     */
    public final JioFile updateLocalFileMetadata(JioFile file, boolean notify) {

        if (dbManager == null) {
            return null;
        }

        String whereClause;

        // A non-empty previewUrl matches by hash. Otherwise folder and name are used.
        // getPreviewUrl must not return null.
        if (!file.getPreviewUrl().isEmpty()) {
            whereClause = "hash = " + sqlLiteral(file.previewUrl);
        } else {
            // quotes in folder and file names are doubled so they stay inside the literals
            whereClause =
                    "(sourceFolder = '"
                            + String.valueOf(file.fileName).replace("'", "''")
                            + "' AND ObjectsName = '"
                            + String.valueOf(file.filePath).replace("'", "''")
                            + "')";
        }

        final UpdateCommand update = new UpdateCommand("Files", whereClause);

        fillFileUpdate(file, update);

        JioLog.d("#!#!#!#!", "updateLocalFileMetadataFromCloudFiles " + whereClause +
                " hash " + file.previewUrl);

        dbManager.executeQuery(update);

        return file;
    }

    @Override
    public CopyOnWriteArrayList<BackedUpContact> getAddedContacts() {
        return accessLayer.getAddedContacts();
    }

    @Override
    public boolean isContactSettingEnabled() {
        return accessLayer.isContactSettingEnabled();
    }

    @Override
    public long generateNativeTempTable() {
        return accessLayer.generateNativeTempTable();
    }

    public final String buildGroupedCountQuery(
            String parent,
            FileFilterType filter,
            SortOrder sort,
            boolean ignoreEmptyParent,
            int offset,
            int limit) {
        String orderBy;
        if (sort == SortOrder.SORT_BY_DATE_MODIFIED) {
            orderBy = "SELECT strftime('%Y%m'," + "ObjectModifiedDate";
        } else {
            orderBy = "SELECT strftime('%Y%m'," + "file_real_clicked_date";
        }

        orderBy += "/ 1000, 'unixepoch','localtime') AS Section, COUNT(*) AS count";
        orderBy += " from Files ft";
        switch (filter) {
            case MIME_TYPE_IMAGE:
                orderBy += " where mimeType = 'image' ";
                break;
            case MIME_TYPE_VIDEO:
                orderBy += " where mimeType = 'video' ";
                break;
            case MIME_TYPE_AUDIO:
                orderBy += " where mimeType = 'audio' ";
                break;
            case MIME_TYPE_IMAGE_AND_VIDEO:
                orderBy += " where mimeType in ('video','image')";
                break;
            case MIME_TYPE_DOCUMENTS:
                orderBy +=
                        " where mimeType != 'audio' and mimeType != 'video' and mimeType != 'image' and IsFolder= '0' ";
                break;
            case MIME_TYPE_FILTER_AUDIO_FROM_ALL:
                orderBy += " where mimeType = 'audio' and ParentKey = " + sqlLiteral(parent);
                break;
            case MIME_TYPE_NONE:
                orderBy += " where 1";
                break;
            case MIME_TYPE_APPLICATION:
                orderBy += " where 1";
                break;
            case MIME_TYPE_MESSAGE:
            case MIME_TYPE_MODEL:
            case MIME_TYPE_MULTIPART:
            case MIME_TYPE_TEXT:
                break;

            case FILTER_BY_FOLDER:
                orderBy += " where IsFolder = 1 ";
                break;
            case FILTER_BY_OFFLINE:

                List<String> lstfile = JioUtils.getOfflineFiles(context);
                if (lstfile.size() > 0) {
                    orderBy += " where ObjectsKey IN (";
                    for (int i = 0; i < lstfile.size(); i++) {
                        if (i == lstfile.size() - 1)
                            orderBy += sqlLiteral(lstfile.get(i).substring(0, lstfile.get(i).lastIndexOf("."))) + ")";
                        else
                            orderBy += sqlLiteral(lstfile.get(i).substring(0, lstfile.get(i).lastIndexOf("."))) + ",";

                    }
                } else
                    orderBy += " where ObjectsKey IN ( )";

                break;
            case FILTER_BY_FAVOURITE:
                orderBy += " where is_favourite = 1 ";
                break;
            case FILTER_BY_MYSCANS:
                orderBy += " where is_scan_document = 1 ";
                break;
            case FILTER_BY_FOLDER_PARENT_KEY:
                orderBy +=
                        " where ParentKey = "
                                + sqlLiteral(parent)
                                + " and IsFolder = 1";
                break;
            case FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY:
                orderBy +=
                        " where ParentKey = "
                                + sqlLiteral(parent)
                                + " and IsFolder = 1 and ObjectType like 'FR'";
                break;

            case FILTER_BY_BOARD_MEDIA_FILES:
                orderBy +=
                        " where ParentKey = "
                                + sqlLiteral(parent)
                                + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ";
                break;
            default:
                orderBy +=
                        " where ParentKey = "
                                + sqlLiteral(parent)
                                + " and IsFolder= '0' ";

                break;
        }

        if (ignoreEmptyParent) {
            orderBy += " and ParentKey != '' ";
        }

        orderBy += " and ft.ObjectsStatus  = 'A' ";

        orderBy += "GROUP BY Section ";

        switch (sort) {
            case SORT_BY_DATE_MODIFIED:
                orderBy += " order by ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                break;
            case SORT_BY_NAME:
                orderBy += " order by ObjectsName COLLATE NOCASE ";
                break;
            case SORT_FOR_SEARCH:
                orderBy += " order by hierarchyLevel ASC";
                break;
            default:
                orderBy += " order by file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                break;
        }

        if (offset != -1) {
            orderBy += " limit " + limit + " offset " + offset;
        }

        return orderBy;
    }

    @Override
    public ConcurrentHashMap<String, BackedUpContact> lookUpNativeTempContacts(
            boolean limit) {
        return accessLayer.lookUpNativeTempContacts(limit);
    }

    /**
     * Reads one collation row by its id for one user, unless it is marked D. cursorToNotification
     * sets mCollationId from NotificationCollId_pk.
     */
    @Override
    public JioNotification getNotification(String selectedCollId, String appUseId) {
        if (dbManager == null) {
            return null;
        }
        String query = "select * from NotificationCollation where AppUseId = " + sqlLiteral(appUseId);
        query += " AND NotificationCollId_pk = " + sqlLiteral(selectedCollId);

        query += " AND status <> 'D'";

        final JioNotification notification[] = {null};

        dbManager.fillData(query, createNotificationHolder(notification), false);
        return notification[0];
    }

    /**
     * Reads rootFolderKey from the active user row and decrypts it. The result is an empty string
     * when there is no active row, and null only without a DBManager.
     */
    @Override
    public String getRootFolderKey() {
        if (dbManager == null) {
            return null;
        }

        final String strMsisdn[] = {""};

        String query = "select rootFolderKey from UserInformation where isActive = 1";
        dbManager.fillData(query, rootFolderKeyCollector(strMsisdn), false);
        return strMsisdn[0];
    }

    /**
     * Reads a NotificationCollation row. The code is resolved through JioUtils.findEnumValue, and
     * IsLocal counts as true only when it is exactly 1.
     */
    public final JioNotification cursorToNotification(Cursor cursor) throws JSONException {
        JioNotification mNotification = new JioNotification();
        mNotification.mNotificationCode = JioUtils.findEnumValue(cursor.getString(cursor.getColumnIndex("NotificationCode")));
        mNotification.mNotificationImageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
        mNotification.mNotificationMediaUrl = cursor.getString(cursor.getColumnIndex("MediaUrl"));
        mNotification.mNotificationMessage = cursor.getString(cursor.getColumnIndex("Message"));
        mNotification.mUserName = cursor.getString(cursor.getColumnIndex("CollatedUserName"));
        // The user list comes from CollatedUserName through parseNames. A value that is not a JSON
        // array throws JSONException to the collector.
        mNotification.mCollatedUsers = parseNames(mNotification.mUserName);
        mNotification.mNotificationTime = cursor.getLong(cursor.getColumnIndex("Time"));
        mNotification.mBoardKey = cursor.getString(cursor.getColumnIndex("BoardKey"));
        mNotification.mBoardName = cursor.getString(cursor.getColumnIndex("BoardName"));
        mNotification.mObjectKey = cursor.getString(cursor.getColumnIndex("ObjectKey"));
        mNotification.mFileName = cursor.getString(cursor.getColumnIndex("FileName"));
        mNotification.mInviteCode = cursor.getString(cursor.getColumnIndex("InviteCode"));
        mNotification.mEmailId = cursor.getString(cursor.getColumnIndex("EmailUserId"));
        mNotification.mStatus = cursor.getString(cursor.getColumnIndex("status"));
        mNotification.mIsLocal = cursor.getInt(cursor.getColumnIndex("IsLocal")) == 1;
        mNotification.mPriority = cursor.getInt(cursor.getColumnIndex("priority"));
        // The collation's own id comes from NotificationCollId_pk. updateNotification and
        // deleteNotification key on this value.
        mNotification.mCollationId = cursor.getInt(cursor.getColumnIndex("NotificationCollId_pk"));
        mNotification.mEmailId = cursor.getString(cursor.getColumnIndex("EmailUserId"));
        return mNotification;

    }

    /**
     * Returns section rows for a grouped list: a Folders row when the filter is MIME_TYPE_ALL,
     * then one row per month with its count.
     */
    @Override
    public Cursor getFileSections(
            String parent,
            FileFilterType filter,
            SortOrder sort,
            boolean excludeEmptyParent,
            int lazyOffset,
            int lazyFetchCount) {
        if (dbManager == null) {
            return null;
        }

        final Cursor cursor[] = {null};
        String query = "";

        // The folder row is joined with UNION, which also drops any row that repeats exactly.
        if (filter == FileFilterType.MIME_TYPE_ALL) {
            query = "select * from ( ";
            query +=
                    buildFolderCountQuery(
                            parent, filter, sort, excludeEmptyParent, lazyOffset, lazyFetchCount);
            query += ")";
            query += " UNION ";
        }

        query += "select * from ( ";
        query +=
                buildGroupedCountQuery(
                        parent, filter, sort, excludeEmptyParent, lazyOffset, lazyFetchCount);
        query += ")";
        // Sections are text, and digits sort before letters, so in descending order the Folders
        // row comes before the month rows.
        query += " order by Section DESC";

        dbManager.fillData(query, cursorHolder(cursor), true);

        return cursor[0];
    }

    /**
     * Returns the argument, not a row read back. restoreUnprocessedFiles passes notify false, so
     * on that path a miss inserts nothing.
     */
    @Override
    public JioFile updateFileMetadata(JioFile file, boolean notify) {

        if (dbManager == null) {
            return null;
        }

        // quotes in folder and file names are doubled so they stay inside the literals
        String whereClause = "(ObjectsKey = "
                + sqlLiteral(file.fileKey) + " AND isBrateriaFile != '2' ) "
                + "OR (sourceFolder = '"
                + String.valueOf(file.fileName).replace("'", "''")
                + "' AND ObjectsName = '" + String.valueOf(file.filePath).replace("'", "''")
                + "' AND ParentKey = " + sqlLiteral(file.getParentKey()) + " )";

        // A row matches by key when isBrateriaFile is not '2', or by the same source folder, name
        // and parent key. Rows matched either way are all updated.
        final UpdateCommand update = new UpdateCommand("Files", whereClause);

        fillFileUpdate(file, update);

        long code = dbManager.executeQuery(update);

        JioLog.d("#!#!#!#!", "updateFileMetadata status " + code + " objectName " +
                file.filePath);

        JioLog.d("#!#!#!#!", "updateFileMetadata whereclause " + whereClause);

        // nothing was updated, so the file is added instead
        if (code == 0 && notify) {
            ArrayList<JioFile> jioFiles = new ArrayList<>();
            jioFiles.add(file);
            addFilesToDb(jioFiles, true);
        }

        return file;
    }

    /**
     * True when an upload row exists for this path under this parent.
     */
    @Override
    public boolean isUploadPending(String filePath, String parentKey) {
        if (dbManager == null) {
            return false;
        }

        final ArrayList<Boolean> exists = new ArrayList<>();

        String query
                = "select * from upload where path = " +
                DatabaseUtils.sqlEscapeString(filePath) + " and parentid = " + sqlLiteral(parentKey);

        dbManager.fillData(query, newExistenceCallback(exists), false);

        return exists.size() > 0;
    }

    /**
     * Reads one FileOperation row into a FileEntry. filePath holds ObjectKey, the metadata holds
     * the old JSON, parentId the new JSON, mimeType the operation name and fileName the
     * OperationUDID. A read error is printed and the partly filled entry is returned.
     */
    public final FileEntry cursorToFileOperation(Cursor cursor) {
        FileEntry operation = null;
        try {
            operation = new FileEntry();

            operation.filePath = cursor.getString(cursor.getColumnIndex("ObjectKey"));
            operation.setMetadata(cursor.getString(cursor.getColumnIndex("OldObjectMetadata")));
            operation.parentId = cursor.getString(cursor.getColumnIndex("NewObjectMetadata"));
            operation.mimeType = cursor.getString(cursor.getColumnIndex("OperationType"));
            operation.fileName = cursor.getString(cursor.getColumnIndex("OperationUDID"));
            operation.setOnlineOperation(cursor.getInt(cursor.getColumnIndex("OperationOnline")) == 1
                    ? Boolean.TRUE : Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operation;
    }

    /**
     * Lists the active, unprotected folders directly under parent, paged when lazyOffset is not
     * -1.
     */
    @Override
    public Cursor getFolderListing(
            String parent,
            SortOrder sort,
            int lazyOffset,
            int lazyFetchCount) {
        if (dbManager == null) {
            return null;
        }

        final Cursor cursor[] = {null};

        String query = "select * " + " from " + "Files" + " ft";

        query += " where ParentKey = " + sqlLiteral(parent);

        query += " and IsFolder = 1 ";

        query += " and ft.ObjectsStatus  = 'A' and ft.is_protected !=  1 ";

        switch (sort) {
            case SORT_BY_DATE_MODIFIED:
                query += " order by IsFolder DESC";
                query += " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                break;
            case SORT_BY_NAME:
                query += " order by IsFolder DESC";
                query += " , ObjectsName COLLATE NOCASE ";
                break;
            case SORT_FOR_SEARCH:
                query += " order by IsFolder DESC, hierarchyLevel ASC";
                break;
            default:
                query += " order by IsFolder DESC";
                query += " , file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                break;
        }

        if (lazyOffset != -1) {
            query += " limit " + lazyFetchCount + " offset " + lazyOffset;
        }

        dbManager.fillData(query, cursorHolder(cursor), true);

        return cursor[0];
    }

    @Override
    public int rollback() {
        return accessLayer.performRollback();
    }

    /**
     * Sets retrycount to 0 on every upload row for the path. getUploads then returns those rows
     * again, since it keeps only rows below the configured retry limit.
     */
    @Override
    public void resetRetryCount(String path) {

        if (dbManager == null) {
            return;
        }

        UpdateCommand request =
                new UpdateCommand(
                        "upload", "path = " + DatabaseUtils.sqlEscapeString(
                        path));
        request.update("retrycount", 0);
        dbManager.executeQuery(request);
    }

    /**
     * Fills a notifications update with every stored field, including NotificationCollId and
     * IsSeen. updateNotificationForApp uses it.
     */
    public final UpdateCommand populateNotificationUpdate(
            Context context,
            JioNotification JioNotification,
            UpdateCommand update) {

        update.update(
                "NotificationCode", JioNotification.mNotificationCode.name());
        update.update("Message", JioNotification.mNotificationMessage);
        update.update("ImageUrl", JioNotification.mNotificationImageUrl);
        update.update("MediaUrl", JioNotification.mNotificationMediaUrl);
        update.update("Time", JioNotification.mNotificationTime);
        update.update(
                "NotificationUserId",
                JioNotification.mUserId);
        update.update(
                "UserName",
                JioNotification.mUserName);
        update.update(
                "BoardKey",
                JioNotification.mBoardKey);
        update.update("BoardName", JioNotification.mBoardName);
        update.update(
                "ObjectKey",
                JioNotification.mObjectKey);
        update.update(
                "FileName",
                JioNotification.mFileName);
        update.update("InviteCode", JioNotification.mInviteCode);
        update.update("status", JioNotification.mStatus);
        update.update("IsLocal", JioNotification.mIsLocal ? 1 : 0);
        update.update("priority", JioNotification.mPriority);
        update.update(
                "QuotaConsumedPercent",
                JioNotification.mConsumedQuotaPercentage);
        update.update("DuplicateContactCounts", JioNotification.mNoDuplicates);
        update.update("DeviceType", JioNotification.mDeviceType);
        update.update("NotificationCollId", JioNotification.mCollationId);
        update.update("AppEmailId", JioNotification.mEmailId);
        update.update("encKey", JioNotification.mEncKey);
        update.update("IsSeen", JioNotification.isSeen ? 1 :
                0);
        final long lastAppOpenMillis =
                AMPreferences.getLong(context, "app_open_time_millis");

        // only unseen notifications newer than the last app open are shown
        final boolean shouldShow =
                ((JioNotification.mNotificationTime > lastAppOpenMillis) && !JioNotification.isSeen) ?
                        true : false;

        update.update("shouldShow", shouldShow ? 1 : 0);
        return update;
    }

    /**
     * Updates a collation row, matched by its numeric id without quotes, through
     * fillNotificationUpdate. It returns true when a row changed.
     */
    @Override
    public boolean updateNotification(JioNotification JioNotification, String appUseIdKey) {
        if (dbManager == null) {
            return false;
        }

        UpdateCommand update =
                new UpdateCommand(
                        "NotificationCollation",
                        "NotificationCollId_pk = " + JioNotification.mCollationId);

        fillNotificationUpdate(JioNotification, update);
        boolean success = dbManager.executeQuery(update) > 0;

        return success;
    }

    /**
     * Returns a new item even when no row exists, with its fields at their defaults. Only a
     * missing DBManager gives null, so callers cannot tell found from not found by nullness.
     */
    @Override
    public ISdkEventInterface.UploadItem getUploadByPath(String path) {
        if (dbManager == null) {
            return null;
        }

        ISdkEventInterface.UploadItem uploadItem = new ISdkEventInterface.UploadItem();

        String query =
                "select * from upload where path = "
                        + DatabaseUtils.sqlEscapeString(path);

        dbManager.fillData(query, uploadInfoCallback(uploadItem), false);

        return uploadItem;
    }

    /**
     * For each key with an active row, queues an update for a rename or favourite change and one
     * FileOperation log row. All updates then run as one batch before all logs. Keys with no
     * active row are skipped. Other operation types change no row but are still logged. The files
     * are read again and returned, and keys no longer active are missing.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public List<JioFile> applyOperationToFiles(
            FileEntry.FileOperation operation,
            List<String> fileKeysIds,
            Boolean isToBeHide,
            String filename) {

        if (dbManager == null) {
            return null;
        }

        final JioFile fileBeforeOperation[] = new JioFile[1];
        final JioFile fileAfterOperation[] = new JioFile[1];
        final List<JioFile> JioFiles = new ArrayList<>();
        ArrayList updates = new ArrayList<>();
        ArrayList inserts = new ArrayList<>();

        try {
            for (String key : fileKeysIds) {

                String query = String.format(
                        "Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'",
                        sqlLiteral(key));
                // The holder is cleared for each key, so a missing row cannot reuse the previous
                // key's file.
                fileBeforeOperation[0] = null;

                dbManager.fillData(
                        query,
                        new CursorCallback() {
                            @Override
                            public void onCursorLoaded(Cursor cursor) {

                                if (cursor != null && cursor.moveToFirst()) {
                                    fileBeforeOperation[0] = toJioFile(cursor);
                                }
                            }
                        },
                        false);

                final JioFile fileBefore = fileBeforeOperation[0];
                final JioFile fileAfter;
                if (fileBefore != null) {
                    // The copy is the after-state for the log. For favourite changes its flag is
                    // set to the new value.
                    fileAfterOperation[0] = fileBefore.copy();
                    fileAfter = fileAfterOperation[0];

                    switch (operation) {
                        case OPERATION_RENAME: {
                            UpdateCommand rename =
                                    newUpdateCommand("Files", "ObjectsKey = " + sqlLiteral(key));
                            rename.update("ObjectsName", filename);
                            updates.add(rename);
                            break;

                        }
                        case OPERATION_FAVOURITE:
                        case OPERATION_UNFAVOURITE: {
                            // isToBeHide holds the new favourite value. A null here throws on
                            // unboxing and stops the remaining keys, but the reload below still
                            // runs.
                            fileAfter.isFavourite = isToBeHide;
                            UpdateCommand hide =
                                    newUpdateCommand("Files", "ObjectsKey = " + sqlLiteral(key));
                            hide.update("is_favourite", isToBeHide.booleanValue());
                            updates.add(hide);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // No active file under this key: nothing is changed or logged for it.
                    continue;
                }
                // The log row carries a fresh random UDID, which executeBatchFileDeletes and
                // deleteFileOperations can later use to remove just this entry.
                String operationNamee = operation.getName();
                ContentValues contentValues = new ContentValues();
                contentValues.put("ObjectKey", key);
                contentValues.put(
                        "OldObjectMetadata",
                        ParserUtil.generateJsonFromInfo(fileBeforeOperation[0], false,
                                operation)
                                .toString());
                contentValues.put(
                        "OperationUDID",
                        Util.generateRandomStringUUID());
                contentValues.put("OperationType", operationNamee);
                contentValues.put(
                        "NewObjectMetadata",
                        ParserUtil.generateJsonFromInfo(fileAfterOperation[0], true,
                                operation)
                                .toString());
                if (fileAfterOperation[0].isDownloaded()) {
                    contentValues.put("OperationOnline", 1);
                }
                inserts.add(new InsertCommand("FileOperation", contentValues));


            }
            // Updates run before the log inserts, and each batch only when it is non-empty.
            if (!updates.isEmpty()) {
                dbManager.executeBatchQuery(updates);
            }

            if (!inserts.isEmpty()) {
                dbManager.executeBatchQuery(inserts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reload the files after the changes
        for (String fileId : fileKeysIds) {
            // This loop runs even after an error above, so the result shows whatever state the
            // rows reached.
            String query =
                    String.format(
                            "Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'",
                            sqlLiteral(fileId));
            dbManager.fillData(
                    query,
                    new CursorCallback() {
                        @Override
                        public void onCursorLoaded(Cursor cursor) {

                            if (cursor != null && cursor.moveToFirst()) {
                                JioFiles.add(toJioFile(cursor));
                            }
                        }
                    },
                    false);
        }

        return JioFiles;
    }

    /**
     * Overload for values that are not strings. String arguments resolve to the String version,
     * which does the same thing.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Reads a notifications row. IsLocal and IsSeen count as true only when they are exactly 1.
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
        jioNotification.mIsLocal = c.getInt(c.getColumnIndex("IsLocal")) == 1 ? true : false;
        jioNotification.mPriority = c.getInt(c.getColumnIndex("priority"));
        jioNotification.mCollationId = c.getInt(c.getColumnIndex("NotificationCollId"));
        jioNotification.isSeen = (c.getInt(c.getColumnIndex("IsSeen")) == 1);

        // These four use getColumnIndexOrThrow, so a cursor without groupId, notificationType,
        // encKey or notificationExtra throws IllegalArgumentException.
        jioNotification.groupId = c.getString(c.getColumnIndexOrThrow("groupId"));
        jioNotification.notificationType = c.getString(c.getColumnIndexOrThrow("notificationType"));
        jioNotification.mEncKey = c.getString(c.getColumnIndexOrThrow("encKey"));
        jioNotification.mNotificationExtra = c.getString(c.getColumnIndexOrThrow("notificationExtra"));
        return jioNotification;
    }

    /**
     * Stamps file_access_time on each key in turn, one executeQuery per key, each with its own
     * currentTimeMillis. getRecentFiles sorts by this column.
     */
    @Override
    public void touchFileKeys(ArrayList<String> objectsKeyList) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = null;
        for (int i = 0; i < objectsKeyList.size(); i++) {
            String fileKey = objectsKeyList.get(i);
            updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeLiteral(fileKey) + "'");
            updateCommand.update("file_access_time", System.currentTimeMillis());
            dbManager.executeQuery(updateCommand);
        }
    }

    /**
     * Counts distinct senders, not notifications. The query returns one row per NotificationUserId
     * and rowCountCallback takes the row count, so five notifications from three senders give 3.
     */
    @Override
    public int countNotifications(String notificationCode, String boardKey, MessageFilter filter, String appUseId) {
        if (dbManager == null) {
            return 0;
        }
        long lowestNotificationTimeValue = LocalNotificationSender.getCutoffTimeMillis();
        String countStmt = "SELECT DISTINCT NotificationUserId FROM notifications where AppUseId = '" + escapeLiteral(appUseId) + "'";
        countStmt += " AND Time > " + lowestNotificationTimeValue;
        countStmt = countStmt + " AND NotificationCollId = 0 ";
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

    /**
     * Counts the distinct active non-folder keys that pass the chosen filter. Only MIME_TYPE_ALL
     * ties the count to sourceParentPath. The other filters count across all folders.
     */
    @Override
    public int getFolderChildCount(String sourceParentPath, ResultReceiver resultReceiver, FileFilterType fileFilterType, SortOrder sortType) {

        if (dbManager == null) {
            return 0;
        }
        final int[] result = {0};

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
                // Renamed and default rows count under ParentKey, and moved rows with a
                // newParentKey count under that key. Any other row makes the CASE NULL and is left
                // out.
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
                // An empty offline list adds no condition, so the count then covers every active
                // file.
                if (fileIds.size() > 0) {
                    query = query + " and childFiles.operationType != " +
                            FileAction.DELETE.value + " and childFiles.ObjectsKey IN (";

                    // offline file names carry an extension; the object key is the part before the last dot
                    for (int i = 0; i < fileIds.size(); i++) {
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

        // These apply to every filter. The ORDER BY below does not change the single count row.
        query = query + " and ObjectsStatus = 'A' ";
        query = query + " and IsFolder = 0 ";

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

    /**
     * Returns the upload rows whose retrycount is below the remote config value
     * android_upload_retry_count, highest uploadid first. Rows at or above the limit stay out
     * until resetRetryCount sets them to 0.
     */
    @Override
    public CopyOnWriteArrayList<ISdkEventInterface.UploadItem> getUploads() {
        if (dbManager == null) {
            return null;
        }
        CopyOnWriteArrayList<ISdkEventInterface.UploadItem> uploads = new CopyOnWriteArrayList<>();
        String query = "select * from upload where retrycount <" +
                " '" + JioFileCache.getOrCreateInstance().getRemoteConfig().getLong("android_upload_retry_count") + "' " +
                "ORDER BY uploadid desc , retrycount asc";

        dbManager.fillData(query, uploadInfoListCallback(uploads), false);

        return uploads;
    }

    /**
     * Covers all boards: uncollated notifications newer than the cutoff, minus the force-logout,
     * contacts-deleted and backup-settings codes. The default filter appends the collation rows
     * after them.
     */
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
                lowerPriorityNotifications = getCollatedNotifications(lowestNotificationTimeValue, appUseId);
                break;
        }

        // These three codes are removed only from the notifications part. The appended collation
        // rows are not filtered by code.
        query += " AND NotificationCode <> " + "'" + DriveConstants.BoardNotificationType.forceLogout + "'" +
                " AND NotificationCode <> " + "'" + DriveConstants.BoardNotificationType.contactsDeleted + "'" +
                " AND NotificationCode <> " + "'" + DriveConstants.BoardNotificationType.backupSettings + "'";
        query += " order by  Time DESC ";
        ArrayList<JioNotification> notifications = new ArrayList<>();

        dbManager.fillData(query, createNotificationCollector(notifications), false);
        if (lowerPriorityNotifications != null) {
            notifications.addAll(lowerPriorityNotifications);
        }
        return notifications;
    }

    public final String getFileObjectKey(Cursor c) {
        return c.getString(c.getColumnIndex("FileObjectKey"));
    }

    /**
     * Inserts one upload row per item in a single batch. An error is printed and nothing else is
     * attempted.
     */
    @Override
    public void insertUploads(List<ISdkEventInterface.UploadItem> insertQueue) {
        if (dbManager == null) {
            return;
        }
        try {
            ArrayList sqlQueries = new ArrayList<>();

            for (ISdkEventInterface.UploadItem uploadItem : insertQueue) {
                InsertCommand ic = createInsertCommand("upload");
                // uploadkey joins path and parent with no separator, so /a/b.jpg under p1 gives
                // /a/b.jpgp1. bytesuploaded starts at 0 whatever the item holds.
                ic.insert("uploadkey", uploadItem.getAbsolutePath() + uploadItem.getParentKey());
                ic.insert("path", uploadItem.getAbsolutePath());
                ic.insert("uploadid", uploadItem.getUploadId());
                ic.insert("bytesuploaded", 0);
                ic.insert("mimetype", uploadItem.getMimeType());
                ic.insert("parentid", uploadItem.getParentKey());
                ic.insert("name", uploadItem.getFileName());
                ic.insert("hash", uploadItem.getFileHash());
                ic.insert("isboardfile", uploadItem.isBoardFile());
                ic.insert("isscanfile", uploadItem.isScanDoc());
                ic.insert("shareKey", uploadItem.getShareKey());
                ic.insert("tfKey", uploadItem.getTfKey());
                ic.insert("retrycount", uploadItem.getRetryCount());
                ic.insert("isPfObj", uploadItem.isPfObject());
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

    /**
     * Stamps file_access_time for each file's key, one update per file, like touchFileKeys.
     */
    @Override
    public void updateFileAccessTimes(ArrayList<JioFile> files) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = null;
        for (int i = 0; i < files.size(); i++) {
            JioFile file = files.get(i);
            String fileKey = file.fileKey;
            updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeLiteral(fileKey) + "'");
            updateCommand.update("file_access_time", System.currentTimeMillis());
            dbManager.executeQuery(updateCommand);
        }
    }

    /**
     * Reads one user's collation rows that are newer than the cutoff and not marked D, newest
     * first. The ArrayList argument selects the createNotificationListCollector overload that goes
     * through cursorToNotification, which reads the collation columns.
     */
    public final ArrayList<JioNotification> getCollatedNotifications(long lowestNotificationTimeValue, String appUseId) {
        if (dbManager == null) {
            return null;
        }
        String collatedQuery = "select * from NotificationCollation where AppUseId = '" + escapeLiteral(appUseId) + "'";
        collatedQuery += " AND Time > " + lowestNotificationTimeValue;
        collatedQuery = collatedQuery + " AND status <> 'D'";
        collatedQuery += " order by  Time DESC ";
        ArrayList<JioNotification> notifications = new ArrayList<>();
        dbManager.fillData(collatedQuery, createNotificationListCollector(notifications), false);
        return notifications;
    }

    /**
     * Returns UPLOAD only when the file exists and no Files row has the same folder and name. The
     * path is resolved before the DBManager check.
     */
    @Override
    public DriveConstants.UploadResult checkUploadStatus(String contentUri, String parentId, long size) {
        String sourcePath = JioUtils.getFilePath(Uri.parse(contentUri), this.context);
        if (dbManager == null) {
            return DriveConstants.UploadResult.ERROR;
        }
        // Starts true, and existenceCallback overwrites it either way once the query runs.
        final boolean result[] = {true};
        File file = new File(sourcePath);
        File file1 = file.getParentFile();
        // A path with no parent directory counts as already uploaded.
        if (file1 == null) {
            return DriveConstants.UploadResult.ALREADY_EXIST;
        }

        if (file.exists()) {
            // LIKE ignores ASCII case and treats % and _ in folder or file names as wildcards.
            String query = "select * from Files where sourceFolder like '" + file.getParentFile().getAbsolutePath().replace("'", "''")
                    + "' AND ObjectsName like '" + file.getName().replace("'", "''") + "'";

            dbManager.fillData(query, existenceCallback(result), false);
            JioLog.d("JioDbController", "@@@ " + query + " " + result[0]);
            if (result[0]) {
                // Each duplicate found adds one to the saved count of files already uploaded.
                Util.saveAlreadyUploadedFilesCount(context, Util.getAlreadyUploadedFilesCount(context) + 1);
            }
            return result[0] ? DriveConstants.UploadResult.ALREADY_EXIST : DriveConstants.UploadResult.UPLOAD;
        }
        return DriveConstants.UploadResult.ALREADY_EXIST;
    }

    /**
     * Rebuilds the file_search table for each search: drop, create, insert the matches, then read
     * the table in relevance order through the raw-query URI. An empty search returns an empty
     * list without touching the table.
     */
    @Override
    public ArrayList<JioFile> searchFiles(Context c, String searchString) {
        ArrayList<JioFile> result = new ArrayList<>();
        if (TextUtils.isEmpty(searchString)) return result;

        // The drop can fail, for example when the table does not exist yet. That SQLException is
        // only logged, and creation goes ahead.
        try {
            FileSearchCache.obtain(c).dropTable("file_search");
        } catch (SQLException e) {
            JioLog.writeLog("Exception", e.getMessage(), Log.DEBUG);
        }
        FileSearchCache.obtain(c).createTable();
        FileSearchCache.obtain(c).insertMatches(searchString);
        Cursor cursor = context.getContentResolver().query(FileProviderUris.getRaqQueryUri(),
                null, null, null, FileSearchCache.obtain(c).buildRelevanceOrder(searchString));

        result.addAll(Util.createListFromCursor(this.context, cursor));

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Moves to the first row and maps every row, so an empty cursor gives an empty list. The
     * cursor is not closed here.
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

    /**
     * Trashes the files with operation logging.
     */
    @Override
    public List<JioFile> removeFiles(final ArrayList<JioFile> files) {
        if (dbManager == null) {
            return null;
        }
        return trashFiles(files, true);
    }

    /**
     * Same steps as searchFiles, but the open cursor goes to the caller and an empty string is not
     * checked.
     */
    @Override
    public Cursor searchCursor(String searchString) {
        try {
            FileSearchCache.obtain(context).dropTable("file_search");
        } catch (SQLException e) {
            JioLog.writeLog("Exception", e.getMessage(), Log.DEBUG);
        }
        FileSearchCache.obtain(context).createTable();
        FileSearchCache.obtain(context).insertMatches(searchString);
        return context.getContentResolver().query(FileProviderUris.getRaqQueryUri(), null, null, null,
                FileSearchCache.obtain(context).buildRelevanceOrder(searchString));
    }

    /**
     * synchronized on the controller. The constructor is the caller here.
     */
    @NonNull
    public synchronized DBManager createDbManager(Context context) {
        return new DBManager(context);
    }

    /**
     * Sends the count with result code 1 under folder_children_file_count_return_value.
     * pResultReceiver must not be null.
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

    /**
     * Finds an active row by folder and name. With several matches, the last one wins.
     */
    @Override
    public JioFile getFileByName(String sourceFolder, String fileName) {
        JioFile file = null;
        if (dbManager == null) {
            return null;
        }
        synchronized (dbManager) {
            // Quotes are doubled. A null argument stays null and becomes the text null in the
            // query.
            String safeFolder = sourceFolder == null ? null : sourceFolder.replace("'", "''");
            String safeName = fileName == null ? null : fileName.replace("'", "''");
            String query = "select * " + " from " + "Files" + " ft";
            query = query + " WHERE ft.ObjectsStatus  = '"
                    + "A" + "' ";

            query = query + " and (ft.sourceFolder like '"
                    + safeFolder + "' AND ft.ObjectsName like '" + safeName + "'" + ")";

            Cursor cursor = dbManager.fillData(query);
            try {
                // LIKE ignores ASCII case and treats % or _ as wildcards. A null cursor throws
                // inside this try, and null is returned.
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

    /**
     * Replaces plain folder paths with MediaStore content URIs. For each row whose sourceFolder is
     * set and does not start with content:, if the file sourceFolder/ObjectsName exists and a URI
     * is found, the row's sourceFolder becomes that URI. There is no dbManager check. A row
     * already converted is skipped on later runs.
     */
    @Override
    public void updateSourceFolderUris(ResultReceiver pResultReceiver) {
        String sourceFolderQuery = "SELECT * from " +
                "Files" + " where " + "sourceFolder" + "!='" +
                "" + "' AND " + "sourceFolder" + " NOT LIKE 'content:%'";
        Cursor sourceFolderCursor = dbManager.fillData(sourceFolderQuery);

        String sourcePath;
        Map<Integer, String> fileIdUriMap = new HashMap<>();
        // URIs are collected by files_pk first and written only after the cursor is closed.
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
                            fileIdUriMap.put(sourceFolderCursor.getInt(sourceFolderCursor.getColumnIndex("files_pk")), contentUri);
                        }
                    }
                } while (sourceFolderCursor.moveToNext());
            }
            sourceFolderCursor.close();
        }
        UpdateCommand updateCommand;
        // One update per collected row, matched on its files_pk.
        for (Map.Entry<Integer, String> entry : fileIdUriMap.entrySet()) {
            updateCommand = new UpdateCommand("Files", "files_pk = '" + entry.getKey() + "'");
            updateCommand.update("sourceFolder", entry.getValue());
            dbManager.executeQuery(updateCommand);
        }
    }

    /**
     * Builds the DeleteQuery with a null condition, whatever text is passed.
     */
    @NonNull
    public DeleteQuery createDeleteQuery(String table, String deleteQuery) {
        return new DeleteQuery(table, null);
    }

    /**
     * Sets NotificationCollId on every notification row with this id. A null id becomes the quoted
     * text null.
     */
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
     * Unlike escapeSqlLiteral, null stays null here. Callers that wrap the result in quotes then
     * get the text null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * For each file, marks an existing matching row with isBrateriaFile 1 and overwrites it. Files
     * that match no row are collected and inserted together with their children at the end.
     */
    @Override
    public void addFilesToDb(ArrayList<JioFile> files, boolean isFrmUpload) {

        JioLog.d("#!#!#!#!", "addFilesToDb is_from_upload " + !isFrmUpload);
        ArrayList<JioFile> list_to_insert = new ArrayList<>();
        for (JioFile child : files) {
            // A row counts as the same file when its folder, name and parent match and it is
            // active. With a non-empty previewUrl, its hash must match too.
            String whereClause = "sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(child.fileName)) +
                    " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(child.filePath) +
                    " AND ParentKey = " + DatabaseUtils.sqlEscapeString(child.getParentKey()) +
                    " AND ObjectsStatus = 'A'";
            if (!child.getPreviewUrl().isEmpty()) {
                whereClause += " AND hash = " + DatabaseUtils.sqlEscapeString(child.getPreviewUrl());
            }
            UpdateCommand query = new UpdateCommand("Files", whereClause);
            query.update("isBrateriaFile", 1);
            long updateCount = dbManager.executeQuery(query);
            JioLog.d("#!#!#!#!", "addFilesToDb status " + updateCount + " objectName " + child.filePath);
            JioLog.d("#!#!#!#!", " addFilesToDb whereclause " + whereClause);
            // A matched row is then fully overwritten by updateLocalFileMetadata. That method
            // matches by hash, or by folder and name, without the parent test.
            if (updateCount > 0) {
                updateLocalFileMetadata(child, false);
                JioLog.d("#!#!#!#!", "addFilesToDb update ");
            } else {
                list_to_insert.add(child);
                // New non-folder files are added to the path cache as folder/name before their
                // rows are inserted.
                if (!child.isFolderObj()) {
                    String fileName = child.fileName + "/" + child.filePath;
                    addSyncedPath(fileName);
                }
            }
        }
        // All new files and their children go in as one batch.
        if (dbManager != null && list_to_insert.size() > 0) {
            ArrayList<InsertCommand> insert = buildFileInserts(list_to_insert, isFrmUpload);
            dbManager.executeBatchQuery(insert);
            JioLog.d("#!#!#!#!", "addFilesToDb insert ");
        }
    }

    /**
     * Sets hash on every row with this name and folder, then returns the ObjectsKey of the last
     * active such row read. The result is null when there is none or no DBManager.
     */
    @Override
    public String updateHashAndGetKey(String hash, String objectName, String sourcePath) {
        final String fileKey[] = new String[1];
        if (dbManager != null) {
            UpdateCommand updateCacheIdfiles = new UpdateCommand("Files", "ObjectsName = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectName)) + " AND sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(sourcePath)));
            updateCacheIdfiles.update("hash", hash);
            long updateCount = dbManager.executeQuery(updateCacheIdfiles);
            // The key is read only when the update did not report -1.
            if (updateCount != -1) {
                Uri my_uri = FileProviderUris.getRaqQueryUri();
                String query = "select ObjectsKey from Files where ObjectsName = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectName)) + " AND sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(sourcePath)) + " AND ObjectsStatus = 'A'";
                Cursor cursor = context.getContentResolver().query(my_uri, null, null, null, query);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        fileKey[0] = cursor.getString(cursor.getColumnIndex("ObjectsKey"));
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            }
        }
        return fileKey[0];
    }

    /**
     * Counts the distinct active non-folder children of fileObject while following pending
     * operations. Renamed and default rows count by ParentKey. Moved rows count by newParentKey,
     * and only if their ObjectModifiedDate is above currentTimeMillis minus thresholdMilis. With a
     * threshold of 60000 at a clock of 1000000, the bound is 940000.
     */
    public int getChildCount(String fileObject, long thresholdMilis, ResultReceiver resultReceiver) {
        if (dbManager == null)
            return 0;
        final int[] child_count = {0};
        String child_count_query = "SELECT count(distinct childFiles.ObjectsKey) AS "
                + "childCount FROM Files childFiles where 1 "
                + " and (CASE when childFiles.operationType in (" + FileAction.RENAME.value + "," + FileAction.DEFAULT.value + ") THEN childFiles.ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(fileObject)) + " "
                + " when childFiles.operationType = "
                + FileAction.MOVE.value
                + " and childFiles.newParentKey IS NOT NULL THEN childFiles.newParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(fileObject)) + " and childFiles.ObjectModifiedDate>" + (System.currentTimeMillis() - thresholdMilis) + " END )";
        child_count_query = child_count_query + " and ObjectsStatus = 'A' ";
        child_count_query = child_count_query + " and IsFolder = 0 ";
        dbManager.fillData(child_count_query, new CursorCallback() {

            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getColumnIndex("childCount") > -1) {
                            child_count[0] = cursor.getInt(cursor.getColumnIndex("childCount"));

                        }
                    } while (cursor.moveToNext());

                }
            }

        },false);
        return child_count[0];
    }

    @Override
    public void initializePreferences() {
        accessLayer.initializePreferences();
    }

    /**
     * Splits each path at its last slash into folder and name, so /a/b/c.jpg gives /a/b and c.jpg.
     * The two lists are matched independently: a row qualifies when its folder is any listed
     * folder and its name any listed name. Rows of every status are returned.
     */
    @Override
    public ArrayList<JioFile> getFilesByPaths(ArrayList<String> arrayList) {
        if (dbManager == null)
            return null;
        ArrayList<JioFile> listOfFiles = new ArrayList<>();
        StringBuilder whereClauseSourcePathBuilder = new StringBuilder();
        StringBuilder whereClauseFileNamesBuilder = new StringBuilder();
        for(int i=0; i<arrayList.size(); i++){
            // Each path needs a folder part. /c.jpg makes substring(1, 0) throw.
            whereClauseSourcePathBuilder.append(DatabaseUtils.sqlEscapeString("/" + arrayList.get(i).substring(1,arrayList.get(i).lastIndexOf("/"))) + ((i == arrayList.size()-1)? "" : ","));
            String fileName = arrayList.get(i).substring(arrayList.get(i).lastIndexOf("/") + 1);
            whereClauseFileNamesBuilder.append(DatabaseUtils.sqlEscapeString(fileName) + ((i==arrayList.size()-1)? "" : ","));
        }
        String whereClause = "select * from Files where sourceFolder IN (" + whereClauseSourcePathBuilder.toString() + ") AND ObjectsName IN (" + whereClauseFileNamesBuilder.toString() + ")";
        dbManager.fillData(whereClause, createFileListCollector(listOfFiles), false);
        return listOfFiles;
    }

    /**
     * Active files whose parent is parentId and whose ObjectType is fileType.
     */
    @Override
    public List<JioFile> getFilesByParentAndType(String parentId, String fileType) {
        ArrayList<JioFile> files = new ArrayList<>();
        if (dbManager == null) return files;
        // The two values travel as selection arguments for the ? placeholders rather than inside
        // the SQL text.
        dbManager.fillData("Files", null, "ParentKey = ? AND ObjectType = ? AND ObjectsStatus = 'A'",
                new String[]{parentId, fileType}, null, null, null, createFileListCollector(files));
        return files;
    }

    /**
     * True when the signed-in user stored here holds these tokens and user id.
     */
    @Override
    public boolean validateUser(String refreshToken, String accessToken, String userId) {
        // Compares against the stored user with the pairing saveUserDetails uses: refreshToken
        // came from getSubscriberId, accessToken from getTariffName and userId from title.
        // TextUtils.equals treats two nulls as equal. No stored user gives false.
        JioUser user = JioUtils.fetchUserDetails(context);
        return user != null && TextUtils.equals(user.getSubscriberId(), refreshToken)
                && TextUtils.equals(user.getTariffName(), accessToken) && TextUtils.equals(user.title, userId);
    }

    /**
     * Drops each path from the cache, then deletes the rows by key in one batch. The result is
     * true unless the batch reports -1, so keys that do not exist still give true.
     */
    @Override
    public boolean deleteFiles(List<JioFile> files) {
        if (dbManager == null) return false;
        ArrayList<DeleteQuery> deleteQueries = new ArrayList<DeleteQuery>();
        for (int i = 0; i < files.size(); i++) {
            removeActiveKey(files.get(i).fileName + "/" + files.get(i).filePath);
            deleteQueries.add(new DeleteQuery("Files", "ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(files.get(i).fileKey)) + " "));
        }
        return dbManager.executeBatchQuery(deleteQueries) != -1;
    }

    /**
     * Reads every fixed category row, in fetchSequence order, into a light JioFile. The count
     * becomes the folder child count, and ObjectType is set to FR for each one.
     */
    public final ArrayList<JioFile> getInitialFileList() {
        ArrayList<JioFile> filelist = new ArrayList<>();
        Cursor cursor = null;

        try {
            Uri my_uri = FileProviderUris.getRaqQueryUri();
            cursor = context.getContentResolver().query(my_uri, null, null, null,
                    "select * from initialFileViewListTable order by fetchSequence");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    JioFile item = new JioFile();
                    item.fileKey = cursor.getString(cursor.getColumnIndex("fixedObjectKey"));
                    item.filePath = cursor.getString(cursor.getColumnIndex("objectDisplayName"));
                    item.setFolderChildCount(cursor.getInt(cursor.getColumnIndex("initialCountColName")));
                    String transcodeUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    if (transcodeUrl != null && !transcodeUrl.isEmpty()) {
                        item.setImageTranscodeUrl(cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    } else {
                        item.setImageTranscodeUrl(AppUrls.Companion.getInstance().getBaseDownloadUrl() + cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    }

                    item.isFolder = cursor.getInt(cursor.getColumnIndex("fixedFolderType")) == 1;
                    item.setObjectType("FR");
                    item.setMimeSubType(cursor.getString(cursor.getColumnIndex("fixedMimeType")));
                    // latestFileLocalPath fills both fileHash and fileName.
                    item.fileHash = cursor.getString(cursor.getColumnIndex("latestFileLocalPath"));
                    item.fileName = cursor.getString(cursor.getColumnIndex("latestFileLocalPath"));

                    // A non-empty transcode url marks the entry as cloud type 0, and an empty or
                    // null one as 2.
                    if (cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")) != null
                            && !cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")).isEmpty()) {
                        item.setCloudFileType(0);
                    } else {
                        item.setCloudFileType(2);
                    }

                    String fileObjectKey = cursor.getString(cursor.getColumnIndex("fileObjectKey"));
                    if (fileObjectKey != null && !fileObjectKey.equalsIgnoreCase("null")
                            && !fileObjectKey.isEmpty()) {
                        // fileObjectKey holds key:size as written from getFileStatesQuery. A
                        // trailing dot with only zeros is stripped, so abc:1024.0 gives owner abc
                        // and size 1024. A size like 1024.5 fails parseLong and ends the loop.
                        String[] fileDetails = fileObjectKey.split(":");
                        item.ownerUserId = fileDetails[0];
                        String fileSize = fileDetails[1].replaceAll("\\.0*$", "");
                        long size = Long.parseLong(fileSize);
                        item.setFileSize(size);
                    }

                    filelist.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // the entries read so far are returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filelist;
    }

    @Override
    public Integer getMyScansCount(){
        return accessLayer.getMyScansCount();
    }

    @Override
    public boolean executeContactQuery(BackupConstants.BackupDbOperation backupDbOperation, CopyOnWriteArrayList jioBackupMappingModels) {
        return accessLayer.executeQuery(backupDbOperation, jioBackupMappingModels);
    }

    @Override
    public boolean clearBackupMappingState() {
        return accessLayer.deleteBackupMappingState();
    }

    /**
     * Collects the Download_Id of every OfflineFiles row, in cursor order.
     */
    @NonNull
    public CursorCallback createOfflineIdsCollector(final List<Long> offlineFileDownloadIds) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = getDownloadId(cursor);
                        offlineFileDownloadIds.add(id);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    /**
     * Saves the final byte count, then blanks the uploadid.
     */
    @Override
    public void clearUploadId(String uploadId, Long bytesUploaded) {
        if (dbManager == null) return;
        if (uploadId == null || uploadId.equals("") || bytesUploaded == null || bytesUploaded == -1l)
            return;
        // The byte count is saved first because the update below blanks the id that
        // updateBytesUploaded matches on.
        updateBytesUploaded(uploadId, bytesUploaded);
        UpdateCommand query = new UpdateCommand("upload", "uploadid = " + DatabaseUtils.sqlEscapeString(uploadId));
        query.update("uploadid", "");
        dbManager.executeQuery(query);

    }

    /**
     * Reads one user's notification by id through toJioNotification, keeping the first row.
     */
    @Override
    public JioNotification getNotificationById(String notificationId, String appUserId) {

        if (dbManager == null) {
            return null;
        }
        final JioNotification[] notification = {null};
        String query = "select * from " + "notifications" + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUserId));
        query = query + " AND NotificationId = " + DatabaseUtils.sqlEscapeString(String.valueOf(notificationId));
        dbManager.fillData(query, createNotificationArrayHolder(notification), false);
        return notification[0];
    }

    /**
     * Matches the row by encrypted user id, as saveUserDetails2 does. An empty value changes
     * nothing and gives 0.
     */
    @Override
    public int updatePublicBoardConsent(String appUserId, String value) {

        if (dbManager == null) {
            return 0;
        }
        long count = 0;
        try {
            final UpdateCommand updatePublicBoardStatus = newUpdateCommand("UserInformation", "userId = " + DatabaseUtils.sqlEscapeString(String.valueOf(CryptoUtils.encryptString(context, appUserId))));
            if (!android.text.TextUtils.isEmpty(value)) {
                updatePublicBoardStatus.update("publicBoardConsent", value);
                count = dbManager.executeQuery(updatePublicBoardStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) count;
    }

    /**
     * A row whose CollatedUserName is not a JSON array makes cursorToNotification throw. That row
     * is skipped and the rest are read.
     */
    @NonNull
    public final CursorCallback createNotificationListCollector(final ArrayList<JioNotification> array_of_notification) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification notification = null;
                        try {
                            notification = cursorToNotification(cursor);
                            array_of_notification.add(notification);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public ConcurrentHashMap<String, List<BackedUpContact>> getAddedModifiedImages() {
        return accessLayer.getAddedModifiedImageBinaries();
    }

    @Override
    public Integer getFavouriteCount() {
        return accessLayer.getFavouriteCount();
    }

    @Override
    public ArrayList<String> getRestoreImageUrls() {
        return accessLayer.getRestoreImageUrlList();
    }

    /**
     * Reads FileObjectKey from the first row only.
     */
    @NonNull
    public CursorCallback createStringCollector(final String[] filePath) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    filePath[0] = getFileObjectKey(cursor);
                }
            }
        };
    }

    /**
     * Returns one user's notifications in one collation, in table order. The ArrayList argument
     * routes them through cursorToNotification.
     */
    @Override
    public List<JioNotification> getNotificationsByCollection(String collectionId, String appUserId) {
        if (dbManager == null) {
            return null;
        }
        String query = "select * from " + "notifications" + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUserId));
        query = query + " AND NotificationCollId = " + DatabaseUtils.sqlEscapeString(String.valueOf(collectionId));
        final ArrayList<JioNotification> array_of_notification = new ArrayList<>();
        dbManager.fillData(query, createNotificationListCollector(array_of_notification), false);
        return array_of_notification;
    }

    /**
     * Records a download id against a file key. Nothing prevents duplicate rows for one key, and
     * getOfflineFileCount reads the first.
     */
    @Override
    public void insertOfflineFile(long downloadId, String fileObjectKey, boolean isFromService) {
        if (dbManager == null) {
            return;
        }
        InsertCommand insertOffline = createInsertCommand("OfflineFiles");
        insertOffline.insert("Download_Id", downloadId);
        insertOffline.insert("FileObjectKey", fileObjectKey);
        insertOffline.insert("isFrmSync", isFromService);
        dbManager.executeQuery(insertOffline);
    }

    @Override
    public int getDeviceCount() {
        return accessLayer.getDeviceCount();
    }

    /**
     * Maps every row through toJioNotification, in query order.
     */
    @NonNull
    public CursorCallback createNotificationCollector(final ArrayList<JioNotification> notifications) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification notification = toJioNotification(cursor);
                        notifications.add(notification);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    /**
     * Parses the response, builds the file with ParserUtil and updates its row. notify is false,
     * so a file with no matching row is not inserted. A JSON error ends the call.
     */
    @Override
    public void restoreUnprocessedFiles(String clientId, String deviceName, String estimatedResponse) {

        try {
            JSONObject files = new JSONObject(estimatedResponse);
            JioFile jioFile = ParserUtil.getFileMetadata(clientId, files);
            updateFileMetadata(jioFile, false);

        } catch (JSONException e) {
            // malformed response: nothing is restored
        }
    }

    /**
     * Reads the rows that the isBrateriaFile filter in the query selects, through the raw-query
     * URI, and maps each with toJioFile. An exception is logged, and the list read so far is
     * returned.
     */
    @Override
    public ArrayList<JioFile> getFreeUpFiles() {
        ArrayList<JioFile> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri my_uri = FileProviderUris.getRaqQueryUri();
            String query = "select * from Files where  isBrateriaFile = ' 1 ' ";
            cursor = context.getContentResolver().query(my_uri, null, null, null, query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JioFile file = toJioFile(cursor);
                        files.add(file);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            JioLog.e("fetchFreeUpFiles ", e.getMessage());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    /**
     * A second mapper. It differs from toJioFile in three ways: the transcode url is always set,
     * with the base download url in front when it has no base; childCount is not read from the
     * row; and the owner object is always created.
     */
    @Override
    public JioFile cursorToJioFile(Cursor cursor) {
        if (dbManager == null) {
            return null;
        }
        JioFile item = new JioFile();
        item.isLocked = cursor.getInt(cursor.getColumnIndex("Objectsreadonly")) == 0 ? false : true;
        item.isOffline = cursor.getInt(cursor.getColumnIndex("Objectshidden")) == 0 ? false : true;
        item.isPublic = cursor.getInt(cursor.getColumnIndex("ObjectsLocked")) == 0 ? false : true;
        item.isFolder = cursor.getInt(cursor.getColumnIndex("IsFolder")) != 0;
        item.filePath = cursor.getString(cursor.getColumnIndex("ObjectsName"));
        item.setCreatedDate(cursor.getLong(cursor.getColumnIndex("CreatedDate")));
        item.setFileCreatedDate(cursor.getLong(cursor.getColumnIndex("file_real_clicked_date")));
        item.description = cursor.getString(cursor.getColumnIndex("ObjectsStatus"));
        item.isTrashed = cursor.getInt(cursor.getColumnIndex("ObjectsaddToStoreQuota")) == 0 ? false : true;
        item.fileKey = cursor.getString(cursor.getColumnIndex("ObjectsKey"));
        item.thumbnailUrl = cursor.getString(cursor.getColumnIndex("SourceName"));
        item.setObjectType(cursor.getString(cursor.getColumnIndex("ObjectType")));
        item.setParentKey(cursor.getString(cursor.getColumnIndex("ParentKey")));
        item.setFileSize(cursor.getLong(cursor.getColumnIndex("ObjectSize")));
        item.setModifiedDate(cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate")));
        item.setAccessedDate(cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate")));
        item.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
        item.setMimeSubType(cursor.getString(cursor.getColumnIndex("mimeSubType")));
        item.fileName = cursor.getString(cursor.getColumnIndex("sourceFolder"));
        item.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        item.isFavourite = cursor.getInt(cursor.getColumnIndex("is_favourite")) == 0 ? false : true;
        item.isEncrypted = cursor.getInt(cursor.getColumnIndex("is_inherited_share")) == 0 ? false : true;
        item.downloaded = cursor.getInt(cursor.getColumnIndex("is_shared")) == 0 ? false : true;
        item.tags = cursor.getString(cursor.getColumnIndex("share_link"));
        item.shareLink = cursor.getString(cursor.getColumnIndex("share_key"));
        item.sourceUrl = cursor.getString(cursor.getColumnIndex("share_type"));
        item.modifiedTimestamp = cursor.getLong(cursor.getColumnIndex("share_count"));
        // Without a base, the stored value is appended to the base download url, and a null value
        // appends the text null.
        String transcodedUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("imageTranscodeUrl")));
        if (transcodedUrl != null && !transcodedUrl.isEmpty()) {
            item.setImageTranscodeUrl(cursor.getString(cursor.getColumnIndex("imageTranscodeUrl")));
        } else {
            item.setImageTranscodeUrl(AppUrls.Companion.getInstance().getBaseDownloadUrl() + cursor.getString(cursor.getColumnIndex("imageTranscodeUrl")));
        }
        String thumbnailUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("ObjectUrl")));
        if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            item.thumbnail = cursor.getString(cursor.getColumnIndex("ObjectUrl"));
        } else {
            item.thumbnail = AppUrls.Companion.getInstance().getBaseDownloadUrl() + cursor.getString(cursor.getColumnIndex("ObjectUrl"));
        }
        item.setPlayBackUrl(cursor.getString(cursor.getColumnIndex("playbackUrl")));
        item.setLongitude(cursor.getString(cursor.getColumnIndex("file_longitude")));
        item.setLatitude(cursor.getString(cursor.getColumnIndex("file_latitude")));
        if (item.isFolder) {
            // For folders, one extra query runs per row. Rows whose newParentKey is null and whose
            // operationType is not 1 count under ParentKey; all others count under newParentKey.
            // The folder row is found by this cursor's files_pk (the Files table has no _id column).
            String query = "SELECT (SELECT count(*) FROM Files childFiles WHERE" +
                    " (SELECT CASE WHEN childFiles.newParentKey IS NULL AND childFiles.operationType != 1 " +
                    " THEN childFiles.ParentKey ELSE childFiles.newParentKey END) = ft.ObjectsKey )" +
                    " AS childCount FROM Files ft WHERE files_pk=" + cursor.getInt(cursor.getColumnIndex("files_pk"));
            Uri child_count_uri = FileProviderUris.getRaqQueryUri();
            Cursor child_count_cursor = context.getContentResolver().query(child_count_uri, null, null, null, query);
            int folderChildCount = 0;
            if (child_count_cursor != null) {
                if (child_count_cursor.moveToFirst()) {
                    String childCount = child_count_cursor.getString(0);
                    folderChildCount =
                            TextUtils.isEmpty(childCount) ?
                                    0 :
                                    Integer.parseInt(childCount);
                }
                child_count_cursor.close();
            }
            item.setFolderChildCount(folderChildCount);
        }
        if (cursor.getColumnIndex("parentName") > -1) {
            item.ownerUserId = cursor.getString(cursor.getColumnIndex("parentName"));
        } else {
            item.ownerUserId = cursor.getString(cursor.getColumnIndex("parentObjectName"));
        }
        item.uniqueId = cursor.getString(cursor.getColumnIndex("deviceKey"));
        item.setParentObjectType(cursor.getString(cursor.getColumnIndex("parentObjectType")));

        item.fileType = cursor.getInt(cursor.getColumnIndex("version"));
        item.searchKey = cursor.getString(cursor.getColumnIndex("fileType"));
        item.setOwner(new JioUser());
        item.getOwner().title = cursor.getString(cursor.getColumnIndex("ownerUserId"));
        item.getOwner().setServiceRegion(cursor.getString(cursor.getColumnIndex("ownerProfileName")));
        item.getOwner().displayName = cursor.getString(cursor.getColumnIndex("ownerProfileImage"));
        return item;
    }

    /**
     * Returns the FileObjectKey stored for the download id, or null when there is none.
     */
    @Override
    public String getOfflineFilePath(long downloadId) {
        if (dbManager == null) {
            return null;
        }
        final String[] filePath = new String[1];
        String query = "select * from OfflineFiles Where Download_Id = '" + downloadId + "'";
        dbManager.fillData(query, createStringCollector(filePath), false);
        return filePath[0];
    }

    /**
     * Keeps only the first row, mapped by toJioNotification.
     */
    @NonNull
    public CursorCallback createNotificationArrayCollector(final JioNotification[] notification) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    notification[0] = toJioNotification(cursor);
                }
            }
        };
    }

    @Override
    public int getNativeContactsCountToDelete() {
        return accessLayer.getNativeContactsCountToDelete();
    }

    /**
     * Returns every stored download id, or null when there is no DBManager.
     */
    @Override
    public List<Long> getOfflineDownloadIds() {
        if (dbManager == null) {
            return null;
        }
        String query = "select * from OfflineFiles";
        final List<Long> offlineFileDownloadIds = new ArrayList<>();
        dbManager.fillData(query,createOfflineIdsCollector(offlineFileDownloadIds),false);
        return offlineFileDownloadIds;
    }

    /**
     * A null filePath deletes every upload row. Otherwise only the row for that path and parent
     * goes, and a null parent matches the text null.
     */
    @Override
    public void deleteUpload(String filePath, String parentID) {
        if (dbManager == null) return;
        DeleteQuery delete;
        if (filePath != null) {
            delete = new DeleteQuery("upload", "path = "
                    + DatabaseUtils.sqlEscapeString(filePath)
                    + " and parentid = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentID)));
        } else
            delete = new DeleteQuery("upload", " 1 ");
        dbManager.executeQuery(delete);
    }

    /**
     * Appends every row through toJioFile, in query order.
     */
    @NonNull
    public CursorCallback createFileListCollector(ArrayList<JioFile> list) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(toJioFile(cursor));
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public Cursor queryFiles(long cursorStart,
                             long cursorEnd,
                             String folderName,
                             FileFilterType type,
                             SortOrder sortOption,
                             boolean ascending,
                             int offset,
                             int limit) {

        if (dbManager == null) {
            return null;
        }
        // ascending goes to buildFilesQuery as its changes flag, offset as pageNumber, and limit
        // as totalCount.
        Cursor[] cb = new Cursor[1];
        
        //objectid comes from both the side
        if (cursorStart == -1) { //get obj from start
            String s = buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "ASC");
            dbManager.fillData(s, cursorHolder(cb), true);
        } else {//from last
            // From a given row, the rows before it in descending order and the rows after it in
            // ascending order are joined by UNION, which drops duplicates. The outer query has no
            // ORDER BY.
            String query = "select * from (" + buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "DESC") + ")";
            query += " UNION ";
            String unionquery = "select * from (" + buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "ASC") + ")";
            query += unionquery;
            dbManager.fillData(query, cursorHolder(cb), true);
        }
        return cb[0];

    }

    /**
     * Silent notifications and null input are not stored and give false. Others go into
     * notifications with shouldShow computed by buildNotificationInsert.
     */
    @Override
    public boolean insertNotification(Context context, JioNotification jioNotification, String source) {
        if (dbManager == null) {
            return false;
        }
        boolean actionResultOk = false;
        if (jioNotification != null){
            if (!DriveConstants.NotificationChannel.SILENT.getValue().equals(jioNotification.notificationType)) {
                InsertCommand insertCommand = buildNotificationInsert(context, jioNotification, source);
                actionResultOk = dbManager.executeQuery(insertCommand) != 0;
            }
        }

        return actionResultOk;
    }

    /**
     * Refreshes all six fixed category rows, then reads them back.
     */
    @Override
    public ArrayList<JioFile> getFixedFiles(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add("allfiles_fixed");
        list.add("photosfiles_fixed");
        list.add("videosfiles_fixed");
        list.add("audiofiles_fixed");
        list.add("othersfiles_fixed");
        list.add("offlinefiles_fixed");

        updateFixedFileViews(context, list);

        return getInitialFileList();
    }

    /**
     * Sets true when the result has at least one row, and never sets false.
     */
    @NonNull
    public CursorCallback createExistenceCheck(boolean[] result) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.getCount() >= 1) {
                    result[0] = true;
                }
            }
        };
    }

    @Override
    public void dropTable(String tableName) {
        accessLayer.dropTable(tableName);
    }

    @Override
    public long populateLocalContactMapping() {
        return accessLayer.populateLocalContactMappingFromNative();
    }

    /**
     * Counts the active non-folder children of folderKey whose mimeType equals the second
     * argument.
     */
    @Override
    public int countChildFiles(String folderKey, String ObjectStatus) {
        if (dbManager == null) {
            return 0;
        }
        String aistatus = "A";
        String count = "count(*)";
        String query = "SELECT " + count + " as folderChildCount FROM "
                + "Files" + " " + "childFiles" + " WHERE " + "childFiles"
                + ".ParentKey" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(folderKey)) + " and " + "childFiles" + "."
                + "ObjectsStatus" + "  = '" + aistatus
                + "' and " + "childFiles" + "." + "IsFolder"
                + "  = '"+0+"'";
        int[] counter = new int[]{0};
        query += " and " + "mimeType" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(ObjectStatus));
        dbManager.fillData(query, folderChildCountCallback(counter), false);
        return counter[0];
    }

    /**
     * Maps every row through toJioNotification, in query order.
     */
    @NonNull
    public CursorCallback createNotificationCollector2(ArrayList<JioNotification> results) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification jioNotification = toJioNotification(cursor);
                        results.add(jioNotification);

                    } while (cursor.moveToNext());
                }
            }
        };
    }

    /**
     * Replaces device_detail: a DeleteQuery with a null condition runs first, then a batch with
     * one insert per device.
     */
    @Override
    public void saveDeviceDetails(ArrayList<DeviceDetails> list) {
        if (dbManager == null) {
            return;
        }
        try {
            DeleteQuery deleteQuery = createDeleteQuery("device_detail", "");
            dbManager.executeQuery(deleteQuery);
            ArrayList<InsertCommand> insertCommands = new ArrayList<>();
            for (DeviceDetails deviceDetails : list) {
                InsertCommand deviceDetailInsert = createInsertCommand("device_detail");
                deviceDetailInsert.insert("device_name", deviceDetails.getDeviceName());
                deviceDetailInsert.insert("device_key", deviceDetails.getSerial());// in fact it is device key
                deviceDetailInsert.insert("platform_type", deviceDetails.getPlatform_type());
                deviceDetailInsert.insert("appName", deviceDetails.getAppName());
                deviceDetailInsert.insert("brand", deviceDetails.getBrand());
                deviceDetailInsert.insert("model", deviceDetails.getModel());
                deviceDetailInsert.insert("deviceType", deviceDetails.getDeviceType());
                deviceDetailInsert.insert("last_login_time", deviceDetails.getLastLoginTime());
                // is_current_device is written only for the current device and left unset on the
                // others.
                if (deviceDetails.isCurrentDevice()) {
                    deviceDetailInsert.insert("is_current_device", 1);
                }
                insertCommands.add(deviceDetailInsert);

            }
            dbManager.executeBatchQuery(insertCommands);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches an upload id to the upload rows with this path. The first argument is the id, the
     * second the path.
     */
    @Override
    public void updateUploadPath(String uploadId, String upy) {
        if (dbManager == null) {
            return;
        }
        UpdateCommand updateCommand = new UpdateCommand("upload", "path" + " = " + DatabaseUtils.sqlEscapeString(upy));
        updateCommand.update("uploadid", uploadId);
        dbManager.executeQuery(updateCommand);
    }

    /**
     * Saves user details to database.
     *
     * @param user JioUser object to save
     * @return number of user rows updated
     */
    @Override
    public int saveUserDetails2(JioUser user) {
        if (dbManager == null) {
            return 0;
        }
        try {

            // The row is found by the encrypted title, so a match needs encryptString to give the
            // same text for the same title each time.
            UpdateCommand updateCommand = newUpdateCommand("UserInformation", "userId" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(CryptoUtils.encryptString(context, user.title))));
            // Text fields are written only when non-empty, so a partial profile keeps the stored
            // values. Quotas, usage figures and flags are written on every call.
            if (!TextUtils.isEmpty(user.userId)) {
                updateCommand.update("profileIconPhotoPath", user.userId);
            }
            if (!TextUtils.isEmpty(user.lastName)) {
                updateCommand.update("lastName", CryptoUtils.encryptString(context, user.lastName));
            }
            if (!TextUtils.isEmpty(user.middleName)) {
                updateCommand.update("emailId", CryptoUtils.encryptString(context, user.middleName));
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                updateCommand.update("authProviderId", user.nickname);
            }
            if (!TextUtils.isEmpty(user.birthDate)) {
                updateCommand.update("status", user.birthDate);
            }
            if (!TextUtils.isEmpty(user.getSubscriberId())) {
                updateCommand.update("refreshToken", CryptoUtils.encryptString(context, user.getSubscriberId()));
            }
            if (!TextUtils.isEmpty(user.getTariffName())) {
                updateCommand.update("accessToken", CryptoUtils.encryptString(context, user.getTariffName()));
            }
            if (!TextUtils.isEmpty(user.getDeviceName())) {
                updateCommand.update("expiresIn", CryptoUtils.encryptString(context, user.getDeviceName()));
            }
            if (!TextUtils.isEmpty(user.token)) {
                updateCommand.update("loginDeviceKey", user.token);
            }
            if (!TextUtils.isEmpty(user.mobileNumber)) {
                updateCommand.update("jcUid", user.mobileNumber);
            }
            if (!TextUtils.isEmpty(user.city)) {
                updateCommand.update("backupMobileNumber", user.city);
            }
            if (!TextUtils.isEmpty(user.firstName)) {
                updateCommand.update("firstName", CryptoUtils.encryptString(context, user.firstName));
            }
            if (!TextUtils.isEmpty(user.displayName)) {
                updateCommand.update("profilePhotoPath", user.displayName);
            }
            if (!TextUtils.isEmpty(user.region)) {
                updateCommand.update("rootFolderKey", CryptoUtils.encryptString(context, user.region));
            }
            if (!TextUtils.isEmpty(user.name)) {
                updateCommand.update("user_backup_folder_key", CryptoUtils.encryptString(context, user.name));
            }
            // These numeric fields are written unconditionally, so zero values in the user object
            // overwrite stored ones.
            updateCommand.update("allocatedSpace", user.quotaAllocated);
            updateCommand.update("defaultStorageSpace", user.validTo);
            updateCommand.update("totalPromotionalQuota", user.validFrom);

            updateCommand.update("usedPhotoSpace", user.totalBytes);
            updateCommand.update("usedVideoSpace", user.downloadedBytes);
            updateCommand.update("usedAudioSpace", user.uploadedBytes);
            updateCommand.update("usedDocumentSpace", user.cacheSize);
            updateCommand.update("usedSpace", user.quotaUsed);

            if (!TextUtils.isEmpty(user.getActivationCode())) {
                updateCommand.update("jtoken", CryptoUtils.encryptString(context, user.getActivationCode()));
            }
            if (!TextUtils.isEmpty(user.getSimNumber())) {
                updateCommand.update("loginMode", user.getSimNumber());
            }
            if (!TextUtils.isEmpty(user.getServiceType())) {
                updateCommand.update("idamUnique", CryptoUtils.encryptString(context, user.getServiceType()));
            }
            if (!TextUtils.isEmpty(user.getNetwork())) {
                updateCommand.update("subscriptionId", CryptoUtils.encryptString(context, user.getNetwork()));
            }
            if (!TextUtils.isEmpty(user.gender)) {
                updateCommand.update("publicBoardConsent", user.gender);
            }
            updateCommand.update("isEmailVerified", user.prepaid ? 1 : 0);
            updateCommand.update("isMobileNumberVerfied", user.active ? 1 : 0);

            if (!TextUtils.isEmpty(user.locale)) {
                updateCommand.update("user_mobile_number", CryptoUtils.encryptString(context, user.locale));
            }
            if (!TextUtils.isEmpty(user.address)) {
                updateCommand.update("paidPlanQuota", user.address);//paidPlanQuota
            }
            if (!TextUtils.isEmpty(user.zipCode)) {
                updateCommand.update("userType", user.zipCode);
            }
            if (!TextUtils.isEmpty(user.getServiceName())) {
                updateCommand.update("allowStoragePurchase", user.getServiceName());
            }
            if (!TextUtils.isEmpty(user.planName)) {
                updateCommand.update("paidPlan", user.planName);
            }
            if (!TextUtils.isEmpty(user.planCode)) {
                updateCommand.update("jcEntInfo", user.planCode);
            }
            updateCommand.update("familyMembersUsedQuota", user.maxDevices);//familyMembersUsedQuota
            updateCommand.update("boardAudioUsage", user.dataUsed);
            updateCommand.update("boardImageUsage", user.createdAt);
            updateCommand.update("boardVideoUsage", user.getSyncTime());
            updateCommand.update("boardOtherUsage", user.dataLimit);

            //add the current time
            updateCommand.update("loginTimestamp", System.currentTimeMillis() / 1000);
            updateCommand.update("isActive", 1); //activate current user
            updateCommand.update("referralCode", user.getEmail());
            updateCommand.update("familyPlanQuota", user.lastLoginTime);
            updateCommand.update("totalAllocatedQuota", user.expiryTime);
            updateCommand.update("totalUsedQuota", user.balance);
            updateCommand.update("isFamilyMember", user.ssoToken);
            updateCommand.update("familyMemberType", user.refreshToken);
            updateCommand.update("enableFamilyShare", user.sessionId);
            updateCommand.update("displayPublicShareOptions", user.deviceType);

            if (!TextUtils.isEmpty(user.avatarUrl)) {
                updateCommand.update("encTwoFASessionKey", user.avatarUrl);
            }
            updateCommand.update("isTwoFAEnabled", user.verified ? 1 : 0);

            JioUser.SpotlightSetting spotlightSetting = user.spotlight;
            if (spotlightSetting != null) {
                updateCommand.update("spotlightNotificationSetting", spotlightSetting.isEnabled() ? 1 : 0);
            } else {
                updateCommand.update("spotlightNotificationSetting", -1);
            }
            if (!TextUtils.isEmpty(user.mfaEnabled)) {
                updateCommand.update("allowPPF", user.mfaEnabled);
            }
            if (!TextUtils.isEmpty(user.biometricEnabled)) {
                updateCommand.update("isPPFEnabled", user.biometricEnabled);
            }
            if (!TextUtils.isEmpty(user.pushToken)) {
                updateCommand.update("sessionKey", user.pushToken);
            }
            if (!TextUtils.isEmpty(user.deviceToken)) {
                updateCommand.update("enableTPB", user.deviceToken);
            }

            long updatedCurrentUser = dbManager.executeQuery(updateCommand);
            // When this user's row changed, any other row still marked active is set inactive,
            // which leaves this user as the only active one.
            if(updatedCurrentUser!=0)
            {
                JioUtils.invalidateUser(false);
                // Uses not like against the encrypted title. LIKE ignores ASCII case and treats %
                // and _ as wildcards.
                UpdateCommand updateCommand1 = createUpdateCommand("UserInformation", "isActive" + "= 1 and " + "userId" + " not like " + DatabaseUtils.sqlEscapeString(String.valueOf(CryptoUtils.encryptString(context, user.title))));
                updateCommand1.update("isActive", 0);
                dbManager.executeQuery(updateCommand1);
            }
            JioLog.d("JioDBController","(*) update user details 2 count "+updatedCurrentUser);
            return (int) updatedCurrentUser;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Keeps the first row, decoded by cursorToNotification. A JSON error leaves the holder as it
     * was.
     */
    @NonNull
    public CursorCallback createNotificationHolder(JioNotification[] ar) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    try {
                        // keeps the JSONException handler reachable for the compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        ar[0] = cursorToNotification(cursor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
    }

    @Override
    public int getRestoreCopyCount(long startDate, String salt) {
        return accessLayer.getCountOfRestoreListForCopy(startDate, salt);
    }

    @Override
    public int getRestoreImageUrlCount() {
        return accessLayer.getRestoreImageUrlListSize();
    }

    @Override
    public void clearRestoreContactsMapping() {
        accessLayer.deleteRestoreContactsMapping();
    }

    /**
     * Accepts any List. Calls with an ArrayList pick the overload above, which goes through
     * cursorToNotification, so this one maps rows with toJioNotification for other List types.
     */
    @NonNull
    public CursorCallback createNotificationListCollector(List<JioNotification> notifications) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {

                        JioNotification jioNotification = toJioNotification(cursor);
                        notifications.add(jioNotification);

                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public int getRestoreProcessedCount() {
        return accessLayer.getRestoreProcessedContacts();
    }

    @Override
    public int getDbVersion() {
        return dbManager.getDBVersion();
    }

    /**
     * Each category setter gets the summed ObjectSize from getTotalFileSize for that category's
     * rows. Categories other than the four listed are left as they are.
     */
    @Override
    public void updateUnifiedViewCounts(UnifiedViewStatus status){
        switch (status.getCurrentCategory()){
            case Images:
                status.setImageCount(getTotalFileSize(" AND mimeType = 'image'"));
                break;
            case Audio:
                status.setAudioCount(getTotalFileSize(" AND mimeType = 'audio' "));
                break;
            case Video:
                status.setVideoCount(getTotalFileSize(" AND mimeType = 'video' "));
                break;
            case Document:
                status.setDocumentCount(getTotalFileSize(" AND mimeType != 'audio' and "
                        + "mimeType != 'video' and "
                        + "mimeType != 'image' and "
                        + "IsFolder= '0' "
                ));
                break;
        }
    }

    /**
     * Same as createNotificationArrayCollector, keeping the first row.
     */
    @NonNull
    public CursorCallback createNotificationArrayHolder(JioNotification[] notifications) {
        return createNotificationArrayCollector(notifications);
    }

    @Override
    public CopyOnWriteArrayList<BackedUpContact> getDeletedContacts() {
        return accessLayer.getDeletedContacts();
    }

    @Override
    public long deleteData(String tableName, String whereClause, String[] whereArgs) {
        return accessLayer.deleteData(tableName, whereClause, whereArgs);
    }

    @Override
    public CopyOnWriteArrayList<BackedUpContact> getModifiedContacts() {
        return accessLayer.getModifiedContacts();
    }

    /**
     * Stores the Download_Id of the first row. getOfflineFileCount and deleteOfflineFile use it.
     */
    @NonNull
    public CursorCallback createRestoreCountCollector(long[] val) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if(cursor.moveToFirst()){
                    val[0] = getDownloadId(cursor);
                }
            }
        };
    }
}
