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
 * The app's file, notification, device and user database as the SDK sees it; JioDbController
 * implements it over the SQLite stores.
 */
public interface DbController {
    /** Parent folder keys of auto-uploaded files, each kept once (JioUploadManager adds them). */
    List<String> updatedFolderKeys = new CopyOnWriteArrayList<>();

    Cursor getFilesCursor(String parentKey, FileFilterType filterType, SortOrder sortType, boolean withParentOnly, int offset, int limit);

    JioFile getFileByKey(String objectKey);

    List<FileEntry> getFileOperations(Boolean isOnline);

    int countFolderChildFiles(String boardKey);

    CopyOnWriteArrayList<BackedUpContact> getCabForCurrentDevice();

    JioNotification getNotificationByCode(DriveConstants.BoardNotificationType boardNotificationType, String id);

    int countFiles();

    ConcurrentHashMap<String, Contact> getRestoreList(long timestamp);

    boolean updateCollationStatus(String collectionId, String status, String ownerATToken);

    boolean updateNotificationStatus(String notificationId, String status, String appUseId);

    int getContactCount();

    List<JioNotification> getNotifications(String notificationCode, String boardKey, String objectKey, String appUseId);

    long insertNotification(JioNotification notification, String appUseId);

    void updateRetryCount(int retryCount, String uploadPath);

    void updateBytesUploaded(String uploadId, Long bytesUploaded);

    long updateContactImageDownloadStatus(boolean status, String luid);

    boolean fileExists(String source, String fileName, String type);

    Cursor queryFiles(String parentKey, FileFilterType filter, SortOrder sortOrder, boolean descending, int limit);

    void updateSpotlightSetting(Boolean value, JioUser jioUser);

    JioFile updateOrInsertFile(JioFile fileData, boolean newFile);

    void deleteNotificationsByStatus(String deltype, String status);

    void deleteRemoteDevice(String idv1DeviceId, ResultReceiver callback);

    long getOfflineFileCount(String objectKey);

    void saveUserDetails(JioUser user);

    Cursor queryFilesByPrefix(ArrayList<String> prefixes, String parentFolder, FileFilterType fileType, SortOrder sortOrder, boolean subFolderOnly, int oFFSET, int lIMIT);

    List<JioFile> renameFile(String fileKey, String newName);

    List<JioFile> moveFiles(long timeStamp, String parentFolderKey);

    boolean deleteNotification(JioNotification notification, String userKey);

    void clearContactTables();

    int deleteNativeContacts();

    int storeNativeContactsForDeletion(int placeholderResId, Account account);

    ConcurrentHashMap<String, BackedUpContact> getBackedUpContacts();

    void deleteOfflineFile(String fileObjectKey);

    ConcurrentHashMap<String, Boolean> getStatusMap();

    void markBrateriaFile(JioFile jioFile);

    void updateNativeFileInfo(JioFile existingBrateriaFile, UnifiedViewStatus unifiedViewStatus);

    void populateTempTables(CopyOnWriteArrayList<BackedUpContact> nativeMediaEntries, CopyOnWriteArrayList<BackedUpContact> nativeAudioEntries, CopyOnWriteArrayList<BackedUpContact> nativeFilesEntries);

    ArrayList<JioFile> refreshFiles(Context context, ArrayList<String> mimeTypes);

    boolean hasFileWithKey(String objectKey);

    long updateContacts(String tableName, ContentValues contentValues, String whereClause, String[] selectionArgs);

    ArrayList<JioNotification> getNotifications(ArrayList<String> notificationCodeList, String boardKey, MessageFilter notificationFilter, String emailId);

    boolean updateNotificationForApp(Context context, JioNotification localNotificationInfo, String userId);

    List<GoogleAccount> getGoogleAccounts();

    ArrayList<Contact> getIgnoreList();

    Cursor queryFiles(String parentKey, FileFilterType fileFilter, SortOrder sortOrder, boolean excludeHiddenFiles, int offset, int limit, Long timeStamp, String order);

    ArrayList<JioFile> getRecentFiles(ResultReceiver resultReceiver);

    void deleteRestoredContacts();

    int countUnseenNotifications(String userId, long time);

    void executeBatchFileDeletes(List<kotlin.Pair<String, String>> rollBackMaps);

    int countActiveChildren(String fileKey);

    int getContactLuid(String nsid);

    ArrayList<JioNotification> getNotifications(String boardKey, MessageFilter filterName, String appUseId);

    void dropAndRecreateTables(boolean delete);

    void populateProfileBinaryHash(ArrayList<BackedUpContact> hashes);

    ArrayList<JioFile> getActiveFilesByKeys(ArrayList<String> keys);

    void deleteFileOperations(String objectKey, String operationUDID);

    JioFile toJioFile(Cursor outCursor);

    Cursor queryFiles(String folderId, FileFilterType fileFilter, SortOrder sortOption);

    void deleteSettings();

    void markNotificationsSeen();

    long updateUsedSpace(long usedSpace);

    void insertDefaultProfiles();

    void recreateTables();

    Integer getCabCount();

    CopyOnWriteArrayList<BackedUpContact> getAddedContacts();

    boolean isContactSettingEnabled();

    long generateNativeTempTable();

    ConcurrentHashMap<String, BackedUpContact> lookUpNativeTempContacts( boolean limit);

