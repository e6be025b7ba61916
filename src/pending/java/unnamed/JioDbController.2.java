package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.vallelia.jio.jiosdk.contact.AMDatabaseAccessLayer;
import com.vallelia.jio.jiosdk.database.DBManager;
import com.vallelia.jio.jiosdk.database.InsertCommand;
import com.vallelia.jio.jiosdk.database.UpdateCommand;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;
import java.util.ArrayList;
import java.util.List;

import jio.cloud.drive.log.JioLog;

/**
 * Every method that needs dbManager returns a neutral result (false, 0, null or nothing) when it
 * is null, instead of querying.
 */
public class JioDbController implements DbController {

    private static final String TAG = "JioDBController";
    public final DBManager dbManager;
    public AMDatabaseAccessLayer accessLayer;
    public Context context;

    // Builds the per-category counts plus the latest path, transcode url, key and mime type of each category.
    public final String getFileStatesQuery() {
        String orderType;
        // A missing preference reads as 9999, which sorts by file_real_clicked_date newest first.
        // 9998 sorts by ObjectModifiedDate newest first. Any other value sorts by ObjectsName A to
        // Z, ignoring case.
        int sortingOrderType = AMPreferences.getIntOrDefault(this.context, "sort_type", 9999);
        if (sortingOrderType == 9999) {
            orderType = "file_real_clicked_date)  DESC LIMIT 1) as ";
        } else if (sortingOrderType == 9998) {
            orderType = "ObjectModifiedDate" + ")  DESC LIMIT 1) as ";
        } else {
            orderType = "ObjectsName" + " COLLATE NOCASE )  ASC LIMIT 1) as ";
        }
        // With no offline files the list stays empty. offlineCount is then NULL and the offline
        // path, url and mime columns are NULL.
        String offlinefilesIds = " IN ( )";
        List offlineFiles = JioUtils.getOfflineFiles(this.context);
        if (offlineFiles.size() > 0) {
            String offlinefilesIds2 = "";
            for (int j = 0; j < offlineFiles.size(); j++) {
                // The last entry closes the IN list with "')". Two files "x.jpg" and "y.png" give
                // " IN ('x','y')".
                if (j == offlineFiles.size() - 1) {
                    // The extension is cut at the last dot, so "a.b.jpg" gives the key 'a.b'. A
                    // name without a dot makes lastIndexOf return -1, and substring then throws.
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
        // Each "order by ( " + orderType fragment is closed by orderType itself, so every scalar
        // subquery ends as "order by ( col) DESC LIMIT 1) as alias". Any new sort option must keep
        // both closing brackets. The aggregates use sum(case ... then 1 end), so a category with
        // no matching rows yields NULL, not 0.
        String file_states_query = "SELECT " + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + "  AND F1." + "isBrateriaFile" + "!=" + 2 + " then 1 end) as " + "allCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='image' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "photosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='video' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "videosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "='audio' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "audiosCount" + "," + "sum(case when F1." + "operationType" + "!=" + FileAction.DELETE.value + " AND F1." + "mimeType" + "!='image' AND " + "mimeType" + "!='video' AND " + "mimeType" + "!='audio' AND F1." + "IsFolder" + "=0" + ia_file + " then 1 end) as " + "otherCount" + "," + "sum(case when F1." + "ObjectsKey" + offlinefilesIds + " then 1 end) as " + "offlineCount" + ",(SELECT F2." + "sourceFolder" + " FROM " + "Files" + " as F2 WHERE F2." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F2." + "ObjectsStatus" + "  = '" + "A" + "' AND  F2." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_local_path" + ",(SELECT (F3." + "sourceFolder" + "||'/'||F3." + "ObjectsName" + ") FROM " + "Files" + " as F3 WHERE F3." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F3." + "mimeType" + "='image' and F3." + "ObjectsStatus" + "  = '" + "A" + "' AND  F3." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_local_path" + ",(SELECT (F4." + "sourceFolder" + "||'/'||F4." + "ObjectsName" + ")  FROM " + "Files" + " as F4 WHERE F4." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F4." + "mimeType" + "='video' and F4." + "ObjectsStatus" + "  = '" + "A" + "' AND  F4." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_local_path" + ",(SELECT (F5." + "sourceFolder" + "||'/'||F5." + "ObjectsName" + ") FROM " + "Files" + " as F5 WHERE F5." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F5." + "mimeType" + "='audio' and F5." + "ObjectsStatus" + "  = '" + "A" + "' AND  F5." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_local_path" + ",(SELECT (F6." + "sourceFolder" + "||'/'||F6." + "ObjectsName" + ") FROM " + "Files" + " as F6 WHERE F6." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F6." + "mimeType" + "!='image' AND F6." + "mimeType" + "!='video' AND F6." + "mimeType" + "!='audio' and F6." + "ObjectsStatus" + "  = '" + "A" + "' AND  F6." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "other_file_local_path" + ",(SELECT (F7." + "sourceFolder" + "||'/'||F7." + "ObjectsName" + ") FROM " + "Files" + " as F7 WHERE F7." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F7." + "ObjectsKey" + offlinefilesIds + " and F7." + "ObjectsStatus" + "  = '" + "A" + "' AND  F7." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_local_path" + ",(SELECT F8." + "imageTranscodeUrl" + "  FROM " + "Files" + " as F8 WHERE F8." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F8." + "ObjectsStatus" + "  = '" + "A" + "' AND  F8." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_transcode_url" + ",(SELECT F9." + "imageTranscodeUrl" + " FROM " + "Files" + " as F9 WHERE F9." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ib_file + " AND F9." + "mimeType" + "='image'  and F9." + "ObjectsStatus" + "  = '" + "A" + "' AND  F9." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_transcode_url" + ",(SELECT F10." + "imageTranscodeUrl" + " FROM " + "Files" + " as F10 WHERE F10." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ic_file + " AND F10." + "mimeType" + "='video'  and F10." + "ObjectsStatus" + "  = '" + "A" + "' AND  F10." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_transcode_url" + ",(SELECT F11." + "imageTranscodeUrl" + " FROM " + "Files" + " as F11 WHERE F11." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + id_file + " AND F11." + "mimeType" + "='audio'  and F11." + "ObjectsStatus" + "  = '" + "A" + "' AND  F11." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_transcode_url" + ",(SELECT F12." + "imageTranscodeUrl" + " FROM " + "Files" + " as F12 WHERE F12." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0" + ie_file + " AND F12." + "mimeType" + "!='image' AND F12." + "mimeType" + "!='video' AND F12." + "mimeType" + "!='audio' and F12." + "ObjectsStatus" + "  = '" + "A" + "' AND  F12." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "other_file_transcode_url" + ",(SELECT F13." + "imageTranscodeUrl" + " FROM " + "Files" + " as F13 WHERE F13." + "operationType" + "!=" + FileAction.DELETE.value + " AND F13." + "IsFolder" + "=0 AND F13." + "ObjectsKey" + offlinefilesIds + " and F13." + "ObjectsStatus" + "  = '" + "A" + "' AND  F13." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_transcode_url" + ",(SELECT (F14." + "ObjectsKey" + "||':'||" + "ObjectSize" + ")  FROM " + "Files" + " as F14 WHERE F14." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 and F14." + "ObjectsStatus" + "  = '" + "A" + "' AND  F14." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "all_file_obj_key" + ",(SELECT (F15." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F15 WHERE F15." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F15." + "mimeType" + "='image' and F15." + "ObjectsStatus" + "  = '" + "A" + "' AND  F15." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "photos_file_obj_key" + ",(SELECT (F16." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F16 WHERE F16." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F16." + "mimeType" + "='video' and F16." + "ObjectsStatus" + "  = '" + "A" + "' AND  F16." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "videos_file_obj_key" + ",(SELECT (F17." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F17 WHERE F17." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F17." + "mimeType" + "='audio' and F17." + "ObjectsStatus" + "  = '" + "A" + "' AND  F17." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "audios_file_obj_key" + ",(SELECT (F18." + "ObjectsKey" + "||':'||" + "ObjectSize" + ") FROM " + "Files" + " as F18 WHERE F18." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F18." + "mimeType" + "!='image' AND F18." + "mimeType" + "!='video' AND F18." + "mimeType" + "!='audio' and F18." + "ObjectsStatus" + "  = '" + "A" + "' AND  F18." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + "file_real_clicked_date" + ")  DESC LIMIT 1) as " + "other_file_obj_key" + ", (SELECT (F19." + "mimeType" + "||':'||" + "mimeSubType" + ") FROM " + "Files" + " as F19 WHERE F19." + "operationType" + "!=" + FileAction.DELETE.value + " AND " + "IsFolder" + "=0 AND F19." + "mimeType" + "!='image' AND F19." + "mimeType" + "!='video' AND F19." + "mimeType" + "!='audio' and F19." + "ObjectsStatus" + "  = '" + "A" + "' AND  F19." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + "file_real_clicked_date" + ")  DESC LIMIT 1) as " + "other_file_mime_type" + ", (SELECT (F20." + "mimeType" + "||':'||" + "mimeSubType" + ") FROM " + "Files" + " as F20 WHERE F20." + "ObjectsKey" + offlinefilesIds + " and F20." + "ObjectsStatus" + "  = '" + "A" + "' AND  F20." + "is_protected" + "  != '" + 1 + "' group BY " + "ObjectModifiedDate" + " order by ( " + orderType + "offline_file_mime_type" + " FROM " + "Files" + " as F1 where F1." + "ObjectsStatus" + "  = '" + "A" + "' AND  F1." + "is_protected" + "  != '" + 1 + "'";
        return file_states_query;
    }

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
        CursorCallback res = createCountCallback(found);
        // The nested CASE picks the columns by operationType. For 3 it matches newParentKey and
        // either the old or the new name. For 2 it matches either parent and the new name. For 0
        // it matches ParentKey and the old name. Any other operationType gives NULL, so those rows
        // never count. Names are compared case-insensitively through LOWER.
        dbManager.fillData((("select ObjectsName from Files where CASE when " + "operationType" + " = 3  THEN " + "newParentKey" + " = '" + safeSource + "' and " + "ObjectType" + " = '" + safeType + "' and ( LOWER(" + "ObjectsName" + ") = LOWER('" + safeFileName + "') OR LOWER(" + "newObjectsName" + ") = LOWER('" + safeFileName + "')) and " + "ObjectsStatus" + " = 'A'  ELSE CASE when   " + "operationType" + " = 2  THEN (" + "newParentKey" + " = '" + safeSource + "' OR " + "ParentKey" + " = '" + safeSource + "') and " + "ObjectType" + " = '" + safeType + "' and LOWER(" + "newObjectsName" + ") = LOWER('" + safeFileName + "') and " + "ObjectsStatus" + " = 'A'  ELSE CASE when   " + "operationType" + " = 0  THEN (" + "ParentKey" + " = '" + safeSource + "') and " + "ObjectType" + " = '" + safeType + "' and LOWER(" + "ObjectsName" + ") = LOWER('" + safeFileName + "') and " + "ObjectsStatus" + " = 'A' END END END")), res, false);
        return found[0];
    }

    @Override
    public Cursor queryFiles(String parentKey, FileFilter filter, SortOrder sortOrder, boolean descending, int limit) {
        // Always passes the same paging arguments, so callers of queryFiles cannot change them.
        return queryFilesPaged(parentKey, filter, sortOrder, descending, limit, 250, -1L, "DESC");
    }

    @Override
    public void updateSpotlightSetting(Boolean value, JioUser jioUser) {
        if (this.dbManager == null) {
            return;
        }
        try {
            // The row is matched on the encrypted email, so the userId column is compared in
            // encrypted form. Any exception, including a null value or user, is logged and dropped
            // without updating.
            UpdateCommand updateCommand = createUpdateCommand("UserInformation", "userId = '" + escapeSqlLiteral(Crypto.encryptString(this.context, jioUser.email)) + '\'');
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

    @Override
    public JioFile updateOrInsertFile(JioFile fileData, boolean newFile) {
        if (this.dbManager == null) {
            return null;
        }
        // AND binds tighter than OR here. The isBrateriaFile = 2 test applies only to the
        // bracketed name/folder/parent branch, and a row whose ObjectsKey matches is updated
        // whatever its isBrateriaFile value.
        UpdateCommand updateCommand = new UpdateCommand("Files", "ObjectsKey = '" + escapeSqlLiteral(fileData.fileKey) + "' OR (sourceFolder = '" + escapeSqlLiteral(fileData.fileName) + "' AND ObjectsName = '" + escapeSqlLiteral(fileData.filePath) + "' AND ParentKey = '" + escapeSqlLiteral(fileData.getParentKey()) + "' ) AND " + "isBrateriaFile" + " = " + 2);
        fillFileUpdate(fileData, updateCommand);
        // Inserts only when the update touched no row and the caller marked the file as new.
        // Otherwise the same fileData is returned without a write.
        if (this.dbManager.executeQuery(updateCommand) == 0L && newFile) {
            ArrayList<JioFile> arrayList = new ArrayList<>();
            arrayList.add(fileData);
            addFilesToDb(arrayList, true);
        }
        return fileData;
    }

    @Override
    public void deleteNotificationsByStatus(String deltype, String status) {
        if (this.dbManager == null) {
            return;
        }
        // Both values must be non-empty to delete anything. Only deltype is used in the filters,
        // and status serves only as this gate.
        if (TextUtils.isEmpty(deltype) || TextUtils.isEmpty(status)) {
            return;
        }

        // Rows are removed from NotificationCollation first, then from notifications, each with
        // its own query.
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
        // With values [a, b] and prefix "x", the loop gives "xa', '" and then "'xa', 'b'". An
        // empty list returns the prefix unchanged and without quotes. The prefix itself is not
        // escaped.
        for (int i = 0; i < values.size(); i++) {
            if (i == values.size() - 1) {
                prefix = "'" + prefix + escapeSqlLiteral((String) values.get(i)) + "'";
            } else {
                prefix = prefix + escapeSqlLiteral((String) values.get(i)) + "', '";
            }
        }
        return prefix;
    }

    @Override
    public long getOfflineFileCount(String objectKey) {
        if (dbManager == null) {
            return 0L;
        }
        final long[] res = {0L};
        CursorCallback collector = createRestoreCountCollector(res);
        // Only rows whose FileObjectKey equals the given key are read. The returned count comes
        // from what the collector writes into res, and stays 0 if it writes nothing.
        dbManager.fillData("select * from " + "OfflineFiles" + " Where " + "FileObjectKey" + " = '" + escapeSqlLiteral(objectKey) + '\'', collector, false);
        return res[0];
    }

    // Doubles quotes so that a value stays inside its SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // A null value becomes the text "null". "it's" becomes "it''s".
        return String.valueOf(value).replace("'", "''");
    }
}
