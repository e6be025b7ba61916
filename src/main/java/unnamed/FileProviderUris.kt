/*
 * Builds content URIs for two content providers, whose authorities come from
 * DriveConstants.driveProviderName and DriveConstants.settingsProviderName, and exposes table SQL
 * strings taken from AmikoQueryBuilder.instance. Each nested object stands for one provider path.
 * Most getContentUri methods parse a fresh Uri on every call, so they read the authority at that
 * moment. Files and UserInformation also keep one Uri built when the object is initialized. The
 * SQL fields are read once, when FileProviderUris is first touched, so AmikoQueryBuilder.instance
 * must be usable by then.
 */
package unnamed

import android.net.Uri
import android.provider.BaseColumns
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants

object FileProviderUris {

    @JvmField
    val dbName: String = AmikoQueryBuilder.instance.rawContactsMappingTableSql
    @JvmField
    val dbVersion: String = AmikoQueryBuilder.instance.getNativeContactsTempTableSql()
    @JvmField
    val contactsTable: String = AmikoQueryBuilder.instance.getToolsAndSettingsTableSql()
    @JvmField
    val rawContactsTable: String = AmikoQueryBuilder.instance.getBackupMappingTempTableSql()
    @JvmField
    val callLogTable: String = AmikoQueryBuilder.instance.getProfileParametersTableSql()
    @JvmField
    val smsTable: String = AmikoQueryBuilder.instance.getNetworkProfileDetailsTableSql()
    @JvmField
    val mediaTable: String = AmikoQueryBuilder.instance.getContactInfoTableSql()
    @JvmField
    val calendarTable: String = AmikoQueryBuilder.instance.getAddressBookTableSql()
    @JvmField
    val deviceTable: String = AmikoQueryBuilder.instance.getDeviceMappingTableSql()
    @JvmField
    val settingsTable: String = AmikoQueryBuilder.instance.logActivityTableSql
    @JvmField
    val backupTable: String = AmikoQueryBuilder.instance.logActivityDetailTableSql
    @JvmField
    val contactQueryTable: String = AmikoQueryBuilder.instance.getAccountSettingsTableSql()
    @JvmField
    val fileTable: String = AmikoQueryBuilder.instance.getRecentInviteeTableSql()
    @JvmField
    val userTable: String = AmikoQueryBuilder.instance.getRestoreDeletedContactsTableSql()
    @JvmField
    val profileTable: String = AmikoQueryBuilder.instance.getDeviceDetailTableSql()
    @JvmField
    val trayTable: String = AmikoQueryBuilder.instance.getCopyContactTableSql()
    @JvmField
    val notificationTable: String = AmikoQueryBuilder.instance.getBackupDataStatusTableSql()

    @JvmStatic
    fun getVwContactUri(): Uri {
        return Uri.parse("content://" + DriveConstants.driveProviderName + "/VW_Contact")
    }

    @JvmStatic
    fun getExecuteSqlUri(): Uri {
        return Uri.parse("content://" + DriveConstants.driveProviderName + "/execute_sql")
    }

    @JvmStatic
    fun getRaqQueryUri(): Uri {
        return Uri.parse("content://" + DriveConstants.driveProviderName + "/raq_query")
    }

    fun getContactQueryUri(): Uri {
        return Uri.parse("content://" + DriveConstants.driveProviderName + "/contact_query")
    }

    /**
     * Implementing BaseColumns only brings in its _ID and _COUNT constants and adds no state, so
     * idColumn is the string "_id" here and in every object below that declares it.
     */
    object RawContactsMapping : BaseColumns {

