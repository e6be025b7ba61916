package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.contact.BackupConstants;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.log.JioLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DbController backed by DBManager for the Files, upload, OfflineFiles, notifications and
 * UserInformation tables, with contact and backup calls passed to accessLayer. Most methods return
 * null, 0 or false, or do nothing, when dbManager is null.
 */
public class JioDbController implements DbController {
    public Context context;
    public final DBManager dbManager;
    public AMDatabaseAccessLayer accessLayer;

    /**
     * Marks each file's existing active row as a cloud file and refreshes its metadata. Files with
     * no matching row are collected and inserted instead.
     */
    @Override
    public void addFilesToDb(ArrayList<JioFile> files, boolean isFrmUpload) {

        JioLog.d("#!#!#!#!", "addFilesToDb is_from_upload " + !isFrmUpload);
        ArrayList<JioFile> list_to_insert = new ArrayList<>();
        for (JioFile child : files) {
            String whereClause = "sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(child.sourceFolder)) +
                    " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(child.objectName) +
                    " AND ParentKey = " + DatabaseUtils.sqlEscapeString(child.getParentKey()) +
                    " AND ObjectsStatus = 'A'";
            // The hash condition is added only for a non-empty preview URL, so an empty one
            // matches rows whatever their hash. getPreviewUrl() must not return null, or isEmpty()
            // throws.
            if (!child.getPreviewUrl().isEmpty()) {
                whereClause += " AND hash = " + DatabaseUtils.sqlEscapeString(child.getPreviewUrl());
            }
            UpdateCommand query = new UpdateCommand("Files", whereClause);
            query.update("isBrateriaFile", 1);
            long updateCount = dbManager.executeQuery(query);
            JioLog.d("#!#!#!#!", "addFilesToDb status " + updateCount + " objectName " + child.objectName);
            JioLog.d("#!#!#!#!", " addFilesToDb whereclause " + whereClause);
            // Any count not above zero, including -1, sends the file to the insert batch.
            if (updateCount > 0) {
                updateLocalFileMetadata(child, false);
                JioLog.d("#!#!#!#!", "addFilesToDb update ");
            } else {
                list_to_insert.add(child);
                if (!child.isFolderObj()) {
                    // Example: sourceFolder "/sdcard/DCIM" and objectName "a.jpg" give
                    // "/sdcard/DCIM/a.jpg". Folders are never registered as synced paths.
                    String fileName = child.sourceFolder + "/" + child.objectName;
                    addSyncedPath(fileName);
                }
            }
        }
        // All unmatched files are inserted together in one batch after the loop. Nothing is sent
        // when every file matched an existing row.
        if (dbManager != null && list_to_insert.size() > 0) {
            ArrayList<InsertCommand> insert = collectFileInsertCommands(list_to_insert, isFrmUpload);
            dbManager.executeBatchQuery(insert);
            JioLog.d("#!#!#!#!", "addFilesToDb insert ");
        }
    }


