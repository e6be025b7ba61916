/*
 * Builds and runs SQL against a contacts database reached through a ContentResolver, passing each
 * statement as the sortOrder argument of query on the execute-SQL or raw-query URIs from
 * FileProviderUris. A search fills the search_contact_info table. createSearchContactTable drops
 * and recreates it with an index. insertContactsFromQuery then copies matching rows from
 * VW_Contact, ranked by how closely each field matches the text, and buildSimpleSearchQuery reads
 * those rows back in the same ranking. The section_index table holds display-name sections, read
 * through getSectionIndexQuery. Every call reaches the resolver through App.context. Failures in
 * the delete, drop, count and insert calls are logged rather than thrown, while the CREATE
 * statements are not wrapped.
 */
package unnamed

import android.database.SQLException
import android.text.TextUtils
import android.util.Log

import com.meldalia.cloud.tej.App

import jio.cloud.drive.log.JioLog

class CabQueryManager {

    companion object {
        private var instance: CabQueryManager? = null
        /**
         * Synchronized, so concurrent first calls still create a single instance; the cast cannot
         * fail because instance was assigned just before when it was null.
         */
        @Synchronized
        fun getInstance(): CabQueryManager {
            if (instance == null) {
                instance = CabQueryManager()
            }
            return instance as CabQueryManager
        }

        /**
         * Log tag for every message here except those from dropTable, which logs under DropTable.
         */
        private val TAG = CabQueryManager::class.java.simpleName
    }

