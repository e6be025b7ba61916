package unnamed;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.log.JioLog;

/**
 * Methods that touch the database first check dbManager. When it is null they return null, false
 * or nothing, without querying.
 */
public class JioDbController implements DatabaseFileStore  {
    public AMDatabaseAccessLayer accessLayer;
    /**
     * Returned directly by getStatusMap, so callers share this live concurrent map rather than a
     * copy.
     */
    public ConcurrentHashMap<String, Boolean> activeKeys = new ConcurrentHashMap<>();
    public Context context;

    @Override
    public void saveUserDetails(JioUser user) {
        JioLog.d("JioDBController", "(*) update user details 0 " + dbManager);
        if(dbManager != null) {
            JioLog.d("JioDBController", "(*) update user details 1 refresh token " + user.getSubscriberId());
            JioLog.d("JioDBController", "(*) update user details 1 access token " + user.getTariffName());
            JioLog.d("JioDBController", "(*) update user details 1 userId  " + user.title);
            JioLog.d("JioDBController", "(*) VV  " + user.validFrom);
            JioLog.d("JioDBController", "(*) VV  " + user.quotaAllocated);
            // A zero result from the update path means no row was updated, and only then is a
            // fresh row inserted. A non-zero result leaves the stored row as updated.
            int insertOrUpdate = updateUserDetails(user);
            if (insertOrUpdate == 0) {
                JioLog.d("JioDBController", "(*) insert user details 3  ");
                InsertCommand command = createInsertCommand("UserInformation");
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
                    // Stored in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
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
                    command.insert("allowStoragePurchase", user.serviceName);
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
                    // -1 marks "no spotlight data", which keeps it distinct from 0 (disabled) and
                    // 1 (enabled).
                    if(user.spotlight != null){
                        command.insert("spotlightNotificationSetting", user.spotlight.isEnabled() ? 1 : 0);
                    } else {
                        command.insert("spotlightNotificationSetting", -1);
                    }
                    command.insert("isPPFEnabled",user.validTo);
                    command.insert("allowPPF",user.validFrom);
                    // sessionKey is written only when pushToken has non-blank text, so a
                    // whitespace-only token is skipped. enableTPB below skips only null or empty.
                    if(user.pushToken != null && !TextUtils.isEmpty(user.pushToken.trim())){
                        command.insert("sessionKey",user.pushToken);
                    }
                    if(user.deviceToken != null && !TextUtils.isEmpty(user.deviceToken)){
                        command.insert("enableTPB",user.deviceToken);
                    }
                    // The delete runs before the insert of the new row, and both sit inside the
                    // try. An exception thrown earlier, for example while encrypting, skips both
                    // queries and the invalidate call.
                    dbManager.executeQuery(newDeleteCommand("UserInformation",""));
                    dbManager.executeQuery(command);
                    JioUtils.invalidateUser(false);
                } catch (Exception e) {
                    JioLog.e("JioDBController", "(*) jio user data is in exceptions");
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    public CursorCallback rootFolderKeyCollector(final String[] rootFolderKeys) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            rootFolderKeys[0] = CryptoUtils.decryptString(JioDbController.getContext(JioDbController.this),
                                    cursor.getString(cursor.getColumnIndex("rootFolderKey")));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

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

    @NonNull
    public CursorCallback cursorHolder(final Cursor[] cursorHolder) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                cursorHolder[0] = cursor;
            }
        };
    }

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

