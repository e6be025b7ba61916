package unnamed

/**
 * Schema of the LocalMessages table.
 */
object LocalMessagesTableSchema {
    
    /**
     * The getter rebuilds the statement on each access. IF NOT EXISTS makes a repeat run on an
     * existing table do nothing, and status starts at 0 when no value is inserted.
     */
    val createTableStatement: String
        get() = "" +
            "CREATE TABLE IF NOT EXISTS \"LocalMessages\"" +
            "(" +
            "\"_id\" Text ," +                       // Database ID
            "\"thread_id\" Text," +                  // Thread Identifier
            "\"address\" Text," +                    // Address
            "\"name\" Text," +                       // Name
            "\"date\" DateTime," +                   // Date
            "\"body\" Text," +                       // Message Body
            "\"type\" Text," +                       // Message Type
            "\"app_type\" Text," +                   // App Type
            "\"operation\" Text," +                  // Operation
            "\"message_device_id\" Text," +          // Message Device ID
            "\"server_id\" Text ," +                 // Server ID
            "\"status\" integer default 0," +        // Status
            "\"category\" Text," +                   // Category
            "\"avtar\" Text," +                      // Avatar
            "\"UNIQUE(\"_id\",\"server_id\") ON CONFLICT UPDATE \");"



}