    /**
     * Returns a complete SELECT over VW_Contact. Its WHERE keeps cached rows whose value or
     * display_number contains the text, and its ORDER BY ranks them. The caller must already have
     * doubled single quotes, because the text is pasted into SQL literals unchanged here. The
     * selected columns must stay in the same order as contactInsertPrefix, since the result is
     * appended to that INSERT.
     */
    private fun buildSearchQuery(userEnteredSearchString: String): String {
        // Prefix pattern, used only in the ranking below.
        var queryLikeSingleQuotes = "'$userEnteredSearchString%'"
        // Contains pattern, used both for filtering and for ranking.
        var queryLikePercentQuotes = "'%$userEnteredSearchString%'"
        var query: String

        // Escape the LIKE wildcards with '/'
        var expressionSearchString = userEnteredSearchString
        // Example: 10%_off becomes 10/%/_off, and both patterns then gain ESCAPE '/', as in
        // '%10/%/_off%' ESCAPE '/'.
        if (userEnteredSearchString.contains("_")) {
            expressionSearchString = userEnteredSearchString.replace("_", "/_")
        }
        if (expressionSearchString.contains("%")) {
            expressionSearchString = expressionSearchString.replace("%", "/%")
        }

        //for LIKE % matches any sequence and _ matches any single character.
        if (expressionSearchString.contains("_") || expressionSearchString.contains("%")) {
            // The escaped text holds '_' or '%' only when the original did, so plain text such as
            // ab keeps the bare patterns 'ab%' and '%ab%' with no ESCAPE clause.
            queryLikeSingleQuotes = "'$expressionSearchString%' ESCAPE '/'"
            queryLikePercentQuotes = "'%$expressionSearchString%' ESCAPE '/'"
        }

        // Filtering uses only the contains pattern; display_name is not tested here and affects
        // only the ordering.
        query = "WHERE (value"
        query += " LIKE $queryLikePercentQuotes"
        query += " OR value"
        // Stripping every space from the quoted pattern lets a spaced search such as 98 76 also
        // match a value stored as 9876.
        query += " LIKE " + queryLikePercentQuotes.replace(" ".toRegex(), "")
        query += " OR display_number"
        query += " LIKE $queryLikePercentQuotes"
        query += ")"

        // Only rows with is_cab_cached = 1 are kept, and name and postal-address data rows are
        // never returned.
        query += " AND is_cab_cached = 1"
        query += " AND mime_type != 'vnd.android.cursor.item/name'"
        query += " AND mime_type != 'vnd.android.cursor.item/postal-address_v2'"
        // Leaves one row per _id, so a contact that matches on several data rows is inserted only
        // once.
        query += " GROUP BY _id"

        query += " ORDER BY"

        // Ranks 1 to 9 are exact matches by field, with display name first, then phone, email,
        // event, organization, address and note. Ranks 10 to 27 place a prefix match before a
        // contains match within each field, and 28 is everything else. Ties sort by display_name,
        // then value. Example: for the text Ann, a contact named Ann ranks 1, Annabel ranks 10 and
        // Joanne ranks 12, because LIKE ignores ASCII case but = does not.
        query += " CASE WHEN display_name='$userEnteredSearchString' THEN 1 WHEN mime_type = '#displayName' AND value='$userEnteredSearchString' THEN 2 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number='$userEnteredSearchString' THEN 3 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value='$userEnteredSearchString' THEN 4 " + "WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value='$userEnteredSearchString' THEN 5 " + "WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value='$userEnteredSearchString' THEN 6 " + "WHEN mime_type = 'vnd.android.cursor.item/organization' AND value='$userEnteredSearchString' THEN 7 " + "WHEN mime_type = '#formattedAddress' AND value='$userEnteredSearchString' THEN 8 " + "WHEN mime_type = 'vnd.android.cursor.item/note' AND value='$userEnteredSearchString' THEN 9 " + "WHEN display_name LIKE " + queryLikeSingleQuotes + " THEN 10 WHEN mime_type = '#displayName' AND value LIKE " + queryLikeSingleQuotes + " THEN 11 WHEN display_name LIKE $queryLikePercentQuotes THEN 12 WHEN mime_type = '#displayName' AND value LIKE $queryLikePercentQuotes THEN 13 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number LIKE $queryLikeSingleQuotes THEN 14 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value LIKE $queryLikeSingleQuotes THEN 15 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number LIKE $queryLikePercentQuotes THEN 16 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value LIKE $queryLikePercentQuotes THEN 17 " + "WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value LIKE " + queryLikeSingleQuotes + " THEN 18 WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value LIKE $queryLikePercentQuotes THEN 19 " + "WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value LIKE " + queryLikeSingleQuotes + " THEN 20 WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value LIKE $queryLikePercentQuotes THEN 21 " + "WHEN mime_type = 'vnd.android.cursor.item/organization' AND value LIKE " + queryLikeSingleQuotes + " THEN 22 WHEN mime_type = 'vnd.android.cursor.item/organization' AND value LIKE $queryLikePercentQuotes THEN 23 " + "WHEN mime_type = '#formattedAddress' AND value LIKE $queryLikeSingleQuotes THEN 24 WHEN mime_type = '#formattedAddress' AND value LIKE $queryLikePercentQuotes THEN 25 " + "WHEN mime_type = 'vnd.android.cursor.item/note' AND value LIKE $queryLikeSingleQuotes THEN 26 WHEN mime_type = 'vnd.android.cursor.item/note' AND value LIKE " + queryLikePercentQuotes + " THEN 27 ELSE 28 END,display_name,value"

        // The SELECT is prepended last, making the built clauses a full statement; its leading
        // space separates it from the INSERT column list.
        query = " SELECT DISTINCT _id,global_unique_id,native_contact_id,first_name,last_name,display_name,display_number,place_holder_text,version," + "server_contact_version,account_name,account_type,is_restore,is_best_buddy,is_cab_cached,best_buddy_unique_id,last_modified_time,img_url," + "full_hash,binary_hash,mime_type,value FROM VW_Contact " + query

        return query
    }

