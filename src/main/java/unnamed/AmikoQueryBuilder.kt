/*
 * Builds SQLite statements for a local store of contacts, address-book entries, device records,
 * backup state, settings and activity logs, plus one view, one delete trigger and a set of
 * indexes. Nothing here runs them: each getter or function returns a fresh string that the caller
 * must execute. The companion hands out one shared builder through instance. Every table, view,
 * trigger and index statement uses IF NOT EXISTS, so running it again on an existing database does
 * nothing, and a column added here never reaches a table that already exists.
 */
package unnamed

class AmikoQueryBuilder {
    fun getToolsAndSettingsTableSql(): String {
        // The id column name comes from FileProviderUris. setting_type defaults to 0 and
        // override defaults to 1 when an insert omits them.
        return "CREATE TABLE IF NOT EXISTS tools_and_settings( " +
                FileProviderUris.ToolsAndSettings.idColumn +
                " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",setting_id INTEGER " +
                ",setting_name TEXT " +
                ",current_value TEXT " +
                ",setting_type INTEGER " + " DEFAULT 0" +
                ",override INTEGER " + " DEFAULT 1" +
                ",jio_user_id TEXT " +
                ")"
    }

    /**
     * Has no primary key and no uniqueness rule, so the same activity and detail pair may be
     * stored any number of times. The type name LONG contains none of the words SQLite matches for
     * INTEGER, TEXT, BLOB or REAL affinity, so these time columns get NUMERIC affinity.
     */
    val logActivityDetailTableSql: String
        get() {
            val builder = StringBuilder()
            builder.append("CREATE TABLE IF NOT EXISTS log_activity_detail (")
                .append("activity_id INTEGER, ")
                .append("detail_id INTEGER, ")
                .append("start_time LONG, ")
                .append("end_time LONG ")
                .append(");")
            return builder.toString()
        }

    /**
     * log_id is generated on insert. contact_count has no default, so it stays NULL unless an
     * insert sets it.
     */
    val logActivityTableSql: String
        get() {
            val builder = StringBuilder()
            builder.append("CREATE TABLE IF NOT EXISTS log_activity (")
                .append("log_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("activity_id INTEGER, ")
                .append("start_time LONG, ")
                .append("end_time LONG, ")
                .append("contact_count INTEGER ")
                .append(");")
            return builder.toString()
        }

    /**
     * The view is an inner join of contact_info (ci) and address_book (ab) on equal _id. A contact
     * with no address-book row does not appear in it, and a contact with three address-book rows
     * appears three times.
     */
    fun getVwContactViewSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE VIEW IF NOT EXISTS ")
            .append("VW_Contact")
            .append(" AS SELECT * ")
            .append("FROM ")
            .append("contact_info")
            .append(" AS ")
            .append("ci")
            .append(", ")
            .append("address_book")
            .append(" AS ")
            .append("ab")
            .append(" WHERE ")
            .append("ci")
            .append(".")
            .append("_id")
            .append(" = ")
            .append("ab")
            .append(".")
            .append("_id")
            .append(";")
        return builder.toString()
    }

    /**
     * After each contact_info row is deleted, this trigger deletes the address_book and
     * device_Mapping rows whose _id equals the deleted row's _id. Deleting contact 7 removes every
     * address_book and device_Mapping row with _id 7. SQLite needs contact_info to exist when this
     * statement runs, so the contact_info table statement must run first.
     */
    val addressBookTriggerSql: String
        get() = "CREATE TRIGGER if not exists " + "ADDRESS_BOOK" + "_trigger\n" +
                "AFTER DELETE ON " + "contact_info" + "\n" +
                "FOR EACH ROW\n" +
                "BEGIN\n" +
                " DELETE FROM " + "address_book" +
                " WHERE " +
                "_id = old._id" + ";\n" +
                " DELETE FROM " + "device_Mapping" +
                " WHERE " +
                "_id = old._id" + ";\n" +
                "END"

