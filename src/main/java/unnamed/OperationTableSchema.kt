/*
 * Holds the SQL that creates OperationTable, keyed by the ObjectKey text column. The statement
 * lacks IF NOT EXISTS, so running it when the table already exists raises an SQL error.
 */
package unnamed

object OperationTableSchema {
    @JvmStatic
    val operationTableSql: String
        get() {
            var qry:String = "CREATE TABLE \"OperationTable\"("+
                    "\"ObjectKey\" Text PRIMARY KEY,"+
                    "\"ParentKey\" Text,"+
                    "\"OldObjectMetadata\" Text,"+
                    "\"NewObjectMetadata\" Text,"+
                    "\"OperationType\" Text,"+
                    "\"OperationUDID\" Text,"+
                    "\"IsBoard\" Integer);";
            return qry;

        }
}
