/*
 * Defines the schema of the app's local SQLite database and the maintenance steps run against it.
 * At construction, buildConfigJson assembles a JSON document holding the database name, the
 * version and an ordered list of SQL statements. loadConfig parses that document and keeps the
 * statements in queryEntries, which getUniqueIds hands out alongside getDbName and getVersion.
 * getCreateTableSql returns one table's definition by name, and migrateTable and createCoreTables
 * rebuild tables from it. The remaining methods take an already open SQLiteDatabase and drop,
 * clear, seed or patch tables, views and triggers; none of them opens or closes the database or
 * starts a transaction, so atomicity is up to the caller.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vallelia.jio.jiosdk.util.JioUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances keep no database handle. Each schema method takes the SQLiteDatabase as an argument,
 * and the only state carried between calls is the parsed config held in the fields below.
 */
public class DatabaseSchemaManager {
    /**
     * Holds the parsed statements in the order they appear in the JSON, duplicates included,
     * keeping only entries whose TYPE is 1. An empty list is taken to mean the config is not
     * loaded: loadConfig fills it only when empty, and getUniqueIds reloads on empty, so a failed
     * parse is retried on the next getUniqueIds call.
     */
    public ArrayList<QueryEntry> queryEntries;
    /**
     * Starts at 74 in the constructor. buildConfigJson writes this same field into the JSON's
     * VERSION and loadConfig reads it back, so after a successful load it keeps the value it had;
     * if parsing fails it simply stays 74.
     */
    public int version;
    /**
     * Stays null until loadConfig reads NAME from the parsed JSON; getDbName substitutes a default
     * file name while it is still null.
     */
    public String dbName = null;
    /**
     * Used only by updateLoginDeviceKey, which passes it to the device-details loader to read the
     * device id.
     */
    public Context context;

    /**
     * The field assignments must come before loadConfig. buildConfigJson, called from loadConfig,
     * embeds this.version in the JSON, and loadConfig calls size() on queryEntries, which would
     * throw on a null list. Construction therefore parses the full config once. Any exception
     * raised while building or parsing it is caught inside loadConfig, so the constructor itself
     * does not fail on bad JSON.
     */
    public DatabaseSchemaManager(Context context) {
        this.context = context;
        this.queryEntries = new ArrayList<>();
        this.version = 74;
        this.loadConfig();
    }

    /**
     * Concatenates the strings with the separator only between neighbours, never before the first
     * or after the last. Example: ["a", "b", "c"] with "," gives "a,b,c"; a single element gives
     * that element alone; an empty list gives "". Elements are appended as written, so a null
     * element becomes the text null. migrateTable uses it to build the shared column list.
     */
    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        int size = list.size();

        for(int i = 0; i < size; i++) {
            if(i != 0) {
                builder.append(separator);
            }

            builder.append(list.get(i));
        }

