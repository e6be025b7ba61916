package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.NotificationTimeUtil;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type Jio db controller.
 *
 */
public class JioDbController implements DbController 
{
    /**
         * Delete restored contacts.
         *
         */
        @Override
        public void deleteRestoredContacts() {
            // Removes only contact rows flagged as restored (is_restore = 1); every other contact
            // row is left alone.
            accessLayer.deleteData("contact_info", "is_restore=1 ", null);
        }
	/**
     * The Access layer.
     */
    public AMDatabaseAccessLayer accessLayer;
	
    /**
     * The Db manager.
     */
    public final DBManager dbManager;

    /**
     * Execute batch file deletes.
     *
     * @param rollBackMaps the roll back maps
     */
    @Override
    public void executeBatchFileDeletes(List<Pair<String, String>> rollBackMaps) {
        // Without a database manager this is a silent no-op and nothing is deleted.
        if (dbManager == null) {
            return;
        }
        ArrayList queries = new ArrayList<>();
        for (int i = 0; i < rollBackMaps.size(); i++) {
            Pair<String, String> pairs = rollBackMaps.get(i);
            DeleteQuery query = null;
            // An empty operation id deletes every FileOperation row for the object key. A
            // non-empty one deletes only that operation. For example, ("k1", "") clears all of
            // k1's operations, while ("k1", "u7") clears just u7.
            if (TextUtils.isEmpty(pairs.getSecond()))
                query = new DeleteQuery("FileOperation", "ObjectKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getFirst())));
            else
                query = new DeleteQuery("FileOperation", "ObjectKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getFirst())) + " And OperationUDID = " + DatabaseUtils.sqlEscapeString(String.valueOf(pairs.getSecond())));
            queries.add(query);
        }
        // All deletes go to the manager together as one batch rather than one call per pair.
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
        // Returns 0, not an error, when there is no database manager.
        if (dbManager == null) {
            return 0;
        }
        // The one-element array lets the callback hand the count back, since a local int could not
        // be written from inside it.
        final int[] count = {0};
        // Only direct children with status 'A' count, so trashed or deleted children and deeper
        // descendants are left out.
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
        update.update("ParentKey", aItem.getParentKey());
        update.update("ObjectsName", aItem.name);
        update.update("ObjectsDescription", aItem.description);
        update.update("Objectsreadonly", aItem.isReadOnly);
        update.update("Objectshidden", aItem.isHidden);
        update.update("ObjectsLocked", aItem.isLocked);
        update.update("CreatedDate", aItem.createdDate);
        update.update("ObjectsStatus", aItem.status);
        update.update("ObjectsaddToStoreQuota", aItem.addToStoreQuota);
        update.update("ObjectsKey", aItem.objectKey);
        update.update("SourceName", aItem.sourceName);
        update.update("ObjectType", aItem.objectType);
        update.update("IsFolder", aItem.isFolder);
        // A missing size is stored as 0 rather than null.
        update.update("ObjectSize", aItem.getFileSize() == null ? 0L : aItem.getFileSize().longValue());
        update.update("ObjectModifiedDate", aItem.modifiedDate);
        update.update("ObjectLastUpdatedDate", aItem.getLastUpdatedDate());
        update.update("file_real_clicked_date", aItem.realClickedDate);
        update.update("ObjectUrl", aItem.objectUrl);
        update.update("mimeType", aItem.mimeType);
        update.update("mimeSubType", aItem.mimeSubType);
        update.update("sourceFolder", aItem.sourceFolder);
        update.update("deviceName", aItem.deviceName);
        update.update("file_is_panaromic", aItem.isPanoramic);
        update.update("imageTranscodeUrl", aItem.getImageTranscodeUrl());
        update.update("hash", aItem.hash);
        update.update("duration", aItem.getDuration());

        update.update("is_protected", aItem.isProtected);
        update.update("is_favourite", aItem.isFavourite);
        update.update("is_scan_document", aItem.isScanDocument);
        update.update("share_link", aItem.shareLink);
        update.update("share_key", aItem.shareKey);
        update.update("is_inherited_share", aItem.isInheritedShare);
        update.update("is_shared", aItem.isShared);
        update.update("share_type", aItem.shareType);
        update.update("share_count", aItem.shareCount);

        update.update("deviceKey", aItem.getDeviceKey());
        update.update("parentObjectType", aItem.parentObjectType);
        update.update("parentObjectName", aItem.parentObjectName);
        update.update("version", aItem.version);
        update.update("fileType", aItem.fileType);
        update.update("href", aItem.href);
        update.update("hrefImage", aItem.hrefImage);

        update.update("file_latitude", aItem.latitude);
        update.update("file_longitude", aItem.longitude);
        // The owner columns are written only when the value is non-null, so a missing owner field
        // leaves the stored value unchanged.
        if (aItem.getOwner().userId != null)
            update.update("ownerUserId", aItem.getOwner().userId);

        // The check is on the profile name, but the stored value is first name, a space, then last
        // name.
        if (aItem.getOwner().getProfileName() != null)
            update.update("ownerProfileName", aItem.getOwner().firstName + " " + aItem.getOwner().lastName);
        if (aItem.getOwner().profileImage != null)
            update.update("ownerProfileImage", aItem.getOwner().profileImage);

        update.update("ObjectUrl", aItem.objectUrl);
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
        // The notification is shown only if it arrived after the last recorded app open. For
        // example, with an app open at 1000 and a notification time of 1500, shouldShow is 1; with
        // a notification time of 900, it is 0.
        long lastEntryTime = AMPreferences.getLong(aContext, "app_open_time_millis");
        int shouldShow = (int) (lastEntryTime < aItem.mNotificationTime ? 1 : 0);
        // A notification already seen is never shown, whatever its time.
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
        // When sharing is disabled, none of the fixed views are touched.
        if (SharingConfig.isDisabled) return;
        Cursor cursor;
        String query = buildFileStatsQuery();
        try {
            cursor = context.getContentResolver().query(JioContactsContract.getRaqQueryUri(), null, null, null, query);
            if (cursor != null) {
                // Only the first row of the stats query is read. Each fixed key present in
                // objectKey updates its own row in initialFileViewListTable.
                if (cursor.moveToFirst()) {
                    if (objectKey.contains("allfiles_fixed")) {
                        String AMSQ_LATEST_FILE_LOCAL_PATH = cursor.getString(cursor.getColumnIndex("all_file_local_path"));
                        // A non-empty path is escaped. An empty or null path is wrapped in plain
                        // quotes, so null is stored as the text 'null' and empty as ''.
                        if (!TextUtils.isEmpty(AMSQ_LATEST_FILE_LOCAL_PATH))
                            AMSQ_LATEST_FILE_LOCAL_PATH = DatabaseUtils.sqlEscapeString(AMSQ_LATEST_FILE_LOCAL_PATH);
                        else
                            AMSQ_LATEST_FILE_LOCAL_PATH = "'" + AMSQ_LATEST_FILE_LOCAL_PATH + "'";

                        // The count is written unquoted, so it must be numeric text. The other
                        // values pass through String.valueOf, so a null column becomes the text
                        // 'null'.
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
                        // Only the other-files view also stores a MIME type from the stats row.
                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("otherCount")) + "," + "latestFileLocalPath=" + AMSQ_LATEST_FILE_LOCAL_PATH + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_transcode_url")))) + ", fileObjectKey=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_obj_key")))) + ", fixedMimeType=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("other_file_mime_type")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'othersfiles_fixed'");
                    }
                    // The offline view always stores the text 'null' as its file object key.
                    if (objectKey.contains("offlinefiles_fixed")) {

                        runContentQuery(context, "update initialFileViewListTable set " + "initialCountColName=" + cursor.getString(cursor.getColumnIndex("offlineCount")) + "," + "latestFileLocalPath=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_local_path")))) + "," + "latestFileTranscodeUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_transcode_url")))) + ", fileObjectKey='" + null + "', fixedMimeType=" + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("offline_file_mime_type")))) + " " + " where initialFileViewListTable.fixedObjectKey = 'offlinefiles_fixed'");
                    }
                }
                // Any exception in this method is swallowed, and the views are simply left as they
                // were.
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
        // Returns null rather than an empty list when there is no database manager.
        if (dbManager == null) {
            return null;
        }

        ArrayList<JioNotification> newFilteredList = null;
        long oldestHeldTime = NotificationTimeUtil.getOldestHeldTimeofNotificationsMillis();
        // Only top-level notifications (NotificationCollId = 0) newer than the oldest held time
        // are read for this app user and board.
        String query = "select * from notifications where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUseId));
        query += " AND Time > " + oldestHeldTime;
        query += " AND NotificationCollId = 0 AND BoardKey =" + DatabaseUtils.sqlEscapeString(String.valueOf(boardKey)) + " ";

        // READ, UNREAD and DELETE match that exact status. Any other filter excludes status 'D'
        // and also pulls in the recent notifications.
        switch (filterName) {
            case READ:
            case UNREAD:
            case DELETE:
                query += " AND status = '" + filterName.getValue() + "'";
                break;
            default:
                query += " AND status <> 'D'";
                newFilteredList = getRecentNotifications(oldestHeldTime, appUseId);
                break;
        }
        // Only notifications on the BOTH channel are returned, and comment notifications are
        // always left out.
        query += " AND notificationType = '" + DriveConstants.NotificationChannel2.BOTH.getValue() + "'";
        query += " AND NotificationCode <> '" + DriveConstants.BoardNotificationType.comment + "'";
        String order = " order by  Time DESC ";
        query += order;
        ArrayList<JioNotification> mNotifications = new ArrayList<JioNotification>();
        dbManager.fillData(query, createNotificationCollector2(mNotifications), false);
        // Recent notifications are appended after the time-sorted rows, so the combined list is
        // not sorted as a whole.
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
        // Synchronized so that a drop and its recreate cannot interleave with another call. The
        // drop must come first.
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
        if (dbManager == null) {
            return false;
        }
        // Looks the name up in sqlite_master, so only tables count, not views or indexes.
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
        // Returns the same command so calls can be chained. The user name is written to
        // CollatedUserName.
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
    public void populateProfileBinaryHash(ArrayList<ContactBinaryHash> hashes) {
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
        // One-element arrays let the cursor callbacks pass their parsed lists out.
        final ArrayList[] activeFiles = new ArrayList[1];
        final ArrayList[] trashedFiles = new ArrayList[1];
        ArrayList<String> keys = new ArrayList<>();
        // Each file's source folder and name, joined with "/", is handled before any database
        // work.
        for (JioFile file : files) {
            handleTrashedPath(file.sourceFolder + "/" + file.name);
            keys.add(file.objectKey);
        }
        try {
            String keyList = buildQuotedKeyList(keys, "");
            // The active rows are read before their status changes, so they hold the old metadata
            // for the operation records.
            String query = String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'A'",
                    keyList);
            dbManager.fillData(query, new CursorCallback() {
                @Override
                public void onCursor(Cursor cursor) {
                    if (cursor != null) {
                        activeFiles[0] = JioDbController.this.parseFiles(cursor);
                    }
                }
            }, false);
            if (recordOperations) {
                // Marks the rows 'T', then reads them back. These rows give the new metadata.
                UpdateCommand command = new UpdateCommand("Files", "ObjectsKey in (" + keyList + ")");
                command.update("ObjectsStatus", "T");
                dbManager.executeQuery(command);
                dbManager.fillData(String.format("Select *,  (SELECT count(childFiles.ObjectsKey) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount From Files ft where ObjectsKey in ( %1$s ) and ft.ObjectsStatus  = 'T'",
                        keyList), new CursorCallback() {
                    @Override
                    public void onCursor(Cursor cursor) {
                        // If no trashed rows come back, trashedFiles stays null and no operations
                        // are recorded.
                        if (cursor != null && cursor.moveToFirst()) {
                            trashedFiles[0] = JioDbController.this.parseFiles(cursor);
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
                    // Old and new rows are paired by position. Both selects must therefore return
                    // the same files in the same order, and the active list must be at least as
                    // long as the trashed one.
                    for (int i = 0; i < size; i++) {
                        JioFile trashedFile = (JioFile) trashedFiles[0].get(i);
                        JioFile originalFile = (JioFile) activeFiles[0].get(i);
                        ContentValues values = new ContentValues();
                        values.put("ObjectKey", trashedFile.objectKey);
                        FileOperations.OperationType operationType = FileOperations.OperationType.OPERATION_DELETE;
                        values.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(originalFile, true, operationType).toString());
                        // Each operation gets a fresh random id, so the same file trashed twice
                        // yields two distinct records.
                        values.put("OperationUDID", Util.generateRandomStringUUID());
                        values.put("OperationType", operationType.getName());
                        values.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(trashedFile, true, operationType).toString());
                        // OperationOnline is set only for online files; for others the column is
                        // left unset.
                        if (trashedFile.isOnline()) {
                            values.put("OperationOnline", Integer.valueOf(1));
                        }
                        operations.add(new InsertCommand("FileOperation", values));
                    }
                    dbManager.executeBatchQuery(operations);
                }
            } else {
                // Without recording, the already-read active files are only marked 'T' in memory,
                // and nothing is written to FileOperation.
                ArrayList trashed = new ArrayList<>();
                for (Iterator iterator = activeFiles[0].iterator(); iterator.hasNext();) {
                    JioFile file = (JioFile) iterator.next();
                    file.status = "T";
                    trashed.add(file);
                }
                trashedFiles[0] = trashed;
            }
            // The rows are removed from Files in both branches. Only the returned list and any
            // FileOperation rows keep them.
            DeleteQuery deleteQuery = new DeleteQuery("Files", "ObjectsKey in (" + keyList + ")");
            dbManager.executeQuery(deleteQuery);
        } catch (Exception e) {
            // On failure the stack trace is printed and whatever list was built so far (possibly
            // null) is returned.
            e.printStackTrace();
        }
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
        // Depth-first, pre-order: each parent's insert comes before its children's. For a folder A
        // with child B, the result is [A, B].
        ArrayList commands = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            JioFile file = files.get(i);
            commands.add(buildFileInsert(file));
            if (file.hasChildren()) {
                // nested is only passed down and does not change the result here.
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
        if (dbManager == null) {
            return null;
        }
        ArrayList<JioFile> files = new ArrayList<>();
        // An empty key list returns an empty list without querying, which avoids an invalid "IN ("
        // clause.
        if (keys.size() > 0) {
            String columns = "select *,  (SELECT count(*) FROM Files childFiles WHERE childFiles.ParentKey = ft.ObjectsKey and childFiles.ObjectsStatus  = 'A') AS childCount"
                    + ", (SELECT parentName.ObjectsName FROM Files parentName WHERE parentName.ObjectsKey = ft.ParentKey and parentName.ObjectsStatus  = 'A' ) AS parentName";
            String query = columns + " from Files ft WHERE ft.ObjectsStatus  = 'A' and ft.ObjectsKey IN (";
            // Keys are escaped and comma-joined. For example, ["a", "b"] gives IN ('a','b').
            for (int i = 0; i < keys.size(); i++) {
                if (i == keys.size() - 1) {
                    query = query + DatabaseUtils.sqlEscapeString(String.valueOf(keys.get(i))) + ")";
                } else {
                    query = query + DatabaseUtils.sqlEscapeString(String.valueOf(keys.get(i))) + ",";
                }
            }
            dbManager.fillData(query, createFileCollector(files), false);
        }
        return files;
    }

    /**
     * These are SQL LIKE patterns, where % matches any run of characters. A new array is returned
     * on each call, so changes by a caller do not carry over.
     */
    public final String[] getExcludedPathPatterns() {
        return new String[]{
                "%/system_ext/%",
                "%/product/%",
                "%/my_product/%"
        };
    }
}