    /**
     * Reads every cached row of search_contact_info, already narrowed by insertContactsFromQuery,
     * in the same 1 to 28 ranking as buildSearchQuery; the parameter is the search text. Unlike
     * buildSearchQuery, no ESCAPE clause is added, so '_' and '%' in the text keep their LIKE
     * meaning here.
     */
    fun buildSimpleSearchQuery(mCursorRawQuery: String): String {
        // Single quotes are doubled so the search text stays inside its SQL string literals
        var mCursorRawQuery = mCursorRawQuery.replace("'", "''")
        mCursorRawQuery = " ORDER BY" +
                " CASE WHEN display_name='" + mCursorRawQuery + "' THEN 1 WHEN mime_type = '#displayName' AND value='" + mCursorRawQuery + "' THEN 2 " +
                "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number='" + mCursorRawQuery + "' THEN 3 " +
                "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value='" + mCursorRawQuery + "' THEN 4 " +
                "WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value='" + mCursorRawQuery + "' THEN 5 " +
                "WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value='" + mCursorRawQuery + "' THEN 6 " +
                "WHEN mime_type = 'vnd.android.cursor.item/organization' AND value='" + mCursorRawQuery + "' THEN 7 " +
                "WHEN mime_type = '#formattedAddress' AND value='" + mCursorRawQuery + "' THEN 8 " +
                "WHEN mime_type = 'vnd.android.cursor.item/note' AND value='" + mCursorRawQuery + "' THEN 9 " +
                "WHEN display_name LIKE '" + mCursorRawQuery + "%' THEN 10 WHEN mime_type = '#displayName' AND value LIKE '" + mCursorRawQuery + "%' THEN 11 WHEN display_name LIKE '%" + mCursorRawQuery + "%' THEN 12 WHEN mime_type = '#displayName' AND value LIKE '%" + mCursorRawQuery + "%' THEN 13 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number LIKE '" + mCursorRawQuery + "%' THEN 14 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value LIKE '" + mCursorRawQuery + "%' THEN 15 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND display_number LIKE '%" + mCursorRawQuery + "%' THEN 16 " + "WHEN mime_type = 'vnd.android.cursor.item/phone_v2' AND value LIKE '%" + mCursorRawQuery + "%' THEN 17 " + "WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value LIKE '" + mCursorRawQuery + "%' THEN 18 WHEN mime_type = 'vnd.android.cursor.item/email_v2' AND value LIKE '%" + mCursorRawQuery + "%' THEN 19 " + "WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value LIKE '" + mCursorRawQuery + "%' THEN 20 WHEN mime_type = 'vnd.android.cursor.item/contact_event' AND value LIKE '%" + mCursorRawQuery + "%' THEN 21 " + "WHEN mime_type = 'vnd.android.cursor.item/organization' AND value LIKE '" + mCursorRawQuery + "%' THEN 22 WHEN mime_type = 'vnd.android.cursor.item/organization' AND value LIKE '%" + mCursorRawQuery + "%' THEN 23 " + "WHEN mime_type = '#formattedAddress' AND value LIKE '" + mCursorRawQuery + "%' THEN 24 WHEN mime_type = '#formattedAddress' AND value LIKE '%" + mCursorRawQuery + "%' THEN 25 " + "WHEN mime_type = 'vnd.android.cursor.item/note' AND value LIKE '" + mCursorRawQuery + "%' THEN 26 WHEN mime_type = 'vnd.android.cursor.item/note' AND value LIKE '%" + mCursorRawQuery + "%' THEN 27 ELSE 28 END,display_name,value"
        return "SELECT * FROM " + "search_contact_info" + " WHERE is_cab_cached = 1" + mCursorRawQuery
    }

    /**
     * Produces CREATE INDEX IF NOT EXISTS search_contact_infoIndex ON search_contact_info(_id);
     * this must run only after the table exists.
     */
    private fun createContactIndexSql(): String {
        return StringBuilder().append("CREATE INDEX IF NOT EXISTS ").append("search_contact_infoIndex")
                .append(" ON ").append("search_contact_info").append("(").append("_id").append(")").append(";").toString()
    }

    /**
     * Leaves search_contact_info empty and recreated. The steps run as drop, create, then index,
     * because the index needs the table. Column order matches contactInsertPrefix and the SELECT
     * in buildSearchQuery. last_modified_time is declared LONG, which SQLite gives NUMERIC
     * affinity.
     */
    fun createSearchContactTable() {
        try {
            dropTable("search_contact_info")
        } catch (e: SQLException) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
            clearSearchContacts()
        }

