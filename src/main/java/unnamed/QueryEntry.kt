package unnamed

/** One schema query of the database description DatabaseSchemaManager loads: its id, type and SQL. */
class QueryEntry(val uniqueId: String?, val type: Int, val query: String?)