    @Override
    public Cursor queryFilesByPrefix(ArrayList<String> prefixes, String parentFolder, FileFilter fileType,
                                     SortOrder sortOrder, boolean subFolderOnly, int oFFSET, int lIMIT) {
        if (dbManager == null) return null;
        final Cursor[] cursorHolder = new Cursor[1];
        String query = "select * from Files where (";
        for (String prefix : prefixes) {
            // The "#" bucket collects names that do not start with a letter. GLOB is
            // case-sensitive, and the range A-z also spans the ASCII codes between 'Z' and 'a', so
            // names starting with '[', ']' or '^' fall outside [^A-z]. The LIKE clauses add those
            // names back.
            if (prefix.equals("#")) {
                query = query + "ObjectsName GLOB '[^A-z]*' or " +
                        "ObjectsName like '[%' or ObjectsName" + " like ']%' or " +
                        "ObjectsName like '-%' or ObjectsName" + " like '^%' or ";
            } else {
                // The prefix and its % are escaped as one literal, so a quote in the prefix is
                // doubled. A % or _ inside the prefix still acts as a LIKE wildcard.
                query = query + "ObjectsName like " + sqlLiteral(prefix + "%") + " or ";
            }
        }
        // Drops the trailing "or " after the last prefix and closes the group. For example,
        // ["a","b"] gives "(ObjectsName like 'a%' or ObjectsName like 'b%' )". prefixes must not
        // be empty: with no prefix, lastIndexOf returns -1 and substring throws.
        query = query.substring(0, query.lastIndexOf("or ")) + " ) ";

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
                            // The stored offline name minus its last extension is taken as the
                            // ObjectsKey, so "abc.pdf" becomes "abc". Every entry needs a '.',
                            // because lastIndexOf returns -1 otherwise and substring(0, -1)
                            // throws.
                            String value = offlineFileList.get(i).substring(0, offlineFileList.get(i).lastIndexOf("."));
                            query = query + sqlLiteral(value) + ")";
                        } else {
                            String value = offlineFileList.get(i).substring(0, offlineFileList.get(i).lastIndexOf("."));
                            query = query + sqlLiteral(value) + ",";
                        }
                    }
                } else {
                    // An empty offline list still adds the filter. SQLite accepts an empty IN
                    // list, so this case matches no rows instead of all rows.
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
        // These conditions come after the closing parenthesis, so they apply to every prefix
        // alternative as a whole.
        if (subFolderOnly) {
            query += " and ParentKey != '' ";
        }
        query += " and ObjectsStatus = 'A'";
        switch (sortOrder) {
            case SORT_BY_DATE_MODIFIED:
                query = query + " order by IsFolder DESC";
                // IsFolder DESC puts folders (1) before files (0). Inside each group, the newest
                // modification comes first.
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
        // An offset is only written together with a limit. With oFFSET 20 and lIMIT -1 the text is
        // "limit -1 offset 20", and SQLite reads a negative limit as no limit, so every row after
        // the first 20 is returned.
        if (oFFSET != -1) {
            query += " limit " + lIMIT + " offset " + oFFSET;
        } else if (lIMIT != -1) {
            query += " limit " + lIMIT;
        }
        // The returned cursor is the one handed to the callback. The result is null if the
        // callback never ran.
        dbManager.fillData(query, cursorHolder(cursorHolder), true);
        return cursorHolder[0];
    }

    public final DBManager dbManager;

    @Override
    public List<JioFile> renameFile(final String fileKey, String newName) {
        if (dbManager == null) return null;
        final JioFile[] jioFiles = new JioFile[1];
        final JioFile[] updatedFile = new JioFile[1];
        try {
            // The same query is read once before the update and once after it (353). This gives
            // the old and new metadata that the FileOperation row records for the rename.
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
            contentValues.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(jioFiles[0], false, FileEntry.FileOperationType.OPERATION_RENAME).toString());
            contentValues.put("OperationUDID", Util.generateRandomStringUUID());
            contentValues.put("OperationType", FileEntry.FileOperationType.OPERATION_RENAME.getName());
            contentValues.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(updatedFile[0], true, FileEntry.FileOperationType.OPERATION_RENAME).toString());
            // If no active row has this key, updatedFile[0] is null and this line throws. The
            // catch then skips the FileOperation insert, and the returned list holds a single null
            // element.
            if (updatedFile[0].isDownloaded()) {
                contentValues.put("OperationOnline", 1);
            }

            InsertCommand insertCommand = new InsertCommand("FileOperation", contentValues);
            dbManager.executeQuery(insertCommand);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns a one-element list once dbManager is set; null is returned only when
        // dbManager is null.
        List<JioFile> fileList = new ArrayList<>();
        fileList.add(updatedFile[0]);
        return fileList;
    }

    @Override
    public List<JioFile> moveFiles(long timeStamp, String parentFolderKey) {
        if (dbManager == null) return null;
        HashMap<String, String> fileTimeStampList = JioFileCache.getOrCreateInstance().getTimeStampMap(timeStamp);
        Iterator it = fileTimeStampList.entrySet().iterator();
        String query;
        final ArrayList<JioFile>[] jioFilesOld = new ArrayList[1];
        final ArrayList<JioFile>[] jioFilesNew = new ArrayList[1];
        try {
            // Builds a comma list of escaped keys, e.g. 'k1', 'k2'. An empty map leaves "in (  )",
            // which matches nothing, so no rows change and the method returns null.
            String fileKeys = "";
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
                        jioFilesOld[0] = toJioFileList(cursor);
                    }
                }
            };
            dbManager.fillData(query, callback, false);
            // A non-null parentFolderKey moves every cached key under that one folder in a single
            // update. Null uses each entry's own value from the timestamp map as that file's new
            // parent.
            if (parentFolderKey != null) {
                String condition = "ObjectsKey in (" + fileKeys + ")";
                UpdateCommand command = new UpdateCommand("Files", condition);
                command.update("ParentKey", parentFolderKey);
                dbManager.executeQuery(command);
            } else {
                List commandList = new ArrayList<>();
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
                        jioFilesNew[0] = toJioFileList(cursor);
                    }

                }
            };

            dbManager.fillData(query, createdFileCallback, false);

            // jioFilesNew stays null when the second query finds no rows. No FileOperation rows
            // are written then, and the caller receives null.
            int length = (jioFilesNew[0] != null) ? jioFilesNew[0].size() : 0;

            if (length > 0) {
                List commandList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JioFile jioFile = jioFilesNew[0].get(i);
                    // Old and new rows are paired by position. This requires both runs of the same
                    // unordered query to return the same rows in the same order. A row found after
                    // the move but not before would make this get() throw, and the catch below
                    // would swallow it.
                    JioFile oldJioFile = jioFilesOld[0].get(i);

                    ContentValues contentValues = new ContentValues();
                    String uid = jioFile.objectKey;
                    contentValues.put("ObjectKey", uid);
                    contentValues.put("OldObjectMetadata", ParserUtil.generateJsonFromInfo(oldJioFile, false, FileEntry.FileOperationType.OPERATION_MOVE).toString());
                    contentValues.put("OperationUDID", Util.generateRandomStringUUID());

                    contentValues.put("OperationType", FileEntry.FileOperationType.OPERATION_MOVE.getName());
                    contentValues.put("NewObjectMetadata", ParserUtil.generateJsonFromInfo(jioFile, true, FileEntry.FileOperationType.OPERATION_MOVE).toString());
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
        return jioFilesNew[0];
    }

    @Override
    public boolean deleteNotification(JioNotification notification, String userKey) {

        if (dbManager == null) return false;

            JioNotification oldNotification = getNotificationById(notification.mNotificationId, userKey);
            // A collation id of 0 means the notification is not grouped, so only that one row is
            // removed by id. Otherwise the collation row is deleted first, then every notification
            // that belongs to the group.
            if (null == oldNotification || oldNotification.mCollationId == 0) {
                DeleteCommand command = new DeleteCommand("notifications", "NotificationId = '" + notification.mNotificationId + "'");
                long rowCount = dbManager.executeQuery(command);
                // true only when the notifications delete removed at least one row. The
                // NotificationCollation delete does not affect the result.
                if (rowCount > 0) {
                    return true;
                }
            } else {
                DeleteCommand notificationCommand = new DeleteCommand("NotificationCollation", "NotificationCollId_pk = '" + oldNotification.mCollationId + "'");
                dbManager.executeQuery(notificationCommand);
                DeleteCommand command = new DeleteCommand("notifications", "NotificationCollId = '" + oldNotification.mCollationId + "'");
                long rowCount = dbManager.executeQuery(command);
                if (rowCount > 0) {
                    return true;
                }
            }

        return false;
    }

    @Override
    public void clearContactTables() {
        if (dbManager == null) return;
        List deleteQueries = new ArrayList<>();
        // Each table is checked first, so tables absent from this database are skipped. The
        // remaining deletes run together as one batch.
        if (tableExists("contact_info")) {
            DeleteCommand command = new DeleteCommand("contact_info", null);
            deleteQueries.add(command);
        }
        if (tableExists("raw_contacts_mapping")) {
            DeleteCommand mappingTable = new DeleteCommand("raw_contacts_mapping", null);
            deleteQueries.add(mappingTable);
        }
        if (tableExists("restore_deleted_contacts")) {
            DeleteCommand restoreDeletedContactsTable = new DeleteCommand("restore_deleted_contacts", null);
            deleteQueries.add(restoreDeletedContactsTable);
        }
        if (tableExists("native_contacts_temp")) {
            DeleteCommand nativeContactTable = new DeleteCommand("native_contacts_temp", null);
            deleteQueries.add(nativeContactTable);
        }
        if (tableExists("address_book")) {
            DeleteCommand addressBookTable = new DeleteCommand("address_book", null);
            deleteQueries.add(addressBookTable);
        }
        if (tableExists("device_Mapping")) {
            DeleteCommand deviceMappingTable = new DeleteCommand("device_Mapping", null);
            deleteQueries.add(deviceMappingTable);
        }

        if (tableExists("backup_mapping_temp")) {
            DeleteCommand backupMappingTable = new DeleteCommand("backup_mapping_temp", null);
            deleteQueries.add(backupMappingTable);
        }
        if (tableExists("section_index")) {
            DeleteCommand indexTable = new DeleteCommand("section_index", null);
            deleteQueries.add(indexTable);
        }
        if (tableExists("restore_raw_contacts_mapping")) {
            DeleteCommand restoreRawContactMappingTable = new DeleteCommand("restore_raw_contacts_mapping", null);
            deleteQueries.add(restoreRawContactMappingTable);
        }
        if (tableExists("search_contact_info")) {
            DeleteCommand searchContactTable = new DeleteCommand("search_contact_info", null);
            deleteQueries.add(searchContactTable);
        }
        if (tableExists("de_dupe_merge")) {
            DeleteCommand mergeTable = new DeleteCommand("de_dupe_merge", null);
            deleteQueries.add(mergeTable);
        }
        if (tableExists("merge_duplicate_contact")) {
            DeleteCommand mergeTable = new DeleteCommand("merge_duplicate_contact", null);
            deleteQueries.add(mergeTable);
        }
        if (tableExists("copy_contact")) {
            DeleteCommand mergeTable = new DeleteCommand("copy_contact", null);
            deleteQueries.add(mergeTable);
        }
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
    public ConcurrentHashMap<String, CabEntry> getBackedUpContacts() {
        return accessLayer.getBackedUpContacts();
    }

    @Override
    public void deleteOfflineFile(String fileObjectKey) {
        if (dbManager == null) return;
        long[] tableCountHolder = new long[1];
        String rawQuery = "select * from OfflineFiles Where FileObjectKey = " + sqlLiteral(fileObjectKey);
        // The first lookup resolves the file key to a download id, and the delete is keyed on that
        // id rather than on the file key.
        dbManager.fillData(rawQuery, createRestoreCountCollector(tableCountHolder), false);
        long downloadId = tableCountHolder[0];

        DeleteCommand command = new DeleteCommand("OfflineFiles", "Download_Id = '" + downloadId + "'");
        dbManager.executeQuery(command);
    }

    @Override
    public ConcurrentHashMap<String, Boolean> getStatusMap() {
        // Filled lazily on first use. If the reload still leaves the map empty, it is reloaded
        // again on every call.
        if (activeKeys.isEmpty()) {
            reloadSyncCache();
        }
        return activeKeys;
    }

    /**
     * String.valueOf turns null into the text "null", so a null argument becomes the literal
     * 'null' and never SQL NULL. The result is quoted with inner quotes doubled: O'Neil becomes
     * 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