    /**
     * Only _id is generated. setting_enabled and setting_value have no defaults and stay NULL when
     * an insert omits them.
     */
    fun getAccountSettingsTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("account_settings")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("acc_setting_id INTEGER, ")
            .append("setting_enabled INTEGER, ")
            .append("setting_value TEXT ")
            .append(");")
        return builder.toString()
    }


    /**
     * Here _id holds the contact's id and is not unique, because address_book_id is the row key,
     * so one contact can own many rows. value compares case-insensitively for ASCII letters under
     * the NOCASE collation, and addressBookIndexSql repeats that collation on its index. The NOT
     * NULL flags and last_contact_modified_time have no defaults, so every insert must supply
     * them.
     */
    fun getAddressBookTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("address_book")
            .append(" (")
            .append("address_book_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("_id INTEGER NOT NULL, ")
            .append("mime_type TEXT, ")
            .append("type INTEGER, ")
            .append("value TEXT collate nocase, ")
            .append("is_registered INTEGER DEFAULT 0, ")
            .append("label TEXT, ")
            .append("is_primary INTEGER NOT NULL, ")
            .append("is_super_primary INTEGER NOT NULL, ")
            .append("is_read_only INTEGER NOT NULL, ")
            .append("display_number TEXT, ")
            .append("last_contact_modified_time LONG NOT NULL, ")
            .append("FOREIGN KEY(_id) REFERENCES ")
            .append("contact_info")
            .append("(")
            .append("CONTACT_INFO_ID")
            .append(")")
            .append(");")
        return builder.toString()
    }

    /**
     * raw_id is supplied by the caller, not generated, and must be non-null and unique. Both error
     * flags are 0 when an insert omits them.
     */
    fun getBackupMappingTempTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS backup_mapping_temp( " +
                "raw_id" +
                " INTEGER" + " " + " NOT NULL PRIMARY KEY" +
                ",backup_state INTEGER " +
                ",is_error_local INTEGER " + " DEFAULT 0" +
                ",is_error_server INTEGER " + " DEFAULT 0" +
                ")"
    }

    /**
     * _id is generated, and it is the value that the trigger, the view, address_book and
     * device_Mapping match against. Each NOT NULL column without a default, such as
     * global_unique_id, native_contact_id and the first four is_ flags, must be given on every
     * insert, or the insert fails.
     */
    fun getContactInfoTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("contact_info")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("global_unique_id TEXT NOT NULL, ")
            .append("native_contact_id INTEGER NOT NULL, ")
            .append("first_name TEXT, ")
            .append("last_name TEXT, ")
            .append("display_name TEXT, ")
            .append("place_holder_text TEXT, ")
            .append("version TEXT, ")
            .append("server_contact_version INTEGER, ")
            .append("account_name TEXT, ")
            .append("account_type TEXT, ")
            .append("simple_hash TEXT, ")
            .append("full_hash TEXT, ")
            .append("binary_hash TEXT, ")
            .append("is_restore INTEGER NOT NULL, ")
            .append("is_best_buddy INTEGER NOT NULL, ")
            .append("is_ignore_list INTEGER NOT NULL, ")
            .append("is_cab_cached INTEGER NOT NULL, ")
            .append("is_image_cached INTEGER NOT NULL DEFAULT 0, ")
            .append("has_phone_number INTEGER NOT NULL DEFAULT 0, ")
            .append("has_email INTEGER NOT NULL DEFAULT 0, ")
            .append("best_buddy_unique_id INTEGER, ")
            .append("is_merged TEXT DEFAULT NA, ")
            .append("last_modified_time LONG NOT NULL, ")
            .append("img_url TEXT, ")
            .append("section TEXT ")
            .append(");")
        return builder.toString()
    }

    fun getCopyContactTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("copy_contact")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("server_guid TEXT")
            .append(");")
        return builder.toString()
    }

    /**
     * Only is_current_device has a default (0). Every other column stays NULL unless an insert
     * sets it.
     */
    fun getDeviceDetailTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("device_detail")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("device_name TEXT, ")
            .append("device_key TEXT, ")
            .append("platform_type TEXT, ")
            .append("appName TEXT, ")
            .append("brand TEXT,")
            .append("last_login_time LONG,")
            .append("deviceType TEXT,")
            .append("model TEXT,")
            .append("is_current_device INTEGER DEFAULT 0")
            .append(");")
        return builder.toString()
    }

    /**
     * Has no primary key, so several device rows may share one contact _id. last_modified_time
     * must be supplied on every insert.
     */
    fun getDeviceMappingTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("device_Mapping")
            .append(" (")
            .append("_id INTEGER, ")
            .append("contact_guid TEXT, ")
            .append("device_id TEXT, ")
            .append("last_modified_time LONG NOT NULL, ")
            .append("FOREIGN KEY(_id) REFERENCES ")
            .append("contact_info")
            .append("(")
            .append("CONTACT_INFO_ID")
            .append(")")
            .append(");")
        return builder.toString()
    }

    /**
     * Expands to CREATE INDEX IF NOT EXISTS address_bookIndex ON address_book(_id,value collate
     * nocase,address_book_id);, with the collation text copied into the index as given.
     */
    val addressBookIndexSql: String
        get() = createThreeColumnIndexSql(
            "address_book",
            "_id",
            "value collate nocase",
            "address_book_id"
        )

    val contactInfoIndexSql: String
        get() = createTwoColumnIndexSql(
            "contact_info", "_id",
            "account_name"
        )

    val copyContactIndexSql: String
        get() = createTwoColumnIndexSql(
            "copy_contact",
            FileProviderUris.CopyContact.idColumn,
            "server_guid"
        )

    val deviceDetailIndexSql: String
        get() = createTwoColumnIndexSql(
            "device_detail",
            "device_name",
            "device_key"
        )

    val deviceMappingIndexSql: String
        get() = createTwoColumnIndexSql(
            "device_Mapping",
            "_id",
            "device_id"
        )

    val rawContactsMappingIndexSql: String
        get() = createTwoColumnIndexSql(
            "raw_contacts_mapping",
            "global_unique_id",
            "server_version"
        )

    val recentInviteeIndexSql: String
        get() = createTwoColumnIndexSql(
            "recent_invitee",
            FileProviderUris.RecentInvitees.idColumn,
            "value"
        )

    /**
     *
     * Index SQLs
     */
    val restoreDeletedContactsIndexSql: String
        get() = createSingleColumnIndexSql(
            "restore_deleted_contacts",
            "contact_id"
        )

    /**
     * Builds CREATE INDEX IF NOT EXISTS <table>Index ON <table>(<column>); with no quoting or
     * checks, so each argument must already be valid SQL text. The index name comes only from the
     * table, so these three helpers can give a table only one index. A second call for the same
     * table, even with other columns, names an existing index, and IF NOT EXISTS turns it into a
     * no-op.
     */
    fun createSingleColumnIndexSql(
        tableName: String,
        column1: String
    ): String {
        return "CREATE" +
                " INDEX IF NOT EXISTS " + (tableName + "Index") + " ON " + tableName + "(" +
                column1 +
                ");"
    }

    /**
     * Uses the same naming as the single-column form. For example, ("device_detail",
     * "device_name", "device_key") gives CREATE INDEX IF NOT EXISTS device_detailIndex ON
     * device_detail(device_name,device_key);.
     */
    fun createTwoColumnIndexSql(
        tableName: String,
        column1: String,
        column2: String
    ): String {
        return "CREATE" +
                " INDEX IF NOT EXISTS " + (tableName + "Index") + " ON " + tableName + "(" +
                column1 + "," + column2 +
                ");"
    }

    /**
     * Columns enter the index in argument order, which sets which leading columns a lookup can
     * use.
     */
    fun createThreeColumnIndexSql(
        tableName: String,
        column1: String,
        column2: String,
        column3: String
    ): String {
        return "CREATE" +
                " INDEX IF NOT EXISTS " + (tableName + "Index") + " ON " + tableName + "(" +
                column1 + "," + column2 + "," + column3 +
                ");"
    }

    /**
     * The id column named by FileProviderUris is an INTEGER PRIMARY KEY without AUTOINCREMENT, so
     * callers may write their own id. Each count and status column defaults to -1, not 0, when an
     * insert omits it. Both backup time columns are TEXT with no default.
     */
    fun getBackupDataStatusTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS backup_data_status " +
                "( " + FileProviderUris.BackupDataStatus.idColumn + " INTEGER PRIMARY KEY " + ",photo_count" + " INTEGER " + " DEFAULT -1 " + ",video_count INTEGER " + " DEFAULT -1 " + ",audio_count INTEGER " + " DEFAULT -1 " + ",other_count INTEGER " + " DEFAULT -1 " + ",remaining_count INTEGER " + " DEFAULT -1 " + ",contact_count INTEGER " + " DEFAULT -1" + "," + "last_backup_time" + " TEXT " + ",contact_last_backup_time TEXT " + ",contact_backup_status INTEGER " + " DEFAULT -1 " + ",backup_status INTEGER " + " DEFAULT -1" + " " + " " +
                ")"
    }

    /**
     * native_contact_id is an INTEGER PRIMARY KEY, so it becomes the table's rowid and must be
     * unique. binary_hash is stored as the text '0' when an insert omits it.
     */
    fun getNativeContactsTempTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS native_contacts_temp( " +
                "native_contact_id" + " INTEGER " +
                " PRIMARY KEY " +
                "NOT NULL UNIQUE " + ",full_hash" + " TEXT " + ",version INTEGER " +
                ",binary_hash TEXT DEFAULT '0'" + ",account_name" + " TEXT " + ",account_type TEXT " +
                ")"
    }

    /**
     * The id column is generated by AUTOINCREMENT. param_id is a plain integer here, with no
     * foreign key to profile_parameters.
     */
    fun getNetworkProfileDetailsTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS network_profile_details( " + FileProviderUris.NetworkProfileDetails.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT" + ",param_id" + " INTEGER " + ",network_type" + " TEXT " + ",packet_size" + " INTEGER " + ")"
    }

    fun getProfileParametersTableSql(): String {
        return "CREATE TABLE IF NOT EXISTS profile_parameters" + "( " + "param_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + ",param_name" + " TEXT " +
                ")"
    }

    /**
     * The key is the pair of the FileProviderUris id column and native_contact_id, but each of the
     * two is also UNIQUE on its own, so neither value can repeat across rows. global_unique_id and
     * the hash columns other than simple_hash default to the text '0', and server_version defaults
     * to 0.
     */
    val rawContactsMappingTableSql: String
        get() = "CREATE TABLE IF NOT EXISTS raw_contacts_mapping( " +
                FileProviderUris.RawContactsMapping.idColumn + " INTEGER" + " " + " NOT NULL" + " UNIQUE" + " ,native_contact_id" + " INTEGER" + " " + " NOT NULL" + " UNIQUE" + " ,global_unique_id" + " TEXT" + " DEFAULT" + " '0'" + ",server_version" + " INTEGER" + " DEFAULT 0" + " ,account_name" + " TEXT" + " ,account_type" + " TEXT" + " ,full_hash" + " TEXT" + " DEFAULT" + " '0'" + ",binary_hash" + " TEXT" + " DEFAULT" + " '0'" + ",simple_hash" + " TEXT" + " , PRIMARY KEY (" + FileProviderUris.RawContactsMapping.idColumn + "," + "native_contact_id" + "))"

    /**
     * is_registered defaults to 0, and timestamp gets NUMERIC affinity from its LONG type.
     */
    fun getRecentInviteeTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("recent_invitee")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("contact_name TEXT, ")
            .append("mime_type TEXT, ")
            .append("value TEXT, ")
            .append("photo_url TEXT, ")
            .append("is_registered INTEGER DEFAULT 0, ")
            .append("timestamp LONG")
            .append(");")
        return builder.toString()
    }

    /**
     * Its contact_id column is the one indexed by restoreDeletedContactsIndexSql.
     */
    fun getRestoreDeletedContactsTableSql(): String {
        val builder = StringBuilder()
        builder.append("CREATE TABLE IF NOT EXISTS ")
            .append("restore_deleted_contacts")
            .append(" (")
            .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("contact_id INTEGER")
            .append(");")
        return builder.toString()
    }

    companion object {
        val TAG: String = AmikoQueryBuilder::class.java.simpleName

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first reads of instance still
         * create one builder, and every later read returns that same object. The public
         * constructor can still make separate builders.
         */
        private val lazyInstance: Lazy<AmikoQueryBuilder> =
            lazy {
                AmikoQueryBuilder()
            }

        /**
         * This return current AmikoQueryBuilder object.
         */
        @JvmStatic
        val instance: AmikoQueryBuilder
            get() = lazyInstance.value
    }
}