    JioNotification getNotification(String selectedCollId, String appUseId);

    String getRootFolderKey();

    Cursor getFileSections( String parent, FileFilterType filter, SortOrder sort, boolean excludeEmptyParent, int lazyOffset, int lazyFetchCount);

    JioFile updateFileMetadata(JioFile file, boolean notify);

    boolean isUploadPending(String filePath, String parentKey);

    Cursor getFolderListing( String parent, SortOrder sort, int lazyOffset, int lazyFetchCount);

    int rollback();

    void resetRetryCount(String path);

    boolean updateNotification(JioNotification JioNotification, String appUseIdKey);

    ISdkEventInterface.UploadItem getUploadByPath(String path);

    List<JioFile> applyOperationToFiles( FileEntry.FileOperation operation, List<String> fileKeysIds, Boolean isToBeHide, String filename);

    void touchFileKeys(ArrayList<String> objectsKeyList);

    int countNotifications(String notificationCode, String boardKey, MessageFilter filter, String appUseId);

    ConcurrentHashMap<String, BackedUpContact> getNativeContacts( boolean emailBackup, int backUpPreference, boolean isValidateContactUsingAE);

    int getFolderChildCount(String sourceParentPath, ResultReceiver resultReceiver, FileFilterType fileFilterType, SortOrder sortType);

    CopyOnWriteArrayList<ISdkEventInterface.UploadItem> getUploads();

    ArrayList<JioNotification> getNotifications(MessageFilter filter, String appUseId);

    void insertUploads(List<ISdkEventInterface.UploadItem> insertQueue);

    long populateContactMapping(CopyOnWriteArrayList<BackedUpContact> mBackedupcontacts);

    void updateFileAccessTimes(ArrayList<JioFile> files);

    DriveConstants.UploadResult checkUploadStatus(String contentUri, String parentId, long size);

    ArrayList<JioFile> searchFiles(Context c, String searchString);

    ArrayList<JioFile> cursorToFiles(Cursor cursor);

    boolean executeContactQuery(BackupConstants.BackupDbOperation dbOperation, BaseModel baseModel);

    List<JioFile> removeFiles(ArrayList<JioFile> files);

    Cursor searchCursor(String searchString);

    int sendFolderChildCount(String openPath, long startDownloadKey, ResultReceiver pResultReceiver);

    JioFile getFileByName(String sourceFolder, String fileName);

    void updateSourceFolderUris(ResultReceiver pResultReceiver);

    void updateNotificationCollId(String notificationId, long collationId);

    void addFilesToDb(ArrayList<JioFile> files, boolean isFrmUpload);

    String updateHashAndGetKey(String hash, String objectName, String sourcePath);

    void initializePreferences();

    ArrayList<JioFile> getFilesByPaths(ArrayList<String> arrayList);

    boolean deleteFiles(List<JioFile> files);

    Integer getMyScansCount();

    boolean executeContactQuery(BackupConstants.BackupDbOperation backupDbOperation, CopyOnWriteArrayList jioBackupMappingModels);

    boolean clearBackupMappingState();

    void clearUploadId(String uploadId, Long bytesUploaded);

    JioNotification getNotificationById(String notificationId, String appUserId);

    int updatePublicBoardConsent(String appUserId, String value);

    ConcurrentHashMap<String, List<BackedUpContact>> getAddedModifiedImages();

    Integer getFavouriteCount();

    ArrayList<String> getRestoreImageUrls();

    List<JioNotification> getNotificationsByCollection(String collectionId, String appUserId);

    void insertOfflineFile(long downloadId, String fileObjectKey, boolean isFromService);

    int getDeviceCount();

    void restoreUnprocessedFiles(String clientId, String deviceName, String estimatedResponse);

    ArrayList<JioFile> getFreeUpFiles();

    JioFile cursorToJioFile(Cursor cursor);

    String getOfflineFilePath(long downloadId);

    int getNativeContactsCountToDelete();

    List<Long> getOfflineDownloadIds();

    void deleteUpload(String filePath, String parentID);

    Cursor queryFiles(long cursorStart, long cursorEnd, String folderName, FileFilterType type, SortOrder sortOption, boolean ascending, int offset, int limit);

    boolean insertNotification(Context context, JioNotification jioNotification, String source);

    ArrayList<JioFile> getFixedFiles(Context context);

    void dropTable(String tableName);

    long populateLocalContactMapping();

    int countChildFiles(String folderKey, String ObjectStatus);

    void saveDeviceDetails(ArrayList<DeviceDetails> list);

    void updateUploadPath(String uploadId, String upy);

    int saveUserDetails2(JioUser user);

    int getRestoreCopyCount(long startDate, String salt);

    int getRestoreImageUrlCount();

    void clearRestoreContactsMapping();

    int getRestoreProcessedCount();

    int getDbVersion();

    void updateUnifiedViewCounts(UnifiedViewStatus status);

    CopyOnWriteArrayList<BackedUpContact> getDeletedContacts();

    long deleteData(String tableName, String whereClause, String[] whereArgs);

    CopyOnWriteArrayList<BackedUpContact> getModifiedContacts();

    void reloadSyncCache();

    List<JioFile> getFilesByParentAndType(String parentId, String fileType);

    boolean validateUser(String refreshToken, String accessToken, String userId);
}
