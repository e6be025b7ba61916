package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.Notification.JioNotification;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.device.DeviceDetails;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.log.JioLog;
import org.json.JSONException;

/**
 * DatabaseFileStore backed by two stores. File, notification, device and user data go through
 * dbManager, and contact and restore data go to accessLayer. Methods that use dbManager return an
 * empty default (null, false or 0) when it is null.
 */
public class JioDbController implements DatabaseFileStore {
    public final DBManager dbManager;
    public AMDatabaseAccessLayer accessLayer;
    public Context context;

    @NonNull
    public CursorCallback createFileListCollector(ArrayList<JioFile> list) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                // Appends to the caller's list without clearing it. An empty cursor leaves the
                // list unchanged.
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
                             SortOption sortOption,
                             boolean ascending,
                             int offset,
                             int limit) {

        if (dbManager == null) {
            return null;
        }
        // One-slot holder that the cursor callback writes into. It stays null if the callback
        // never sets it, so callers must handle a null return as well as the null returned when
        // dbManager is missing.
        Cursor[] cb = new Cursor[1];
        
        //objectid comes from both the side
        if (cursorStart == -1) { //get obj from start
            String s = buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "ASC");
            dbManager.fillData(s, cursorHolder(cb), true);
        } else {//from last
            // With a real cursor position, two halves are built, one with "DESC" and one with
            // "ASC", and joined with UNION. Each half is wrapped as a subquery so any ORDER BY or
            // LIMIT inside it applies to that half only, because SQLite does not allow those
            // clauses on the members of a compound select. UNION drops rows that appear in both
            // halves, and there is no outer ORDER BY on the combined result.
            String query = "select * from (" + buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "DESC") + ")";
            query += " UNION ";
            String unionquery = "select * from (" + buildFilesQuery(cursorStart, cursorEnd, folderName, type, sortOption, ascending, offset, limit, "ASC") + ")";
            query += unionquery;
            dbManager.fillData(query, cursorHolder(cb), true);
        }
        return cb[0];

    }

    @Override
    public boolean insertNotification(Context context, JioNotification jioNotification, String source) {
        if (dbManager == null) {
            return false;
        }
        boolean actionResultOk = false;
        if (jioNotification != null){
            // Silent notifications are never stored. They, a null notification and a missing
            // dbManager all return false.
            if (!DriveConstants.NotificationChannel2.SILENT.getValue().equals(jioNotification.notificationType)) {
                InsertCommand insertCommand = buildNotificationInsert(context, jioNotification, source);
                // Any nonzero result from executeQuery counts as success.
                actionResultOk = dbManager.executeQuery(insertCommand) != 0;
            }
        }

        return actionResultOk;
    }

    @Override
    public ArrayList<JioFile> getFixedFiles(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add("allfiles_fixed");
        list.add("photosfiles_fixed");
        list.add("videosfiles_fixed");
        list.add("audiofiles_fixed");
        list.add("othersfiles_fixed");
        list.add("offlinefiles_fixed");

        // The six fixed views are updated before the list is read, so the returned list reflects
        // that update.
        updateFixedFileViews(context, list);

        return getInitialFileList();
    }

    @NonNull
    public CursorCallback createExistenceCheck(boolean[] result) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                // Sets the flag only when there is at least one row and never clears it, so the
                // caller must start with false.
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

    @Override
    public int countChildFiles(String folderKey, String ObjectStatus) {
        if (dbManager == null) {
            return 0;
        }
        String aistatus = "A";
        String count = "count(*)";
        // Counts only non-folder children (IsFolder = '0') of the given parent. Both caller values
        // are escaped with sqlEscapeString and not concatenated raw.
        String query = "SELECT " + count + " as folderChildCount FROM "
                + "Files" + " " + "childFiles" + " WHERE " + "childFiles"
                + ".ParentKey" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(folderKey)) + " and " + "childFiles" + "."
                + "ObjectsStatus" + "  = '" + aistatus
                + "' and " + "childFiles" + "." + "IsFolder"
                + "  = '"+0+"'";
        // Stays 0 when the query yields no row or dbManager fills nothing.
        int[] counter = new int[]{0};
        // The ObjectStatus argument is compared with the mimeType column, not with ObjectsStatus.
        // ObjectsStatus is fixed to 'A'. String.valueOf turns a null argument into the text
        // "null", which is then matched literally.
        query += " and " + "mimeType" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(ObjectStatus));
        dbManager.fillData(query, folderChildCountCallback(counter), false);
        return counter[0];
    }

    @NonNull
    public CursorCallback createNotificationCollector2(ArrayList<JioNotification> results) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        JioNotification jioNotification = readNotificationRow(JioDbController.this, cursor);
                        results.add(jioNotification);

                    } while (cursor.moveToNext());
                }
            }
        };
    }

    @Override
    public void saveDeviceDetails(ArrayList<DeviceDetails> list) {
        if (dbManager == null) {
            return;
        }
        try {
            // The delete is executed before any insert is built, so the rows written afterwards
            // come only from the given list.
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
                // is_current_device is set only for the current device. Other rows leave the
                // column to whatever the insert defaults to.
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

            // The row is chosen by the encrypted userId, not the plain one. Optional string fields
            // below are written only when non-empty, so an empty or null value keeps what the row
            // already holds. Numeric and flag fields are always overwritten.
            UpdateCommand updateCommand = newUpdateCommand("UserInformation", "userId" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(CryptoUtils.encryptString(context, user.userId))));
            if (!TextUtils.isEmpty(user.profileIconPhotoPath)) {
                updateCommand.update("profileIconPhotoPath", user.profileIconPhotoPath);
            }
            if (!TextUtils.isEmpty(user.lastName)) {
                updateCommand.update("lastName", CryptoUtils.encryptString(context, user.lastName));
            }
            if (!TextUtils.isEmpty(user.emailId)) {
                updateCommand.update("emailId", CryptoUtils.encryptString(context, user.emailId));
            }
            if (!TextUtils.isEmpty(user.authProviderId)) {
                updateCommand.update("authProviderId", user.authProviderId);
            }
            if (!TextUtils.isEmpty(user.status)) {
                updateCommand.update("status", user.status);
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
            if (!TextUtils.isEmpty(user.loginDeviceKey)) {
                updateCommand.update("loginDeviceKey", user.loginDeviceKey);
            }
            if (!TextUtils.isEmpty(user.jcUid)) {
                updateCommand.update("jcUid", user.jcUid);
            }
            if (!TextUtils.isEmpty(user.backupMobileNumber)) {
                updateCommand.update("backupMobileNumber", user.backupMobileNumber);
            }
            if (!TextUtils.isEmpty(user.firstName)) {
                updateCommand.update("firstName", CryptoUtils.encryptString(context, user.firstName));
            }
            if (!TextUtils.isEmpty(user.profilePhotoPath)) {
                updateCommand.update("profilePhotoPath", user.profilePhotoPath);
            }
            if (!TextUtils.isEmpty(user.rootFolderKey)) {
                updateCommand.update("rootFolderKey", CryptoUtils.encryptString(context, user.rootFolderKey));
            }
            if (!TextUtils.isEmpty(user.userBackupFolderKey)) {
                updateCommand.update("user_backup_folder_key", CryptoUtils.encryptString(context, user.userBackupFolderKey));
            }
            updateCommand.update("allocatedSpace", user.allocatedSpace);
            updateCommand.update("defaultStorageSpace", user.defaultStorageSpace);
            updateCommand.update("totalPromotionalQuota", user.totalPromotionalQuota);

            updateCommand.update("usedPhotoSpace", user.usedPhotoSpace);
            updateCommand.update("usedVideoSpace", user.usedVideoSpace);
            updateCommand.update("usedAudioSpace", user.usedAudioSpace);
            updateCommand.update("usedDocumentSpace", user.usedDocumentSpace);
            updateCommand.update("usedSpace", user.usedSpace);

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
            if (!TextUtils.isEmpty(user.publicBoardConsent)) {
                updateCommand.update("publicBoardConsent", user.publicBoardConsent);
            }
            updateCommand.update("isEmailVerified", user.isEmailVerified ? 1 : 0);
            updateCommand.update("isMobileNumberVerfied", user.isMobileNumberVerified ? 1 : 0);

            if (!TextUtils.isEmpty(user.mobileNumber)) {
                updateCommand.update("user_mobile_number", CryptoUtils.encryptString(context, user.mobileNumber));
            }
            if (!TextUtils.isEmpty(user.paidPlanQuota)) {
                updateCommand.update("paidPlanQuota", user.paidPlanQuota);//paidPlanQuota
            }
            if (!TextUtils.isEmpty(user.userType)) {
                updateCommand.update("userType", user.userType);
            }
            if (!TextUtils.isEmpty(user.allowStoragePurchase)) {
                updateCommand.update("allowStoragePurchase", user.allowStoragePurchase);
            }
            if (!TextUtils.isEmpty(user.paidPlan)) {
                updateCommand.update("paidPlan", user.paidPlan);
            }
            if (!TextUtils.isEmpty(user.jcEntInfo)) {
                updateCommand.update("jcEntInfo", user.jcEntInfo);
            }
            updateCommand.update("familyMembersUsedQuota", user.familyMembersUsedQuota);//familyMembersUsedQuota
            updateCommand.update("boardAudioUsage", user.boardAudioUsage);
            updateCommand.update("boardImageUsage", user.boardImageUsage);
            updateCommand.update("boardVideoUsage", user.getSyncTime());
            updateCommand.update("boardOtherUsage", user.boardOtherUsage);

            //add the current time
            updateCommand.update("loginTimestamp", System.currentTimeMillis() / 1000);
            updateCommand.update("isActive", 1); //activate current user
            updateCommand.update("referralCode", user.getEmail());
            updateCommand.update("familyPlanQuota", user.familyPlanQuota);
            updateCommand.update("totalAllocatedQuota", user.totalAllocatedQuota);
            updateCommand.update("totalUsedQuota", user.totalUsedQuota);
            updateCommand.update("isFamilyMember", user.isFamilyMember);
            updateCommand.update("familyMemberType", user.familyMemberType);
            updateCommand.update("enableFamilyShare", user.enableFamilyShare);
            updateCommand.update("displayPublicShareOptions", user.displayPublicShareOptions);

            if (!TextUtils.isEmpty(user.encTwoFASessionKey)) {
                updateCommand.update("encTwoFASessionKey", user.encTwoFASessionKey);
            }
            updateCommand.update("isTwoFAEnabled", user.isTwoFAEnabled ? 1 : 0);

            JioUser.SpotlightSetting spotlightSetting = user.spotlightSetting;
            if (spotlightSetting != null) {
                updateCommand.update("spotlightNotificationSetting", spotlightSetting.isEnabled() ? 1 : 0);
            } else {
                // -1 records that no spotlight setting was present. It is kept apart from 0
                // (disabled) and 1 (enabled).
                updateCommand.update("spotlightNotificationSetting", -1);
            }
            if (!TextUtils.isEmpty(user.allowPPF)) {
                updateCommand.update("allowPPF", user.allowPPF);
            }
            if (!TextUtils.isEmpty(user.isPPFEnabled)) {
                updateCommand.update("isPPFEnabled", user.isPPFEnabled);
            }
            if (!TextUtils.isEmpty(user.sessionKey)) {
                updateCommand.update("sessionKey", user.sessionKey);
            }
            if (!TextUtils.isEmpty(user.enableTPB)) {
                updateCommand.update("enableTPB", user.enableTPB);
            }

            // A zero count means no stored row matched the encrypted userId, so nothing else in
            // this method changes. The stored userId must therefore be in the same encrypted form
            // that encryptString returns here.
            long updatedCurrentUser = dbManager.executeQuery(updateCommand);
            if(updatedCurrentUser!=0)
            {
                JioUtils.invalidateUser(false);
                // Runs only after the current user's row was updated, so a failed match never
                // deactivates the existing active user. Every other row still marked active is
                // reset to 0, which leaves at most this user active.
                UpdateCommand updateCommand1 = createUpdateCommand("UserInformation", "isActive" + "= 1 and " + "userId" + " not like " + DatabaseUtils.sqlEscapeString(String.valueOf(CryptoUtils.encryptString(context, user.userId))));
                updateCommand1.update("isActive", 0);
                dbManager.executeQuery(updateCommand1);
            }
            JioLog.d("JioDBController","(*) update user details 2 count "+updatedCurrentUser);
            // The long row count is narrowed to int.
            return (int) updatedCurrentUser;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @NonNull
    public CursorCallback createNotificationHolder(JioNotification[] ar) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read. On a JSON error the exception is printed and
                    // ar[0] keeps its previous value.
                    try {
                        // keeps the JSONException handler reachable for the compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        ar[0] = readNotification(JioDbController.this, cursor);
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

    @NonNull
    public CursorCallback createNotificationListCollector(List<JioNotification> notifications) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    do {

                        JioNotification jioNotification = readNotificationRow(JioDbController.this, cursor);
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


    @Override
    public void updateUnifiedViewCounts(UnifiedViewStatus status){
        // View types other than these four leave the status unchanged.
        switch (status.getViewType()){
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
                // Documents are everything that is not audio, video or image and is not a folder.
                status.setDocumentCount(getTotalFileSize(" AND mimeType != 'audio' and "
                        + "mimeType != 'video' and "
                        + "mimeType != 'image' and "
                        + "IsFolder= '0' "
                ));
                break;
        }
    }

    @NonNull
    public CursorCallback createNotificationArrayHolder(JioNotification[] notifications) {
        return createNotificationArrayCollector(notifications);
    }

    @Override
    public CopyOnWriteArrayList<CabEntry> getDeletedContacts() {
        return accessLayer.getDeletedContacts();
    }

    @Override
    public long deleteData(String tableName, String whereClause, String[] whereArgs) {
        return accessLayer.deleteData(tableName, whereClause, whereArgs);
    }

    @Override
    public CopyOnWriteArrayList<CabEntry> getModifiedContacts() {
        return accessLayer.getModifiedContacts();
    }

    @NonNull
    public CursorCallback createRestoreCountCollector(long[] val) {
        return new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                // val[0] is written only when the cursor has a row, otherwise it keeps the
                // caller's initial value.
                if(cursor.moveToFirst()){
                    val[0] = readLong(JioDbController.this,cursor);
                }
            }
        };
    }


}
