/*
 * Supplies the SQL that creates the ObjectMemberMapping table, with an autoincrement Id and four
 * text columns.
 */
package unnamed

object ObjectMemberMappingSchema {
    @JvmStatic
    val createTableSql: String
        get() = "CREATE TABLE " +
            " ObjectMemberMapping ('Id' Integer NOT NULL PRIMARY KEY AUTOINCREMENT,objectKey Text,memberKey Text,memberStatus Text,memberType Text )"
}