        return builder.toString();
    }

    /**
     * Reads a table's column names without scanning it. The query is limited to one row, and the
     * names come from the cursor's result metadata, which is filled even when the table holds no
     * rows. Returns null instead of throwing if the query fails, for example when the table does
     * not exist, so callers must handle a null result.
     */
    public static List<String> getTableColumns(SQLiteDatabase data, String tableName) {
        List<String> tableInfoList = null;
        Cursor cursor = null;

        try {
            // The table name is pasted into the SQL text unquoted, so it must be a plain table
            // identifier.
            cursor = data.rawQuery("select * from " + tableName + " limit 1", (String[])null);
            if(cursor != null) {
                // Arrays.asList alone would give a fixed-size list. Wrapping it in an ArrayList
                // lets migrateTable call retainAll on the result, which would otherwise throw
                // UnsupportedOperationException whenever an element has to be removed.
                tableInfoList = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // The table name is used as the log tag. The exception is logged and printed but not
            // rethrown, leaving the result null.
            LogUtils.verboseWithException(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, so the cursor is closed even when
            // getColumnNames or the list copy throws.
            if(cursor != null) {
                cursor.close();
            }

        }

        return tableInfoList;
    }

    /**
     * Copies one userId from UserInformation into every priority_settings row. The subquery is
     * scalar: SQLite takes the first row it produces when the table holds several, and sets
     * user_id to NULL when UserInformation is empty.
     */
    public void updatePrioritySettingsUserId(SQLiteDatabase database) {
        database.execSQL("update priority_settings set user_id =  (select userId from UserInformation) ");

    }

    /**
     * Fills queryEntries from the generated JSON only when the list is empty, so calling it again
     * after a successful load adds nothing. Any exception while building or reading the JSON is
     * printed and swallowed. Entries added before the failure stay in the list, so a partial list
     * is possible, and it will not be reloaded while it is non-empty.
     */
    public void loadConfig() {
        if(this.queryEntries.size() == 0) {
            try {
                // parseJsonObject returns null on malformed text; in that case the fields keep
                // their current values and the list stays empty.
                JSONObject e = this.parseJsonObject(this.buildConfigJson());
                if(e != null) {
                    // optString and optInt return defaults instead of throwing when a key is
                    // missing: an empty string for NAME and 0 for VERSION. The generated JSON
                    // always has both keys, so the parsed values are the literal name and
                    // this.version.
                    this.dbName = e.optString("NAME");
                    this.version = e.optInt("VERSION");
                    // optJSONArray returns null when QUERIES is missing or is not an array. The
                    // length() call below would then throw, and the catch turns that into a
                    // printed stack trace with the list left empty.
                    JSONArray queries = e.optJSONArray("QUERIES");

                    for(int i = 0; i < queries.length(); ++i) {
                        JSONObject json = queries.getJSONObject(i);
                        // Each entry is built from the three JSON fields as read; missing fields
                        // become empty strings or 0.
                        QueryEntry queryEntry = new QueryEntry(json.optString("UNIQUEID"), json.optInt("TYPE"), json.optString("QSTRING"));
                        // Only entries whose TYPE is 1 are kept. Every entry in buildConfigJson
                        // has TYPE 1, so with the current config the list holds all of them. A new
                        // entry with any other TYPE would be parsed and then silently dropped.
                        if(queryEntry.getType() == 1) {
                            this.queryEntries.add(queryEntry);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Replaces the VW_Contact view with the definition from getVwContactViewSql(), the same source
     * buildConfigJson uses for its first AllTables entry. The drop has no IF EXISTS, so the view
     * must already exist. Otherwise execSQL throws before the new definition is created, and the
     * exception reaches the caller.
     */
    public void recreateContactView(SQLiteDatabase database) {
        database.execSQL("DROP VIEW VW_Contact");
        database.execSQL(AmikoQueryBuilder.getInstance().getVwContactViewSql());

    }

    /**
     * Empties the current list before replacing it, so any caller still holding the old list, for
     * example through the public field, also sees it empty. The next getUniqueIds or loadConfig
     * call then rebuilds the entries from scratch.
     */
    public void clearQueryEntries() {
        this.queryEntries.clear();
        this.queryEntries = new ArrayList<>();
    }

    /**
     * Removes every row while keeping the table, its indexes and its triggers. The name goes into
     * the SQL unquoted. BOARD_ROW_DELETE_TRIGGER_DELETE is a FOR EACH ROW trigger on Files, so
     * when that trigger exists, calling this with Files runs it once per deleted row. That also
     * empties the rows in the board and operation tables that match each deleted key.
     */
    public void deleteAllRows(SQLiteDatabase database, String tableName) {
        database.execSQL("DELETE FROM " + tableName);

    }


    /**
     * Only drops the three FIXED_FILES triggers and creates nothing; clearFixedFileTriggers does
     * exactly the same.
     */
    public void resetFixedFileTriggers(SQLiteDatabase database) {
        this.dropFixedFileTriggers(database);

    }

    /**
     * Drops the three FIXED_FILES triggers first, then adds the board cascade trigger. Because of
     * IF NOT EXISTS, an existing trigger with this name keeps its old body; to change the body,
     * the trigger has to be dropped first, as dropAllTables does. The statement text is duplicated
     * in createTriggers and must stay identical there.
     */
    public void createBoardDeleteTrigger(SQLiteDatabase database) {
        this.dropFixedFileTriggers(database);
        // Example: deleting the Files row whose ObjectsKey is K first deletes Files rows with
        // ParentKey K, BoardsTable rows with Boardkey K, BoardsFileTable rows with BoardId_fk K
        // and FileOperation rows with ObjectKey K. The inner delete on Files fires this trigger
        // again for grandchildren only when SQLite's recursive_triggers setting is on. It is off
        // by default, so by default the cascade goes one level down.
        database.execSQL("CREATE TRIGGER if not exists BOARD_ROW_DELETE_TRIGGER_DELETE \nBEFORE DELETE ON Files\nFOR EACH ROW\nBEGIN\n\ndelete from Files where  ParentKey =  OLD.ObjectsKey  ;\n\ndelete from BoardsTable where  Boardkey = OLD.ObjectsKey ;\n\ndelete from BoardsFileTable where  BoardId_fk = OLD.ObjectsKey ;\n\ndelete from FileOperation where  ObjectKey = OLD.ObjectsKey ;\n\n\nEND");

    }

    /**
     * Creates both triggers with IF NOT EXISTS, so repeated calls leave existing triggers as they
     * are and raise no error. Unlike createBoardDeleteTrigger, it does not drop the FIXED_FILES
     * triggers.
     */
    public void createTriggers(SQLiteDatabase database) {
        // Fires before every UPDATE of a UserInformation row, not just ones that change
        // profilePhotoPath. Example: changing the path from P1 to P2 rewrites BoardOwnerPic from
        // P1 to P2 in every board row that held P1. When the path is unchanged, the update writes
        // the same value back.
        database.execSQL("CREATE TRIGGER if not exists USER_INFO_UPDATE_TRIGGER \nBEFORE UPDATE ON UserInformation\nFOR EACH ROW\nBEGIN\n\nupdate BoardsTable set BoardOwnerPic = NEW.profilePhotoPath where BoardOwnerPic = OLD.profilePhotoPath; \n\nEND");
        // Same text as in createBoardDeleteTrigger. Whichever method runs first decides the
        // trigger's body, and the other's create becomes a no-op.
        database.execSQL("CREATE TRIGGER if not exists BOARD_ROW_DELETE_TRIGGER_DELETE \nBEFORE DELETE ON Files\nFOR EACH ROW\nBEGIN\n\ndelete from Files where  ParentKey =  OLD.ObjectsKey  ;\n\ndelete from BoardsTable where  Boardkey = OLD.ObjectsKey ;\n\ndelete from BoardsFileTable where  BoardId_fk = OLD.ObjectsKey ;\n\ndelete from FileOperation where  ObjectKey = OLD.ObjectsKey ;\n\n\nEND");

    }

    /**
     * Same effect as resetFixedFileTriggers: both only delegate to dropFixedFileTriggers.
     */
    public void clearFixedFileTriggers(SQLiteDatabase database) {
        this.dropFixedFileTriggers(database);
    }

    /**
     * Empties the board tables and every board-related notification, keeping the tables
     * themselves. The statements run one by one with no transaction here, so a failure part way
     * leaves the earlier tables empty unless the caller wraps the call in one. Files and its board
     * cascade trigger are not touched.
     */
    public void deleteAllBoardData(SQLiteDatabase database) {
        database.execSQL("DELETE FROM BoardsTable");
        database.execSQL("DELETE FROM BoardsTypeMaster");
        database.execSQL("DELETE FROM BoardsFileTable");
        database.execSQL("DELETE FROM BoardsUsersTable");
        database.execSQL("DELETE FROM BoardsCreationStatusTable");
        database.execSQL("DELETE FROM NotificationCollation");
        // A notification is removed when either board column is set. A row with BoardKey NULL and
        // BoardName 'X' is deleted, while a row with both columns NULL stays.
        database.execSQL("DELETE FROM notifications WHERE BoardKey IS NOT NULL  OR BoardName IS NOT NULL ");

    }

    /**
     * Turns stored absolute URLs into relative ones for non-folder Files rows. It samples a single
     * non-folder row, derives one base from its ObjectUrl and one from its playbackUrl through
     * getBaseUrl, then removes each base from every non-folder row. Rows whose URLs carry a
     * different base are left unchanged, since replace() only matches the exact text. With no
     * non-folder rows, moveToFirst returns false and nothing is updated.
     */
    public void stripBaseUrlsFromFiles(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("Select ObjectUrl, playbackUrl from Files where IsFolder = 0 limit 1", (String[]) null);
        if(cursor.moveToFirst()) {
            String objectBaseUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("ObjectUrl")));
            String playbackBaseUrl = JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("playbackUrl")));
            // SQLite's replace() removes every occurrence of the base in the value, not just a
            // leading one. Example: with base B, a stored value of B followed by 'a/b.jpg' becomes
            // 'a/b.jpg'.
            database.execSQL("Update Files set ObjectUrl = replace(ObjectUrl,\'" + objectBaseUrl + "\',\'\')  where IsFolder = 0");
            // imageTranscodeUrl has no sampled base of its own and is stripped with the ObjectUrl
            // base.
            database.execSQL("Update Files set imageTranscodeUrl = replace(imageTranscodeUrl,\'" + objectBaseUrl + "\',\'\')  where IsFolder = 0");
            database.execSQL("Update Files set playbackUrl = replace(playbackUrl,\'" + playbackBaseUrl + "\',\'\')  where IsFolder = 0");
        }

        cursor.close();
    }

    /**
     * Returns null instead of throwing for malformed input. It catches Throwable, so even errors
     * are printed and turned into null; loadConfig tests for null before using the result.
     */
    public final JSONObject parseJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a table name to its CREATE TABLE IF NOT EXISTS statement. Many cases use
     * FileProviderUris constants whose field names differ from the table; for example,
     * account_settings reads contactQueryTable. Each pairing matches the one in buildConfigJson,
     * and the inline literals repeat the config text, so a schema change has to be made in both
     * places.
     */
    public String getCreateTableSql(String table) {
        String sql;
        // Switching on a null name throws NullPointerException before any case is tried.
        switch(table) {
            case "TrayNotification":
                sql = "create table if not exists TrayNotification( _id integer primary key autoincrement,_count integer,NotificationId text,NotificationCode text,BoardKey text,BoardName text,ObjectKey text,FileName text,ImageUrl text,MediaUrl text,UserName text,Message text,InviteCode text,Time DATETIME,AppEmailId text,shouldShow integer default 1 )";
                break;
            case "account_settings":
                sql = FileProviderUris.contactQueryTable;
                break;
            case "recent_invitee":
                sql = FileProviderUris.fileTable;
                break;
            case "backup_mapping_temp":
                sql = FileProviderUris.rawContactsTable;
                break;
            case "OfflineFiles":
                sql = "create table if not exists OfflineFiles (Download_Id bigint primary key, FileObjectKey text, isFrmSync boolean );";
                break;
            case "restore_deleted_contacts":
                sql = FileProviderUris.userTable;
                break;
            case "native_files":
                // Unlike Files, its unique key is only (sourceFolder, ObjectsName) with ON
                // CONFLICT REPLACE, so inserting a second row with the same folder and name
                // deletes the first one.
                sql = "create table if not exists native_files (files_pk integer primary key autoincrement, ObjectsName text, ObjectsDescription text, CreatedDate DATETIME , ObjectModifiedDate DATETIME , ObjectLastUpdatedDate DATETIME , ObjectsStatus text, Objectsreadonly integer default0, Objectshidden integer default0, ObjectsLocked integer default0, ObjectsaddToStoreQuota text, IsFolder BOOL , ParentKey text, ObjectSize REAL, ObjectsKey text, FileKey text, SourceName text, ObjectType text, ObjectUrl text, imageTranscodeUrl text, playbackUrl text, sourceFolder text, mimeType text, href text, hrefImage text, mimeSubType text, hierarchyLevel integer default 0, file_latitude text, file_longitude text, deviceKey text, parentObjectType text, parentObjectName text, version integer default 0, fileType text, ownerUserId text, ownerProfileName text, ownerProfileImage text, NATIVE_FILES_native_id text, hash text, operationType integer default 0, newObjectsName text default null, newParentKey text default null, file_real_clicked_date text, file_image_tag integer default 0, file_is_panaromic integer default 0, file_access_time DATETIME , originalSize REAL default 0, isBrateriaFile integer default 0, native_id text , native_uri text , native_size long , native_create_date DATETIME , deviceName text, CONSTRAINT unified_data UNIQUE (sourceFolder, ObjectsName) ON CONFLICT REPLACE);";
                break;
            case "device_detail":
                sql = FileProviderUris.profileTable;
                break;
            case "UserInformation":
                sql = "create table if not exists UserInformation (DD_pk integer primary key autoincrement, profileIconPhotoPath text , lastName text , emailId text , authProviderId text, status text, allocatedSpace REAL, usedPhotoSpace REAL, usedVideoSpace REAL, usedAudioSpace REAL, usedDocumentSpace REAL, rootFolderKey text, usedSpace REAL, userId text, refreshToken text, accessToken text, expiresIn text, firstName text, jtoken text, loginMode text, idamUnique text, subscriptionId text, loginTimestamp DATETIME, isActive integer default0, isEmailVerified integer default0, isMobileNumberVerfied integer default0, user_mobile_number text, user_backup_folder_key text, boardImageUsage REAL, boardAudioUsage REAL, boardVideoUsage REAL, boardOtherUsage REAL, loginDeviceKey text, jcUid text, backupMobileNumber text, profilePhotoPath text,referralCode text,totalPromotionalQuota REAL,familyPlanQuota REAL,totalAllocatedQuota REAL,totalUsedQuota REAL,defaultStorageSpace REAL,isTwoFAEnabled integer default0, encTwoFASessionKey text, paidPlanQuota text, familyMembersUsedQuota REAL, userType text, isFamilyMember text, familyMemberType text, enableFamilyShare text, displayPublicShareOptions text, allowStoragePurchase text, paidPlan text, jcEntInfo text, spotlightNotificationSetting integer default -1, isPPFEnabled text, allowPPF text, sessionKey text, enableTPB text, publicBoardConsent text)";
                break;
            case "backup_data_status":
                sql = FileProviderUris.notificationTable;
                break;
            case "log_activity":
                sql = FileProviderUris.settingsTable;
                break;
            case "NotificationCollation":
                sql = "create table if not exists NotificationCollation (NotificationCollId_pk integer primary key autoincrement, NotificationCode text, Message text, CollatedUserName text, ImageUrl text, MediaUrl text, Time DATETIME, BoardKey text, BoardName text, ObjectKey text, FileName text, InviteCode text, status text, IsLocal integer default 0, priority integer default 0, AppUseId text, EmailUserId text  );";
                break;
            case "upload":
                // Two uniqueness rules apply. uploadkey is plain UNIQUE, so with default conflict
                // handling a duplicate key fails the insert, while a duplicate (path, parentid)
                // pair replaces the earlier row.
                sql = "create table if not exists upload (_id integer primary key autoincrement, uploadkey text not null UNIQUE, uploadid text,mimetype text,parentid text,path text, hash text, bytesuploaded integer default0, isboardfile integer default0, isscanfile integer default0, retrycount integer default 0, fileCreatedDate datetime default0, shareKey text, tfKey text, isPfObj integer default0, name text, UNIQUE (path, parentid) ON CONFLICT REPLACE);";
                break;
            case "BoardsUsersTable":
                sql = "create table if not exists BoardsUsersTable (BUM_pk integer primary key autoincrement, UserId_fk text,BoardId_fk text,SharingPermissions integer default0, FOREIGN KEY (UserId_fk) REFERENCES Users(UserId_pk), FOREIGN KEY (BoardId_fk) REFERENCES Users(BoardId_pk));";
                break;
            case "UserFileMapping":
                sql = "create table if not exists UserFileMapping (UFM_pk integer primary key autoincrement, UserId_fk integer default0,FileId_fk text default0,  FOREIGN KEY (FileId_fk) REFERENCES Files(FileId_pk),FOREIGN KEY (UserId_fk) REFERENCES Users(UserId_pk));";
                break;
            case "BoardsTypeMaster":
                sql = "create table if not exists BoardsTypeMaster (BoardTypeId_pk integer primary key autoincrement, BoardTypeId integer default 0,BoardTypeCreatedBy text,BoardTypeCreatedDate integer default0,BoardTypeName integer default0);";
                break;
            case "BoardsFileTable":
                sql = "create table if not exists BoardsFileTable (BFM_pk integer primary key autoincrement, OrgFileId_fk text default0,BoardId_fk text,FileCopyId_fk text);";
                break;
            case "Files":
                // The unique key spans four columns with ON CONFLICT REPLACE, so an insert
                // matching an existing row on sourceFolder, ObjectsName, ObjectsKey and ParentKey
                // deletes that row and stores a new one with a new files_pk. SQLite fires the
                // BEFORE DELETE cascade trigger for such a replaced row only when
                // recursive_triggers is on.
                sql = "create table if not exists Files (files_pk integer primary key autoincrement, ObjectsName text, ObjectsDescription text, CreatedDate DATETIME , ObjectModifiedDate DATETIME , ObjectLastUpdatedDate DATETIME , ObjectsStatus text, Objectsreadonly integer default0, Objectshidden integer default0, ObjectsLocked integer default0, ObjectsaddToStoreQuota text, IsFolder BOOL NOT NULL, ParentKey text, ObjectSize REAL, ObjectsKey text, FileKey text, SourceName text, ObjectType text, ObjectUrl text, imageTranscodeUrl text, playbackUrl text, sourceFolder text, mimeType text, ObjectWidth REAL, ObjectHeight REAL, href text, hrefImage text, mimeSubType text, hierarchyLevel integer default 0, file_latitude text, file_longitude text, deviceKey text, parentObjectType text, parentObjectName text, version integer default 0, fileType text, ownerUserId text, ownerProfileName text, ownerProfileImage text, files_native_id text, hash text, operationType integer default 0, newObjectsName text default null, newParentKey text default null, file_real_clicked_date text, file_image_tag integer default 0, file_is_panaromic integer default 0, file_access_time DATETIME , originalSize REAL default 0, isBrateriaFile integer default 0, native_id text , native_uri text , native_size long , native_create_date DATETIME , is_favourite integer default 0,is_scan_document integer default 0,duration long , is_protected integer default 0,share_key text ,is_inherited_share integer default 0,share_link text ,share_type text ,share_count long ,is_shared integer default 0,deviceName text, CONSTRAINT unified_data UNIQUE (sourceFolder, ObjectsName, ObjectsKey, ParentKey) ON CONFLICT REPLACE);";
                break;
            case "device_Mapping":
                sql = FileProviderUris.deviceTable;
                break;
            case "address_book":
                sql = FileProviderUris.calendarTable;
                break;
            case "priority_settings":
                // app_name is the primary key, so each app name appears at most once;
                // updatePrioritySettingsUserId writes user_id across all rows.
                sql = "create table if not exists priority_settings( app_name text primary key,subscriber_id text , user_id text , isLoggedIn integer default 0,pirority integer  )";
                break;
            case "profile_parameters":
                sql = FileProviderUris.callLogTable;
                break;
            case "commentsList":
                sql = "create table if not exists commentsList (comments_pk integer primary key autoincrement, commentText text,commentFileId_fk text,commentKey text,commentBoardKey text,TotalComments integer default0,previousLink text,nextLink text,updatedTime DATETIME,firstName text,lastName text,profilePhotoPath text,canUpdate text,canDelete text,commentStatus text);";
                break;
            case "BoardsTable":
                sql = "create table if not exists BoardsTable (BoardId_pk integer primary key autoincrement, Boardkey text,BoardTypeId_fk integer default0,BoardPermissions integer default0,BoardName text,IsOffline integer default 0,BoardFileCount integer default 0,BoardMemberCount integer default 0,BoardImageCount integer default 0,BoardAudioCount integer default 0,BoardVideoCount integer default 0,BoardDocumentCount integer default 0,BoardContentSize integer default 0,BoardOwnerId text,BoardOwnerPic text,BoardCoverPic text,BoardSelfLink text,BoardCreatedDate DATETIME,BoardUpdatedDate DATETIME,BoardsInviteUrl text,BoardsOwnerProfileName text,BoardsMemberType text,BoardsOwnerFirstName text,BoardsOwnerLastName text,FOREIGN KEY (BoardTypeId_fk) REFERENCES Users(BoardTypeId_pk));";
                break;
            case "native_contacts_temp":
                sql = FileProviderUris.dbVersion;
                break;
            case "log_activity_detail":
                sql = FileProviderUris.backupTable;
                break;
            case "raw_contacts_mapping":
                sql = FileProviderUris.dbName;
                break;
            case "BoardsCreationStatusTable":
                sql = "create table if not exists BoardsCreationStatusTable (BCS_pk integer primary key autoincrement, BoardId_fk text,BoardIsOnline integer default 1,SharingPermissions integer default0, FOREIGN KEY (BoardId_fk) REFERENCES Users(BoardId_pk));";
                break;
            case "copy_contact":
                sql = FileProviderUris.trayTable;
                break;
            case "notifications":
                // NotificationId is UNIQUE with default conflict handling, so inserting an id that
                // is already stored fails unless the insert itself asks for REPLACE or IGNORE.
                sql = "create table if not exists notifications (NotificationId_pk integer primary key autoincrement, NotificationId text UNIQUE, Message text, NotificationCode text, NotificationUserId text, UserName text, ImageUrl text, MediaUrl text, Time DATETIME, BoardKey text, BoardName text, ObjectKey text, FileName text, InviteCode text, DeviceType text, DuplicateContactCounts integer default 0, QuotaConsumedPercent integer default 0, status text, IsLocal integer default 0, priority integer default 0, NotificationCollId integer default 0, IsSeen integer default 0, AppUseId text, AppEmailId text, groupId text, notificationType text, notificationExtra text, link text, recipientId text, encKey text, shouldShow integer default 1 );";
                break;
            case "contact_info":
                sql = FileProviderUris.mediaTable;
                break;
            case "initialFileViewListTable":
                // fixedObjectKey is the primary key, which is what lets INSERT OR IGNORE skip seed
                // rows that are already present.
                sql = "create table if not exists initialFileViewListTable ( fixedObjectKey text PRIMARY KEY , objectDisplayName text , initialCountColName integer default 0 , latestFileTranscodeUrl text , fixedObjectType text , fixedMimeType text , fixedFolderType integer default 0 , fetchSequence integer default 0, latestFileLocalPath text, fileObjectKey text)";
                break;
            case "network_profile_details":
                sql = FileProviderUris.smsTable;
                break;
            case "tools_and_settings":
                sql = FileProviderUris.contactsTable;
                break;
            case "FileOperation":
                sql = "create table if not exists FileOperation (operation_pk integer primary key autoincrement, ObjectKey text , OldObjectMetadata text , NewObjectMetadata text , OperationType text , OperationUDID text ,OperationOnline integer default 0 )";
                break;
            case "thumbnail_files":
                sql = FileProviderUris.ThumbnailFiles.createThumbnailFilesSql;
                break;
            // Any name without a case lands here and yields an empty statement. That includes
            // restore_raw_contacts_mapping and de_dupe_merge, which the config creates. In turn,
            // the board and comment tables above have no entry in the config.
            default:
                sql = "";
                break;
        }
        // Every returned statement, including the empty one, is logged at error level under the
        // tag database.
        Log.e("database", sql);

        return sql;

    }

    /**
     * Clears most of the schema while keeping UserInformation, notifications,
     * NotificationCollation, TrayNotification, priority_settings, native_files, thumbnail_files
     * and other config tables such as account_settings and de_dupe_merge. Triggers are dropped
     * explicitly first: SQLite drops a table's triggers together with the table, but
     * USER_INFO_UPDATE_TRIGGER sits on UserInformation, which survives. All statements share one
     * try, so the first failure skips every later drop and the invalidateUser call.
     */
    public void dropAllTables(SQLiteDatabase database, boolean resetUserInformation) {
        try {
            database.execSQL("DROP TRIGGER IF EXISTS USER_INFO_UPDATE_TRIGGER");
            database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_INSERT");
            database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_UPDATE");
            database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_DELETE");
            database.execSQL("DROP TRIGGER IF EXISTS BOARD_ROW_DELETE_TRIGGER_DELETE");
            database.execSQL("DROP TABLE IF EXISTS Files");
            database.execSQL("DROP TABLE IF EXISTS upload");
            database.execSQL("DROP TABLE IF EXISTS UserFileMapping");
            database.execSQL("DROP TABLE IF EXISTS BoardsTable");
            database.execSQL("DROP TABLE IF EXISTS BoardsTypeMaster");
            database.execSQL("DROP TABLE IF EXISTS BoardsFileTable");
            database.execSQL("DROP TABLE IF EXISTS BoardsUsersTable");
            database.execSQL("DROP TABLE IF EXISTS BoardsCreationStatusTable");
            database.execSQL("DROP TABLE IF EXISTS FileOperation");
            // Runs between the drops and needs UserInformation to exist. If it throws, the
            // remaining drops are skipped.
            if(resetUserInformation) {
                database.execSQL("update UserInformation set isActive = 0");
            }

            database.execSQL("DROP TABLE IF EXISTS commentsList");
            database.execSQL("DROP TABLE IF EXISTS raw_contacts_mapping");
            database.execSQL("DROP TABLE IF EXISTS backup_mapping_temp");
            database.execSQL("DROP TABLE IF EXISTS native_contacts_temp");
            database.execSQL("DROP TABLE IF EXISTS contact_info");
            database.execSQL("DROP TABLE IF EXISTS address_book");
            database.execSQL("DROP TABLE IF EXISTS device_Mapping");
            database.execSQL("DROP TABLE IF EXISTS log_activity");
            database.execSQL("DROP TABLE IF EXISTS log_activity_detail");
            database.execSQL("DROP TABLE IF EXISTS recent_invitee");
            database.execSQL("DROP TABLE IF EXISTS merge_duplicate_contact");
            database.execSQL("DROP TABLE IF EXISTS copy_contact");
            database.execSQL("DROP TABLE IF EXISTS OfflineFiles");
            database.execSQL("DROP TABLE IF EXISTS initialFileViewListTable");
            // Reached only when every statement above succeeded.
            JioUtils.invalidateUser(true);
        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller cannot tell how far the drop
            // sequence got; tables listed after the failing statement remain.
            LogUtils.debug("QueryBuilder", "exception in dropping tables " + e.getMessage());
        }

    }

    /**
     * Removes the boardsfiles_fixed entry from the list. None of the seed inserts in this class
     * add that key; the same DELETE is also the last initialFileViewListTable entry in the config.
     */
    public void deleteBoardsFixedRow(SQLiteDatabase database) {
        database.execSQL("DELETE FROM  \'initialFileViewListTable\' where initialFileViewListTable.fixedObjectKey = \'boardsfiles_fixed\'");

    }

    // Rebuilds the table from its current definition and copies over the columns both versions share.
    public void migrateTable(String tableName, SQLiteDatabase database) {
        boolean renamed = false;
        try {
            // Makes sure the table exists before its columns are read and it is renamed. If the
            // table was missing, this creates it empty under the current definition, and the
            // migration then copies zero rows. For an existing table, IF NOT EXISTS makes this a
            // no-op, so the old layout is what gets read next.
            database.execSQL(this.getCreateTableSql(tableName));
            // A temp table left by an earlier run would make the rename fail on the name clash, so
            // it is removed first.
            database.execSQL("DROP table if exists \'temp_" + tableName + "\'");
            // Captured from the old layout before the rename. If this returns null, retainAll
            // below throws and the catch runs; because the rename has already happened, the
            // restore puts the old table back.
            List<String> columns = getTableColumns(database, tableName);
            // SQLite moves the table's indexes and triggers along with it, so they end up on the
            // temp table and disappear when it is dropped. The rebuilt table has no indexes or
            // triggers until the config statements or createTriggers run again.
            database.execSQL("ALTER table " + tableName + " RENAME TO \'temp_" + tableName + "\'");
            renamed = true;
            database.execSQL(this.getCreateTableSql(tableName));
            // Keeps only columns present in both layouts, in the old table's order. Example: old
            // columns (a, b, c) and new columns (a, c, d) give a,c. The values of b are dropped,
            // and d takes its declared default in every copied row.
            columns.retainAll(getTableColumns(database, tableName));
            String cols = join(columns, ",");
            // The same column list names both the insert targets and the selected source columns,
            // so values line up by name. If no column is shared, the list is empty, the statement
            // is invalid and the restore path runs.
            database.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from \'temp_%s\'", new Object[]{tableName, cols, cols, tableName}));
            // The temp table is dropped only after the copy succeeds. An exception after the
            // rename puts the temp table back under the original name.
            database.execSQL("DROP table \'temp_" + tableName + "\'");
        } catch (Exception e) {
            e.printStackTrace();
            // The original data lives in the temp table only after the rename, so only then is
            // anything restored. A failure before that point leaves the original table untouched.
            if(renamed) {
                try {
                    // Removes the partly filled new table so that the rename back does not clash
                    // with it. If either restore step fails, the error is printed, and the data
                    // may remain only under the temp name.
                    database.execSQL("DROP table if exists " + tableName);
                    database.execSQL("ALTER table \'temp_" + tableName + "\' RENAME TO " + tableName);
                } catch (Exception restoreError) {
                    restoreError.printStackTrace();
                }
            }
        }

    }

    /**
     * Drops the seven tables that createCoreTables rebuilds, in the same order. Their indexes and
     * triggers, including the board cascade trigger on Files, go with them.
     */
    public void dropCoreTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS Files");
        database.execSQL("DROP TABLE IF EXISTS UserFileMapping");
        database.execSQL("DROP TABLE IF EXISTS BoardsTable");
        database.execSQL("DROP TABLE IF EXISTS BoardsFileTable");
        database.execSQL("DROP TABLE IF EXISTS BoardsUsersTable");
        database.execSQL("DROP TABLE IF EXISTS FileOperation");
        database.execSQL("DROP TABLE IF EXISTS initialFileViewListTable");

    }

    /**
     * Recreates the same seven tables from getCreateTableSql. Only empty tables come back:
     * indexes, triggers and the initialFileViewListTable seed rows are not restored here, and
     * createInitialFileViewTable is what seeds that table. Since each statement uses IF NOT
     * EXISTS, tables that still exist keep their current layout.
     */
    public void createCoreTables(SQLiteDatabase database) {
        database.execSQL(this.getCreateTableSql("Files"));
        database.execSQL(this.getCreateTableSql("UserFileMapping"));
        database.execSQL(this.getCreateTableSql("BoardsTable"));
        database.execSQL(this.getCreateTableSql("BoardsFileTable"));
        database.execSQL(this.getCreateTableSql("BoardsUsersTable"));
        database.execSQL(this.getCreateTableSql("FileOperation"));
        database.execSQL(this.getCreateTableSql("initialFileViewListTable"));

    }

    /**
     * Uses IF EXISTS, so calling it when the triggers are absent does nothing. This class only
     * ever drops these three triggers; none of its statements create them.
     */
    public void dropFixedFileTriggers(SQLiteDatabase database) {
        database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_INSERT");
        database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_UPDATE");
        database.execSQL("DROP TRIGGER IF EXISTS FIXED_FILES_TRIGGER_DELETE");

    }

    // The third slot of the returned array stays null.
    public String[] getIndexStatements() {
        // Both createInitialFileViewTable and buildConfigJson read slots 0 and 1 from here, so
        // changing either statement changes both the config and the direct setup path.
        String[] indexStatements = new String[3];
        indexStatements[0] = " CREATE INDEX IF NOT EXISTS Files_object_type_index on Files(ObjectType);";
        indexStatements[1] = " CREATE INDEX IF NOT EXISTS Files_mime_type_index on Files(mimeType);";
        return indexStatements;
    }

    /**
     * Resets initialFileViewListTable to its six seed rows. The two Files indexes are created
     * first, so Files must already exist or the first statement throws. The drop discards every
     * stored row, including cached paths and counts, before the table is recreated and seeded.
     */
    public void createInitialFileViewTable(SQLiteDatabase database) {
        String[] indexStatement = this.getIndexStatements();
        database.execSQL(indexStatement[0]);
        database.execSQL(indexStatement[1]);
        database.execSQL("drop table if exists initialFileViewListTable");
        // Same definition as the initialFileViewListTable case in getCreateTableSql and the config
        // entry; the three copies need to stay identical.
        database.execSQL("create table if not exists initialFileViewListTable ( fixedObjectKey text PRIMARY KEY , objectDisplayName text , initialCountColName integer default 0 , latestFileTranscodeUrl text , fixedObjectType text , fixedMimeType text , fixedFolderType integer default 0 , fetchSequence integer default 0, latestFileLocalPath text, fileObjectKey text)");
        // The six rows get fetchSequence 1, 3, 4, 5, 6 and 7, each with type FR, an empty mime
        // type and folder type 1. OR IGNORE has no effect right after the drop. The same inserts
        // in the config use it to skip keys already present when they run against an existing
        // table.
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',\'fixedFolderType\') VALUES (\'allfiles_fixed\',\'Cloud Files\',NULL,NULL,1, \'FR\', \'\', 1);");
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'photosfiles_fixed\',\'Photos\',NULL,NULL,3,\'FR\', \'\', 1);");
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'videosfiles_fixed\',\'Videos\',NULL,NULL,4,\'FR\', \'\', 1);");
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'audiofiles_fixed\',\'Audio\',NULL,NULL,5,\'FR\', \'\', 1);");
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'othersfiles_fixed\',\'Other files\',NULL,NULL,6,\'FR\', \'\', 1);");
        database.execSQL("INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'offlinefiles_fixed\',\'Offline files\',NULL,NULL,7,\'FR\', \'\', 1);");

    }

    /**
     * Sets fixedFolderType to 1 on every row, the value each seed row is inserted with.
     */
    public void resetFixedFolderType(SQLiteDatabase database) {
        database.execSQL("update initialFileViewListTable set fixedFolderType = 1");

    }

    /**
     * The entries' queries come back in config order with duplicates kept (DBHelper runs them to
     * create the schema). "AllTables" and "initialFileViewListTable" each appear several times.
     */
    public ArrayList<String> getUniqueIds() {
        // Loads lazily, so a list emptied by clearQueryEntries, or left empty by a failed parse,
        // is rebuilt here. If loading fails again, the result is empty.
        if(this.queryEntries.size() == 0) {
            this.loadConfig();
        }

        // A new list is built on each call, so callers can modify it without affecting
        // queryEntries.
        ArrayList<String> uids = new ArrayList<>();

        for(QueryEntry entry : this.queryEntries) {
            uids.add(entry.getQuery());
        }

        return uids;
    }

    /**
     * The fallback applies only while dbName is null, which after construction means loadConfig
     * failed before reading NAME. A later successful loadConfig overwrites it with the name from
     * the JSON.
     */
    public String getDbName() {
        if(this.dbName == null) {
            this.dbName = "Framework.sqlite";
        }

        return this.dbName;
    }

    /**
     * Returns 74 unless code has assigned the public field since construction; loadConfig reads
     * the same value back from the JSON.
     */
    public int getVersion() {
        return this.version;
    }

    // JSON holding the database name, its version and the statements to run.
    public final String buildConfigJson() {
        // Each builder statement is spliced into a JSON string value without escaping. It must
        // contain no double quote or backslash, or the JSON breaks and loadConfig ends with an
        // empty list.
        String contactView = AmikoQueryBuilder.getInstance().getVwContactViewSql();
        String insertTrigger = AmikoQueryBuilder.getInstance().getAddressBookTriggerSql();
        String mediaIndex = AmikoQueryBuilder.getInstance().getContactInfoIndexSql();
        String addressIndex = AmikoQueryBuilder.getInstance().getAddressBookIndexSql();
        String deviceIndex = AmikoQueryBuilder.getInstance().getDeviceMappingIndexSql();
        String rawIndex = AmikoQueryBuilder.getInstance().getRawContactsMappingIndexSql();
        String inviteeIndex = AmikoQueryBuilder.getInstance().getRecentInviteeIndexSql();
        String restoreIndex = AmikoQueryBuilder.getInstance().getRestoreDeletedContactsIndexSql();
        String deviceDetailIndex = AmikoQueryBuilder.getInstance().getDeviceDetailIndexSql();
        String copyContactIndex = AmikoQueryBuilder.getInstance().getCopyContactIndexSql();
        // Reused from getIndexStatements, so the two Files indexes in the config match those
        // created by createInitialFileViewTable.
        String[] indexStatement = this.getIndexStatements();
        String fileObjectTypeIndex = indexStatement[0];
        // The mime-type index therefore appears twice in the QUERIES list, once as a literal and
        // once from here; IF NOT EXISTS turns the second into a no-op.
        String mineTypeIndex = indexStatement[1];


        // Builds the JSON by string concatenation: NAME, VERSION taken from this.version, and
        // QUERIES, an array of objects with UNIQUEID, TYPE and QSTRING. loadConfig keeps the array
        // order, so each table's create entry sits before the indexes and inserts that need it.
        // UNIQUEID repeats, as with AllTables and initialFileViewListTable.
        // restore_raw_contacts_mapping is derived from the raw_contacts_mapping statement by
        // replacing the text raw_contacts_mapping( with restore_raw_contacts_mapping(, so that
        // exact text must stay in the source statement.
        return "{\n" +
                "   \"NAME\": \"JioSdkDB\",\n" +
                "   \"VERSION\": " + this.version + ",\n" +
                "   \"QUERIES\": \n" +
                "   [\n" +
                "        {\n" +
                "            \"UNIQUEID\": \"Files\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists Files (files_pk integer primary key autoincrement, ObjectsName text, ObjectsDescription text, CreatedDate DATETIME , ObjectModifiedDate DATETIME , ObjectLastUpdatedDate DATETIME , ObjectsStatus text, Objectsreadonly integer default0, Objectshidden integer default0, ObjectsLocked integer default0, ObjectsaddToStoreQuota text, IsFolder BOOL NOT NULL, ParentKey text, ObjectSize REAL, ObjectsKey text, FileKey text, SourceName text, ObjectType text, ObjectUrl text, imageTranscodeUrl text, playbackUrl text, sourceFolder text, mimeType text, ObjectWidth REAL, ObjectHeight REAL, href text, hrefImage text, mimeSubType text, hierarchyLevel integer default 0, file_latitude text, file_longitude text, deviceKey text, parentObjectType text, parentObjectName text, version integer default 0, fileType text, ownerUserId text, ownerProfileName text, ownerProfileImage text, files_native_id text, hash text, operationType integer default 0, newObjectsName text default null, newParentKey text default null, file_real_clicked_date text, file_image_tag integer default 0, file_is_panaromic integer default 0, file_access_time DATETIME , originalSize REAL default 0, isBrateriaFile integer default 0, native_id text , native_uri text , native_size long , native_create_date DATETIME , is_favourite integer default 0,is_scan_document integer default 0,duration long , is_protected integer default 0,share_key text ,is_inherited_share integer default 0,share_link text ,share_type text ,share_count long ,is_shared integer default 0,deviceName text, CONSTRAINT unified_data UNIQUE (sourceFolder, ObjectsName, ObjectsKey, ParentKey) ON CONFLICT REPLACE);\"\n" +
                "        }\n" +
                "        ,        {\n" +
                "            \"UNIQUEID\": \"native_files\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists native_files (files_pk integer primary key autoincrement, ObjectsName text, ObjectsDescription text, CreatedDate DATETIME , ObjectModifiedDate DATETIME , ObjectLastUpdatedDate DATETIME , ObjectsStatus text, Objectsreadonly integer default0, Objectshidden integer default0, ObjectsLocked integer default0, ObjectsaddToStoreQuota text, IsFolder BOOL , ParentKey text, ObjectSize REAL, ObjectsKey text, FileKey text, SourceName text, ObjectType text, ObjectUrl text, imageTranscodeUrl text, playbackUrl text, sourceFolder text, mimeType text, href text, hrefImage text, mimeSubType text, hierarchyLevel integer default 0, file_latitude text, file_longitude text, deviceKey text, parentObjectType text, parentObjectName text, version integer default 0, fileType text, ownerUserId text, ownerProfileName text, ownerProfileImage text, NATIVE_FILES_native_id text, hash text, operationType integer default 0, newObjectsName text default null, newParentKey text default null, file_real_clicked_date text, file_image_tag integer default 0, file_is_panaromic integer default 0, file_access_time DATETIME , originalSize REAL default 0, isBrateriaFile integer default 0, native_id text , native_uri text , native_size long , native_create_date DATETIME , deviceName text, CONSTRAINT unified_data UNIQUE (sourceFolder, ObjectsName) ON CONFLICT REPLACE);\"\n" +
                "        }\n" +
                "        ,        {\n" +
                "            \"UNIQUEID\": \"upload\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists upload (_id integer primary key autoincrement, uploadkey text not null UNIQUE, uploadid text,mimetype text,parentid text,path text, hash text, bytesuploaded integer default0, isboardfile integer default0, isscanfile integer default0, retrycount integer default 0, fileCreatedDate datetime default0, shareKey text, tfKey text, isPfObj integer default0, name text, UNIQUE (path, parentid) ON CONFLICT REPLACE);\"\n" +
                "        }\n" +
                "        ,        {\n" +
                "            \"UNIQUEID\": \"UserFileMapping\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists UserFileMapping (UFM_pk integer primary key autoincrement, UserId_fk integer default0,FileId_fk text default0,  FOREIGN KEY (FileId_fk) REFERENCES Files(FileId_pk),FOREIGN KEY (UserId_fk) REFERENCES Users(UserId_pk));\"\n" +
                "        }\n" +
                "        ,        {\n" +
                "            \"UNIQUEID\": \"FileOperation\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists FileOperation (operation_pk integer primary key autoincrement, ObjectKey text , OldObjectMetadata text , NewObjectMetadata text , OperationType text , OperationUDID text ,OperationOnline integer default 0 )\"\n" +
                "        }\n" +
                "        ,        {\n" +
                "            \"UNIQUEID\": \"UserInformation\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists UserInformation (DD_pk integer primary key autoincrement, profileIconPhotoPath text , lastName text , emailId text , authProviderId text, status text, allocatedSpace REAL, usedPhotoSpace REAL, usedVideoSpace REAL, usedAudioSpace REAL, usedDocumentSpace REAL, rootFolderKey text, usedSpace REAL, userId text, refreshToken text, accessToken text, expiresIn text, firstName text, jtoken text, loginMode text, idamUnique text, subscriptionId text, loginTimestamp DATETIME, isActive integer default0, isEmailVerified integer default0, isMobileNumberVerfied integer default0, user_mobile_number text, user_backup_folder_key text, boardImageUsage REAL, boardAudioUsage REAL, boardVideoUsage REAL, boardOtherUsage REAL, loginDeviceKey text, jcUid text, backupMobileNumber text, profilePhotoPath text,referralCode text,totalPromotionalQuota REAL,familyPlanQuota REAL,totalAllocatedQuota REAL,totalUsedQuota REAL,defaultStorageSpace REAL,isTwoFAEnabled integer default0, encTwoFASessionKey text, paidPlanQuota text, familyMembersUsedQuota REAL, userType text, isFamilyMember text, familyMemberType text, enableFamilyShare text, displayPublicShareOptions text, allowStoragePurchase text, paidPlan text, jcEntInfo text, spotlightNotificationSetting integer default -1, isPPFEnabled text, allowPPF text, sessionKey text, enableTPB text, publicBoardConsent text)\"\n" +
                "        }\n" +

                "       ,        {\n" +
                "            \"UNIQUEID\": \"raw_contacts_mapping\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.dbName + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"restore_raw_contacts_mapping\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.dbName.replace("raw_contacts_mapping(", "restore_raw_contacts_mapping(") + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"tools_and_settings\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.contactsTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"backup_mapping_temp\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.rawContactsTable + "\"\n" +
                "        }\n" +
                "          ,        {\n" +
                "            \"UNIQUEID\": \"native_contacts_temp\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.dbVersion + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"profile_parameters\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.callLogTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"network_profile_details\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.smsTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"contact_info\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.mediaTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"address_book\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.calendarTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + contactView + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"device_Mapping\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.deviceTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + insertTrigger + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"log_activity\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.settingsTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"log_activity_detail\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.backupTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"account_settings\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.contactQueryTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"backup_data_status\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.notificationTable + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"notifications\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists notifications (NotificationId_pk integer primary key autoincrement, NotificationId text UNIQUE, Message text, NotificationCode text, NotificationUserId text, UserName text, ImageUrl text, MediaUrl text, Time DATETIME, BoardKey text, BoardName text, ObjectKey text, FileName text, InviteCode text, DeviceType text, DuplicateContactCounts integer default 0, QuotaConsumedPercent integer default 0, status text, IsLocal integer default 0, priority integer default 0, NotificationCollId integer default 0, IsSeen integer default 0, AppUseId text, AppEmailId text, groupId text, notificationType text, notificationExtra text, link text, recipientId text, encKey text, shouldShow integer default 1 );\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"NotificationCollation\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists NotificationCollation (NotificationCollId_pk integer primary key autoincrement, NotificationCode text, Message text, CollatedUserName text, ImageUrl text, MediaUrl text, Time DATETIME, BoardKey text, BoardName text, ObjectKey text, FileName text, InviteCode text, status text, IsLocal integer default 0, priority integer default 0, AppUseId text, EmailUserId text  );\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"OfflineFiles\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists OfflineFiles (Download_Id bigint primary key, FileObjectKey text, isFrmSync boolean );\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"recent_invitee\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.fileTable + "\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"restore_deleted_contacts\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.userTable + "\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"copy_contact\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.trayTable + "\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"de_dupe_merge\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists de_dupe_merge (_id integer primary key autoincrement, dedupe_id text UNIQUE, contact_id text, duplicate_ids text, first_name text, last_name text, display_name text, photo_uri text, place_holder_text text, no_of_dups integer default 0, is_complete_match integer default 0, last_modified_time text)\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"device_detail\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + FileProviderUris.profileTable + "\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists initialFileViewListTable ( fixedObjectKey text PRIMARY KEY , objectDisplayName text , initialCountColName integer default 0 , latestFileTranscodeUrl text , fixedObjectType text , fixedMimeType text , fixedFolderType integer default 0 , fetchSequence integer default 0, latestFileLocalPath text, fileObjectKey text)\"\n" +
                "        }\n" +
                "         ,        {\n" +
                "            \"UNIQUEID\": \"TrayNotification\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists TrayNotification( _id integer primary key autoincrement,_count integer,NotificationId text,NotificationCode text,BoardKey text,BoardName text,ObjectKey text,FileName text,ImageUrl text,MediaUrl text,UserName text,Message text,InviteCode text,Time DATETIME,AppEmailId text,shouldShow integer default 1 )\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"CREATE INDEX IF NOT EXISTS Files_Parent_Key_index on Files(ParentKey);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS Uploads_parent_id_index on upload(parentid);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS uploads_file_path_index on upload(path);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS Files_mime_type_index on Files(mimeType);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS Files_object_key_index on Files(ObjectsKey);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + mediaIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + addressIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + deviceIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + rawIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + inviteeIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + restoreIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + deviceDetailIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + copyContactIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + fileObjectTypeIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"" + mineTypeIndex + "\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"CREATE INDEX IF NOT EXISTS notification_index on notifications(NotificationUserId,ObjectKey,BoardKey,UserName);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS Files_object_modified_date_index on Files(ObjectModifiedDate);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"AllTables\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \" CREATE INDEX IF NOT EXISTS Files_index on Files(ObjectsName,newObjectsName);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',\'fixedFolderType\') VALUES (\'allfiles_fixed\',\'Cloud Files\',NULL,NULL,1, \'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'photosfiles_fixed\',\'Photos\',NULL,NULL,3,\'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'videosfiles_fixed\',\'Videos\',NULL,NULL,4,\'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'audiofiles_fixed\',\'Audio\',NULL,NULL,5,\'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'othersfiles_fixed\',\'Other files\',NULL,NULL,6,\'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"INSERT OR IGNORE INTO \'initialFileViewListTable\'(\'fixedObjectKey\',\'objectDisplayName\',\'initialCountColName\',\'latestFileTranscodeUrl\',\'fetchSequence\', \'fixedObjectType\',  \'fixedMimeType\',  \'fixedFolderType\') VALUES (\'offlinefiles_fixed\',\'Offline files\',NULL,NULL,7,\'FR\', \'\', 1);\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"initialFileViewListTable\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"DELETE FROM  \'initialFileViewListTable\' where initialFileViewListTable.fixedObjectKey = \'boardsfiles_fixed\'\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"priority_settings\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \"create table if not exists priority_settings( app_name text primary key,subscriber_id text , user_id text , isLoggedIn integer default 0,pirority integer  )\"\n" +
                "        }\n" +
                "       ,        {\n" +
                "            \"UNIQUEID\": \"thumbnail_files\",\n" +
                "            \"TYPE\": 1,\n" +
                "            \"QSTRING\": \""+((FileProviderUris.ThumbnailFiles) null).createThumbnailFilesSql+"\"\n" +
                "        }\n" +
                "   ]\n" +
                "}";
    }

    /**
     * Drops the three contact mapping tables; their indexes go with them, and only running the
     * matching config statements again recreates them.
     */
    public void dropContactTables(SQLiteDatabase database) {
        AmikoQueryBuilder.getInstance().createSingleColumnIndexSql("Files", "ObjectModifiedDate");
        database.execSQL("DROP TABLE IF EXISTS raw_contacts_mapping");
        database.execSQL("DROP TABLE IF EXISTS restore_raw_contacts_mapping");
        database.execSQL("DROP TABLE IF EXISTS contact_info");

    }

    public void updateLoginDeviceKey(SQLiteDatabase database) {
        // Writes the device's Android id into loginDeviceKey of every UserInformation row, since
        // WHERE 1 is always true. The id is fetched through the context given to the constructor.
        database.execSQL("update UserInformation set loginDeviceKey =  \'" + DeviceDetailsLoader.getDeviceDetails(this.context).getAndroid_id(this.context) + "\'  where 1 ");

    }
}
