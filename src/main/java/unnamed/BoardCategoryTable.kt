/*
 * Builds the SQL statement that creates the BoardCategory table, with an auto-incrementing integer
 * key and four text columns.
 */
package unnamed

object BoardCategoryTable {

    @JvmStatic
    fun createTableSql(): String {
        return "CREATE TABLE  BoardCategory(" +
                "categoryId Integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "categoryKey Text," +
                "categoryName Text," +
                "categoryDescription Text," +
                "categoryStatus Text)"
    }
}