    /**
     * Writes the hash to every row with this name and folder, whatever its status, then returns
     * the key of an active row among them. When several active rows match, the last one the cursor
     * yields wins. The result is null when none matches, when the update returns -1, or when
     * dbManager is null.
     */
    @Override
    public String updateHashAndGetKey(String hash, String objectName, String sourcePath) {
        final String fileKey[] = new String[1];
        if (dbManager != null) {
            // String.valueOf turns a null name or folder into the text "null", which is then
            // matched literally.
            UpdateCommand updateCacheIdfiles = new UpdateCommand("Files", "ObjectsName = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectName)) + " AND sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(sourcePath)));
            updateCacheIdfiles.update("hash", hash);
            long updateCount = dbManager.executeQuery(updateCacheIdfiles);
            if (updateCount != -1) {
                Uri my_uri = JioContactsContract.getRaqQueryUri();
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
     * Counts distinct active non-folder files whose effective parent is fileObject. Rename and
     * default rows are matched on ParentKey, and move rows that have a newParentKey are matched on
     * newParentKey. Returns 0 when dbManager is null or no row comes back.
     */
    public int getChildCount(String fileObject, long thresholdMilis, ResultReceiver resultReceiver) {
        if (dbManager == null)
            return 0;
        final int[] child_count = {0};
        // WHERE 1 is always true, which lets every condition after it start with AND.
        String child_count_query = "SELECT count(distinct childFiles.ObjectsKey) AS "
                + "childCount FROM Files childFiles where 1 "
                + " and (CASE when childFiles.operationType in (" + FileAction.RENAME.value + "," + FileAction.DEFAULT.value + ") THEN childFiles.ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(fileObject)) + " "
                + " when childFiles.operationType = "
                + FileAction.MOVE.value
                + " and childFiles.newParentKey IS NOT NULL THEN childFiles.newParentKey = " + DatabaseUtils.sqlEscapeString(fileObject + " and childFiles.ObjectModifiedDate>" + (System.currentTimeMillis() - thresholdMilis)) + " END )";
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
        // child_count[0] is read right after fillData, so the callback must already have run by
        // the time fillData returns.
        return child_count[0];
    }

    @Override
    public void initializePreferences() {
        accessLayer.initializePreferences();
    }

    @Override
    public ArrayList<JioFile> getFilesByPaths(ArrayList<String> arrayList) {
        if (dbManager == null)
            return null;
        ArrayList<JioFile> listOfFiles = new ArrayList<>();
        StringBuilder whereClauseSourcePathBuilder = new StringBuilder();
        StringBuilder whereClauseFileNamesBuilder = new StringBuilder();
        // Commas go between items only, never after the last one.
        for(int i=0; i<arrayList.size(); i++){
            // Each path is split at its last slash: "/sdcard/DCIM/a.jpg" gives folder
            // "/sdcard/DCIM" and name "a.jpg". The first character is always replaced by "/". A
            // path with no slash after its first character throws StringIndexOutOfBoundsException.
            whereClauseSourcePathBuilder.append(DatabaseUtils.sqlEscapeString("/" + arrayList.get(i).substring(1,arrayList.get(i).lastIndexOf("/"))) + ((i == arrayList.size()-1)? "" : ","));
            String fileName = arrayList.get(i).substring(arrayList.get(i).lastIndexOf("/") + 1);
            whereClauseFileNamesBuilder.append(DatabaseUtils.sqlEscapeString(fileName) + ((i==arrayList.size()-1)? "" : ","));
        }
        // The two IN lists are matched independently. A row is returned when its folder is any
        // listed folder and its name is any listed name, whether or not that pair was passed in.
        String whereClause = "select * from Files where sourceFolder IN (" + whereClauseSourcePathBuilder.toString() + ") AND ObjectsName IN (" + whereClauseFileNamesBuilder.toString() + ")";
        dbManager.fillData(whereClause, createFileListCollector(listOfFiles), false);
        return listOfFiles;
    }

    @Override
    public boolean deleteFiles(List<JioFile> files) {
        if (dbManager == null) return false;
        ArrayList<DeleteQuery> deleteQueries = new ArrayList<DeleteQuery>();
        for (int i = 0; i < files.size(); i++) {
            removeActiveKey(files.get(i).sourceFolder + "/" + files.get(i).objectName);
            deleteQueries.add(new DeleteQuery("Files", "ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(files.get(i).objectKey)) + " "));
        }
        // Returns true unless the batch reports -1. Active keys are removed for every file before
        // the delete runs, whatever its outcome.
        return dbManager.executeBatchQuery(deleteQueries) != -1;
    }

    /**
     * Builds the initial file list from initialFileViewListTable in fetchSequence order. Any
     * exception ends the read, but the items already built are still returned and the cursor is
     * always closed.
     */
    public final ArrayList<JioFile> getInitialFileList() {
        ArrayList<JioFile> filelist = new ArrayList<>();
        Cursor cursor = null;

        try {
            Uri my_uri = JioContactsContract.getRaqQueryUri();
            cursor = context.getContentResolver().query(my_uri, null, null, null,
                    "select * from initialFileViewListTable order by fetchSequence");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    JioFile item = new JioFile();
                    item.objectKey = cursor.getString(cursor.getColumnIndex("fixedObjectKey"));
                    item.objectName = cursor.getString(cursor.getColumnIndex("objectDisplayName"));
                    item.setFolderChildCount(cursor.getInt(cursor.getColumnIndex("initialCountColName")));
                    String transcodeUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    // Same URL rule as in cursorToJioFile: keep a value that yields a base URL,
                    // otherwise prefix the base download URL.
                    if (transcodeUrl != null && !transcodeUrl.isEmpty()) {
                        item.setImageTranscodeUrl(cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    } else {
                        item.setImageTranscodeUrl(AppUrls.Companion.getInstance().getBaseDownloadUrl() + cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")));
                    }

                    item.isFolder = cursor.getInt(cursor.getColumnIndex("fixedFolderType")) == 1;
                    item.objectType = "FR";
                    item.mimeSubType = cursor.getString(cursor.getColumnIndex("fixedMimeType"));
                    item.fileHash = cursor.getString(cursor.getColumnIndex("latestFileLocalPath"));
                    item.sourceFolder = cursor.getString(cursor.getColumnIndex("latestFileLocalPath"));

                    // Cloud file type is 0 when a transcode URL is stored, and 2 when it is null
                    // or empty.
                    if (cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")) != null
                            && !cursor.getString(cursor.getColumnIndex("latestFileTranscodeUrl")).isEmpty()) {
                        item.setCloudFileType(0);
                    } else {
                        item.setCloudFileType(2);
                    }

                    String fileObjectKey = cursor.getString(cursor.getColumnIndex("fileObjectKey"));
                    // fileObjectKey holds "owner:size". The literal text "null" counts as absent,
                    // the same as a real null or an empty value.
                    if (fileObjectKey != null && !fileObjectKey.equalsIgnoreCase("null")
                            && !fileObjectKey.isEmpty()) {
                        String[] fileDetails = fileObjectKey.split(":");
                        item.ownerUserId = fileDetails[0];
                        // Trailing zeros after a dot are stripped, so "2048.0" and "2048.000" both
                        // parse as 2048. A value like "12.5", or a key with no colon, throws here.
                        // The catch below then ends the loop, and only the rows read so far are
                        // returned.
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


    @NonNull
    public CursorCallback createOfflineIdsCollector(final List<Long> offlineFileDownloadIds) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = readLong(JioDbController.this,cursor);
                        offlineFileDownloadIds.add(id);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public void clearUploadId(String uploadId, Long bytesUploaded) {
        if (dbManager == null) return;
        // Null or empty ids, and a null or -1 byte count, return without touching the database.
        if (uploadId == null || uploadId.equals("") || bytesUploaded == null || bytesUploaded == -1l)
            return;
        // Bytes are written while the row still carries uploadId. Once the next update blanks that
        // column, the row can no longer be found by this id.
        updateBytesUploaded(uploadId, bytesUploaded);
        UpdateCommand query = new UpdateCommand("upload", "uploadid = " + DatabaseUtils.sqlEscapeString(uploadId));
        query.update("uploadid", "");
        dbManager.executeQuery(query);

    }

    @Override
    public JioNotification getNotificationById(String notificationId, String appUserId) {

        if (dbManager == null) {
            return null;
        }
        final JioNotification[] notification = {null};
        // A null appUserId or notificationId is matched as the text "null".
        String query = "select * from " + "notifications" + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUserId));
        query = query + " AND NotificationId = " + DatabaseUtils.sqlEscapeString(String.valueOf(notificationId));
        dbManager.fillData(query, createNotificationArrayHolder(notification), false);
        return notification[0];
    }

    @Override
    public int updatePublicBoardConsent(String appUserId, String value) {

        if (dbManager == null) {
            return 0;
        }
        long count = 0;
        try {
            // userId is stored encrypted, so appUserId is encrypted before the lookup. This
            // matches only if encryptString gives the same output for the same input. An empty
            // value updates nothing and returns 0, and so does any exception.
            final UpdateCommand updatePublicBoardStatus = newUpdateCommand("UserInformation", "userId = " + DatabaseUtils.sqlEscapeString(String.valueOf(Crypto.encryptString(context, appUserId))));
            if (!android.text.TextUtils.isEmpty(value)) {
                updatePublicBoardStatus.update("publicBoardConsent", value);
                count = dbManager.executeQuery(updatePublicBoardStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long row count is narrowed to int.
        return (int) count;
    }

    @NonNull
    public final CursorCallback createNotificationListCollector(final ArrayList<JioNotification> array_of_notification) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification notification = null;
                        // A row whose notification fails JSON parsing is skipped; the rest are
                        // still collected.
                        try {
                            notification = readNotification(JioDbController.this,cursor);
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

    @NonNull
    public CursorCallback createStringCollector(final String[] filePath) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; any further rows are ignored.
                    filePath[0] = readString(JioDbController.this,cursor);
                }
            }
        };
    }

    @Override
    public List<JioNotification> getNotificationsByCollection(String collectionId, String appUserId) {
        if (dbManager == null) {
            return null;
        }
        String query = "select * from " + "notifications" + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(appUserId));
        query = query + " AND NotificationCollId = " + DatabaseUtils.sqlEscapeString(String.valueOf(collectionId));
        final ArrayList<JioNotification> array_of_notification = new ArrayList<>();
        dbManager.fillData(query, createNotificationsLoader(array_of_notification), false);
        return array_of_notification;
    }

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

    @NonNull
    public CursorCallback createNotificationCollector(final ArrayList<JioNotification> notifications) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification notification = readNotificationRow(JioDbController.this,cursor);
                        notifications.add(notification);
                    } while (cursor.moveToNext());
                }
            }
        };
    }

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

    @Override
    public ArrayList<JioFile> getFreeUpFiles() {
        ArrayList<JioFile> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri my_uri = JioContactsContract.getRaqQueryUri();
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
     * Maps the current row of a Files cursor onto a JioFile. The cursor must already sit on a row
     * and carry every column read below. getColumnIndex gives -1 for a missing column, and reading
     * index -1 throws.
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
        item.objectName = cursor.getString(cursor.getColumnIndex("ObjectsName"));
        item.createdDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
        item.fileCreatedDate = cursor.getLong(cursor.getColumnIndex("file_real_clicked_date"));
        item.description = cursor.getString(cursor.getColumnIndex("ObjectsStatus"));
        item.isTrashed = cursor.getInt(cursor.getColumnIndex("ObjectsaddToStoreQuota")) == 0 ? false : true;
        item.objectKey = cursor.getString(cursor.getColumnIndex("ObjectsKey"));
        item.thumbnailUrl = cursor.getString(cursor.getColumnIndex("SourceName"));
        item.objectType = cursor.getString(cursor.getColumnIndex("ObjectType"));
        item.setParentKey(cursor.getString(cursor.getColumnIndex("ParentKey")));
        item.setFileSize(cursor.getLong(cursor.getColumnIndex("ObjectSize")));
        item.modifiedDate = cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"));
        item.setAccessedDate(cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate")));
        item.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
        item.mimeSubType = cursor.getString(cursor.getColumnIndex("mimeSubType"));
        item.sourceFolder = cursor.getString(cursor.getColumnIndex("sourceFolder"));
        item.deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
        item.hidden = cursor.getInt(cursor.getColumnIndex("is_favourite")) == 0 ? false : true;
        item.isEncrypted = cursor.getInt(cursor.getColumnIndex("is_inherited_share")) == 0 ? false : true;
        item.downloaded = cursor.getInt(cursor.getColumnIndex("is_shared")) == 0 ? false : true;
        item.tags = cursor.getString(cursor.getColumnIndex("share_link"));
        item.shareLink = cursor.getString(cursor.getColumnIndex("share_key"));
        item.sourceUrl = cursor.getString(cursor.getColumnIndex("share_type"));
        item.modifiedTimestamp = cursor.getLong(cursor.getColumnIndex("share_count"));
        // A stored URL that yields a non-empty base URL is kept as is; otherwise the base download
        // URL is put in front of it. ObjectUrl below follows the same rule.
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
        item.longitude = cursor.getString(cursor.getColumnIndex("file_longitude"));
        item.latitude = cursor.getString(cursor.getColumnIndex("file_latitude"));
        if (item.isFolder) {
            // For folders, one extra query runs per row. Rows whose newParentKey is null and whose
            // operationType is not 1 count under ParentKey; all others count under newParentKey.
            // The folder row is found by files_pk, which must equal this cursor's _id.
            String query = "SELECT (SELECT count(*) FROM Files childFiles WHERE" +
                    " (SELECT CASE WHEN childFiles.newParentKey IS NULL AND childFiles.operationType != 1 " +
                    " THEN childFiles.ParentKey ELSE childFiles.newParentKey END) = ft.ObjectsKey )" +
                    " AS childCount FROM Files ft WHERE files_pk=" + cursor.getInt(cursor.getColumnIndex("_id"));
            Uri child_count_uri = JioContactsContract.getRaqQueryUri();
            Cursor child_count_cursor = context.getContentResolver().query(child_count_uri, null, null, null, query);
            int folderChildCount = 0;
            if (child_count_cursor != null) {
                if (child_count_cursor.moveToFirst()) {
                    String childCount = child_count_cursor.getString(0);
                    // A null or empty count reads as 0.
                    folderChildCount =
                            TextUtils.isEmpty(childCount) ?
                                    0 :
                                    Integer.parseInt(childCount);
                }
                child_count_cursor.close();
            }
            item.setFolderChildCount(folderChildCount);
        }
        // parentName is used when the cursor has that column, and parentObjectName otherwise.
        if (cursor.getColumnIndex("parentName") > -1) {
            item.ownerUserId = cursor.getString(cursor.getColumnIndex("parentName"));
        } else {
            item.ownerUserId = cursor.getString(cursor.getColumnIndex("parentObjectName"));
        }
        item.setUniqueId(cursor.getString(cursor.getColumnIndex("deviceKey")));
        item.parentObjectType = cursor.getString(cursor.getColumnIndex("parentObjectType"));

        item.fileType = cursor.getInt(cursor.getColumnIndex("version"));
        item.searchKey = cursor.getString(cursor.getColumnIndex("fileType"));
        item.setOwner(new JioUser());
        item.getOwner().title = cursor.getString(cursor.getColumnIndex("ownerUserId"));
        item.getOwner().setServiceRegion(cursor.getString(cursor.getColumnIndex("ownerProfileName")));
        item.getOwner().displayName = cursor.getString(cursor.getColumnIndex("ownerProfileImage"));
        return item;
    }

    @Override
    public String getOfflineFilePath(long downloadId) {
        if (dbManager == null) {
            return null;
        }
        final String[] filePath = new String[1];
        // downloadId is a long, so it is concatenated without escaping.
        String query = "select * from OfflineFiles Where Download_Id = '" + downloadId + "'";
        dbManager.fillData(query, createStringCollector(filePath), false);
        return filePath[0];
    }

    @NonNull
    public CursorCallback createNotificationArrayCollector(final JioNotification[] notification) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    notification[0] = readNotificationRow(JioDbController.this,cursor);
                }
            }
        };
    }

    @Override
    public int getNativeContactsCountToDelete() {
        return accessLayer.getNativeContactsCountToDelete();
    }

    /**
     * Returns one download id per OfflineFiles row. An empty table gives an empty list, and a
     * missing dbManager gives null.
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

    @Override
    public void deleteUpload(String filePath, String parentID) {
        if (dbManager == null) return;
        DeleteQuery delete;
        // A null filePath deletes every upload row, since " 1 " matches all of them. With a path
        // given, a null parentID is compared as the text "null".
        if (filePath != null) {
            delete = new DeleteQuery("upload", "path = "
                    + DatabaseUtils.sqlEscapeString(filePath)
                    + " and parentid = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentID)));
        } else
            delete = new DeleteQuery("upload", " 1 ");
        dbManager.executeQuery(delete);
    }

}