        val idColumn = BaseColumns._ID

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/raw_contacts_mapping")
        }
    }

    object RestoreRawContactsMapping : BaseColumns {

        val idColumn = BaseColumns._ID

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/restore_raw_contacts_mapping")
        }
    }

    /**
     * RecentInvitees carries only the id column name and has no URI getter.
     */
    object RecentInvitees : BaseColumns {
        val idColumn = BaseColumns._ID
    }

    /**
     * These URIs use DriveConstants.settingsProviderName as authority, so they address a different
     * provider from the drive-side paths; BackupDataStatus, AccountSettings and PrioritySettings
     * do the same.
     */
    object ToolsAndSettings : BaseColumns {

        val idColumn = BaseColumns._ID

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.settingsProviderName + "/tools_and_settings")
        }

        @JvmStatic
        fun getSettingUpdateUri(): Uri {
            // Shares the settings authority with getContentUri above and differs only in the last
            // path segment.
            return Uri.parse("content://" + DriveConstants.settingsProviderName + "/setting_update")
        }
    }

    object BackupDataStatus : BaseColumns {

        val idColumn = BaseColumns._ID

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.settingsProviderName + "/backup_data_status")
        }
    }

    /**
     * ProfileParameters has no idColumn, so it exposes only a URI.
     */
    object ProfileParameters : BaseColumns {

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/profile_parameters")
        }
    }

    object NetworkProfileDetails : BaseColumns {

        val idColumn = BaseColumns._ID

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/network_profile_details")
        }
    }

    /**
     * ContactInfo, AddressBook, BackupMappingTemp, SearchContactInfo and AccountSettings do not
     * implement BaseColumns, so no _ID constant is reachable through them.
     */
    object ContactInfo {

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/contact_info")
        }
    }

    object AddressBook {

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/address_book")
        }
    }

    object BackupMappingTemp {

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/backup_mapping_temp")
        }
    }

    object SearchContactInfo {

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/search_contact_info")
        }
    }

    object AccountSettings {

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.settingsProviderName + "/account_settings")
        }
    }

    /**
     * Same pattern as NetworkProfileDetails: the "_id" column name plus a drive-provider URI for
     * de_dupe_merge.
     */
    object DeDupeMerge : BaseColumns {

        val idColumn = BaseColumns._ID

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/de_dupe_merge")
        }
    }

    /**
     * ContactIdColumn and DeviceIdColumn, like RecentInvitees, carry only idColumn and no URI
     * getter.
     */
    object ContactIdColumn : BaseColumns {
        val idColumn = BaseColumns._ID
    }

    object DeviceIdColumn : BaseColumns {
        val idColumn = BaseColumns._ID
    }

    object RestoreDeletedContacts : BaseColumns {

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/restore_deleted_contacts")
        }
    }

    /**
     * DeviceDetail implements BaseColumns but declares no idColumn of its own.
     */
    object DeviceDetail : BaseColumns {

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/device_detail")
        }
    }

    object CopyContact : BaseColumns {

        val idColumn = BaseColumns._ID

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/copy_contact")
        }
    }

    object Files : BaseColumns {

        /**
         * This is built once when Files is initialized, while getContentUri rebuilds it on each
         * call. If the authority changes afterward, the two URIs differ.
         */
        @JvmField
        val filesUri: Uri =
            Uri.parse("content://${DriveConstants.driveProviderName}/Files")

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/Files")
        }
    }

    /**
     * Path segment file_search sits beside Files, which uses "Files" under the same authority.
     */
    object FileSearch : BaseColumns {

        val idColumn = BaseColumns._ID

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/file_search")
        }
    }

    object UserInformation : BaseColumns {

        /**
         * As in Files, this is fixed at first use of UserInformation, while getContentUri
         * re-reads the authority each time.
         */
        @JvmField
        val userInformationUri: Uri =
            Uri.parse("content://${DriveConstants.driveProviderName}/UserInformation")

        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/UserInformation")
        }
    }

    /**
     * Path segments here and in Files and UserInformation are capitalized, unlike the snake_case
     * segments elsewhere, and content URI paths match case-sensitively.
     */
    object TrayNotification : BaseColumns {

        val idColumn = BaseColumns._ID
        /**
         * Holds the same value as BaseColumns._COUNT, declared as a plain string.
         */
        val countColumn = "_count"
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.driveProviderName + "/TrayNotification")
        }
    }

    /**
     * Settings-provider path, parsed anew on every call like the other getters.
     */
    object PrioritySettings : BaseColumns {

        @JvmStatic
        fun getContentUri(): Uri {
            return Uri.parse("content://" + DriveConstants.settingsProviderName + "/priority_settings")
        }
    }

    object ThumbnailFiles : BaseColumns {
        /**
         * Running create with "if not exists" is harmless when the table already exists. Because
         * file_id is the primary key, a second row with the same id conflicts. download_id starts
         * at 0, and a row inserted without a status gets JioFile.DownloadState.ERROR.value in
         * file_status.
         */
        @JvmField
        val createThumbnailFilesSql = "create table if not exists thumbnail_files(" + " file_id text primary key," +
                "image_url text," + "media_url text," + "file_name text," + "file_mimetype text," + "file_path text," + "file_download_path text," + "download_id Bigint default 0," + "file_status integer default ${JioFile.DownloadState.ERROR.value} )"

    }
}
