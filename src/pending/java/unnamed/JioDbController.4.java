package unnamed;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.LocalNotificationSender;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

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
public class JioDbController implements DbController {

    private static final String TABLE_FILE = "Files";
    private static final String TABLE_NOTIFICATION = "notifications";
    private static final String TABLE_NOTIFICATION_COLL = "NotificationCollation";
    private static final String FILE_VIEW_PARENT = "12UN34IF56IE78D590VIEW68PARENT";
    private static final String TABLE_CONTACT_INFO = "contact_info";

    public AMDatabaseAccessLayer accessLayer;
    public Context context;
    public final DBManager dbManager;

    public ConcurrentHashMap<String, Boolean> activeKeys = new ConcurrentHashMap<>();


    @Override
    public void markBrateriaFile(JioFile jioFile){
        if(this.dbManager==null) return;
        // Matches by key, or by folder and name as createFileInsert stores them (sourceFolder
        // holds fileName, ObjectsName holds filePath). The flag is set to 0 on every matching row.
        UpdateCommand updateCommnd = new UpdateCommand(TABLE_FILE, "ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.fileKey)) + " OR " + "(sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.fileName)) + " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(String.valueOf(jioFile.filePath)) + " )");
        updateCommnd.update("isBrateriaFile", 0);
        dbManager.executeQuery(updateCommnd);
    }

    @Override
    public void updateNativeFileInfo(JioFile existingBrateriaFile, UnifiedViewStatus unifiedViewStatus){
        if(this.dbManager==null) return;

        // avoid duplicate entry update
        boolean isCompleteDuplicate = false;

        {
            // Any pending file operation with the same path and name, compared ignoring case,
            // turns this call into a no-op, so a file already queued is not updated again.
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
            // Stored rows hold the file's fileName in sourceFolder and its filePath in ObjectsName
            // (see createFileInsert), so this matches the same file by folder and name. Rows under
            // FILE_VIEW_PARENT and rows that are not active are skipped.
            String whereClause = "sourceFolder = " + DatabaseUtils.sqlEscapeString(String.valueOf(existingBrateriaFile.fileName)) + " AND ObjectsName = " + DatabaseUtils.sqlEscapeString(existingBrateriaFile.filePath)+ " AND ParentKey != '" + FILE_VIEW_PARENT + "' AND ObjectsStatus = 'A'";

            // Images are matched by capture date. Every other category, and a null status, is
            // matched by comparing ObjectSize with revision.
            if (unifiedViewStatus != null && unifiedViewStatus.getCategory() == FileCategory.Images) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    whereClause = whereClause + " AND file_real_clicked_date = '" + existingBrateriaFile.deletedDate + "'";
                }else{
                    // Below API level 24 the modified date is multiplied by 1000 before it is
                    // compared with the stored value, e.g. 1700000000 becomes 1700000000000.
                    whereClause = whereClause + " AND file_real_clicked_date = '" + existingBrateriaFile.getModifiedDate() * 1000 + "'";
                }
            } else {
                whereClause = whereClause + " AND ObjectSize = '" + existingBrateriaFile.revision + "'";
            }

            UpdateCommand updateCommnd = new UpdateCommand(TABLE_FILE, whereClause);
            updateCommnd.update("isBrateriaFile", 1);

            // The native_* columns are filled from the same fields createFileInsert uses: albumId
            // as id, parentId as uri, revision as size and deletedDate as create date.
            updateCommnd.update("native_id", existingBrateriaFile.albumId);
            updateCommnd.update("native_uri", existingBrateriaFile.parentId);
            updateCommnd.update("native_size", existingBrateriaFile.revision);
            updateCommnd.update("native_create_date", existingBrateriaFile.deletedDate);

            long result = dbManager.executeQuery(updateCommnd);

            // Category totals and the saved create time change only when at least one row was
            // updated.
            if (result > 0) {
                try {
                    // Files under a system partition are still flagged but are not added to the
                    // totals. Categories other than the four listed add nothing.
                    if (unifiedViewStatus != null && !isSystemPartition(existingBrateriaFile)) {
                        switch (unifiedViewStatus.getCategory()) {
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

                    // commit() writes synchronously, so the time is stored before the method
                    // returns. A failure here is printed and ignored, and the row update has
                    // already been applied.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", existingBrateriaFile.createdDate);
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
        // The prefix match is case sensitive and checks the folder held in fileName.
        return jioFile.fileName.startsWith("/system_ext") || jioFile.fileName.startsWith("/product") || jioFile.fileName.startsWith("/my_product");
    }

    @Override
    public void populateTempTables(CopyOnWriteArrayList<CabEntry> nativeMediaEntries, CopyOnWriteArrayList<CabEntry> nativeAudioEntries, CopyOnWriteArrayList<CabEntry> nativeFilesEntries) {
        accessLayer.populateNativeTempTable(nativeMediaEntries,nativeAudioEntries,nativeFilesEntries);
    }

    @Override
    public ArrayList<JioFile> refreshFiles(Context context, ArrayList<String> mimeTypes) {
        updateFixedFileViews(context, mimeTypes);
        return getInitialFileList();
    }

    public final void reloadSyncCache() {
        // The map is replaced, not cleared, so keys added through addSyncedPath since the last
        // reload survive only if the database also has them. Readers holding the old map keep
        // seeing its old contents.
        activeKeys = loadFileKeys();
        activeKeys.putAll(loadUploadPaths());
    }

    @Override
    public boolean hasFileWithKey(String objectKey) {
        if (this.dbManager == null) return false;
        // Only active rows count. This returns false when there is no database manager.
        String query = "select * from " + TABLE_FILE + " where ObjectsKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectKey)) + " and ObjectsStatus = 'A' ";
        final boolean[] exists = {false};
        dbManager.fillData(query, createExistenceCheck(exists), false);
        return exists[0];
    }


    @Override
    public long updateContacts(String tableName, ContentValues contentValues, String whereClause, String[] selectionArgs) {


        return accessLayer.updateContacts(tableName, contentValues, whereClause, selectionArgs);
    }



    @Override
    public ArrayList<JioNotification> getNotifications(ArrayList<String> notificationCodeList, String boardKey, NotificationFilter notificationFilter, String emailId) {
        // This returns null, not an empty list, when there is no database manager. Otherwise the
        // list may be empty.
        if (this.dbManager == null) return null;
        long cutTimeMillis = LocalNotificationSender.getCutoffTimeMillis();
        // Only notifications newer than the cutoff and with NotificationCollId 0 are read.
        String query = "SELECT * " +
                " FROM " +
                TABLE_NOTIFICATION + " where AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(emailId)) + " AND Time > " + cutTimeMillis + "" + " AND NotificationCollId = 0 ";
        switch (notificationFilter) {
            case DELETE:
            case READ:
            case UNREAD:
                // DELETE, READ and UNREAD keep only rows whose status equals the filter's value.
                query = query + " AND status = '" + notificationFilter.getValue() + "'";
                break;
            default:
                // Any other filter shows everything except the deleted ones.
                query = query + " AND status <> 'D'";
                break;
        }
        query = query + " AND BoardKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(boardKey));
        // Builds a quoted, comma-separated list, e.g. codes A and B give 'A','B'. An empty list
        // adds no code condition, so all codes match.
        StringBuilder notificationCodes = new StringBuilder();
        for (int index = 0; index < notificationCodeList.size(); index++) {
            if (index == notificationCodeList.size() - 1) {
                notificationCodes.append(DatabaseUtils.sqlEscapeString(String.valueOf(notificationCodeList.get(index))));
            } else {
                notificationCodes.append(DatabaseUtils.sqlEscapeString(String.valueOf(notificationCodeList.get(index))) + ",");
            }
        }
        if (!TextUtils.isEmpty(notificationCodes.toString())) {
            query = query + " AND NotificationCode IN (" + notificationCodes.toString() + ")";
        }

        // Newest first.
        query = query + " order by " + " Time" + " DESC ";

        final ArrayList<JioNotification> dbNotificationList = new ArrayList<>();

        dbManager.fillData(query, createNotificationCollector2(dbNotificationList), false);

        return dbNotificationList;
    }

    @Override
    public boolean updateNotificationForApp(Context context, JioNotification localNotificationInfo, String userId) {
        if (this.dbManager == null) {
            return false;
        }
        String whereClause = "NotificationId = " + DatabaseUtils.sqlEscapeString(String.valueOf(localNotificationInfo.mNotificationId)) + " AND AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        UpdateCommand notificationUpdate = new UpdateCommand(TABLE_NOTIFICATION, whereClause);
        populateNotificationUpdate(context, localNotificationInfo, notificationUpdate);

        long result = dbManager.executeQuery(notificationUpdate);
        // True when at least one row matched both the notification id and the user.
        return result > 0;
    }

    public final InsertCommand createNotificationCollationInsert(JioNotification notification, String appUseId) {
        InsertCommand notificationInsert = createInsertCommand(TABLE_NOTIFICATION_COLL);
        // The enum constant's name is stored, and booleans are stored as 1 or 0.
        notificationInsert.insert("NotificationCode", notification.mNotificationCode.name());
        notificationInsert.insert("ImageUrl", notification.mNotificationImageUrl);
        notificationInsert.insert("Time", Long.valueOf(notification.mNotificationTime));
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



    @Override
    public Cursor queryFiles(String parentKey, FileFilter fileFilter, SortOrder sortOrder, boolean excludeHiddenFiles, int offset, int limit, Long timeStamp, String order) {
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
                // "where 1" is always true. It gives the "and" clauses appended below a WHERE to
                // attach to.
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
                            // Offline file names carry an extension, and the key is the text
                            // before the last dot, e.g. "abc.jpg" gives 'abc'.
                            query = query + DatabaseUtils.sqlEscapeString(offlineFileList.get(loop).substring(0, offlineFileList.get(loop).lastIndexOf("."))) + ")";
                        } else {
                            query = query + DatabaseUtils.sqlEscapeString(offlineFileList.get(loop).substring(0, offlineFileList.get(loop).lastIndexOf("."))) + ",";
                        }
                    }
                } else {
                    // SQLite accepts an empty IN list, which matches no rows, so having no offline
                    // files gives an empty result.
                    query = query + " where ObjectsKey IN ( )";
                }

                break;
            case FILTER_BY_FAVOURITE:
                query = query + " where is_favourite = 1 ";
                break;
            case FILTER_BY_BOARD_MEDIA_FILES:
                query = query + " where ParentKey = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentKey)) + " and (mimeType like 'audio%' or mimeType like 'video%' or mimeType like 'image%') ";
                break;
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
        if (excludeHiddenFiles) {
            // Drops rows whose ParentKey is empty.
            query = query + " and ParentKey != '' ";
        }

        // Show only the active file
        query = query + " and ft.ObjectsStatus  = 'A'";
        // Show non protected file
        query = query + " and ft.is_protected !=  1 ";

        switch (sortOrder) {
            case SORT_BY_NAME:
                // Every sort order puts folders before files.
                query = query + " order by IsFolder DESC";
                query = query + " , ObjectsName COLLATE NOCASE ";
                break;
            case SORT_BY_DATE_MODIFIED:
                // A timeStamp of -1 means the first page, with no cut. Otherwise the query
                // continues past that value: "ASC" keeps rows newer than it, and any other order
                // keeps rows older than it.
                if (timeStamp == -1) {
                    query = query + " order by IsFolder DESC";
                    query = query + " , ObjectModifiedDate DESC,ObjectModifiedDate IS NULL";
                } else {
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


        // An offset of -1 returns all rows and ignores limit.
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
        // The receiver gets the list even when it is empty or was cut short by an exception.
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("recent_file_list", fileList);
            resultReceiver.send(45678, bundle);
        }
        return fileList;
    }

    /**
     * Null input gives an empty list. Each element must be a JSON object or JSONException is
     * thrown. An object without "name" still adds an entry, so positions follow the array.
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


    @Override
    public void deleteRestoredContacts() {
        try {
            // Removes only contacts marked is_restore=1. Failures are printed and ignored.
            accessLayer.deleteData(TABLE_CONTACT_INFO, "is_restore=1 ", null);
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public int countUnseenNotifications(String userId, long time) {
        if (this.dbManager == null) {
            return 0;
        }
        // Counts unseen notifications for the user whose Time is strictly after time. This returns
        // 0 when there is no database manager.
        String query = "Select count(*)" +
                " From " +
                TABLE_NOTIFICATION + " where IsSeen = 0 AND AppUseId = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        query = query + " AND Time > " + time;
        final int[] notificationCount = new int[1];
        dbManager.fillData(query, firstIntCallback(notificationCount), false);

        return notificationCount[0];
    }

    /**
     * Keys are sourceFolder + "/" + ObjectsName for every non-folder row of any status, e.g.
     * "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg", so entries compare against full paths.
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
                    conMap.put(name1+"/"+name2, true);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return conMap;
    }
    /**
     * Upload paths are used as read and end up in activeKeys next to the file keys.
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
                    conMap.put(name1, true);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return conMap;
    }

    @NonNull
    public CursorCallback newExistenceCallback(final ArrayList<Boolean> exists) {
        // Adds a single true when the cursor has at least one row, so a non-empty list means a
        // match. Otherwise the list is left untouched. The cursor is not closed here.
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
     * Some fields go to columns with different names: fileName goes to sourceFolder and filePath
     * goes to ObjectsName, which the lookups above rely on. hierarchyLevel is always 1.
     */
    public final InsertCommand createFileInsert(JioFile jioFile) {
        InsertCommand fileInsert = createInsertCommand(TABLE_FILE);
        fileInsert.insert("ParentKey", jioFile.getParentKey());
        fileInsert.insert("ObjectsName", jioFile.filePath);
        fileInsert.insert("ObjectsDescription", jioFile.description);
        fileInsert.insert("Objectsreadonly", Boolean.valueOf(jioFile.isReadOnly));
        fileInsert.insert("Objectshidden", Boolean.valueOf(jioFile.isHidden));
        fileInsert.insert("ObjectsLocked", Boolean.valueOf(jioFile.isLocked));
        fileInsert.insert("CreatedDate", Long.valueOf(jioFile.createdDate));
        fileInsert.insert("ObjectsStatus", jioFile.status);
        fileInsert.insert("ObjectsaddToStoreQuota", Boolean.valueOf(jioFile.addToStoreQuota));
        fileInsert.insert("ObjectsKey", jioFile.fileKey);
        fileInsert.insert("SourceName", jioFile.sourceName);
        fileInsert.insert("ObjectType", jioFile.objectType);
        fileInsert.insert("IsFolder", Boolean.valueOf(jioFile.isFolder));
        fileInsert.insert("ObjectSize", jioFile.getFileSize());
        fileInsert.insert("ObjectWidth", Long.valueOf(jioFile.width));
        fileInsert.insert("ObjectHeight", Long.valueOf(jioFile.height));
        fileInsert.insert("ObjectModifiedDate", Long.valueOf(jioFile.objectModifiedDate));
        fileInsert.insert("ObjectLastUpdatedDate", Long.valueOf(jioFile.getLastUpdatedDate()));
        fileInsert.insert("file_real_clicked_date", Long.valueOf(jioFile.realClickedDate));
        fileInsert.insert("is_favourite", Boolean.valueOf(jioFile.isFavourite));
        fileInsert.insert("is_scan_document", Boolean.valueOf(jioFile.isScanDocument));
        fileInsert.insert("duration", Long.valueOf(jioFile.getDuration()));
        fileInsert.insert("is_protected", Boolean.valueOf(jioFile.isProtected));
        fileInsert.insert("is_inherited_share", Boolean.valueOf(jioFile.isInheritedShare));
        fileInsert.insert("is_shared", Boolean.valueOf(jioFile.isShared));
        fileInsert.insert("share_key", jioFile.shareKey);
        fileInsert.insert("share_link", jioFile.shareLink);
        fileInsert.insert("share_type", jioFile.shareType);
        fileInsert.insert("share_count", Long.valueOf(jioFile.shareCount));
        fileInsert.insert("ObjectUrl", jioFile.objectUrl);
        fileInsert.insert("mimeType", jioFile.mimeType);
        fileInsert.insert("mimeSubType", jioFile.mimeSubType);
        fileInsert.insert("sourceFolder", jioFile.fileName);
        fileInsert.insert("deviceName", jioFile.deviceName);
        fileInsert.insert("file_is_panaromic", Integer.valueOf(jioFile.panoramic));
        fileInsert.insert("imageTranscodeUrl", jioFile.getImageTranscodeUrl());
        fileInsert.insert("playbackUrl", jioFile.getPlayBackUrl());
        fileInsert.insert("hierarchyLevel", Integer.valueOf(1));
        fileInsert.insert("deviceKey", jioFile.getDeviceKey());
        fileInsert.insert("parentObjectType", jioFile.parentObjectType);
        fileInsert.insert("parentObjectName", jioFile.parentObjectName);
        fileInsert.insert("version", Integer.valueOf(jioFile.version));
        fileInsert.insert("fileType", jioFile.fileType);
        fileInsert.insert("href", jioFile.href);
        fileInsert.insert("hrefImage", jioFile.hrefImage);
        fileInsert.insert("hash", jioFile.hash);
        fileInsert.insert("file_latitude", jioFile.latitude);
        fileInsert.insert("file_longitude", jioFile.longitude);
        // Owner columns are left out when there is no owner. A null first or last name becomes the
        // text "null" in ownerProfileName.
        if (jioFile.getOwner() != null) {
            fileInsert.insert("ownerUserId", jioFile.getOwner().userId);
            fileInsert.insert("ownerProfileName", jioFile.getOwner().firstName + " " + jioFile.getOwner().lastName);
            fileInsert.insert("ownerProfileImage", jioFile.getOwner().profileImage);
        }
        fileInsert.insert("originalSize", Long.valueOf(jioFile.originalSize));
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
}
