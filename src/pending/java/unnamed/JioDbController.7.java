package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.log.JioLog;
import org.json.JSONException;

// Builds SQL for file, folder, upload and notification queries and holds the read and write
// helpers for them.
public class JioDbController implements DatabaseFileStore {

    public Context context;

    public ConcurrentHashMap<String, Boolean> activeKeys = new ConcurrentHashMap<>();

    public AMDatabaseAccessLayer accessLayer;

    public final DBManager dbManager;

    public long getTotalFileSize(String whereClause) {

        Cursor cursor = null;
        long totalFileSize = 0;
        try {

            // whereClause is appended straight after "isBrateriaFile = 1", so it must be empty or
            // start with a space and "AND". The excluded source folders are appended after it.
            String selectQuery =
                    "SELECT SUM(ObjectSize) as Total FROM Files WHERE isBrateriaFile = 1"
                            + whereClause
                            + buildNotSourceFolderClause(getExcludedPathPatterns());

            cursor =
                    context.getContentResolver()
                            .query(FileProviderUris.getRaqQueryUri(), null, null, null, selectQuery);

            if (cursor != null) {
                // SUM over no matching rows yields NULL, which getLong reads as 0 here.
                if (cursor.moveToFirst()) {
                    totalFileSize =
                            cursor.getLong(cursor.getColumnIndex("Total"));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            JioLog.e("fetchFreeUpSpace ", ex.getMessage());
        } finally {
            // This also closes the cursor when the query or the read throws.
            if (cursor != null)
                cursor.close();
        }

        return totalFileSize;
    }

    public final JioFile updateLocalFileMetadata(JioFile file, boolean notify) {

        if (dbManager == null) {
            return null;
        }

        String whereClause;

        // getPreviewUrl() must not return null here. A file with a preview URL is matched by hash,
        // and any other file by source folder and name, so every row sharing that folder and name
        // is updated. Null folder or name values become the text "null" through String.valueOf.
        if (!file.getPreviewUrl().isEmpty()) {
            whereClause = "hash = " + sqlLiteral(file.hash);
        } else {
            // quotes in folder and file names are doubled so they stay inside the literals
            whereClause =
                    "(sourceFolder = '"
                            + String.valueOf(file.sourceFolder).replace("'", "''")
                            + "' AND ObjectsName = '"
                            + String.valueOf(file.objectsName).replace("'", "''")
                            + "')";
        }

        final UpdateCommand update = new UpdateCommand("Files", whereClause);

        fillFileUpdate(file, update);

        JioLog.d("#!#!#!#!", "updateLocalFileMetadataFromCloudFiles " + whereClause +
                " hash " + file.hash);

        dbManager.executeQuery(update);

        return file;
    }

    @Override
    public CopyOnWriteArrayList<CabEntry> getAddedContacts() {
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
            FileFilter filter,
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

        // Dates are stored in milliseconds and strftime with 'unixepoch' takes seconds, hence the
        // division by 1000. Section is the local year and month as six digits, so it sorts
        // correctly as text.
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

        // The clauses from here on start with "and", so each filter branch above has to open a
        // where clause, even a constant one like "where 1".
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

        // An offset of -1 turns paging off. Otherwise limit and offset count section rows, not
        // files.
        if (offset != -1) {
            orderBy += " limit " + limit + " offset " + offset;
        }

        return orderBy;
    }

    @Override
    public ConcurrentHashMap<String, CabEntry> lookUpNativeTempContacts(
            boolean limit) {
        return accessLayer.lookUpNativeTempContacts(limit);
    }

    @Override
    public JioNotification getNotification(String selectedCollId, String appUseId) {
        if (dbManager == null) {
            return null;
        }
        // Rows with status 'D' are left out. notification[0] starts as null and is set only by the
        // holder.
        String query = "select * from NotificationCollation where AppUseId = " + sqlLiteral(appUseId);
        query += " AND NotificationCollId_pk = " + sqlLiteral(selectedCollId);

        query += " AND status <> 'D'";

        final JioNotification notification[] = {null};

        dbManager.fillData(query, createNotificationHolder(notification), false);
        return notification[0];
    }

    @Override
    public String getRootFolderKey() {
        if (dbManager == null) {
            return null;
        }

        // The key stays "" unless the collector sets it, so a missing active user gives "" while a
        // missing dbManager gives null.
        final String strMsisdn[] = {""};

        String query = "select rootFolderKey from UserInformation where isActive = 1";
        dbManager.fillData(query, rootFolderKeyCollector(strMsisdn), false);
        return strMsisdn[0];
    }

    public final JioNotification cursorToNotification(Cursor cursor) throws JSONException {
        JioNotification mNotification = new JioNotification();
        mNotification.mNotificationCode = JioUtils.findEnumValue(cursor.getString(cursor.getColumnIndex("NotificationCode")));
        mNotification.mNotificationImageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
        mNotification.mNotificationMediaUrl = cursor.getString(cursor.getColumnIndex("MediaUrl"));
        mNotification.mNotificationMessage = cursor.getString(cursor.getColumnIndex("Message"));
        mNotification.mUserName = cursor.getString(cursor.getColumnIndex("CollatedUserName"));
        // mCollatedUsers is derived from the same CollatedUserName text stored in mUserName.
        mNotification.mCollatedUsers = parseNameList(mNotification.mUserName);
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
        mNotification.mCollationId = cursor.getInt(cursor.getColumnIndex("NotificationCollId_pk"));
        mNotification.mEmailId = cursor.getString(cursor.getColumnIndex("EmailUserId"));
        return mNotification;

    }

    @Override
    public Cursor getFileSections(
            String parent,
            FileFilter filter,
            SortOrder sort,
            boolean excludeEmptyParent,
            int lazyOffset,
            int lazyFetchCount) {
        if (dbManager == null) {
            return null;
        }

        final Cursor cursor[] = {null};
        String query = "";

        if (filter == FileFilter.MIME_TYPE_ALL) {
            query = "select * from ( ";
            query +=
                    buildFolderCountQuery(
                            parent, filter, sort, excludeEmptyParent, lazyOffset, lazyFetchCount);
            query += ")";
            // UNION drops rows that are identical in every column, so a folder section and a file
            // section with the same Section and count come back as one row.
            query += " UNION ";
        }

        // For MIME_TYPE_ALL the grouped query falls to its default branch, which counts only
        // non-folder rows directly under parent.
        query += "select * from ( ";
        query +=
                buildGroupedCountQuery(
                        parent, filter, sort, excludeEmptyParent, lazyOffset, lazyFetchCount);
        query += ")";
        // SQLite allows ORDER BY and LIMIT only at the end of a compound select, so each part sits
        // in its own "select * from ( ... )" to keep its own sort and paging. The outer order then
        // puts the latest Section first, whatever sort was asked for.
        query += " order by Section DESC";

        dbManager.fillData(query, cursorHolder(cursor), true);

        return cursor[0];
    }

    @Override
    public JioFile updateFileMetadata(JioFile file, boolean notify) {

        if (dbManager == null) {
            return null;
        }

        // quotes in folder and file names are doubled so they stay inside the literals
        String whereClause = "(ObjectsKey = "
                + sqlLiteral(file.objectsKey) + " AND isBrateriaFile != '2' ) "
                + "OR (sourceFolder = '"
                + String.valueOf(file.sourceFolder).replace("'", "''")
                + "' AND ObjectsName = '" + String.valueOf(file.objectsName).replace("'", "''")
                + "' AND ParentKey = " + sqlLiteral(file.getParentKey()) + " )";

        // A row matches by key when isBrateriaFile is not '2', or by the same source folder, name
        // and parent key. Rows matched either way are all updated.
        final UpdateCommand update = new UpdateCommand("Files", whereClause);

        fillFileUpdate(file, update);

        // A result of 0 is taken as no row updated. Only with notify set is the file then added,
        // otherwise it stays absent.
        long code = dbManager.executeQuery(update);

        JioLog.d("#!#!#!#!", "updateFileMetadata status " + code + " objectName " +
                file.objectsName);

        JioLog.d("#!#!#!#!", "updateFileMetadata whereclause " + whereClause);

        // nothing was updated, so the file is added instead
        if (code == 0 && notify) {
            ArrayList<JioFile> jioFiles = new ArrayList<>();
            jioFiles.add(file);
            addFilesToDb(jioFiles, true);
        }

        return file;
    }

    @Override
    public boolean isUploadPending(String filePath, String parentKey) {
        if (dbManager == null) {
            return false;
        }

        final ArrayList<Boolean> exists = new ArrayList<>();

        String query
                = "select * from upload where path = " +
                DatabaseUtils.sqlEscapeString(filePath) + " and parentid = " + sqlLiteral(parentKey);

        // Pending means a row exists for this exact path under this parent. A null parentKey is
        // matched as the text 'null'.
        dbManager.fillData(query, newExistenceCallback(exists), false);

        return exists.size() > 0;
    }

    public final FileEntry cursorToFileOperation(Cursor cursor) {
        FileEntry operation = null;
        // Any read failure is only printed. The entry is still returned with the fields read
        // before the failure, so the result is null only if the constructor throws.
        try {
            operation = new FileEntry();

            operation.objectKey = cursor.getString(cursor.getColumnIndex("ObjectKey"));
            operation.setMetadata(cursor.getString(cursor.getColumnIndex("OldObjectMetadata")));
            operation.newObjectMetadata = cursor.getString(cursor.getColumnIndex("NewObjectMetadata"));
            operation.operationType = cursor.getString(cursor.getColumnIndex("OperationType"));
            operation.operationId = cursor.getString(cursor.getColumnIndex("OperationUDID"));
            operation.setOnlineOperation(cursor.getInt(cursor.getColumnIndex("OperationOnline")) == 1
                    ? Boolean.TRUE : Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operation;
    }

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

        // Lists active, unprotected folders directly under parent. Every row has IsFolder = 1, so
        // the leading IsFolder DESC key has no effect and the second key decides the order.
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

        // As in the grouped query, -1 turns paging off.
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

    @Override
    public void resetRetryCount(String path) {

        if (dbManager == null) {
            return;
        }

        // Matches on path alone, so every upload row for this path is reset, whatever its parent.
        UpdateCommand request =
                new UpdateCommand(
                        "upload", "path = " + DatabaseUtils.sqlEscapeString(
                        path));
        request.update("retrycount", 0);
        dbManager.executeQuery(request);
    }

    public final UpdateCommand populateNotificationUpdate(
            Context context,
            JioNotification JioNotification,
            UpdateCommand update) {

        // mNotificationCode must not be null, because name() is called on it.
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
        // Both times are in milliseconds. A notification at 5000 with the last app open at 4000
        // and not seen gives shouldShow 1. At 4000 or earlier, or once seen, it gives 0.
        final long lastAppOpenMillis =
                AMPreferences.getLong(context, "app_open_time_millis");

        // only unseen notifications newer than the last app open are shown
        final boolean shouldShow =
                ((JioNotification.mNotificationTime > lastAppOpenMillis) && !JioNotification.isSeen) ?
                        true : false;

        update.update("shouldShow", shouldShow ? 1 : 0);
        return update;
    }

    @Override
    public boolean updateNotification(JioNotification JioNotification, String appUseIdKey) {
        if (dbManager == null) {
            return false;
        }

        // Only the collation id selects the row. Success means at least one row changed.
        UpdateCommand update =
                new UpdateCommand(
                        "NotificationCollation",
                        "NotificationCollId_pk = " + JioNotification.mCollationId);

        fillNotificationUpdate(JioNotification, update);
        boolean success = dbManager.executeQuery(update) > 0;

        return success;
    }

    @Override
    public ISdkEventInterface.UploadItem getUploadByPath(String path) {
        if (dbManager == null) {
            return null;
        }

        // The item is created before the query, so the result is never null when dbManager exists.
        // Whether it holds any data depends on the callback.
        ISdkEventInterface.UploadItem uploadItem = new ISdkEventInterface.UploadItem();

        String query =
                "select * from upload where path = "
                        + DatabaseUtils.sqlEscapeString(path);

        dbManager.fillData(query, uploadInfoCallback(uploadItem), false);

        return uploadItem;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public List<JioFile> applyOperationToFiles(
            FileEntry.FileOperationType operation,
            List<String> fileKeysIds,
            Boolean isToBeHide,
            String filename) {

        // Without dbManager the result is null, not an empty list.
        if (dbManager == null) {
            return null;
        }

        final JioFile fileBeforeOperation[] = new JioFile[1];
        final JioFile fileAfterOperation[] = new JioFile[1];
        final List<JioFile> JioFiles = new ArrayList<>();
        ArrayList updates = new ArrayList<>();
        ArrayList inserts = new ArrayList<>();

        // Updates and FileOperation rows are only collected in the loop and run after it, updates
        // first. An exception anywhere in the loop skips both batches, and the reload below still
        // runs.
        try {
            for (String key : fileKeysIds) {

                // Loads one active file by key, with childCount as the number of active rows whose
                // ParentKey is that key.
                String query = String.format(
                        "Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'",
                        sqlLiteral(key));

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
                    // The change is made on a copy so the old and the new metadata can both be
                    // logged.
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
                            // isToBeHide is the new favourite state. It must not be null for these
                            // operations, because booleanValue() unboxes it.
                            fileAfter.favourite = isToBeHide;
                            UpdateCommand hide =
                                    newUpdateCommand("Files", "ObjectsKey = " + sqlLiteral(key));
                            hide.update("is_favourite", isToBeHide.booleanValue());
                            updates.add(hide);
                            break;
                        }
                        // Other operations change no Files row and are only logged as a
                        // FileOperation.
                        default:
                            break;
                    }
                }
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
                // OperationOnline is written only for downloaded files. Otherwise the column is
                // left out of the insert.
                if (fileAfterOperation[0].isDownloaded()) {
                    contentValues.put("OperationOnline", 1);
                }
                inserts.add(new InsertCommand("FileOperation", contentValues));


            }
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
            // Files not found or no longer active are skipped, so the result can be shorter than
            // fileKeysIds. Its order follows fileKeysIds.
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
     * Wraps the value in single quotes and doubles any quote inside, so O'Brien becomes
     * 'O''Brien'. A null value becomes the text 'null', not SQL NULL, so it only matches a stored
     * string "null".
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
