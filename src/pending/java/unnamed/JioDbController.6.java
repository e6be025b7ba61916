package unnamed;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.log.JioLog;

/**
 * Builds SQL over the Files, FileOperation, notifications and profile tables, and runs it through
 * the DBManager. Most methods return early, or return null or 0, when no DBManager is set.
 */
public class JioDbController implements DbController {
    /**
     * ConcurrentHashMap rejects null keys, so removeActiveKey(null) throws NullPointerException.
     * Removing an absent key does nothing.
     */
    public ConcurrentHashMap<String, Boolean> activeKeys = new ConcurrentHashMap<>();
    public final DBManager dbManager;
    public AMDatabaseAccessLayer accessLayer;
    public Context context;
    public final String buildFilesQuery(
            long sinceModifiedDate,
            long toModifiedDate,
            String parentKey,
            FileFilterType mimeType,
            SortOption sortOption,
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
                query += (" where mimeType = 'video' or mimeType = 'image'");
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
                            // Each stored offline name loses everything from its last dot onward
                            // to give the object key, so "abc.jpg" becomes 'abc'. The last entry
                            // closes the IN list and every other entry is followed by a comma.
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ")");
                        } else {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ",");
                        }
                    }
                } else {
                    // With no offline files the IN list is empty, which SQLite evaluates as false,
                    // so no rows are returned.
                    query += (" where ObjectsKey IN ( )");
                }
                break;

            default:
                query += (" where ParentKey = " + sqlLiteral(parentKey) + " and IsFolder = 0");
                break;
        }


        // Row changes leave out entries whose ParentKey is empty.
        if (changes) {
            query += (" and ParentKey != '' ");
        }

        // Only rows with status 'A' are returned, whatever filter was chosen above.
        query += " and ft.ObjectsStatus  = 'A' ";

        SortOption filterOption = sortOption;
        // The branches here depend on the ordinal of SortOption, not its name. Reordering the enum
        // constants changes which sort every caller gets: 0 sorts by name, 1 by modified date, 4
        // by hierarchy level, and anything else by clicked date.
        switch (filterOption.ordinal()) {

            default:
                if (toModifiedDate > 0) {
                    query += " and ft.file_real_clicked_date  BETWEEN '" + sinceModifiedDate + "' and '" + toModifiedDate + "'";
                } else {
                    // A start date of -1 means no lower bound.
                    if (sinceModifiedDate == -1) {
                        if (sortBy.equals("ASC"))

                        {
                            query += "  order by  file_real_clicked_date ASC, file_real_clicked_date IS NULL";

                        } else {
                            query += "  order by  file_real_clicked_date DESC, file_real_clicked_date IS NULL";
                        }
                    } else {

                        if (sortBy.equals("ASC")) {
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
                // Folders come first, then names in case-insensitive order.
                query += " order by IsFolder DESC";
                query += (" , ObjectsName COLLATE NOCASE ");
                break;
            case 4:
                query += (" order by IsFolder DESC");
                query += (", hierarchyLevel ASC");
                break;
        }

        // pageNumber is used directly as a row offset, not a page index. For example, pageNumber
        // 40 with totalCount 20 gives "limit 20 offset 40". A pageNumber of -1 with a totalCount
        // of 0 or less adds no limit at all.
        if (pageNumber != -1) {
            query += (" limit "+totalCount+" offset "+pageNumber);
        } else if (totalCount > 0) {
            query += (" limit "+totalCount);
        }

        return query;
    }





    @Override
    public void deleteFileOperations(String objectKey,
                                     String operationUDID) {
        if (dbManager == null) {
            return;
        }
        DeleteQuery deleteQuery = null;
        // An empty or null operation id deletes every FileOperation row of the object. Otherwise
        // only the matching operation row is removed.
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







    @Override
    public JioFile toJioFile(Cursor outCursor) {
        if (dbManager == null) {
            return null;
        }
        JioFile file = new JioFile();
        file.setIsLocked(
                outCursor.getInt(outCursor.getColumnIndex("Objectsreadonly")) != 0);
        file.setIsOffline(
                outCursor.getInt(outCursor.getColumnIndex("Objectshidden")) != 0);
        file.setIsPublic(
                outCursor.getInt(outCursor.getColumnIndex("ObjectsLocked")) != 0);
        file.setFolder(
                outCursor.getInt(outCursor.getColumnIndex("IsFolder")) != 0);

        file.setFilePath(
                outCursor.getString(outCursor.getColumnIndex("ObjectsName")));
        file.setCreatedDate(
                outCursor.getLong(outCursor.getColumnIndex("CreatedDate")));
        file.setDescription(
                outCursor.getString(outCursor.getColumnIndex("ObjectsStatus")));
        file.setIsTrashed(
                outCursor.getInt(outCursor.getColumnIndex("ObjectsaddToStoreQuota"))
                        != 0);
        file.setFileKey(
                outCursor.getString(outCursor.getColumnIndex("ObjectsKey")));
        file.setThumbnailUrl(
                outCursor.getString(outCursor.getColumnIndex("SourceName")));
        file.setObjectType(
                outCursor.getString(outCursor.getColumnIndex("ObjectType")));
        file.setParentKey(
                outCursor.getString(outCursor.getColumnIndex("ParentKey")));

        file.setFileSize(outCursor.getLong(outCursor.getColumnIndex("ObjectSize")));
        file.setWidth(
                outCursor.getLong(outCursor.getColumnIndex("ObjectWidth")));
        file.setHeight(
                outCursor.getLong(outCursor.getColumnIndex("ObjectHeight")));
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
        file.setFileName(
                outCursor.getString(outCursor.getColumnIndex("sourceFolder")));
        file.setDeviceName(
                outCursor.getString(outCursor.getColumnIndex("deviceName")));
        file.setItemCount(
                outCursor.getInt(outCursor.getColumnIndex("file_is_panaromic")));
        file.setDuration(
                outCursor.getLong(outCursor.getColumnIndex("duration")));
        file.setIsCompressed(
                outCursor.getInt(outCursor.getColumnIndex("is_protected")) != 0);
        file.setIsHidden(
                outCursor.getInt(outCursor.getColumnIndex("is_favourite")) != 0);
        file.setIsEncrypted(
                outCursor.getInt(outCursor.getColumnIndex("is_inherited_share")) != 0);
        file.setIsDownloaded(
                outCursor.getInt(outCursor.getColumnIndex("is_shared")) != 0);

        file.setShareLink(
                outCursor.getString(outCursor.getColumnIndex("share_key")));
        file.setTags(outCursor.getString(outCursor.getColumnIndex("share_link")));
        file.setSourceUrl(
                outCursor.getString(outCursor.getColumnIndex("share_type")));
        file.setModifiedTimestamp(
                outCursor.getLong(outCursor.getColumnIndex("share_count")));
        file.setIsTrashedScandoc(
                outCursor.getInt(outCursor.getColumnIndex("is_scan_document")) != 0);

        String imageTranscodeUrl = JioUtils.getBaseUrl(
                outCursor.getString(outCursor.getColumnIndex("imageTranscodeUrl")));
        // The transcode URL is set only when a base URL can be taken from it. Otherwise the field
        // is left as the new JioFile holds it.
        if (imageTranscodeUrl != null && !imageTranscodeUrl.isEmpty()) {
            file.setImageTranscodeUrl(
                    outCursor.getString(outCursor.getColumnIndex("imageTranscodeUrl")));
        }

        String objectUrl = JioUtils.getBaseUrl(
                outCursor.getString(outCursor.getColumnIndex("ObjectUrl")));
        if (objectUrl != null && !objectUrl.isEmpty()) {
            // A stored URL with a base part is used as it stands. Otherwise the value is treated
            // as relative and prefixed with the base download URL.
            file.setThumbnail(
                    outCursor.getString(outCursor.getColumnIndex("ObjectUrl")));
        } else {
            file.setThumbnail(AppUrls.Companion.b().getBaseDownloadUrl()
                    + outCursor.getString(outCursor.getColumnIndex("ObjectUrl")));
        }

        file.setPlayBackUrl(
                outCursor.getString(outCursor.getColumnIndex("playbackUrl")));
        file.setSearchQuery(outCursor.getString(outCursor.getColumnIndex("href")));
        file.setRootPath(outCursor.getString(outCursor.getColumnIndex("hrefImage")));

        file.setLatitude(
                outCursor.getString(outCursor.getColumnIndex("file_latitude")));
        file.setLongitude(
                outCursor.getString(outCursor.getColumnIndex("file_longitude")));

        if (file.isFolder()) {
            // getColumnIndex returns -1 when the cursor lacks the column. Child counts are read
            // only for folders and only when the query supplied that column.
            if (outCursor.getColumnIndex("childCount") > -1) {
                file.setFolderChildCount(outCursor.getInt(
                        outCursor.getColumnIndex("childCount")));
            }
        }

        // The parentName column is preferred when the query provides it, with parentObjectName as
        // the fallback.
        if (outCursor.getColumnIndex("parentName") > -1) {
            file.setOwnerUserId(outCursor.getString(
                    outCursor.getColumnIndex("parentName")));
        } else {
            file.setOwnerUserId(outCursor.getString(
                    outCursor.getColumnIndex("parentObjectName")));
        }

        file.setUniqueId(
                outCursor.getString(outCursor.getColumnIndex("deviceKey")));
        file.setParentObjectType(outCursor.getString(
                outCursor.getColumnIndex("parentObjectType")));

        file.setFileType(
                outCursor.getInt(outCursor.getColumnIndex("version")));
        file.setSearchKey(
                outCursor.getString(outCursor.getColumnIndex("fileType")));


        //for owner info-
        JioUser owner = new JioUser();
        file.setOwner(owner);
        file.getOwner().setTitle(
                outCursor.getString(outCursor.getColumnIndex("ownerUserId")));
        file.getOwner().setServiceRegion(
                outCursor.getString(outCursor.getColumnIndex("ownerProfileName")));
        file.getOwner().setDisplayName(
                outCursor.getString(outCursor.getColumnIndex("ownerProfileImage")));

        file.setParentId(
                outCursor.getString(outCursor.getColumnIndex("native_uri")));
        file.setAlbumId(
                outCursor.getString(outCursor.getColumnIndex("native_id")));
        file.setRevision(
                outCursor.getLong(outCursor.getColumnIndex("native_size")));

        file.setCloudFileType(
                outCursor.getInt(outCursor.getColumnIndex("isBrateriaFile")));
        return file;
    }

    public final void removeActiveKey(String fileKey) {
        activeKeys.remove(fileKey);
    }

    /**
     * Quotes a value as an SQL string literal and doubles any single quote inside it, so "it's"
     * becomes 'it''s'. A null value becomes the four-letter literal 'null', which never matches a
     * real null column.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public Cursor queryFiles(String folderId,
                             FileFilterType fileFilter,
                             SortOption sortOption) {
        if (dbManager == null) {
            return null;
        }

        // A one-element array lets the callback passed to fillData hand the cursor back. If
        // nothing is stored, null is returned.
        final Cursor[] cursorHolder = {null};

        String query = "select * from " + "Files";

        // The base condition always opens the where clause, so every filter below appends with
        // "and".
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
                query += (" and mimeType = 'video' or mimeType = 'image'");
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
                            // The key is the offline file name cut at its last dot. The final
                            // entry closes the list instead of adding a comma.
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ")");
                        } else {
                            query += (sqlLiteral(offlineList.get(i).substring(0, offlineList.get(i).lastIndexOf("."))) + ",");
                        }
                    }
                } else {

                    // An empty IN list matches no row, so an empty offline set yields an empty
                    // cursor.
                    query += (" and ObjectsKey IN ( )");
                }

                break;

            default:
                query += (" and ParentKey = " + sqlLiteral(folderId));
                break;
        }

        query += " and ObjectsStatus = 'A'";
        // Every ordering here puts folders ahead of files before the secondary key.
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

    @NonNull
    public CursorCallback createCountCallback(final boolean[] entryExists) {
        // The flag is only ever set to true, never reset, so the caller starts it at false. A null
        // or empty cursor leaves it unchanged.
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

    @Override
    public void markNotificationsSeen() {
        if (dbManager == null) {
            return;
        }
        // Every unseen notification is marked seen and hidden in a single update.
        String whereClause = "IsSeen" + " = " + 0 + " ";
        UpdateCommand updateCommand;
        updateCommand = new UpdateCommand("notifications",
                whereClause);

        updateCommand.update("IsSeen", 1);
        updateCommand.update("shouldShow", 0);

        dbManager.executeQuery(updateCommand);
    }



    @Override
    public long updateUsedSpace(long usedSpace) {

        // Returns 0 when no DBManager is set or the update throws. Otherwise it returns what
        // executeQuery returns.
        if (dbManager == null) {
            return 0;
        }
        long id = 0;
        try {

            // The usedSpace update is built with an empty selection string.
            UpdateCommand updateCommand = newUpdateCommand("UserInformation", "");
            updateCommand.update("usedSpace", usedSpace);
            id = dbManager.executeQuery(updateCommand);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;

    }

    public final String buildFolderCountQuery(
              String folderId,
              FileFilterType mimeType,
              SortOption sortOption,
              boolean changes,
              int pageNumber, int totalCount) {

        // Every counted row gets the constant section label, so grouping by Section gives one row
        // holding the folder count.
        String query = "SELECT strftime('Folders') AS Section, COUNT(*) AS count";
        query += (" from " + "Files" + " ft");

        switch (mimeType) {

            // Only MIME_TYPE_ALL adds a where clause limiting the count to the folders directly
            // under folderId.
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

    public final void runContentQuery(Context context1,
                                      String query2) {
        try {

            // The SQL text goes in the sortOrder argument of a query on the execute-SQL URI. Any
            // failure is logged and not rethrown.
            Uri uri = JioContactsContract.getExecuteSqlUri();
            ContentResolver contentResolver = context1.getContentResolver();

            contentResolver.query(uri, null, null, null, query2);

        } catch (Exception e) {
            JioLog.e("JioDBController", e.getMessage());
        }
    }
    @Override
    public void insertDefaultProfiles() {
        if (dbManager == null) {
            return;
        }
        String[] parameters = new String[] { "BatteryRange","NetworkMode","NetworkRange" };
        int paramId;
        for (String parameter : parameters) {
            // The parameter rows go in first, because getParamId("NetworkMode") below looks up the
            // id of one of them.
            InsertCommand parameterCmd = createInsertCommand("profile_parameters");
            parameterCmd.insert("param_name", parameter);
            dbManager.executeQuery(parameterCmd);
        }

        String[] networkTypes = new String[] { SignalQuality.POOR.name(),
                SignalQuality.MODERATE.name(),
                SignalQuality.GOOD.name(),
                SignalQuality.EXCELLENT.name() };
        // This array runs in parallel with networkTypes and is indexed the same way: 32768, 65536,
        // 98304 and 131072 bytes for POOR through EXCELLENT.
        int[] networkSizes = new int[] { 32* 1024, 64* 1024, 96* 1024, 128* 1024 };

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
}