        val createDevicesContactQuery = StringBuilder()
        createDevicesContactQuery.append("CREATE TABLE ")
                .append("IF NOT EXISTS").append(" ")
                .append("search_contact_info").append(" ")
                .append("(")
                .append("_id").append(" ").append("INTEGER").append(" ").append("NOT NULL, ")
                .append("global_unique_id").append(" ").append("TEXT").append(" ").append("NOT NULL, ")
                .append("native_contact_id").append(" ").append("INTEGER").append(" ").append("NOT NULL, ")
                .append("first_name").append(" ").append("TEXT").append(", ")
                .append("last_name").append(" ").append("TEXT").append(", ")
                .append("display_name").append(" ").append("TEXT").append(", ")
                .append("display_number").append(" ").append("TEXT").append(", ")
                .append("place_holder_text").append(" ").append("TEXT").append(", ")
                .append("version").append(" ").append("TEXT").append(", ")
                .append("server_contact_version").append(" ").append("INTEGER").append(", ")
                .append("account_name").append(" ").append("TEXT").append(", ")
                .append("account_type").append(" ").append("TEXT").append(", ")
                .append("is_restore").append(" ").append("INTEGER").append(" ").append("NOT NULL, ")
                .append("is_best_buddy").append(" ").append("INTEGER").append(" ").append("NOT NULL, ")
                .append("is_cab_cached").append(" ").append("INTEGER").append(" ").append("NOT NULL, ")
                .append("best_buddy_unique_id").append(" ").append("INTEGER").append(", ")
                .append("last_modified_time").append(" ").append("LONG").append(" ").append("NOT NULL, ")
                .append("img_url").append(" ").append("TEXT").append(", ")
                .append("full_hash").append(" ").append("TEXT").append(", ")
                .append("binary_hash").append(" ").append("TEXT").append(", ")
                .append("mime_type").append(" ").append("TEXT").append(", ")
                .append("value").append(" ").append("TEXT").append(" ")
                .append(")").append(";")
        // With a null App.context the ?. chain skips both statements without error; each cursor is
        // closed at once, because only the side effect of the statement matters.
        val contentResolver = App.context?.contentResolver
        contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, createDevicesContactQuery.toString())?.close()
        val contentResolverIndexSql = App.context?.contentResolver
        contentResolverIndexSql?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, createContactIndexSql())?.close()
    }

    /**
     * Composite index on row_id and section_value, created after the table in
     * createSectionIndexTable.
     */
    private fun createSectionIndexSql(): String {
        return StringBuilder().append("CREATE INDEX IF NOT EXISTS ").append("section_indexIndex")
                .append(" ON ").append("section_index").append("(").append("row_id").append(",").append("section_value").append(")").append(";").toString()
    }

    /**
     * Leaves section_index empty; row_id AUTOINCREMENT numbers rows in insertion order, which
     * getSectionIndexQuery relies on through min(row_id).
     */
    fun createSectionIndexTable() {
        try {
            dropTable("section_index")
        } catch (e: SQLException) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
            clearSearchContacts()
        }

        val createDevicesContactQuery = StringBuilder()
        createDevicesContactQuery.append("CREATE TABLE ")
                .append("IF NOT EXISTS").append(" ")
                .append("section_index").append(" ")
                .append("(")
                .append("row_id").append(" ").append("INTEGER PRIMARY KEY AUTOINCREMENT").append(", ")
                .append("display_name").append(" ").append("TEXT").append(", ")
                .append("section_value").append(" ").append("TEXT")
                .append(")").append(";")
        val contentResolver = App.context?.contentResolver
        contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, createDevicesContactQuery.toString())?.close()
        val contentResolverIndexSql = App.context?.contentResolver
        contentResolverIndexSql?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, createSectionIndexSql())?.close()
    }

    /**
     * Deletes every row through the SearchContactInfo content URI with a null selection, keeping
     * the table itself; any exception is only logged.
     */
    fun clearSearchContacts() {
        try {
            val contentResolver = App.context?.contentResolver
            contentResolver?.delete(FileProviderUris.SearchContactInfo.getContentUri(), null, null)
        } catch (e: Exception) {
            JioLog.writeLog(TAG, "Exception Message: " + e.message, Log.DEBUG)
        }

    }

    /**
     * tableName is concatenated straight into the statement, so callers pass fixed names, as this
     * class does. A failure is logged under DropTable, with the text Crash when the exception has
     * no message, and is not rethrown.
     */
    fun dropTable(tableName: String) {
        try {
            val contentResolver = App.context?.contentResolver
            val cursor = contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null,
                    "DROP TABLE IF EXISTS " + tableName + ";")
            cursor?.close()
        } catch (exception: Exception) {
            JioLog.writeLog("DropTable", if (TextUtils.isEmpty(exception.message)) "Crash" else exception.message, Log.ERROR)
        }

    }

    /**
     * Counts cached rows in contact_info by fetching their _id values. Returns 0 when App.context
     * or the cursor is null or when the query throws.
     */
    fun getContactCount(): Int {
        var count = 0
        try {
            val contentResolver = App.context?.contentResolver
            val cursor = contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                    "Select _id FROM " + "contact_info" + " WHERE is_cab_cached = 1")
            if (cursor != null) {
                count = cursor.count
                cursor.close()
            }
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }

        return count
    }

    /**
     * Returns, for each section_value, the smallest row_id, which is the first row inserted for
     * that section, sorted without regard to case. Example: rows (1, A), (2, A) and (3, B) give
     * (1, A) and (3, B). Grouping itself compares exactly, so a and A form separate sections.
     */
    fun getSectionIndexQuery(): String {
        return "Select min(" + "row_id" + ") as " + "row_id" + "," + "section_value" + " FROM " + "section_index" + " GROUP BY " + "section_value" + " ORDER BY " + "section_value" + " COLLATE NOCASE ASC"
    }

    /**
     * Returns a fresh INSERT prefix with no values; the caller appends a SELECT or VALUES that
     * supplies all 22 columns in exactly this order.
     */
    fun contactInsertPrefix(): StringBuilder {
        val query = StringBuilder()
        query.append("INSERT INTO ")
                .append("search_contact_info").append("(")
                .append("_id").append(",")
                .append("global_unique_id").append(",")
                .append("native_contact_id").append(",")
                .append("first_name").append(",")
                .append("last_name").append(",")
                .append("display_name").append(",")
                .append("display_number").append(",")
                .append("place_holder_text").append(",")
                .append("version").append(",").
                append("server_contact_version").append(",").
                        append("account_name").append(",")
                .append("account_type").append(",")
                .append("is_restore").append(",")
                .append("is_best_buddy").append(",")
                .append("is_cab_cached").append(",")
                .append("best_buddy_unique_id").append(",")
                .append("last_modified_time").append(",")
                .append("img_url").append(",")
                .append("full_hash").append(",")
                .append("binary_hash").append(",")
                .append("mime_type").append(",")
                .append("value").append(")")
        return query
    }

    /**
     * The caller appends a SELECT or VALUES giving display_name, then section_value; row_id is
     * filled in by the table.
     */
    fun sectionInsertPrefix(): StringBuilder {
        val query = StringBuilder()
        query.append("INSERT INTO ")
                .append("section_index").append("(")
                .append("display_name").append(",")
                .append("section_value").append(")")
        return query
    }

    /**
     * search_contact_info must already exist, as created by createSearchContactTable; otherwise
     * the INSERT fails and is only logged. The table has no unique key, so calling this again
     * without recreating it adds the matching rows a second time.
     */
    fun insertContactsFromQuery(userEnteredSearchString: String) {
        try {
            // Single quotes are doubled so the search text stays inside its SQL string literals
            val builder = contactInsertPrefix()
                    .append(buildSearchQuery(userEnteredSearchString.replace("'", "''")))
            val contentResolverIndexSql = App.context?.contentResolver
            val cursor = contentResolverIndexSql?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, builder.toString())
            cursor?.close()
        } catch (exception: Exception) {
            JioLog.writeLog(TAG, "Exception Message: " + exception.message, Log.DEBUG)
        }

    }

    /**
     * Recreates section_index before every insert, so each call replaces all earlier sections.
     * createSectionIndexTable runs outside the try, so its failures reach the caller, while insert
     * failures are only logged.
     */
    fun insertSections(query: String?) {
        createSectionIndexTable()
        try {
            val builder = sectionInsertPrefix()
                    .append(query)
            val contentResolverIndexSql = App.context?.contentResolver
            val cursor = contentResolverIndexSql?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, builder.toString())
            cursor?.close()
        } catch (exception: Exception) {
            JioLog.writeLog(TAG, "Exception Message: " + exception.message, Log.DEBUG)
        }

    }

}
